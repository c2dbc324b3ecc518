/*
 * Tests VakitActivity with İstanbul stored as the active city. It checks the shown times against
 * today's database row, the countdown and the highlight of the current period, toggling a kaza,
 * the drawer and what it opens, the buttons, and the ad view's lifecycle. Before each test,
 * start() stores the city, builds the activity and loads today's row, so every test compares
 * against the same data; SettingsTest reuses chooseIstanbul and TIMES. The timing tests sleep the
 * real clock and step the main looper separately, so a tick can be made to run at a chosen offset
 * from a whole second.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import adsdk.AdView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen with İstanbul chosen. */
@RunWith(RobolectricTestRunner.class)
public class VakitActivityTest {

	/**
	 * Ids of the six time cells in display order: İmsak, Güneş, Öğle, İkindi, Akşam, Yatsı.
	 */
	static final int[] TIMES = { R.id.imsakTime, R.id.gunesTime, R.id.ogleTime, R.id.ikindiTime, R.id.aksamTime, R.id.yatsiTime };

	private ActivityController<VakitActivity> controller;
	private VakitActivity a;
	private VakitModel today;

	/**
	 * Stores İstanbul as city 1 in country 1 through the static preference helper, so every
	 * activity or service built afterwards sees it.
	 */
	static void chooseIstanbul() {
		SehirModel sehir = new SehirModel();
		sehir.SehirId = 1;
		sehir.UlkeId = 1;
		sehir.SehirAdi = "İstanbul";
		sehir.UlkeAdi = "Türkiye";
		BaseActionBarActivity.preferences_setActiveSehir(sehir, RuntimeEnvironment.getApplication());
	}

