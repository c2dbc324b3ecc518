/*
 * Shows a compass needle toward a fixed target point from the user's stored location, and lists
 * that location and the bearing in degree/minute/second form. onCreate builds the number format
 * and a static orientation listener. That listener passes each azimuth reading, together with the
 * cached bearing in sQiblaDirection, to the compass view. Each onResume first runs
 * refleshLocation, which stores a GPS fix and calls updateDms to recompute the bearing, address
 * and text, and only then registers the listener; onPause unregisters it. A stored latitude or
 * longitude of zero makes updateDms show the help dialog with an extra warning instead of the
 * details.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.pusula.DirectionCompass;
import com.telvimex.yilliknamazvaktiturkiye.pusula.Dms;
import com.telvimex.yilliknamazvaktiturkiye.pusula.GPSTracker;
import com.telvimex.yilliknamazvaktiturkiye.pusula.LocationCompass;
import com.telvimex.yilliknamazvaktiturkiye.pusula.Preferences;
import com.telvimex.yilliknamazvaktiturkiye.pusula.QiblaCompassView;
import com.telvimex.yilliknamazvaktiturkiye.pusula.Utils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class QiblaCompassActivity extends BaseActionBarActivity {
	private static final String TAG = QiblaCompassActivity.class.getSimpleName();
	/**
	 * Allows up to three fractional digits with no trailing zeros, so a seconds value of 12.34567
	 * prints as 12.346 and 5.0 prints as 5.
	 */
	private static final String PATTERN = "#.###";

	/**
	 * Built on each onCreate; the catch below falls back to a US-locale instance and is left
	 * unassigned if that instance is not a DecimalFormat.
	 */
	private static DecimalFormat sDecimalFormat;
	private static SensorListener sOrientationListener;
	private static SensorManager sSensorManager;
	/**
	 * Bearing in degrees, written by updateDms and read by every sensor callback, so the needle
	 * keeps the last computed value between location refreshes.
	 */
	private static float sQiblaDirection = 0.0f;
	/**
	 * Static like the listener, so it tracks whether the shared listener is registered; onResume
	 * registers only when it is false and onPause clears it after unregistering, which prevents a
	 * double registration.
	 */
	private static boolean isTrackingOrientation = false;

	QiblaCompassView qiblaCompassView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qibla_compass);
		setStartState(true);

		sSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		try {
			sDecimalFormat = new DecimalFormat(PATTERN);
		} catch (AssertionError ae) {
			Log.wtf(TAG, "Could not construct DecimalFormat", ae);
			Log.d(TAG, "Will try with Locale.US");
			NumberFormat format = NumberFormat.getInstance(Locale.US);
			if (format instanceof DecimalFormat) {
				sDecimalFormat = (DecimalFormat) format;
				sDecimalFormat.applyPattern(PATTERN);
			}
		}

		qiblaCompassView = (QiblaCompassView) findViewById(R.id.qibla_compass);

		// Replaced on every onCreate, so the listener draws into the view of the most recently
		// created activity.
		sOrientationListener = new SensorListener() {
			@Override
			public void onSensorChanged(int sensor, float[] values) {
				// For the orientation sensor, values[0] is the azimuth in degrees from magnetic
				// north.
				float northDirection = values[0];
				qiblaCompassView.setDirections(northDirection, sQiblaDirection);
			}

			@Override
			public void onAccuracyChanged(int sensor, int accuracy) {
			}
		};

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_pusula, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home: {
				finish();
				break;
			}
			case R.id.menu_ekranipuclari: {
				// An empty prefix shows only the standard tip text; updateDms passes a warning
				// prefix instead.
				dialogShowYardim("");
				break;
			}
			case R.id.menu_konum_yenile: {
				refleshLocation();
				break;
			}

			default:
				break;
		}
		return true;

	}

	/**
	 * Compass Help diyaloğunu gösterir
	 * @param ek_uyari : Telefon manyetik alandan etkileniyorsa uyarı
	 */

	public void dialogShowYardim(String ek_uyari) {
		// The text and the calibration image sit in a vertical layout inside a ScrollView so both
		// stay reachable on small screens.
		ScrollView scrollView = new ScrollView(this);
		LinearLayout.LayoutParams params_scrollview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		scrollView.setLayoutParams(params_scrollview);


		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams params_linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(params_linearLayout);
		linearLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams params_textview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		TextView textView = new TextView(this);
		textView.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
		textView.setText(ek_uyari+ getString(R.string.ipucu_pusula0));
		textView.setTextSize(19);
		textView.setLayoutParams(params_textview);
		textView.setTextColor(Color.WHITE);
		linearLayout.addView(textView);

		LinearLayout.LayoutParams params_ImageView = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params_ImageView.gravity = Gravity.CENTER;
		params_ImageView.setMargins(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));


		ImageView imageView = new ImageView(this);
		imageView.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
		imageView.setBackgroundResource(R.drawable.image_calibrate);
		imageView.setLayoutParams(params_ImageView);

		linearLayout.addView(imageView);

		scrollView.addView(linearLayout);


		// A dark dialog, for the white text above.
		AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog_Alert);
		builder.setTitle(getString(R.string.ipucu_title));
		builder.setView(scrollView);

		builder.setCancelable(true).setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		AlertDialog alert_pusula_yardim = builder.create();
		alert_pusula_yardim.show();


	}

	/**
	 * Returns an empty string when there is no network, the geocoder finds nothing, or it throws
	 * IOException. Otherwise it joins up to the first four address lines, ending the first and
	 * third with a space and the second and fourth with a newline; an address with only lines "A"
	 * and "B" gives "A B\n".
	 */
	public String getLocationAdres(double latitude, double longitude) {
		String resultAdres="";
		if (isNetworkAvailable()) {
			Geocoder geocoder = new Geocoder(getApplicationContext(), Locale.getDefault());
			try {
				List<Address> adresListesi = geocoder.getFromLocation(latitude, longitude, 1);
				if (adresListesi != null && adresListesi.size() > 0) {
					Address adres = adresListesi.get(0);
					if (adres.getAddressLine(0) != null)
						resultAdres = resultAdres + adres.getAddressLine(0) + " ";
					if (adres.getAddressLine(1) != null)
						resultAdres = resultAdres + adres.getAddressLine(1) + "\n";

					if (adres.getAddressLine(2) != null)
						resultAdres = resultAdres + adres.getAddressLine(2) + " ";
					if (adres.getAddressLine(3) != null)
						resultAdres = resultAdres + adres.getAddressLine(3) + "\n";
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resultAdres;
	}

	/**
	 * Saves a fresh GPS fix when one is available and otherwise shows the location settings
	 * prompt. Either way, updateDms then redraws from whatever location is stored, so an earlier
	 * saved fix is still used.
	 */
	public void refleshLocation() {
		GPSTracker gps = new GPSTracker(this);
		if (gps.canGetLocation()) {
			Toast.makeText(getApplicationContext(), "Konum getiriliyor, lütfen bekleyiniz...", Toast.LENGTH_LONG).show();

			double latitude = gps.getLatitude();
			double longitude = gps.getLongitude();

			// A zero coordinate is treated as no fix and is not stored, which leaves the previous
			// location in place.
			if(latitude!=0 && longitude!=0){
				Preferences.getInstance(this).setLocation((float)latitude,(float)longitude);
			}

		} else {
			// Ayarlar ekranını göster
			gps.showSettingsAlert();
		}

		updateDms();
	}

	@Override
	protected void onDestroy() {
		adViewDestroy();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

		adViewResume();

		// Runs before the listener is registered so sQiblaDirection is current when the first
		// sensor reading arrives.
		refleshLocation();

		if(!isTrackingOrientation)
			isTrackingOrientation = sSensorManager.registerListener(sOrientationListener, SensorManager.SENSOR_ORIENTATION, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		adViewPause();

		if(isTrackingOrientation) {
			sSensorManager.unregisterListener(sOrientationListener);
			isTrackingOrientation = false;
		}
	}

	/**
	 * Computes the initial great-circle bearing from loc to the point at latitude 21.423333°,
	 * longitude 39.823333° as atan2(sin Δλ, cos φ·tan φt − sin φ·cos Δλ). The result is in degrees
	 * between −180 and 180, clockwise from north. Example: at latitude 0, longitude 39.823333, num
	 * is sin 0 = 0 and denom is tan 21.423333° ≈ 0.392, so atan2 gives 0, due north.
	 */
	public Dms getNorthQibla(LocationCompass loc) {
		double num = Math.sin(Utils.DEG_TO_RAD(loc.getDegreeLong()) - Utils.DEG_TO_RAD(39.823333));
		double denom = Math.cos(Utils.DEG_TO_RAD(loc.getDegreeLat()))
				* Math.tan(Utils.DEG_TO_RAD(21.423333))
				- Math.sin(Utils.DEG_TO_RAD(loc.getDegreeLat()))
				* Math.cos(Utils.DEG_TO_RAD(loc.getDegreeLong())
				- Utils.DEG_TO_RAD(39.823333));
		return new Dms(Utils.RAD_TO_DEG(Math.atan2(num, denom)));
	}

	private void updateDms() {
		LocationCompass location = Preferences.getInstance(this).getJitlLocation();
		Dms latitude = new Dms(location.getDegreeLat());
		Dms longitude = new Dms(location.getDegreeLong());
		// The bearing and sQiblaDirection are set even for a zero location; only the text display
		// depends on the check below.
		Dms qibla = getNorthQibla(location);


		sQiblaDirection = (float) (qibla.getDecimalValue(DirectionCompass.NORTH));
		// The text shows the same bearing as the needle, clockwise from north.
		qibla = new Dms(qibla.getDecimalValue(DirectionCompass.NORTH));
		if(location.getDegreeLat()!=0 && location.getDegreeLong()!=0) {
			TextView textViewAdres=(TextView)findViewById(R.id.textViewAdres);
			String adresBilgisi=getLocationAdres(location.getDegreeLat(),location.getDegreeLong()) ;
			textViewAdres.setText(adresBilgisi);
			LinearLayout linearLayoutAdresBilgisi = (LinearLayout) findViewById(R.id.linearLayoutAdresBilgisi);
			if(adresBilgisi.equals("")){
				linearLayoutAdresBilgisi.setVisibility(View.GONE);
			}else{
				linearLayoutAdresBilgisi.setVisibility(View.VISIBLE);
			}
			TableRow tablerow_pusula_detay = (TableRow) findViewById(R.id.tablerow_pusula_detay);
			// Fills exactly three cells, in the order latitude, longitude, bearing; any other
			// child count leaves the row unchanged.
			if (tablerow_pusula_detay.getChildCount() == 3) {
				((TextView) tablerow_pusula_detay.getChildAt(0)).setText(getString(R.string.degree_minute_second, latitude.getDegree(),
						latitude.getMinute(), sDecimalFormat.format(latitude.getSecond())));
				((TextView) tablerow_pusula_detay.getChildAt(1)).setText(getString(R.string.degree_minute_second, longitude.getDegree(),
						longitude.getMinute(), sDecimalFormat.format(longitude.getSecond())));
				((TextView) tablerow_pusula_detay.getChildAt(2)).setText(getString(R.string.degree_minute_second, qibla.getDegree(),
						qibla.getMinute(), sDecimalFormat.format(qibla.getSecond())));
			}
		}else{
			dialogShowYardim("** Telefonunuz manyetik alandan etkilenmektedir. **\n\n");
		}
	}
}
