/*
 * Covers the calendar screens: Gregorian-to-Hijri conversion in MiladiHicriCeviriciModel and its
 * activity, the year pages of OnemliGunlerActivity, and the day list of AylikVakitActivity. Each
 * screen is opened by passing the result of Cekmece.sec(n) to Cekmece.ac together with the target
 * class. Expected texts are built from bugun, the Calendar taken when the test instance is
 * created, formatted in Turkish by miladi; row texts are read with yazi.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeFalse;

import android.app.Application;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.model.MiladiHicriCeviriciModel;
import com.telvimex.yilliknamazvaktiturkiye.model.OnemliGunlerModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TakvimTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final Calendar bugun = Calendar.getInstance();

	@Test
	public void bilinenGunlerinHicriTarihi() {
		MiladiHicriCeviriciModel model = new MiladiHicriCeviriciModel(app);
		// The result joins the Turkish Gregorian date and the Hijri date with " - ".
		assertEquals("20 Mart 2026 - 1 Şevval 1447", model.miladiToHicri(20, 3, 2026));
		assertEquals("27 Mayıs 2026 - 10 Zilhicce 1447", model.miladiToHicri(27, 5, 2026));
	}

	@Test
	public void ceviriciTarihDuzeltmeVeBugun() {
		MiladiHicriCeviriciActivity activity = Cekmece.ac(Cekmece.sec(9), MiladiHicriCeviriciActivity.class).get();
		TextView tvDate = activity.findViewById(R.id.tvDate);
		DatePicker dpResult = activity.findViewById(R.id.dpResult);
		// The picker starts on today, so the label begins with today's Gregorian date.
		assertTrue(tvDate.getText().toString().startsWith(miladi(bugun)));
		assertEquals("1 Ocak 2027 - 22 Recep 1448", birOcak2027(dpResult, tvDate));

		// A Hijri correction of +1 moves the same Gregorian day from 22 to 23 Recep.
		BaseActionBarActivity.preferences_setHicriSapma(1, activity);
		assertEquals("1 Ocak 2027 - 23 Recep 1448", birOcak2027(dpResult, tvDate));

		((ViewGroup) tvDate.getParent()).getChildAt(2).performClick();
		assertEquals(bugun.get(Calendar.YEAR), dpResult.getYear());
		assertEquals(bugun.get(Calendar.MONTH), dpResult.getMonth());
		assertEquals(bugun.get(Calendar.DAY_OF_MONTH), dpResult.getDayOfMonth());
		assertTrue(tvDate.getText().toString().startsWith(miladi(bugun)));
	}

	@Test
	public void onemliGunlerBuYilinSayfasi() {
		OnemliGunlerActivity activity = Cekmece.ac(Cekmece.sec(10), OnemliGunlerActivity.class).get();
		ShadowLooper.idleMainLooper();
		// sonYil ends as the latest year in the data, and one page is expected per year from this
		// year up to it, or none if the data ends earlier: data up to 2030 read in 2026 gives 5
		// pages.
		int yil = bugun.get(Calendar.YEAR), sonYil = 0;
		List<OnemliGunlerModel> buYil = new ArrayList<>();
		for (OnemliGunlerModel gun : OnemliGunlerActivity.onemliGunlerList) {
			sonYil = Math.max(sonYil, gun.SeneId);
			if (gun.SeneId == yil)
				buYil.add(gun);
		}
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(Math.max(0, sonYil - yil + 1), pager.getAdapter().getCount());
		// The remaining checks need a page for this year, so the test is skipped rather than
		// failed when the data holds none.
		assumeFalse("the data holds no day of this year", buYil.isEmpty());

		assertEquals(yil + "", pager.getAdapter().getPageTitle(0));
		ListView liste = pager.findViewById(R.id.listView_OnemliGunler);
		assertEquals(buYil.size(), liste.getCount());
		OnemliGunlerModel son = buYil.get(buYil.size() - 1);
		// The last day of this year's list is rendered through the adapter directly, so no layout
		// pass is needed.
		View satir = liste.getAdapter().getView(buYil.size() - 1, null, liste);
		assertEquals(son.GunBaslik, yazi(satir, R.id.textViewGunBaslik));
		assertTrue(yazi(satir, R.id.textViewMiladiGun).contains(yil + " - "));
		// Days left is GunId minus today's day of year minus 1: GunId 100 on day 90 gives 9 and "9
		// gün kalmıştır", while 0 or less gives an empty text.
		int kalan = son.GunId - bugun.get(Calendar.DAY_OF_YEAR) - 1;
		assertEquals(kalan > 0 ? kalan + " gün kalmıştır" : "", yazi(satir, R.id.textViewKalanGun));
	}

	@Test
	public void aylikVakitAktifSehrinGunleri() {
		// A city is stored before the screen opens; without one the screen warns and finishes, as
		// the next test shows.
		Cekmece.istanbulSec();
		AylikVakitActivity activity = Cekmece.ac(Cekmece.sec(11), AylikVakitActivity.class).get();
		ListView liste = activity.findViewById(R.id.listView_AylikVakit);
		int gun = bugun.get(Calendar.DAY_OF_YEAR);
		// The list holds 30 days, or fewer near the end of the year: on day 350 it holds 367 − 350
		// = 17 rows.
		assertEquals(Math.min(30, 367 - gun), liste.getCount());
		VakitModel ilk = (VakitModel) liste.getItemAtPosition(0);
		assertEquals(gun, (int) ilk.GunId);
		assertEquals(1, (int) ilk.SehirId);
		View satir = liste.getAdapter().getView(0, null, liste);
		assertTrue(yazi(satir, R.id.textViewAylikTarih).startsWith(miladi(bugun) + " - "));
		// The Yatsı cell joins the label and the time with a line break.
		assertEquals("Yatsı\n" + ilk.Yatsi, yazi(satir, R.id.textViewAylikYatsi));
	}

	@Test
	public void aylikVakitSehirYoksaUyarirVeKapanir() {
		AylikVakitActivity activity = Cekmece.ac(Cekmece.sec(11), AylikVakitActivity.class).get();
		assertEquals("Aktif şehir bulunmamaktadır.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	/** Picks 1 January 2027 on the picker (from another day, so that it always changes). */
	private static String birOcak2027(DatePicker dpResult, TextView tvDate) {
		// Months are zero-based here: 11 is December and 0 is January.
		dpResult.updateDate(2026, 11, 31);
		dpResult.updateDate(2027, 0, 1);
		return tvDate.getText().toString();
	}

	private static String miladi(Calendar gun) {
		// Turkish month names, e.g. "20 Mart 2026", as the screen's date text uses them.
		return new SimpleDateFormat("d MMMM yyyy", new Locale("tr")).format(gun.getTime());
	}

	private static String yazi(View satir, int id) {
		return ((TextView) satir.findViewById(id)).getText().toString();
	}
}
