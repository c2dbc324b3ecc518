/*
 * Tests the kaza tracking counters. They cover the plus and minus buttons and long-press entry
 * through a dialog. They also check clamping to 0..9999 shown with four-digit zero padding,
 * keeping the values into a new instance, and the warning on empty input.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KazaTakipTest {

	private ActivityController<KazaTakipActivity> controller;
	private KazaTakipActivity activity;

	@Before
	public void open() {
		// setup runs create, start and resume, so the counter views exist before the tests touch
		// them.
		controller = Robolectric.buildActivity(KazaTakipActivity.class).setup();
		activity = controller.get();
	}

	/** Clicks the plus (2) or minus (3) button beside the counter. */
	private static void press(TextView counter, int button) {
		((ViewGroup) counter.getParent()).getChildAt(button).performClick();
	}

	/** Long-presses the counter and saves the entry. */
	private static Dialog enter(TextView counter, String value) {
		// The long press opens the entry dialog, which is then the latest dialog shown.
		counter.performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.editTextKazaTakipVakitKazaSayisi)).setText(value);
		dialog.findViewById(R.id.buttonKazaTakipKaydet).performClick();
		return dialog;
	}

	@Test
	public void countersMoveClampAndSurviveReopening() {
		// Two pluses and one minus leave Sabah at 1; minus on the zero Öğle counter keeps it at 0
		// rather than going negative.
		press(activity.textViewKazaSabahSayac, 2);
		press(activity.textViewKazaSabahSayac, 2);
		press(activity.textViewKazaSabahSayac, 3);
		press(activity.textViewKazaOgleSayac, 3);
		// 12000 and 99999999999 both show as 9999; the second is even beyond int range and still
		// lands on the top value.
		enter(activity.textViewKazaVitrSayac, "12000");
		enter(activity.textViewKazaAksamSayac, "99999999999");
		assertEquals("0001", activity.textViewKazaSabahSayac.getText().toString());
		assertEquals("0000", activity.textViewKazaOgleSayac.getText().toString());
		assertEquals("9999", activity.textViewKazaVitrSayac.getText().toString());
		assertEquals("9999", activity.textViewKazaAksamSayac.getText().toString());
		// Destroying the activity before building another shows that the values come from storage,
		// not from the old views.
		controller.pause().stop().destroy();

		activity = Robolectric.buildActivity(KazaTakipActivity.class).setup().get();
		assertEquals("0001", activity.textViewKazaSabahSayac.getText().toString());
		assertEquals("9999", activity.textViewKazaVitrSayac.getText().toString());
	}

	@Test
	public void emptyEntryWarnsAndKeepsTheDialog() {
		// An empty entry for Yatsı shows the warning toast and leaves the dialog open.
		Dialog dialog = enter(activity.textViewKazaYatsiSayac, "");
		assertEquals(activity.getString(R.string.veri_giris_uyari), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		// The dialog's title names the prayer whose counter was pressed.
		assertEquals("Yatsı", ((TextView) dialog.findViewById(R.id.textViewKazaTakipVakitAdi)).getText().toString());
	}
}
