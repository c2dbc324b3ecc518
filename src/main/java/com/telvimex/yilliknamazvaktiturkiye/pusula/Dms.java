package com.telvimex.yilliknamazvaktiturkiye.pusula;

/**
 * An angle in degrees, shown as degrees, minutes and seconds of its size (the sign is not shown:
 * -151.6 shows as 151° 37′ …). The angle turns counterclockwise, as getNorthQibla gives it.
 */
public class Dms {
	private final double decimal;

	public Dms(double degrees) {
		decimal = degrees;
	}

	public int getDegree() {
		return (int) Math.abs(decimal);
	}

	public int getMinute() {
		return (int) ((Math.abs(decimal) - getDegree()) * 60);
	}

	public double getSecond() {
		return (Math.abs(decimal) - getDegree() - getMinute() / 60.0) * 3600;
	}

	/**
	 * The angle measured clockwise from the given direction, 0..360: with NORTH, the bearing
	 * (getNorthQibla of Istanbul, -151.6, gives 151.6; of Jakarta, 64.8, gives 295.2).
	 */
	public double getDecimalValue(DirectionCompass direction) {
		return ((-decimal - 90 * direction.ordinal()) % 360 + 360) % 360;
	}
}
