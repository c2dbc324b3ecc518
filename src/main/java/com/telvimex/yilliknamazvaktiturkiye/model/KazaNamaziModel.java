package com.telvimex.yilliknamazvaktiturkiye.model;

/**
 * Running kaza totals, one per prayer.
 */
public class KazaNamaziModel {
	public int kazaSabah;
	public int kazaOgle;
	public int kazaIkindi;
	public int kazaAksam;
	public int kazaYatsi;
	public int kazaVitr;
}
