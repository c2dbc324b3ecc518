/*
 * Drives ZikirActivity under Robolectric through its own buttons and dialogs, then checks the
 * detail row, toasts, stored records and vibration lengths. Each test starts from a fresh activity
 * built in open(). The helpers find views by their visible label, fill the latest dialog, and idle
 * the main looper so that posted work runs before the assertions. The tests expect one default
 * entry at the start, with target 33 and step 11.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZikirTest {

	/**
	 * Kept so that a test can take the activity through pause, stop and destroy before it builds a
	 * new one.
	 */
	private ActivityController<ZikirActivity> controller;
	private ZikirActivity activity;

	@Before
	public void open() {
		controller = Robolectric.buildActivity(ZikirActivity.class).setup();
		activity = controller.get();
	}

	/** Clicks the button showing this word. */
	private void press(String word, int times) {
		ArrayList<View> found = new ArrayList<>();
		activity.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		// Only the first view with a matching label is clicked. If no view has that label, get(0)
		// throws IndexOutOfBoundsException.
		for (int i = 0; i < times; i++)
			found.get(0).performClick();
		// Idling once after all the clicks lets handlers posted by those clicks run before the
		// caller asserts.
		ShadowLooper.idleMainLooper();
	}

	private void confirm() {
		// Uses the most recent alert dialog, so it must be called right after the action that
		// opened that dialog.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Fills the add (or update) dialog just opened and saves. */
	private void save(String adi, String hedef, String esik) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextZikirAdi)).setText(adi);
		((EditText) dialog.findViewById(R.id.editTextZikirHedef)).setText(hedef);
		((EditText) dialog.findViewById(R.id.editTextZikirEsigi)).setText(esik);
		dialog.findViewById(R.id.buttonZikirKaydet).performClick();
	}

	private void select(int position) {
		press("Seç", 1);
		// The order of the selection list sets the positions: 0 is the default entry and 1 is the
		// entry added by the test.
		ListView list = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		shadowOf(list).performItemClick(position);
	}

	private String detail() {
		// Joins the name with the first three children of the detail row, for example "Sübhanallah
		// 33 11 3" for target 33, step 11 and 3 taps.
		String s = activity.textViewZikirAdi.getText().toString();
		for (int i = 0; i < 3; i++)
			s += " " + ((TextView) activity.tablerow_zikir_detay.getChildAt(i)).getText();
		return s;
	}

	private long vibration() {
		// Returns the length of the latest vibration that the shadow vibrator recorded.
		return shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds();
	}

	@Test
	public void countAndFeedbackChoiceSurviveReopening() {
		press("Çek", 3);
		activity.findViewById(R.id.checkBoxSes).performClick();
		assertEquals("Sübhanallah 33 11 3", detail());
		controller.pause().stop().destroy();

		// A new activity that reads the same stored state must show the same count and a checked
		// sound box.
		activity = Robolectric.buildActivity(ZikirActivity.class).setup().get();
		assertEquals("Sübhanallah 33 11 3", detail());
		assertTrue(((CheckBox) activity.findViewById(R.id.checkBoxSes)).isChecked());
	}

	@Test
	public void addUpdateSelectAndDelete() {
		press("Ekle", 1);
		save("Elhamdülillah", "33", "11");
		assertEquals("Elhamdülillah 33 11 0", detail());

		press("Güncelle", 1);
		save("Elhamdülillah", "99", "11");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("ncellenmi"));
		assertEquals(Integer.valueOf(99), activity.dbProcedures.getZikirById(activity.activeZikir.ZikirId).ZikirHedef);

		select(0);
		assertEquals("Sübhanallah 33 11 0", detail());
		// Deleting the default entry is refused with a toast, and the entry stays.
		press("Sil", 1);
		confirm();
		assertTrue(ShadowToast.getTextOfLatestToast().contains("silinememektedir"));

		select(1);
		assertEquals("Elhamdülillah 99 11 0", detail());
		press("Sil", 1);
		confirm();
		// After the selected entry is deleted, the default one is shown again and one record
		// remains.
		assertEquals("Sübhanallah 33 11 0", detail());
		assertEquals(1, activity.dbProcedures.getZikirList().size());
	}

	@Test
	public void invalidStepOrEmptyFieldIsRefused() {
		press("Ekle", 1);
		// A step of 1 and a step of 34, which is above target 33, both get the same refusal.
		save("Elhamdülillah", "33", "1");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("hedef de"));
		save("Elhamdülillah", "33", "34");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("hedef de"));
		save("Elhamdülillah", "33", "");
		assertTrue(ShadowToast.getTextOfLatestToast().contains("doldurunuz"));
		assertEquals(1, activity.dbProcedures.getZikirList().size());
	}

	@Test
	public void feedbackForPlainTapStepAndTarget() {
		activity.findViewById(R.id.checkBoxTitresim).performClick();
		activity.findViewById(R.id.checkBoxTitresimUyariEsigi).performClick();
		// Traced: tap 1 gives 20 ms. Tap 11 lands on step 11 and gives 300 ms. Tap 32 is a plain
		// tap and gives 20 ms. Tap 33 reaches the target and gives 1000 ms.
		press("Çek", 1);
		assertEquals(20, vibration());
		press("Çek", 10);
		assertEquals(300, vibration());
		press("Çek", 21);
		assertEquals(20, vibration());
		press("Çek", 1);
		assertEquals(1000, vibration());
	}
}
