/*
 * Drives QiblaCompassActivity through Robolectric's shadow location and sensor services. A stored
 * or simulated GPS location becomes latitude, longitude and qibla bearing in the three cells of
 * tablerow_pusula_detay, and orientation events rotate qiblaCompassView. With every provider off,
 * a settings prompt and a help dialog appear instead. setUp takes the shadow LocationManager
 * before each test, so every test can enable providers and seed locations before building the
 * activity; the seeding has to come first because the cells are read right after setup.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QiblaCompassTest {

	private ShadowLocationManager locations;

	@Before
	public void setUp() {
		locations = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
	}

	/**
	 * Returns the text of the i-th cell of the row: 0 is latitude, 1 is longitude and 2 is the
	 * qibla bearing in these tests.
	 */
	private static String cell(TableRow row, int i) {
		return ((TextView) row.getChildAt(i)).getText().toString();
	}

	@Test
	public void gpsFixAtIstanbulShowsQiblaAndTheRoseTurns() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The orientation sensor is added to the shadow manager before the activity is built, so
		// it already exists when the activity starts.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowOf(sensors).addSensor(orientation);
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(41.0082);
		fix.setLongitude(28.9784);
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		ActivityController<QiblaCompassActivity> controller = Robolectric.buildActivity(QiblaCompassActivity.class).setup();
		QiblaCompassActivity activity = controller.get();
		TableRow row = activity.findViewById(R.id.tablerow_pusula_detay);
		// Values are shown as degrees, minutes and seconds: 41.0082° gives 0.0082 × 60 = 0.492′,
		// that is 0′ and 0.492 × 60 ≈ 29.5″, hence the prefix "41° 0′ 29".
		assertTrue(cell(row, 0), cell(row, 0).startsWith("41° 0′ 29"));
		// For 28.9784°, 0.9784 × 60 = 58.704′, so 58′ and 0.704 × 60 ≈ 42.2″.
		assertTrue(cell(row, 1), cell(row, 1).startsWith("28° 58′ 42"));
		// Only prefixes are compared, so rounding of the fractional seconds does not affect the
		// test.
		assertTrue(cell(row, 2), cell(row, 2).startsWith("151° 37′ 35"));

		// a steady heading of 100° (the framework smooths the readings) turns the rose back by 100°
		for (int i = 1; i <= 20; i++)
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(orientation).setValues(new float[]{100, 0, 0}).setTimestamp(i * 20000000L).build());
		// Twenty events 20 ms apart give the smoothing time to settle, so the rotation must land
		// within 0.01° of -100.
		assertEquals(-100f, activity.qiblaCompassView.getRotation(), 0.01f);
		// Pauses the activity so its pause handling runs before the test ends.
		controller.pause();
	}

	private static Location fix(double latitude, double longitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		// Stamps the location with the current wall-clock time; the İstanbul test's location keeps
		// the default time instead.
		fix.setTime(System.currentTimeMillis());
		return fix;
	}

	/** East of Mecca the text shows the needle's bearing, clockwise from north. */
	@Test
	public void jakartaQiblaIsWestOfNorth() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(-6.2088, 106.8456));
		QiblaCompassActivity activity = Robolectric.buildActivity(QiblaCompassActivity.class).setup().get();
		String qibla = cell((TableRow) activity.findViewById(R.id.tablerow_pusula_detay), 2);
		// A bearing of about 295.15° lies roughly 64.85° west of north (360 − 295.15), yet the
		// cell shows the clockwise value rather than a signed westward one.
		assertTrue(qibla, qibla.startsWith("295° 9′"));
	}

	/** With no stored fix the providers are asked for a fresh one, which the refresh then shows. */
	@Test
	public void aFreshFixIsShownAfterTheRefresh() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		QiblaCompassActivity activity = Robolectric.buildActivity(QiblaCompassActivity.class).setup().get();
		// With nothing stored, the waiting toast and exactly one pending GPS request show that a
		// new position was asked for.
		assertEquals("Konum getiriliyor, lütfen bekleyiniz...", ShadowToast.getTextOfLatestToast());
		assertEquals(1, locations.getLocationRequests(LocationManager.GPS_PROVIDER).size());
		locations.simulateLocation(fix(38.5, 43.4));
		ShadowLooper.idleMainLooper();
		// Once the simulated location is delivered, no GPS request remains, so the activity stops
		// listening after its first update.
		assertEquals(0, locations.getLocationRequests(LocationManager.GPS_PROVIDER).size());
		// The delivered position reaches the cells only after the refresh menu item is clicked.
		shadowOf(activity).clickMenuItem(R.id.menu_konum_yenile);
		String qibla = cell((TableRow) activity.findViewById(R.id.tablerow_pusula_detay), 2);
		assertTrue(qibla, qibla.startsWith("191° 13′"));
	}

	@Test
	public void noProviderOffersSettingsAndNoPlaceShowsTheWarning() {
		locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		QiblaCompassActivity activity = Robolectric.buildActivity(QiblaCompassActivity.class).setup().get();

		// The settings prompt is the first dialog shown; the help dialog is opened after it and is
		// read below as the latest one.
		AlertDialog settings = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
		assertTrue(shadowOf(settings).getMessage().toString().startsWith("Konum servisi kapalı"));
		settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

		ViewGroup help = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// The help text is the first child of the dialog view's first child.
		TextView text = (TextView) ((ViewGroup) help.getChildAt(0)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("** Telefonunuz manyetik alandan etkilenmektedir. **"));
	}
}
