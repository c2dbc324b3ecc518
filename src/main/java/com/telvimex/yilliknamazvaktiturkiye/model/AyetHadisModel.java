/*
 * Plain holder of one row for AyetHadisAdapter.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

public class AyetHadisModel {
	public Integer GunId;
	public String AyetBaslik;
	public String AyetKaynak;
	public String HadisBaslik;
	public String HadisKaynak;
}
