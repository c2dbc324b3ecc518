/*
 * Robolectric tests of DBProcedures against the bundled database. They cover the minute offset and
 * time-zone shift on prayer times, each city's times in order through the year, and cities in
 * Turkish alphabet order. They also cover the imsakiye window of at most 30 days and Quran verse
 * bookmarks. Each test opens its own connection in connect before querying.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.content.Context;

import com.telvimex.yilliknamazvaktiturkiye.db.DBProcedures;
import com.telvimex.yilliknamazvaktiturkiye.model.KuranModel;
import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules of DBProcedures that the screens rest on, through the shipped database. */
@RunWith(RobolectricTestRunner.class)
public class DBProceduresTest {

	private Context context;
	private DBProcedures db;

	@Before
	public void connect() {
		context = RuntimeEnvironment.getApplication();
		db = new DBProcedures(context);
		// connectDB must run before any query that the tests make.
		db.connectDB();
	}

	/**
	 * Builds a day with only the text times set; setSapmaDakika derives the sn* seconds from them.
	 */
	private VakitModel gun(String imsak, String yatsi) {
		VakitModel model = new VakitModel();
		model.Imsak = imsak;
		model.Gunes = "07:00";
		model.Ogle = "12:30";
		model.Ikindi = "15:30";
		model.Aksam = "18:00";
		model.Yatsi = yatsi;
		return model;
	}

	@Test
	public void minuteOffsetAndTimeZoneShiftEveryTime() {
		// With no offset stored the times stay as given, and snImsak is 5*3600 + 42*60 = 20520.
		VakitModel plain = db.setSapmaDakika(gun("05:42", "19:30"));
		assertEquals("05:42", plain.Imsak);
		assertEquals(5 * 3600 + 42 * 60, plain.snImsak);

		// A -5 minute offset moves every time: 05:42 becomes 05:37 and 07:00 becomes 06:55.
		BaseActionBarActivity.preferences_setSapmaDakika(-5, context);
		VakitModel early = db.setSapmaDakika(gun("05:42", "19:30"));
		assertEquals(Arrays.asList("05:37", "06:55", "12:25", "15:25", "17:55", "19:25"),
				Arrays.asList(early.Imsak, early.Gunes, early.Ogle, early.Ikindi, early.Aksam, early.Yatsi));
		assertEquals(19 * 3600 + 25 * 60, early.snYatsi);

		// the time-zone hour comes on top of the offset and wraps past midnight
		BaseActionBarActivity.preferences_setTimeZone(true, context);
		// Imsak: 05:42 - 5 min + 60 min = 06:37. Yatsı: 23:30 + 55 min = 00:25.
		VakitModel late = db.setSapmaDakika(gun("05:42", "23:30"));
		assertEquals("06:37", late.Imsak);
		assertEquals("00:25", late.Yatsi);
	}

	/**
	 * Turns a month and day of the current year into its day-of-year GunId, and passes the year as
	 * the year argument.
	 */
	private VakitModel vakit(int sehirId, int month, int day) {
		Calendar date = Calendar.getInstance();
		date.set(date.get(Calendar.YEAR), month, day);
		return db.getAllSehirVakitBySehirId_andGunId(sehirId, date.get(Calendar.DAY_OF_YEAR), date.get(Calendar.YEAR));
	}

	/** The rows follow each city's own daylight (the build's year), every one in the day's order. */
	@Test
	public void timesFollowEachCitysDaylight() {
		// "HH:mm" strings compare like times because both parts are zero-padded; at the June
		// solstice city 9's sunrise comes before city 1's.
		assertTrue(vakit(1, Calendar.DECEMBER, 17).Aksam.compareTo("17:30") > 0);
		assertTrue(vakit(9, Calendar.JUNE, 21).Gunes.compareTo(vakit(1, Calendar.JUNE, 21).Gunes) < 0);
		// Samples every 30th day from day 1 for cities 1 to 13, checking that each returned row's
		// six times rise strictly.
		for (int sehirId = 1; sehirId <= 13; sehirId++)
			for (int gunId = 1; gunId <= 366; gunId += 30)
				for (VakitModel v : db.getImsakiyeVakit(sehirId, gunId))
					assertTrue(sehirId + "/" + v.GunId, v.snImsak < v.snGunes && v.snGunes < v.snOgle && v.snOgle < v.snIkindi
							&& v.snIkindi < v.snAksam && v.snAksam < v.snYatsi);
	}

	@Test
	public void citiesInTurkishOrder() {
		List<String> names = new ArrayList<>();
		for (SehirModel sehir : db.getSehirByUlkeId(1))
			names.add(sehir.SehirAdi);
		assertEquals(Arrays.asList("Ağrı", "Ankara", "Bursa", "Çanakkale", "İstanbul", "İzmir", "Şanlıurfa", "Zonguldak"), names);
		// A null country id yields an empty list rather than an exception.
		assertEquals(0, db.getSehirByUlkeId(null).size());
	}

	@Test
	public void imsakiyeGivesAtMostThirtyDaysUpToTheYearsEnd() {
		// From day 100 the window covers days 100 to 129.
		List<VakitModel> month = db.getImsakiyeVakit(1, 100);
		assertEquals(30, month.size());
		assertEquals(Integer.valueOf(100), month.get(0).GunId);
		assertEquals(Integer.valueOf(129), month.get(29).GunId);
		// From day 360 only days 360 to 366 remain, giving 7 rows.
		assertEquals(7, db.getImsakiyeVakit(1, 360).size());
	}

	@Test
	public void bookmarkIsStoredAndListed() {
		// The table must start with no bookmarks, so the counts before and after the toggle are
		// exact.
		assertEquals(0, db.getKuranSureAyetFavori().size());
		// Index 2 of sura 1 is its third verse, listed as the first sura name plus " 3. Ayet".
		KuranModel ayet = db.getKuranSureAyetList(1).get(2);
		db.setKuranSureAyetFavori(ayet.Id, true);
		List<KuranModel> favori = db.getKuranSureAyetFavori();
		assertEquals(1, favori.size());
		assertEquals(context.getResources().getStringArray(R.array.sureler)[0] + " 3. Ayet", favori.get(0).FavoriText);
		// Passing false removes the bookmark, leaving the table as found.
		db.setKuranSureAyetFavori(ayet.Id, false);
		assertEquals(0, db.getKuranSureAyetFavori().size());
	}
}
