/*
 * Tests the Cevşen screen opened from drawer item 6. The first page must show the first record's
 * texts, and the first control sets the Turkish text to 21sp. The third control opens a list whose
 * item 2 moves the pager to page 2 and closes the dialog. A new instance must come back on page 2
 * with font size 21.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CevsenTest {

	@Test
	public void ilkSayfaFontUkdeVeKaldigiSayfa() {
		ActivityController<CevsenActivity> controller = Cekmece.ac(Cekmece.sec(6), CevsenActivity.class);
		CevsenActivity activity = controller.get();
		ShadowLooper.idleMainLooper();
		ViewPager pager = activity.findViewById(R.id.pager);
		// The first page's view is found in the pager by the id 1000.
		View sayfa = pager.findViewById(1000);
		TextView turkce = sayfa.findViewById(R.id.textViewCevsenTurkce);
		assertEquals(0, pager.getCurrentItem());
		assertEquals(1, activity.cevsenList.get(0).CevsenId);
		assertEquals(activity.cevsenList.get(0).CevsenTurkce, turkce.getText().toString());
		assertEquals(activity.cevsenList.get(0).CevsenMeal, ((TextView) sayfa.findViewById(R.id.textViewCevsenMeal)).getText().toString());
		assertTrue(((TextView) sayfa.findViewById(R.id.textViewCevsenArapca)).getText().length() > 0);

		ViewGroup ozellik = activity.findViewById(R.id.linearLayoutCevsenOzellik);
		ozellik.getChildAt(0).performClick();
		// getTextSize returns pixels, so 21sp is converted with the display metrics before
		// comparing.
		float sp21 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 21, activity.getResources().getDisplayMetrics());
		assertEquals(sp21, turkce.getTextSize(), 0.01f);

		ozellik.getChildAt(2).performClick();
		AlertDialog ukdeDialog = ShadowAlertDialog.getLatestAlertDialog();
		((ListView) shadowOf(ukdeDialog).getView()).performItemClick(null, 2, 2);
		// Runs posted main-looper work before the pager position is read.
		ShadowLooper.idleMainLooper();
		assertEquals(2, pager.getCurrentItem());
		assertFalse(ukdeDialog.isShowing());

		controller.pause().stop().destroy();
		// The new instance gets no intent, so page 2 and size 21 can only come from stored state.
		CevsenActivity yeniden = Robolectric.buildActivity(CevsenActivity.class).setup().get();
		assertEquals(2, ((ViewPager) yeniden.findViewById(R.id.pager)).getCurrentItem());
		assertEquals(21, yeniden.fontSize);
	}
}
