/*
 * Exercises the location, settings and reminder screens and AlarmService against the bundled
 * database. Helpers read today's row through DBProcedures, collect the six times the main screen
 * shows, and pick spinner entries by their text. Before each test, start() builds AyarlarActivity.
 * A test then changes preferences through the UI or BaseActionBarActivity's static helpers, and
 * builds a new VakitActivity or AlarmService so the stored values are read back. The city helper
 * and the time-cell ids come from VakitActivityTest.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.background.AlarmService;
import com.telvimex.yilliknamazvaktiturkiye.db.DBProcedures;
import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalTime;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Location, settings, reminder settings and the reminders. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private Application app;
	private AyarlarActivity ayarlar;

	@Before
	public void start() {
		app = RuntimeEnvironment.getApplication();
		ayarlar = Robolectric.buildActivity(AyarlarActivity.class).setup().get();
	}

	/**
	 * Returns the database row for the given city id on today's day of year and year, as given by
	 * DBProcedures itself.
	 */
	private VakitModel todayInDb(int sehirId) {
		DBProcedures db = new DBProcedures(app);
		db.connectDB();
		return db.getAllSehirVakitBySehirId_andGunId(sehirId, db.getDayOfYear(), db.getYear());
	}

	private String[] mainScreenTimes() {
		// A new activity is built on each call so it reads the preferences as they stand now; the
		// six texts follow VakitActivityTest.TIMES order.
		VakitActivity vakit = Robolectric.buildActivity(VakitActivity.class).setup().get();
		String[] times = new String[6];
		for (int i = 0; i < 6; i++)
			times[i] = ((TextView) vakit.findViewById(VakitActivityTest.TIMES[i])).getText().toString();
		return times;
	}

	/**
	 * Selects each item whose text equals name, so with duplicates the last one wins and an
	 * unknown name changes nothing; idling then lets the spinner's selection listener run.
	 */
	private static void select(Spinner spinner, String name) {
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).toString().equals(name))
				spinner.setSelection(i);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void chosenLocationIsSavedAndShown() {
		ActivityController<KonumAyarlariActivity> konum = Robolectric.buildActivity(KonumAyarlariActivity.class).setup();
		select((Spinner) konum.get().findViewById(R.id.spinnerUlke), "Türkiye");
		select((Spinner) konum.get().findViewById(R.id.spinnerSehir), "İzmir");
		// The toast is checked only after back and the full teardown, since the choice is
		// confirmed when the screen is left.
		konum.get().onBackPressed();
		konum.pause().stop().destroy();
		assertEquals("Türkiye/İzmir şehri seçilmiştir.", ShadowToast.getTextOfLatestToast());
		VakitActivity vakit = Robolectric.buildActivity(VakitActivity.class).setup().get();
		assertEquals("İzmir / Türkiye", ((TextView) vakit.findViewById(R.id.textViewUlkeSehir)).getText().toString());
		// İzmir is city id 3 in the data, so the main screen's Öğle must equal today's Öğle in
		// that row.
		assertEquals(todayInDb(3).Ogle, ((TextView) vakit.findViewById(R.id.ogleTime)).getText().toString());
	}

	@Test
	public void aCountryChangeShowsTheCityThatIsSaved() {
		SehirModel ankara = new SehirModel();
		ankara.SehirId = 2;
		ankara.UlkeId = 1;
		// Ankara (city 2, country 1) is stored before the screen opens, so the city spinner starts
		// on it.
		BaseActionBarActivity.preferences_setActiveSehir(ankara, app);
		ActivityController<KonumAyarlariActivity> konum = Robolectric.buildActivity(KonumAyarlariActivity.class).setup();
		Spinner sehir = (Spinner) konum.get().findViewById(R.id.spinnerSehir);
		ShadowLooper.idleMainLooper();
		assertEquals("Ankara", sehir.getSelectedItem().toString());
		// Changing the country reloads the city list, and Berlin is the city selected for Almanya;
		// after leaving the screen it is stored as city id 9.
		select((Spinner) konum.get().findViewById(R.id.spinnerUlke), "Almanya");
		assertEquals("Berlin", sehir.getSelectedItem().toString());
		konum.get().onBackPressed();
		konum.pause().stop().destroy();
		assertEquals("Almanya/Berlin şehri seçilmiştir.", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(9), BaseActionBarActivity.preferences_getActiveSehir(app).SehirId);
	}

	/**
	 * Clicks a settings row and returns the dialog it opened, taken as the latest dialog shown.
	 */
	private Dialog popup(int row) {
		ayarlar.findViewById(row).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Clicks the given button in the dialog times times and returns the counter text; with times 0
	 * it only reads the current value.
	 */
	private static String press(Dialog dialog, int button, int times) {
		for (int i = 0; i < times; i++)
			dialog.findViewById(button).performClick();
		return ((TextView) dialog.findViewById(R.id.textViewSayac)).getText().toString();
	}

	@Test
	public void settingsShiftTheTimesAndOpenTheirScreens() {
		VakitActivityTest.chooseIstanbul();
		String[] plain = mainScreenTimes();
		ayarlar.findViewById(R.id.lnr_konum_ayarlari).performClick();
		assertEquals(KonumAyarlariActivity.class.getName(), shadowOf(ayarlar).getNextStartedActivity().getComponent().getClassName());
		ayarlar.findViewById(R.id.lnr_hatirlatma_ayarlari).performClick();
		assertEquals(HatirlatmaAyariActivity.class.getName(), shadowOf(ayarlar).getNextStartedActivity().getComponent().getClassName());
		// Five presses on plus show an offset of 5 minutes, which Tamam on the next line stores.
		assertEquals("5", press(popup(R.id.lnr_sapma_suresi), R.id.buttonPlus, 5));
		press(ShadowDialog.getLatestDialog(), R.id.buttonTamam, 1);
		((CheckBox) ayarlar.findViewById(R.id.checkboxTimeZone)).performClick();
		// With the 5-minute offset and the time-zone box ticked, every time is expected 65 minutes
		// later: 12:10 becomes 13:15, and LocalTime wraps 23:30 to 00:35.
		String[] shifted = mainScreenTimes();
		for (int i = 0; i < 6; i++)
			assertEquals(LocalTime.parse(plain[i]).plusMinutes(65).toString(), shifted[i]);
		press(popup(R.id.lnr_hicri_gun_duzeltme), R.id.buttonMinus, 1);
		press(ShadowDialog.getLatestDialog(), R.id.buttonTamam, 1);
		// One press on minus followed by Tamam stores a Hijri day correction of -1.
		assertEquals(-1, (int) BaseActionBarActivity.preferences_getHicriSapma(app));
	}

	@Test
	public void offsetStaysWithinAnHourAndIsSavedOnlyByTamam() {
		Dialog dialog = popup(R.id.lnr_sapma_suresi);
		// Seventy presses on plus stop at 60 and 130 presses on minus stop at -60, so the counter
		// stays within [-60, 60].
		assertEquals("60", press(dialog, R.id.buttonPlus, 70));
		assertEquals("-60", press(dialog, R.id.buttonMinus, 130));
		// Dismissing without Tamam keeps the stored offset at 0, and a reopened dialog starts from
		// the stored value.
		dialog.dismiss();
		assertEquals(0, (int) BaseActionBarActivity.preferences_getSapmaDakika(app));
		assertEquals("0", press(popup(R.id.lnr_sapma_suresi), R.id.buttonPlus, 0));
	}

	@Test
	public void reminderScreenShowsTheChoicesAndHelp() {
		HatirlatmaAyariActivity screen = Robolectric.buildActivity(HatirlatmaAyariActivity.class).setup().get();
		ListPreference ogle = (ListPreference) screen.findPreference("hatirlatma_ogle");
		assertEquals("Kapalı", ogle.getSummary().toString());
		ogle.setValue("0");
		assertEquals("Vaktinde", ogle.getSummary().toString());
		screen.findPreference("help").performClick(screen.getPreferenceScreen());
		assertEquals(screen.getString(R.string.ipucu_hatirlatma_ayari),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	/** Runs AlarmService with Öğle stored at the given minute of today. */
	private List<Notification> remindersWithOgleAt(int dakika) {
		VakitModel model = new VakitModel();
		model.GunId = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// Only the day and Öğle are set, with Öğle in seconds since midnight: minute 750 (12:30)
		// is stored as 45000.
		model.snOgle = dakika * 60;
		BaseActionBarActivity.preferences_setAlarmModel(model, app);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clears earlier notifications so the returned list holds only what this service run
		// posts.
		manager.cancelAll();
		// startCommand runs one pass of the service, which must then have stopped itself.
		ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		return shadowOf(manager).getAllNotifications();
	}

	@Test
	public void reminderIsPostedAtItsMinuteWithItsSound() {
		VakitActivityTest.chooseIstanbul();
		String sound = "content://settings/system/notification_sound";
		// The value "0" for hatirlatma_ogle is the "Vaktinde" choice, meaning at the prayer time,
		// as the reminder screen test shows.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("hatirlatma_ogle", "0").putString("ses_ogle", sound).apply();
		Calendar now = Calendar.getInstance();
		// Minutes since midnight now, e.g. 13:07 gives 787: a reminder is posted when Öğle is set
		// to this minute, and none when it is a minute later.
		int dakika = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
		List<Notification> posted = remindersWithOgleAt(dakika);
		assertEquals(1, posted.size());
		assertEquals("Öğle vakti", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
		assertEquals(Uri.parse(sound), posted.get(0).sound);
		assertEquals(0, remindersWithOgleAt(dakika + 1).size());
	}

	@Test
	public void newDayLoadsTheAlarmTimesOnlyWithACity() {
		// the main screen schedules the service every minute; without a city it loads nothing
		Robolectric.buildActivity(VakitActivity.class).setup();
		// The next scheduled alarm is the one the main screen set; its saved intent is replayed to
		// start the service as the alarm would.
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
		assertEquals(60000, alarm.interval);
		Intent intent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
		Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1);
		// Without a city, the stored alarm model stays empty, with GunId 0.
		assertEquals(0, (int) BaseActionBarActivity.preferences_getAlarmModel(app).GunId);
		VakitActivityTest.chooseIstanbul();
		// Once İstanbul (city 1) is chosen, a plain start stores today's row, checked below field
		// by field against the database.
		Robolectric.buildService(AlarmService.class).create().startCommand(0, 1);
		VakitModel stored = BaseActionBarActivity.preferences_getAlarmModel(app);
		VakitModel today = todayInDb(1);
		assertEquals(today.GunId, stored.GunId);
		assertEquals(today.Ogle, stored.Ogle);
		assertEquals(today.snYatsi, stored.snYatsi);
	}
}
