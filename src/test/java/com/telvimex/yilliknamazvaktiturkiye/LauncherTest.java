/*
 * Checks under Robolectric that the manifest's launch intent points to VakitActivity. It then
 * checks that, on a fresh start, that activity shows the welcome dialog, and that the dialog's
 * positive button starts KonumAyarlariActivity.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	/** The manifest's launcher is the main screen, which welcomes a first launch and leads to the location screen. */
	@Test
	public void firstLaunchShowsWelcomeDialog() {
		// The intent comes from the package manager's MAIN/LAUNCHER lookup, so this test follows
		// whichever activity the manifest marks as launcher.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(VakitActivity.class.getName(), launch.getComponent().getClassName());
		VakitActivity activity = Robolectric.buildActivity(VakitActivity.class, launch).setup().get();
		// Runs the tasks queued on the main looper during setup, so anything the activity posts
		// has run before the latest dialog is looked up.
		ShadowLooper.idleMainLooper();

		AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(welcome.isShowing());
		assertEquals(activity.getString(R.string.str_hosgeldiniz_mesaj),
				((TextView) welcome.findViewById(android.R.id.message)).getText().toString());
		welcome.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The looper is drained again so that an activity started from the click handler is
		// recorded before getNextStartedActivity reads it.
		ShadowLooper.idleMainLooper();
		assertEquals(KonumAyarlariActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
