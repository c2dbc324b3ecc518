/*
 * One verse record, used by KuranAdapter and KuranSayfaAdapter. Their fields are public and set by
 * whoever fills them.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

public class KuranModel {
	public int Id;
	public int Sayfa;
	public int Sure;
	public int Ayet;
	public int Cuz;
	public boolean Favori;
	public boolean Secde;
	public String textArapca;
	public String textTurkce;
	public String textMeal;
	public String htmlTextArapca;
	public String SureAdiArapca;
	public String SureAdiTurkce;
	public String sureAyetSayac;
	public String FavoriText;
}
