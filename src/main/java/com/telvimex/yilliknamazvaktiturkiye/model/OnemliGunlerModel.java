/*
 * Plain holder of one important day's fields, read by OnemliGunlerAdapter.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

public class OnemliGunlerModel {
	public Integer DiniGunTypeId;
	public String GunBaslik;
	public String MiladiGun;
	public String KalanGun;
	public int GunId;
	public int SeneId;
}
