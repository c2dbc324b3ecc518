/*
 * Plain holder of one zikir: its name, its target and the count drawn so far.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

public class ZikirModel {
	public Integer ZikirId;
	public String ZikirAdi;
	public Integer ZikirHedef;
	public Integer ZikirImame;
	public Integer ZikirCekilen;
}
