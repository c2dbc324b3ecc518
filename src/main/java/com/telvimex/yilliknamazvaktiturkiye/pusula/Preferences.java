package com.telvimex.yilliknamazvaktiturkiye.pusula;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The compass's stored place, in the app's default preferences.
 */
public class Preferences {
	private final SharedPreferences preferences;

	private Preferences(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	public static Preferences getInstance(Context context) {
		return new Preferences(context);
	}

	public void setLocation(float lat, float lng) {
		preferences.edit().putFloat("pusulaLat", lat).putFloat("pusulaLng", lng).apply();
	}

	/** The stored place, or 0, 0 while none is stored. */
	public LocationCompass getJitlLocation() {
		return new LocationCompass(preferences.getFloat("pusulaLat", 0), preferences.getFloat("pusulaLng", 0));
	}
}