	@Before
	public void start() {
		chooseIstanbul();
		controller = Robolectric.buildActivity(VakitActivity.class).setup();
		a = controller.get();
		DBProcedures db = new DBProcedures(a);
		db.connectDB();
		// The expected row uses the day of year and year that the activity itself reports.
		today = db.getAllSehirVakitBySehirId_andGunId(1, a.getDayOfYear(), a.getYear());
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private String text(int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/**
	 * Clicks the first view whose text contains label, ignoring case; the call throws
	 * IndexOutOfBoundsException when no view matches.
	 */
	private void click(String label) {
		ArrayList<View> views = new ArrayList<>();
		a.getWindow().getDecorView().findViewsWithText(views, label, View.FIND_VIEWS_WITH_TEXT);
		views.get(0).performClick();
	}

	/**
	 * Returns the class of the next started activity and consumes that entry, so each call sees a
	 * later start.
	 */
	private String next() {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsTodaysTimesAndCountsDown() throws Exception {
		assertEquals("İstanbul / Türkiye", text(R.id.textViewUlkeSehir));
		String[] expected = { today.Imsak, today.Gunes, today.Ogle, today.Ikindi, today.Aksam, today.Yatsi };
		for (int i = 0; i < 6; i++)
			assertEquals(expected[i], text(TIMES[i]));
		// Exactly one time cell is highlighted: the current period.
		assertEquals(1, highlighted().length);
		assertFalse(text(R.id.gunBilgileriMiladiHicri).isEmpty());
		assertEquals(today.ayetHadisModel.AyetBaslik, text(R.id.gunBilgileriAyet));
		assertEquals(today.ayetHadisModel.HadisKaynak, text(R.id.gunBilgileriHadisKaynak));
		assertEquals(today.onemliGunlerModel.GunBaslik == null ? View.GONE : View.VISIBLE,
				a.findViewById(R.id.gunBilgileriOnemliGun).getVisibility());
		String counter = text(R.id.counter);
		// The counter depends on the real clock, so a second of sleep comes before a second of
		// looper tasks, after which the text must differ.
		Thread.sleep(1100);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNotEquals(counter, text(R.id.counter));
	}

	private int[] highlighted() {
		// A cell counts as highlighted when its text is yellow; the result keeps TIMES order.
		return Arrays.stream(TIMES).filter(id -> ((TextView) a.findViewById(id)).getCurrentTextColor() == Color.YELLOW).toArray();
	}

	/** Milliseconds until the timer's next tick is due (after the tasks that are due now). */
	private static long nextTick() {
		// Due tasks run first, so the next scheduled task is the timer's coming tick, and its time
		// minus uptime is the delay.
		ShadowLooper.idleMainLooper();
		return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
	}

	/** Runs the timer's next tick, delivered ms late as on a busy device. */
	private static void tickLate(long ms) throws InterruptedException {
		long delay = nextTick();
		// The wall clock moves delay + ms while the looper advances only delay, so the tick runs
		// ms late against real time.
		Thread.sleep(delay + ms);
		ShadowLooper.idleMainLooper(delay, TimeUnit.MILLISECONDS);
	}

	@Test
	public void onlyTheNewPeriodIsHighlightedAfterAPrayerTime() throws Exception {
		// İkindi begins in the next second; a tick 400 ms before it, then two ticks that come 400 ms late
		Thread.sleep(1600 - System.currentTimeMillis() % 1000);
		Calendar now = Calendar.getInstance();
		// The loaded times are edited in place through reflection on the private field
		// real_gunlukVakit.
		Field field = VakitActivity.class.getDeclaredField("real_gunlukVakit");
		field.setAccessible(true);
		VakitModel vakit = (VakitModel) field.get(a);
		// Times are seconds since midnight. The first three lie in the past and Akşam and Yatsı
		// lie past the day's 86400 seconds, so only Öğle and then İkindi can be current; at
		// 14:05:30, İkindi becomes 50731.
		vakit.snImsak = -3;
		vakit.snGunes = -2;
		vakit.snOgle = -1;
		vakit.snIkindi = now.get(Calendar.HOUR_OF_DAY) * 3600 + now.get(Calendar.MINUTE) * 60 + now.get(Calendar.SECOND) + 1;
		vakit.snAksam = 90000;
		vakit.snYatsi = 90001;
		// beginTime restarts the timer so it works on the edited times.
		a.beginTime();
		ShadowLooper.idleMainLooper(nextTick(), TimeUnit.MILLISECONDS);
		// İkindi has not begun at this tick, so Öğle alone is highlighted.
		assertArrayEquals(new int[] { R.id.ogleTime }, highlighted());
		tickLate(400);
		tickLate(400);
		// After the two late ticks Öğle's highlight must be gone, leaving only İkindi.
		assertArrayEquals(new int[] { R.id.ikindiTime }, highlighted());
	}

	private String kazaOgle() {
		// Reads the Öğle counter, shown with four digits, from a newly built KazaTakipActivity.
		KazaTakipActivity kaza = Robolectric.buildActivity(KazaTakipActivity.class).setup().get();
		return text(kaza.getWindow().getDecorView(), R.id.textViewKazaOgleSayac);
	}

	private int background(VakitActivity activity) {
		// Identifies the row background by the drawable resource it was created from.
		return shadowOf(activity.findViewById(R.id.linearLayoutOgle).getBackground()).getCreatedFromResId();
	}

	@Test
	public void tappingATimeRowTogglesItsKaza() {
		a.findViewById(R.id.linearLayoutOgle).performClick();
		// One tap records a kaza: the counter reads 0001, the row is marked, and a newly built
		// main screen shows the mark as well, so the mark is stored.
		assertEquals("0001", kazaOgle());
		assertEquals(R.drawable.shape_segment_vakit_selected, background(a));
		assertEquals(R.drawable.shape_segment_vakit_selected, background(Robolectric.buildActivity(VakitActivity.class).setup().get()));
		a.findViewById(R.id.linearLayoutOgle).performClick();
		assertEquals("0000", kazaOgle());
		assertEquals(R.drawable.shape_segment_vakit_default, background(a));
		((View) a.findViewById(R.id.gunesTitle).getParent()).performClick();
		// The Güneş row takes no kaza; the toast points to İmsak for the morning prayer.
		assertEquals("Sabah vaktinin kaza girişi için imsak zamanını seçiniz.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void drawerOpensEveryScreen() {
		ListView list = (ListView) a.findViewById(R.id.home_drawer_list);
		Class<?>[] screens = { AyarlarActivity.class, QiblaCompassActivity.class, ZikirActivity.class, KazaTakipActivity.class,
				KuranActivity.class, CevsenActivity.class, TesbihatActivity.class, AyetHadisActivity.class,
				MiladiHicriCeviriciActivity.class, OnemliGunlerActivity.class, AylikVakitActivity.class };
		// The list has 14 rows: positions 1 to 11 open the screens in this order, 12 opens the
		// store search and 13 the about dialog; position 0 is not clicked.
		assertEquals(14, list.getCount());
		for (int i = 0; i < screens.length; i++) {
			list.performItemClick(null, i + 1, 0);
			assertEquals(screens[i].getName(), next());
		}
		// With view mode 2 stored, the Kuran item at position 5 opens KuranSayfaActivity instead.
		a.preferences_setActiveKuranGorunumModu(2);
		list.performItemClick(null, 5, 0);
		assertEquals(KuranSayfaActivity.class.getName(), next());
		list.performItemClick(null, 12, 0);
		assertEquals("market://search?q=pub:SamplePublisher", shadowOf(a).getNextStartedActivity().getDataString());
		list.performItemClick(null, 13, 0);
		AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
		// The about dialog shows hakkimizda.txt rendered from HTML.
		assertEquals(Html.fromHtml(a.baseReadAssetsTxt("hakkimizda.txt")).toString(),
				((TextView) shadowOf(about).getView()).getText().toString());
	}

	@Test
	public void moreAppsFallsBackToTheWebWithoutAStore() {
		String web = "https://play.google.com/store/apps/developer?id=SamplePublisher";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "tarayici";
		browser.activityInfo.name = "Tarayici";
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// Only a browser resolves the web address, and checkActivities makes starting an intent
		// with no handler throw, so the market: link cannot open and the web address is started
		// instead.
		shadowOf(a.getApplication()).checkActivities(true);
		((ListView) a.findViewById(R.id.home_drawer_list)).performItemClick(null, 12, 0);
		assertEquals(web, shadowOf(a).getNextStartedActivity().getDataString());
	}

	private void settle(DrawerLayout drawer) {
		// Advances a second so the drawer animation can finish; computeScroll then applies the
		// final position, and the remaining tasks run.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		drawer.computeScroll();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void menuKeyAndBackToggleTheDrawer() {
		DrawerLayout drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
		KeyEvent menu = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU);
		// The menu key opens the drawer, and the second press below closes it.
		a.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		settle(drawer);
		assertTrue(drawer.isDrawerOpen(GravityCompat.START));
		a.onKeyDown(KeyEvent.KEYCODE_MENU, menu);
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		drawer.openDrawer(GravityCompat.START, false);
		// Back with the drawer open closes it without finishing the activity.
		a.onBackPressed();
		settle(drawer);
		assertFalse(drawer.isDrawerOpen(GravityCompat.START));
		assertFalse(a.isFinishing());
	}

	@Test
	public void sharesTodaysVerseAndOpensTheButtonsScreens() {
		click("Paylaş");
		// Item 0 of the share dialog shares the verse; the chooser's wrapped intent holds the
		// verse title and its source joined by a newline.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(today.ayetHadisModel.AyetBaslik + "\n" + today.ayetHadisModel.AyetKaynak, send.getStringExtra(Intent.EXTRA_TEXT));
		click("İpuçları");
		assertEquals(a.getString(R.string.ipucu_vakit), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		click("Konum");
		assertEquals(KonumAyarlariActivity.class.getName(), next());
		click("Hatırlatma");
		assertEquals(HatirlatmaAyariActivity.class.getName(), next());
	}

	@Test
	public void adsFollowTheScreenAndTheChosenPeriod() {
		assertEquals(AdView.State.RESUMED, a.adView.getState());
		assertTrue(a.adView.isAttachedToWindow());
		shadowOf(a).clickMenuItem(R.id.menu_reklam);
		Dialog dialog = ShadowDialog.getLatestDialog();
		SeekBar seekBar = (SeekBar) dialog.findViewById(R.id.seekBarReklamGosterim);
		// The seek bar starts at 2; setting it to 1 makes the label read one full-screen ad every
		// 2 launches.
		assertEquals(2, seekBar.getProgress());
		seekBar.setProgress(1);
		assertEquals("2 açılışta bir tam ekran reklam gösterimi", text(dialog.getWindow().getDecorView(), R.id.textViewReklamGosterimSayisi));
		// launches 2, 3 and 4: the full-screen ad on every second one
		int[] shownAds = new int[3];
		for (int i = 0; i < 3; i++) {
			// Each new VakitActivity counts as one launch, and the change in the number of shown
			// dialogs tells whether the ad dialog appeared.
			int before = ShadowDialog.getShownDialogs().size();
			Robolectric.buildActivity(VakitActivity.class).setup();
			shownAds[i] = ShadowDialog.getShownDialogs().size() - before;
		}
		assertArrayEquals(new int[] { 1, 0, 1 }, shownAds);
		assertEquals("Reklam", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The ad view follows the activity: it is paused on pause and destroyed on destroy.
		controller.pause();
		assertEquals(AdView.State.PAUSED, a.adView.getState());
		controller.stop().destroy();
		assertEquals(AdView.State.DESTROYED, a.adView.getState());
	}
}
