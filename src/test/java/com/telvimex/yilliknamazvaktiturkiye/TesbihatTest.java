/*
 * Checks TesbihatActivity opened from the main screen on the current prayer period, and
 * DataParserTask's reading of one section. The first test follows the page for activeVakitId
 * through the first option button and the language menu. BOLUMLER maps that id, from 0 for sabah
 * to 4 for yatsı, to the name of the section's asset page.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.model.DataParserTask;
import com.telvimex.yilliknamazvaktiturkiye.model.TesbihatModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TesbihatTest {

	/**
	 * The order must match the period ids, since an index here picks the asset for the period with
	 * that id.
	 */
	private static final String[] BOLUMLER = {"tesbihatsabah", "tesbihatogle", "tesbihatikindi", "tesbihataksam", "tesbihatyatsi"};

	@Test
	public void vaktinSayfasiFontVeDilDegistir() {
		Cekmece.istanbulSec();
		VakitActivity vakit = Cekmece.sec(7);
		int vakitId = vakit.activeVakitId;
		TesbihatActivity activity = Cekmece.ac(vakit, TesbihatActivity.class).get();
		ShadowLooper.idleMainLooper();
		ViewPager pager = activity.findViewById(R.id.pager);
		assertEquals(vakitId, pager.getCurrentItem());
		// Each page carries the id 1000 plus its period id.
		View sayfa = pager.findViewById(1000 + vakitId);
		ViewGroup liste = sayfa.findViewById(R.id.linearLayoutTesbihat);
		TextView arapca = (TextView) liste.getChildAt(0);
		TextView turkce = (TextView) liste.getChildAt(1);
		assertEquals("AR", arapca.getTag());
		assertEquals("TR", turkce.getTag());

		((ViewGroup) activity.findViewById(R.id.linearLayoutTesbihatOzellik)).getChildAt(0).performClick();
		// After one click on the first option button, the Turkish text is 21 sp and the Arabic
		// text is 21 × 9 / 5 = 37 sp, since integer division drops the .8.
		assertEquals(sp(activity, 21), turkce.getTextSize(), 0.01f);
		assertEquals(sp(activity, 21 * 9 / 5), arapca.getTextSize(), 0.01f);

		shadowOf(activity).clickMenuItem(R.id.menu_dildegistir);
		WebView webView = sayfa.findViewById(R.id.webViewTesbihat);
		assertEquals(View.VISIBLE, webView.getVisibility());
		assertEquals(View.GONE, sayfa.findViewById(R.id.scrollViewTesbihat).getVisibility());
		String sayfaAdi = "tesbihat/" + BOLUMLER[vakitId] + ".htm";
		// The language switch shows the section's HTML asset in a WebView and hides the scroll
		// view.
		assertEquals("file:///android_asset/" + sayfaAdi, shadowOf(webView).getLastLoadedUrl());
		assertTrue(activity.baseReadAssetsTxt(sayfaAdi).contains("Tesbihatı"));
	}

	@Test
	public void parserBolumunGirdileriniSirasiylaVerir() throws Exception {
		DataParserTask parser = new DataParserTask(RuntimeEnvironment.getApplication());
		List<TesbihatModel> sabah = parser.parseTesbihatVakit("tesbihatsabah");
		assertEquals(4, sabah.size());
		// The first entry of the morning section is Arabic and the second is not.
		assertTrue(sabah.get(0).isarabic);
		assertFalse(sabah.get(1).isarabic);
		assertTrue(sabah.get(1).text.startsWith("Allâhümme ente's-selâm"));
		// An unknown section gives an empty list rather than an exception.
		assertTrue(parser.parseTesbihatVakit("tesbihatyok").isEmpty());
	}

	private static float sp(TesbihatActivity activity, int size) {
		// Converts sp to pixels using the screen's density and font scale, because getTextSize
		// returns pixels.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, activity.getResources().getDisplayMetrics());
	}
}
