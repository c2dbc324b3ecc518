package com.telvimex.yilliknamazvaktiturkiye.model;

/**
 * A city; its name is what the location spinner shows.
 */
public class SehirModel {
	public Integer SehirId;
	public Integer UlkeId;
	public String SehirAdi;
	public String UlkeAdi;

	@Override
	public String toString() {
		return SehirAdi;
	}
}
