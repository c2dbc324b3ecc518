package com.telvimex.yilliknamazvaktiturkiye.pusula;

/**
 * The compass directions, clockwise from north (ordinal × 90°).
 */
public enum DirectionCompass {
	NORTH, EAST, SOUTH, WEST
}
