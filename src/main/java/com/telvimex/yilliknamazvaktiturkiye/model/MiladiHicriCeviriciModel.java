package com.telvimex.yilliknamazvaktiturkiye.model;

import android.content.Context;

import com.telvimex.yilliknamazvaktiturkiye.BaseActionBarActivity;
import com.telvimex.yilliknamazvaktiturkiye.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A Gregorian date with its Hijri date, computed with the arithmetic (tabular) Islamic calendar
 * and moved by the user's Hijri correction days (java.time and android.icu are not on the
 * minimum SDK).
 */
public class MiladiHicriCeviriciModel {

	private final Context context;

	public MiladiHicriCeviriciModel(Context context) {
		this.context = context;
	}

	/**
	 * month starts at 1: 1, 1, 2027 gives "1 Ocak 2027 - 22 Recep 1448".
	 */
	public String miladiToHicri(int day, int month, int year) {
		// Julian day number of the Gregorian date, moved by the correction days.
		int a = (14 - month) / 12, y = year + 4800 - a, m = month + 12 * a - 3;
		int jd = day + (153 * m + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
				+ BaseActionBarActivity.preferences_getHicriSapma(context);
		int hicriYil = (30 * (jd - 1948440) + 10646) / 10631;
		int hicriAy = Math.min(12, (int) Math.ceil((jd - 29 - hicriAyBasi(hicriYil, 1)) / 29.5) + 1);

		Calendar cal = Calendar.getInstance();
		cal.set(year, month - 1, day);
		return new SimpleDateFormat("d MMMM yyyy", new Locale("tr")).format(cal.getTime()) + " - "
				+ (jd - hicriAyBasi(hicriYil, hicriAy) + 1) + " "
				+ context.getResources().getStringArray(R.array.hicriaylar)[hicriAy - 1] + " " + hicriYil;
	}

	/**
	 * The Julian day number of the first day of a Hijri month (months of 30 and 29 days in turn,
	 * 11 leap years in 30).
	 */
	private static int hicriAyBasi(int yil, int ay) {
		return (int) Math.ceil(29.5 * (ay - 1)) + (yil - 1) * 354 + (3 + 11 * yil) / 30 + 1948440;
	}

	/**
	 * A day of the current year (the main screen's date line).
	 */
	public String toStringByGunId(int gunId) {
		return toStringByGunIdAylikVakit(gunId, Calendar.getInstance().get(Calendar.YEAR));
	}

	/**
	 * A day (1 is 1 January) of the given year.
	 */
	public String toStringByGunIdAylikVakit(int gunId, int seneId) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(Calendar.YEAR, seneId);
		cal.set(Calendar.DAY_OF_YEAR, gunId);
		return miladiToHicri(cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.YEAR));
	}
}
