/*
 * Robolectric tests of the Quran screens. Verse reading by sura covers hiding the Turkish text,
 * picking a sura, and keeping bookmarks and font size across instances. Page reading covers
 * jumping by list and by seek bar, page, cüz and sura titles, and switching between the two modes.
 * A third test covers how a page's verses merge into rows. The helpers at the end build rows
 * straight from adapters and click panel controls by their text.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.model.KuranModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KuranTest {

	@Test
	public void sureyeGoreOkuma() {
		VakitActivity vakit = Robolectric.buildActivity(VakitActivity.class).setup().get();
		((ListView) vakit.findViewById(R.id.home_drawer_list)).performItemClick(null, 5, 5);
		// Drawer item 5 starts KuranActivity, which opens on sura 1 with its 7 verses.
		Intent intent = shadowOf(vakit).getNextStartedActivity();
		ActivityController<KuranActivity> c = Robolectric.buildActivity(KuranActivity.class, intent).setup();
		KuranActivity a = c.get();
		ListView list = (ListView) a.findViewById(R.id.listView_Kuran);
		assertEquals(7, list.getCount());
		assertEquals("Bismi Allahi alrrahmani alrraheemi", yazi(list, 0, R.id.textViewTurkce));
		assertEquals("Rahman ve Rahim olan Allah'ın adıyla", yazi(list, 0, R.id.textViewMeal));

		((CheckBox) a.findViewById(R.id.checkBoxKuranTurkce)).performClick();
		// Unticking Turkish hides the transliteration row text but keeps the meal visible.
		assertEquals(View.GONE, satir(list, 0).findViewById(R.id.textViewTurkce).getVisibility());
		assertEquals(View.VISIBLE, satir(list, 0).findViewById(R.id.textViewMeal).getVisibility());

		tikla(a, "Sureler");
		((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 35, 35);
		// Item 35 of the sura list is Yâsîn, with 83 verses.
		assertEquals(83, list.getCount());
		assertEquals("Yâsîn 1", yazi(list, 0, R.id.textViewSureAyetSayac));
		assertEquals("Her şeyin hükümranlığı elinde olan ve sizin de kendisine döneceğiniz Allah münezzehtir", yazi(list, 82, R.id.textViewMeal));

		// long press on Yâsîn 3 adds the bookmark, which the bookmark list then holds and opens
		baglamMenusu(list, 2);
		// The bookmark menu opens a dialog listing each bookmark as "Sura N. Ayet".
		shadowOf(a).clickMenuItem(R.id.menu_yer_isaretleri);
		ListView yerImleri = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		assertEquals(1, yerImleri.getCount());
		assertEquals("Yâsîn 3. Ayet", yerImleri.getItemAtPosition(0));
		// Opening the bookmark scrolls to Yâsîn 3, the place that the next instance restores.
		yerImleri.performItemClick(null, 0, 0);
		ShadowLooper.idleMainLooper();
		tikla(a, "A+");
		ShadowLooper.idleMainLooper();
		c.pause().stop().destroy();

		// The new instance has no intent, so sura, scroll position and font size come from stored
		// state; the star marks the bookmarked verse.
		c = Robolectric.buildActivity(KuranActivity.class).setup();
		a = c.get();
		list = (ListView) a.findViewById(R.id.listView_Kuran);
		ShadowLooper.idleMainLooper();
		assertEquals("Yâsîn 3 ★", yazi(list, 2, R.id.textViewSureAyetSayac));
		assertEquals(2, list.getFirstVisiblePosition());
		// After one A+ press the Arabic text size reads 21.
		assertEquals(21f, ((TextView) satir(list, 0).findViewById(R.id.textViewArapca)).getTextSize(), 0.01f);

		// The second context-menu pick removes the bookmark, so the bookmark menu then shows a
		// toast instead of a new dialog.
		baglamMenusu(list, 2);
		AlertDialog onceki = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(a).clickMenuItem(R.id.menu_yer_isaretleri);
		assertEquals(onceki, ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("Yer imi yok", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sayfayaGoreOkuma() {
		KuranActivity k = Robolectric.buildActivity(KuranActivity.class).setup().get();
		shadowOf(k).clickMenuItem(R.id.menu_gorunum_modu);
		// The view-mode menu starts the page activity and finishes this one.
		assertTrue(k.isFinishing());
		ActivityController<KuranSayfaActivity> c = Robolectric.buildActivity(KuranSayfaActivity.class, shadowOf(k).getNextStartedActivity()).setup();
		KuranSayfaActivity a = c.get();
		ViewPager pager = (ViewPager) a.findViewById(R.id.pager);
		// Titles join page, cüz and sura, and the title strip must show the same text.
		assertEquals("Sayfa: 1  Cüz: 1  Fâtiha", baslik(pager));
		assertEquals(baslik(pager), seridBasligi(pager));
		// Page info at index p is page p + 1 for all 604 pages.
		for (int p = 0; p < 604; p++)
			assertEquals(p + 1, a.getKuranSayfaBilgisi(p).Sayfa);

		shadowOf(a).clickMenuItem(R.id.menu_git);
		((ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).performItemClick(null, 14, 14);
		assertEquals("Sayfa: 282  Cüz: 15  İsrâ", baslik(pager));

		SeekBar seekBar = (SeekBar) a.findViewById(R.id.seekBarSayfaSecim);
		// Progress is zero-based: 439 shows page 440, and the toast shown on release names the
		// sura there.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 439, true);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals("Fâtır", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.infoSures)).getText().toString());
		assertEquals("Sayfa: 440  Cüz: 22  Fâtır", baslik(pager));
		// Progress 603 is the last page, 604.
		shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 603, true);
		shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
		assertEquals("Sayfa: 604", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.infoAyet)).getText().toString());
		assertEquals("Sayfa: 604  Cüz: 30  İhlâs", baslik(pager));

		// Two A+ and one A- make a net one step up, giving size 21 in the restored instance.
		tikla(a, "A+");
		tikla(a, "A+");
		tikla(a, "A-");
		c.pause().stop().destroy();

		c = Robolectric.buildActivity(KuranSayfaActivity.class).setup();
		a = c.get();
		pager = (ViewPager) a.findViewById(R.id.pager);
		assertEquals("Sayfa: 604  Cüz: 30  İhlâs", baslik(pager));
		// The pager's page view with id 1000 holds a list whose Arabic rows show size 21.
		ListView sayfa = (ListView) pager.findViewById(1000).findViewById(R.id.listView_KuranSayfa);
		assertEquals(21f, ((TextView) satir(sayfa, 1).findViewById(R.id.textViewArapca)).getTextSize(), 0.01f);

		// From the page screen the same menu item finishes it and starts the verse screen.
		shadowOf(a).clickMenuItem(R.id.menu_gorunum_modu);
		assertTrue(a.isFinishing());
		assertEquals(KuranActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	/** Page 604 holds suras 112-114: each verse 1 is a title row followed by its sura's joined text; page 22 has no verse 1. */
	@Test
	public void sayfaSatirlariSureBasindaBirlesir() {
		KuranSayfaActivity a = Robolectric.buildActivity(KuranSayfaActivity.class).setup().get();
		List<KuranModel> kayitlar = a.dbProcedures.getKuranSayfaList(604);
		ListView list = new ListView(a);
		// setSayfaListView takes a pager position: 0 fills page 604, and 604 - 22 fills page 22.
		a.setSayfaListView(list, 0);
		// Three suras on the page give a title row and a merged-text row each, 6 rows.
		assertEquals(6, list.getCount());
		for (int s = 0; s < 3; s++) {
			KuranModel baslik = (KuranModel) list.getItemAtPosition(2 * s);
			KuranModel birlesik = (KuranModel) list.getItemAtPosition(2 * s + 1);
			assertEquals(112 + s, baslik.Sure);
			// Title rows carry the sura number and empty Arabic text; merged rows carry Sure 0 and
			// the sura's verses joined in order.
			assertEquals("", baslik.htmlTextArapca);
			assertEquals(0, birlesik.Sure);
			assertEquals(birlesik(kayitlar, 112 + s), birlesik.htmlTextArapca);
		}
		a.setSayfaListView(list, 604 - 22);
		// Page 22 starts no sura, so all its verses of sura 2 form one merged row.
		assertEquals(1, list.getCount());
		assertEquals(birlesik(a.dbProcedures.getKuranSayfaList(22), 2), ((KuranModel) list.getItemAtPosition(0)).htmlTextArapca);
	}

	/**
	 * Joins the Arabic HTML of the given sura's records in list order; this is the expected text
	 * of a merged row.
	 */
	static String birlesik(List<KuranModel> kayitlar, int sure) {
		String metin = "";
		for (KuranModel k : kayitlar)
			if (k.Sure == sure) metin += k.htmlTextArapca;
		return metin;
	}

	static View satir(ListView list, int i) {
		// Asks the adapter for a fresh row with no recycled view, so rows off screen can be read
		// too.
		return list.getAdapter().getView(i, null, list);
	}

	static String yazi(ListView list, int i, int id) {
		return ((TextView) satir(list, i).findViewById(id)).getText().toString();
	}

	/** Long press on a verse row, then the context menu's only item. */
	static void baglamMenusu(ListView list, int i) {
		// Layout must be current for getChildAt; the adapter index is shifted by the first visible
		// position to reach the child view.
		ShadowLooper.idleMainLooper();
		list.showContextMenuForChild(list.getChildAt(i - list.getFirstVisiblePosition()));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	static void tikla(Activity a, String yazi) {
		ViewGroup panel = (ViewGroup) a.findViewById(R.id.linearLayoutKuranOzellik);
		for (int i = 0; i < panel.getChildCount(); i++)
			if (panel.getChildAt(i) instanceof TextView && yazi.equals(((TextView) panel.getChildAt(i)).getText().toString()))
				panel.getChildAt(i).performClick();
	}

	static String baslik(ViewPager pager) {
		// The adapter's title for the current page.
		return pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString();
	}

	/** The text that the title strip shows for the current page. */
	static String seridBasligi(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i) instanceof PagerTitleStrip)
				return ((TextView) ((ViewGroup) pager.getChildAt(i)).getChildAt(1)).getText().toString();
		// Null when the pager holds no title strip.
		return null;
	}
}
