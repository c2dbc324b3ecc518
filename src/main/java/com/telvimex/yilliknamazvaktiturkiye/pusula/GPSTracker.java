package com.telvimex.yilliknamazvaktiturkiye.pusula;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

/**
 * The newest fix that the enabled location providers know (latitude and longitude 0 without one).
 * Each enabled provider is also asked for one fresh fix, which it then knows at the next refresh.
 */
public class GPSTracker {
	private final Context context;
	private final LocationManager locationManager;
	private Location location;

	public GPSTracker(Context context) {
		this.context = context;
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		for (String provider : locationManager.getProviders(true)) {
			Location last = locationManager.getLastKnownLocation(provider);
			if (last != null && (location == null || last.getTime() > location.getTime()))
				location = last;
			locationManager.requestSingleUpdate(provider, new TekKonum(), Looper.getMainLooper());
		}
	}

	/** Takes one fix and holds no screen; the provider keeps the fix as its last known one. */
	private static class TekKonum implements LocationListener {
		public void onLocationChanged(Location location) {
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	}

	/** True when the GPS or the network provider is on. */
	public boolean canGetLocation() {
		return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
				|| locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
	}

	public double getLatitude() {
		return location == null ? 0 : location.getLatitude();
	}

	public double getLongitude() {
		return location == null ? 0 : location.getLongitude();
	}

	public void showSettingsAlert() {
		new AlertDialog.Builder(context)
				.setTitle("Konum Ayarları")
				.setMessage("Konum servisi kapalı. Ayarlar ekranına gitmek ister misiniz?")
				.setPositiveButton("Ayarlar", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
					}
				})
				.setNegativeButton("İptal", null)
				.show();
	}
}
