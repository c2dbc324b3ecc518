/*
 * Converts angles between degrees and radians, e.g. 180 to π.
 */
package com.telvimex.yilliknamazvaktiturkiye.pusula;

public class Utils {

	public static double DEG_TO_RAD(double deg) {
		return deg * Math.PI / 180;
	}

	public static double RAD_TO_DEG(double rad) {
		return rad * 180 / Math.PI;
	}
}
