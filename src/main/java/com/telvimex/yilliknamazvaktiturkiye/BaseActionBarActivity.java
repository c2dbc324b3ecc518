/*
 * Gives each screen subclass a DBProcedures connection, a banner laid out under its content, a
 * launch counter that paces the full-screen ad, and typed getters and setters over the default
 * SharedPreferences. The static preference methods take a Context, so AlarmService and
 * MiladiHicriCeviriciModel can read the same keys without an activity. The instance ones go
 * through getInt, putInt, getBoolean and putBoolean on the activity itself. A screen calls
 * setContentView before setStartState(true), because the banner is wrapped around the view already
 * shown. dbProcedures stays null until setDbConnect runs.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telvimex.yilliknamazvaktiturkiye.db.DBProcedures;
import com.telvimex.yilliknamazvaktiturkiye.model.KazaNamaziModel;
import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitKazaNamaziModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.Scanner;

import adsdk.AdView;
import adsdk.InterstitialAd;

/**
 * Base of every screen: database connection, banner and full-screen ads, the tip dialog, small
 * helpers and the app's preferences (all in the default SharedPreferences).
 */
public class BaseActionBarActivity extends AppCompatActivity {

	/**
	 * Default for kuranTextSize, cevsenTextSize and tesbihatTextSize when none has been saved.
	 */
	public static final int preferences_KitapTextSize_defaultValue = 20;
	/** SehirId and UlkeId stored while no city has been chosen. */
	public static final int preferences_activeSehirId_UlkeId_defaultValue = 0;
	/** Id of the zikir row that the database ships with. */
	public static final int preferences_activeZikirId_defaultValue = 1;
	/**
	 * Zero, so sapmaDakika shifts nothing until the user sets it.
	 */
	public static final int preferences_sapmaDakika_defaultValue = 0;

	/**
	 * Null until setDbConnect is called.
	 */
	public DBProcedures dbProcedures;
	/** The banner, on the screen only after setStartState(true). */
	public AdView adView;

	/**
	 * Each call builds and connects a new DBProcedures and replaces the previous one in the field.
	 */
	public void setDbConnect() {
		dbProcedures = new DBProcedures(this);
		dbProcedures.connectDB();
	}

	/**
	 * Shows the up button; true also puts the banner ad at the bottom of the screen, below the
	 * screen's content (set before this call), which keeps the rest of the height.
	 */
	public void setStartState(boolean showAd) {
		// A screen whose theme has no action bar gets null here, so only the ad part runs.
		if (getSupportActionBar() != null)
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Call this once per screen: a second call would wrap the already wrapped content again
		// and make a second AdView.
		if (showAd) {
			adView = new AdView(this);
			ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
			// The first child of android.R.id.content is the layout given to setContentView, so
			// that call must come first.
			View screen = content.getChildAt(0);
			// A view can have only one parent, so it is detached here before the column takes it.
			content.removeView(screen);
			LinearLayout column = new LinearLayout(this);
			column.setOrientation(LinearLayout.VERTICAL);
			// Height 0 with weight 1 lets the screen fill whatever height the wrap_content banner
			// leaves.
			column.addView(screen, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
			column.addView(adView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			content.addView(column);
		}
	}

	/**
	 * Does nothing on screens that never called setStartState(true), because adView is then null.
	 */
	public void adViewResume() {
		if (adView != null)
			adView.resume();
	}

	public void adViewPause() {
		if (adView != null)
			adView.pause();
	}

	public void adViewDestroy() {
		if (adView != null)
			adView.destroy();
	}

	/**
	 * Counts the launches and shows the full-screen ad on every N-th one, N being the period that
	 * the ad-frequency dialog saves.
	 */
	public void setStartAppInterstitialAd() {
		// The new count is saved before the check, so it carries over launches. For example, a
		// stored 5 becomes 6, and with the default period 3, 6 % 3 == 0, so the ad shows.
		int acilisSayisi = getInt("acilisSayisi", 0) + 1;
		putInt("acilisSayisi", acilisSayisi);
		if (acilisSayisi % preferences_getPeriod_namazVakti_acilis_gecis() == 0)
			new InterstitialAd(this).show();
	}

	/**
	 * Shows the given tip text under the tip title, and the dialog can be closed with back or the
	 * button.
	 */
	public void dialogShowEkranIpuclari(String ipucu) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.ipucu_title));
		builder.setMessage(ipucu)
				.setCancelable(true)
				.setIcon(R.drawable.ic_preference_ipucu)
				.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Cancelling only closes the dialog and saves nothing.
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	/** Turns dp into pixels for this screen. */
	public int dpToPx(int dp) {
		// Adding 0.5 before the cast rounds to the nearest pixel instead of truncating. For
		// example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5, where truncation would give 4.
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The whole text of an asset (UTF-8), or "" when it cannot be read. */
	public String baseReadAssetsTxt(String fileName) {
		// Try-with-resources closes both the scanner and the stream. The "\\A" delimiter matches
		// only the start of input, so a single next() returns the whole file.
		try (InputStream inputStream = getAssets().open(fileName);
			 Scanner scanner = new Scanner(inputStream, "UTF-8").useDelimiter("\\A")) {
			// An empty asset has no token, so hasNext is false and "" comes back.
			return scanner.hasNext() ? scanner.next() : "";
		} catch (IOException e) {
			return "";
		}
	}

	public boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which the null check turns
		// into false.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnected();
	}

