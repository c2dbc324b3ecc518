/*
 * Robolectric test of the ayet-hadis screen reached through the main screen's drawer. It checks
 * that the list holds 366 rows and that a new instance restores the scroll position. It also
 * checks that the rows show the model's texts and that a long press shares the four texts joined
 * by line breaks.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.model.AyetHadisModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AyetHadisTest {

	@Test
	public void listeKaldigiYerVeUzunBasincaPaylas() {
		// Drawer item 8 must start AyetHadisActivity, which Cekmece.ac asserts.
		ActivityController<AyetHadisActivity> controller = Cekmece.ac(Cekmece.sec(8), AyetHadisActivity.class);
		// Runs pending main-looper work so the list is laid out before it is read.
		ShadowLooper.idleMainLooper();
		ListView liste = controller.get().findViewById(R.id.listView_AyetHadis);
		assertEquals(366, liste.getCount());
		liste.setSelection(10);
		ShadowLooper.idleMainLooper();
		// The first instance is torn down, so position 10 can only reach the fresh instance below
		// through stored state.
		controller.pause().stop().destroy();

		AyetHadisActivity activity = Robolectric.buildActivity(AyetHadisActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		liste = activity.findViewById(R.id.listView_AyetHadis);
		assertEquals(10, liste.getFirstVisiblePosition());
		AyetHadisModel ayetHadis = (AyetHadisModel) liste.getItemAtPosition(10);
		// With the list scrolled to 10, child 0 is the row for item 10.
		View satir = liste.getChildAt(0);
		assertEquals(ayetHadis.AyetBaslik, ((TextView) satir.findViewById(R.id.textViewAyetBaslik)).getText().toString());
		assertEquals(ayetHadis.HadisKaynak, ((TextView) satir.findViewById(R.id.textViewHadisKaynak)).getText().toString());

		satir.performLongClick();
		// Item 2 of the long-press dialog is the share choice; the started activity is a chooser
		// whose EXTRA_INTENT carries the shared text.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent paylas = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(ayetHadis.AyetBaslik + "\n" + ayetHadis.AyetKaynak + "\n\n\n" + ayetHadis.HadisBaslik + "\n" + ayetHadis.HadisKaynak,
				paylas.getStringExtra(Intent.EXTRA_TEXT));
	}
}
