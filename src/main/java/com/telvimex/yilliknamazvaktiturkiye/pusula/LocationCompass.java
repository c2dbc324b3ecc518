/*
 * Immutable latitude and longitude pair in degrees, as Preferences returns the stored compass
 * place.
 */
package com.telvimex.yilliknamazvaktiturkiye.pusula;

public class LocationCompass {
	private final double degreeLat;
	private final double degreeLong;

	public LocationCompass(double degreeLat, double degreeLong) {
		this.degreeLat = degreeLat;
		this.degreeLong = degreeLong;
	}

	public double getDegreeLat() {
		return degreeLat;
	}

	public double getDegreeLong() {
		return degreeLong;
	}
}