	public int getDayOfYear() {
		// 1 to 365, or 366 in a leap year, in the device's time zone. AlarmService uses the same
		// value as its GunId.
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}

	public int getYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	// ############################ preferences ############################

	static SharedPreferences prefs(Context context) {
		// Every key in this class goes to the default preferences file, the one PreferenceManager
		// fills from preference screens. That is why AlarmService can read hatirlatma_* and ses_*
		// beside these keys.
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	int getInt(String key, int defaultValue) {
		return prefs(this).getInt(key, defaultValue);
	}

	void putInt(String key, int value) {
		// apply writes to disk in the background, but the in-memory value changes at once, so a
		// getInt right after sees the new number.
		prefs(this).edit().putInt(key, value).apply();
	}

	boolean getBoolean(String key, boolean defaultValue) {
		return prefs(this).getBoolean(key, defaultValue);
	}

	void putBoolean(String key, boolean value) {
		prefs(this).edit().putBoolean(key, value).apply();
	}

	public static Integer preferences_getSapmaDakika(Context context) {
		return prefs(context).getInt("sapmaDakika", preferences_sapmaDakika_defaultValue);
	}

	public static void preferences_setSapmaDakika(Integer value, Context context) {
		// value is unboxed for putInt, so it must not be null.
		prefs(context).edit().putInt("sapmaDakika", value).apply();
	}

	public static Integer preferences_getHicriSapma(Context context) {
		// A number of days that miladiToHicri adds to the Julian day number before converting, so
		// 1 moves the Hijri date one day later.
		return prefs(context).getInt("hicriSapma", 0);
	}

	public static void preferences_setHicriSapma(Integer value, Context context) {
		prefs(context).edit().putInt("hicriSapma", value).apply();
	}

	public static boolean preferences_getTimeZone(Context context) {
		// Defaults to false while nothing is saved.
		return prefs(context).getBoolean("timeZone", false);
	}

	public static void preferences_setTimeZone(boolean value, Context context) {
		prefs(context).edit().putBoolean("timeZone", value).apply();
	}

	public static SehirModel preferences_getActiveSehir(Context context) {
		// With nothing saved, SehirId and UlkeId are 0 and both names are "". AlarmService treats
		// SehirId 0 as "no city" and posts nothing.
		SharedPreferences preferences = prefs(context);
		SehirModel sehir = new SehirModel();
		sehir.SehirId = preferences.getInt("activeSehirId", preferences_activeSehirId_UlkeId_defaultValue);
		sehir.UlkeId = preferences.getInt("activeUlkeId", preferences_activeSehirId_UlkeId_defaultValue);
		sehir.SehirAdi = preferences.getString("activeSehirAdi", "");
		sehir.UlkeAdi = preferences.getString("activeUlkeAdi", "");
		return sehir;
	}

	/** A city or country without an id is stored as "not chosen". */
	public static void preferences_setActiveSehir(SehirModel sehir, Context context) {
		// Passing a null name to putString removes that key, so the getter then returns "".
		prefs(context).edit()
				.putInt("activeSehirId", sehir.SehirId == null ? preferences_activeSehirId_UlkeId_defaultValue : sehir.SehirId)
				.putInt("activeUlkeId", sehir.UlkeId == null ? preferences_activeSehirId_UlkeId_defaultValue : sehir.UlkeId)
				.putString("activeSehirAdi", sehir.SehirAdi)
				.putString("activeUlkeAdi", sehir.UlkeAdi)
				.apply();
	}

	/** The day's times that background.AlarmService reminds of (GunId 0 while none is stored). */
	public static VakitModel preferences_getAlarmModel(Context context) {
		SharedPreferences preferences = prefs(context);
		// With nothing saved, GunId is 0, the six time strings are null and the sn fields are 0.
		VakitModel model = new VakitModel();
		model.GunId = preferences.getInt("alarm_GunId", 0);
		model.SehirId = preferences.getInt("alarm_SehirId", preferences_activeSehirId_UlkeId_defaultValue);
		model.Imsak = preferences.getString("alarm_Imsak", null);
		model.Gunes = preferences.getString("alarm_Gunes", null);
		model.Ogle = preferences.getString("alarm_Ogle", null);
		model.Ikindi = preferences.getString("alarm_Ikindi", null);
		model.Aksam = preferences.getString("alarm_Aksam", null);
		model.Yatsi = preferences.getString("alarm_Yatsi", null);
		model.snImsak = preferences.getInt("alarm_snImsak", 0);
		model.snGunes = preferences.getInt("alarm_snGunes", 0);
		model.snOgle = preferences.getInt("alarm_snOgle", 0);
		model.snIkindi = preferences.getInt("alarm_snIkindi", 0);
		model.snAksam = preferences.getInt("alarm_snAksam", 0);
		model.snYatsi = preferences.getInt("alarm_snYatsi", 0);
		return model;
	}

	public static void preferences_setAlarmModel(VakitModel model, Context context) {
		// All fields go in one editor and one apply, so a later read sees a matching set. A null
		// GunId is stored as 0, which never equals a day of the year (1 to 366), so AlarmService
		// reloads from the database on its next run.
		prefs(context).edit()
				.putInt("alarm_GunId", model.GunId == null ? 0 : model.GunId)
				.putInt("alarm_SehirId", model.SehirId == null ? preferences_activeSehirId_UlkeId_defaultValue : model.SehirId)
				.putString("alarm_Imsak", model.Imsak)
				.putString("alarm_Gunes", model.Gunes)
				.putString("alarm_Ogle", model.Ogle)
				.putString("alarm_Ikindi", model.Ikindi)
				.putString("alarm_Aksam", model.Aksam)
				.putString("alarm_Yatsi", model.Yatsi)
				.putInt("alarm_snImsak", model.snImsak)
				.putInt("alarm_snGunes", model.snGunes)
				.putInt("alarm_snOgle", model.snOgle)
				.putInt("alarm_snIkindi", model.snIkindi)
				.putInt("alarm_snAksam", model.snAksam)
				.putInt("alarm_snYatsi", model.snYatsi)
				.apply();
	}

	public KazaNamaziModel preferences_getKazaNamazi() {
		// Each total starts at 0 while unsaved.
		KazaNamaziModel model = new KazaNamaziModel();
		model.kazaSabah = getInt("kazaSabah", 0);
		model.kazaOgle = getInt("kazaOgle", 0);
		model.kazaIkindi = getInt("kazaIkindi", 0);
		model.kazaAksam = getInt("kazaAksam", 0);
		model.kazaYatsi = getInt("kazaYatsi", 0);
		model.kazaVitr = getInt("kazaVitr", 0);
		return model;
	}

	public void preferences_setKazaNamazi(KazaNamaziModel model) {
		prefs(this).edit()
				.putInt("kazaSabah", model.kazaSabah)
				.putInt("kazaOgle", model.kazaOgle)
				.putInt("kazaIkindi", model.kazaIkindi)
				.putInt("kazaAksam", model.kazaAksam)
				.putInt("kazaYatsi", model.kazaYatsi)
				.putInt("kazaVitr", model.kazaVitr)
				.apply();
	}

	public VakitKazaNamaziModel preferences_getVakitKazaNamazi() {
		// Each flag is false until saved.
		VakitKazaNamaziModel model = new VakitKazaNamaziModel();
		model.vakitKazaSabah = getBoolean("vakitKazaSabah", false);
		model.vakitKazaOgle = getBoolean("vakitKazaOgle", false);
		model.vakitKazaIkindi = getBoolean("vakitKazaIkindi", false);
		model.vakitKazaAksam = getBoolean("vakitKazaAksam", false);
		model.vakitKazaYatsi = getBoolean("vakitKazaYatsi", false);
		return model;
	}

	public void preferences_setVakitKazaNamazi(VakitKazaNamaziModel model) {
		prefs(this).edit()
				.putBoolean("vakitKazaSabah", model.vakitKazaSabah)
				.putBoolean("vakitKazaOgle", model.vakitKazaOgle)
				.putBoolean("vakitKazaIkindi", model.vakitKazaIkindi)
				.putBoolean("vakitKazaAksam", model.vakitKazaAksam)
				.putBoolean("vakitKazaYatsi", model.vakitKazaYatsi)
				.apply();
	}

	public int preferences_getVakitKazaActiveGunId() {
		// 0 while unsaved.
		return getInt("vakitKazaActiveGunId", 0);
	}

	public void preferences_setVakitKazaActiveGunId(int value) {
		putInt("vakitKazaActiveGunId", value);
	}

	/** How many launches make one full-screen ad (1: every launch). */
	public int preferences_getPeriod_namazVakti_acilis_gecis() {
		// Defaults to 3, so with no choice saved the ad shows on every third launch.
		return getInt("period_namazVakti_acilis_gecis", 3);
	}

	public void preferences_setPeriod_namazVakti_acilis_gecis(int value) {
		putInt("period_namazVakti_acilis_gecis", value);
	}

	/** 1: Quran by sura (KuranActivity), 2: Quran by page (KuranSayfaActivity). */
	public Integer preferences_getActiveKuranGorunumModu() {
		// Defaults to 1 while unsaved.
		return getInt("activeKuranGorunumModu", 1);
	}

	public void preferences_setActiveKuranGorunumModu(int value) {
		putInt("activeKuranGorunumModu", value);
	}

	public int preferences_getActiveSureId() {
		// Sura 1 and verse 1 are the defaults, so a first visit opens at the beginning.
		return getInt("activeSureId", 1);
	}

	public void preferences_setActiveSureId(int value) {
		putInt("activeSureId", value);
	}

	public int preferences_getActiveAyetId() {
		return getInt("activeAyetId", 1);
	}

	public void preferences_setActiveAyetId(int value) {
		putInt("activeAyetId", value);
	}

	/** A pager position of KuranSayfaActivity: 603 is page 1. */
	public int preferences_getActiveKuranSayfa() {
		return getInt("activeKuranSayfa", 603);
	}

	public void preferences_setActiveKuranSayfa(int value) {
		putInt("activeKuranSayfa", value);
	}

	public int preferences_getKuranTextSize() {
		return getInt("kuranTextSize", preferences_KitapTextSize_defaultValue);
	}

	public void preferences_setKuranTextSize(int value) {
		putInt("kuranTextSize", value);
	}

	/**
	 * The reading and the meal are both shown until the user turns them off.
	 */
	public boolean preferences_getKuranTurkce() {
		return getBoolean("kuranTurkce", true);
	}

	public void preferences_setKuranTurkce(boolean value) {
		putBoolean("kuranTurkce", value);
	}

	public boolean preferences_getKuranMeal() {
		return getBoolean("kuranMeal", true);
	}

	public void preferences_setKuranMeal(boolean value) {
		putBoolean("kuranMeal", value);
	}

	public int preferences_getActiveCevsenId() {
		// Defaults to 0, while the other active ids here default to 1.
		return getInt("activeCevsenId", 0);
	}

	public void preferences_setActiveCevsenId(int value) {
		putInt("activeCevsenId", value);
	}

	public int preferences_getCevsenTextSize() {
		return getInt("cevsenTextSize", preferences_KitapTextSize_defaultValue);
	}

	public void preferences_setCevsenTextSize(int value) {
		putInt("cevsenTextSize", value);
	}

	public int preferences_getTesbihatTextSize() {
		return getInt("tesbihatTextSize", preferences_KitapTextSize_defaultValue);
	}

	public void preferences_setTesbihatTextSize(int value) {
		putInt("tesbihatTextSize", value);
	}

	public int preferences_getActiveAyetHadisId() {
		return getInt("activeAyetHadisId", 1);
	}

	public void preferences_setActiveAyetHadisId(int value) {
		putInt("activeAyetHadisId", value);
	}

	public int preferences_getActiveZikirId() {
		return getInt("activeZikirId", preferences_activeZikirId_defaultValue);
	}

	public void preferences_setActiveZikirId(int value) {
		putInt("activeZikirId", value);
	}

	/**
	 * The sound and vibration options for zikir, and their "Imame" variants, are separate flags,
	 * and all four default to off.
	 */
	public boolean preferences_getZikirSes() {
		return getBoolean("zikirSes", false);
	}

	public void preferences_setZikirSes(boolean value) {
		putBoolean("zikirSes", value);
	}

	public boolean preferences_getZikirSesImame() {
		return getBoolean("zikirSesImame", false);
	}

	public void preferences_setZikirSesImame(boolean value) {
		putBoolean("zikirSesImame", value);
	}

	public boolean preferences_getZikirTitresim() {
		return getBoolean("zikirTitresim", false);
	}

	public void preferences_setZikirTitresim(boolean value) {
		putBoolean("zikirTitresim", value);
	}

	public boolean preferences_getZikirTitresimImame() {
		return getBoolean("zikirTitresimImame", false);
	}

	public void preferences_setZikirTitresimImame(boolean value) {
		putBoolean("zikirTitresimImame", value);
	}
}
