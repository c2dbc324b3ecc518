/*
 * Stand-in for an ad SDK's full-screen ad (stubs/): no ad service is rebuilt here. show()
 * opens a plain dialog saying "Reklam" with a close button; it loads nothing and uses no network.
 */
package adsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public class InterstitialAd {

	private final Activity activity;

	public InterstitialAd(Activity activity) {
		this.activity = activity;
	}

	public Dialog show() {
		return new AlertDialog.Builder(activity)
				.setTitle("Reklam")
				.setMessage("Tam ekran reklam")
				.setPositiveButton("Kapat", null)
				.show();
	}
}
