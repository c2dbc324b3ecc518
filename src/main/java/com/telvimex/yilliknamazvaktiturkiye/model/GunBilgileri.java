/*
 * Plain holder for one day's texts. Its fields start null.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

public class GunBilgileri {
	public String HicriGun;
	public String GunlukDuaArapca;
	public String GunlukDuaOkunus;
	public String GunlukDuaTurkce;
	public String GununTeravihFazileti;
}
