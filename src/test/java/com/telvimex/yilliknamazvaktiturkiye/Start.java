/*
 * Starts the activity the manifest marks as launcher, under Robolectric with native graphics on a
 * 360×640 dp mdpi screen. It prints the visible non-empty texts of that window and of any dialog
 * still showing, and saves each as a PNG. show handles one view tree: it prints through
 * printTexts, a depth-first walk that skips hidden subtrees, then draws the tree to a bitmap and
 * writes the file.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start in its host (not a test; run it as README.md says): Robolectric starts the
 * manifest's launcher activity, the texts on the screen and in an open dialog are printed, and
 * both are drawn to PNG files under target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Start {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The class is resolved by name from the launch intent, so the run follows the manifest
		// rather than a fixed activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		// Runs the work posted during setup before anything is printed or drawn.
		ShadowLooper.idleMainLooper();
		System.out.println("== " + launcher.getSimpleName());
		show(activity.getWindow().getDecorView(), "screen");
		Dialog dialog = ShadowDialog.getLatestDialog();
		// getLatestDialog is null when no dialog was created, and a dismissed dialog is skipped.
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			show(dialog.getWindow().getDecorView(), "dialog");
		}
	}

	private static void show(View root, String name) throws Exception {
		printTexts(root);
		// createBitmap rejects a width or height of 0, which a view that was never laid out has,
		// so each side is at least 1 pixel.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The screenshots.dir system property, when set, replaces the default output folder.
		File file = new File(System.getProperty("screenshots.dir", "target/screenshots"), name + ".png");
		// Creates the folder on first use; when it already exists mkdirs returns false, and that
		// is ignored.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: " + file);
	}

	private static void printTexts(View view) {
		// An INVISIBLE or GONE view is skipped together with all its children.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
