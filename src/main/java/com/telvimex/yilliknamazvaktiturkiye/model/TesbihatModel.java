package com.telvimex.yilliknamazvaktiturkiye.model;

/**
 * One entry of a tesbihat section: Arabic (shown as HTML in the Arabic font) or Turkish text.
 */
public class TesbihatModel {
	public boolean isarabic;
	public String text;
}
