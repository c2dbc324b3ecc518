package com.telvimex.yilliknamazvaktiturkiye;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Reaches a screen as a user does: the main screen's drawer item (not a test).
 */
final class Cekmece {

	/** Makes İstanbul (Türkiye) the active city, as the location screen does. */
	static void istanbulSec() {
		SehirModel istanbul = new SehirModel();
		istanbul.SehirId = 1;
		istanbul.UlkeId = 1;
		BaseActionBarActivity.preferences_setActiveSehir(istanbul, RuntimeEnvironment.getApplication());
	}

	/** The main screen after its drawer item at sira was picked. */
	static VakitActivity sec(int sira) {
		VakitActivity vakit = Robolectric.buildActivity(VakitActivity.class).setup().get();
		((ListView) vakit.findViewById(R.id.home_drawer_list)).performItemClick(null, sira, sira);
		return vakit;
	}

	/** The screen that the main screen started, set up. */
	static <T extends Activity> ActivityController<T> ac(VakitActivity vakit, Class<T> ekran) {
		Intent intent = shadowOf(vakit).getNextStartedActivity();
		assertEquals(ekran.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(ekran, intent).setup();
	}
}
