package com.telvimex.yilliknamazvaktiturkiye.model;

/**
 * One Cevşen page. The texts start empty, so a page that no row filled shows as an empty page.
 */
public class CevsenModel {
	public int CevsenId;
	public String CevsenArapca = "";
	public String CevsenTurkce = "";
	public String CevsenMeal = "";
}
