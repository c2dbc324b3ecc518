/*
 * Plain holder of one sura for KuranSureAdapter.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

public class KuranSureModel {
	public int SureId;
	public String SureAdiArapca;
	public String SureAdiTurkce;
	public String SureAdiTurkceSureli;
}
