package com.telvimex.yilliknamazvaktiturkiye.model;

/**
 * One day of prayer times ("HH:mm") with the same times in seconds since midnight (sn*).
 */
public class VakitModel {
	public Integer GunId;
	public Integer SeneId;
	public Integer SehirId;
	public String Imsak;
	public String Gunes;
	public String Ogle;
	public String Ikindi;
	public String Aksam;
	public String Yatsi;
	public int snImsak;
	public int snGunes;
	public int snOgle;
	public int snIkindi;
	public int snAksam;
	public int snYatsi;
	public AyetHadisModel ayetHadisModel;
	public OnemliGunlerModel onemliGunlerModel;
	public GunBilgileri gunBilgileri;
}
