package com.telvimex.yilliknamazvaktiturkiye.model;

/**
 * A country; its name is what the location spinner shows.
 */
public class UlkeModel {
	public Integer UlkeId;
	public String UlkeAdi;

	@Override
	public String toString() {
		return UlkeAdi;
	}
}
