package com.telvimex.yilliknamazvaktiturkiye.model;

/**
 * Today's kaza marks, one per prayer.
 */
public class VakitKazaNamaziModel {
	public boolean vakitKazaSabah;
	public boolean vakitKazaOgle;
	public boolean vakitKazaIkindi;
	public boolean vakitKazaAksam;
	public boolean vakitKazaYatsi;
}
