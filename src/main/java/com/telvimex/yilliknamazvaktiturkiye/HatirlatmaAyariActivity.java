/*
 * A preference screen, built from XML, that shows the current value of each list and ringtone
 * setting as its summary. onCreate fills the summaries once by walking the categories one level
 * deep, and registers for changes. onSharedPreferenceChanged then refreshes the summary for the
 * changed key, and onDestroy unregisters the listener. A "help" entry opens a tip dialog.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;

public class HatirlatmaAyariActivity extends PreferenceActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.screen_preference);
        // Paired with the unregister call in onDestroy, so the listener lives only as long as this
        // screen.
        PreferenceManager.getDefaultSharedPreferences(this)
                .registerOnSharedPreferenceChangeListener(this);
        // The XML must define a preference keyed "help"; it is used without a null check.
        Preference prefHelp = getPreferenceScreen().findPreference("help");
        prefHelp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                dialogShowEkranIpuclari();
                return true;
            }
        });
        // Visits only preferences nested directly inside top-level categories. Preferences outside
        // a category, or nested deeper, get no initial summary.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference preference = getPreferenceScreen().getPreference(i);
            if (preference instanceof PreferenceCategory) {
                PreferenceCategory pCat = (PreferenceCategory) preference;
                for (int j = 0; j < pCat.getPreferenceCount(); j++) {
                    Preference preference1 = pCat.getPreference(j);
                    if (preference1 instanceof ListPreference) {
                        ListPreference listPreference = (ListPreference) preference1;
                        // getEntry is the display label of the stored value, not the value itself.
                        listPreference.setSummary(listPreference.getEntry());
                    }
                    if (preference1 instanceof RingtonePreference) {

                        RingtonePreference ringtonePref = (RingtonePreference) preference1;
                        SharedPreferences sharedPreferences = getPreferenceManager().getSharedPreferences();
                        // An empty string stands for "no sound" when nothing is stored.
                        String currentRingToneUriString = sharedPreferences.getString(ringtonePref.getKey(), "");
                        Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(currentRingToneUriString));
                        if (ringtone != null) {
                            ringtonePref.setSummary(ringtone.getTitle(this));

                            // An empty URI overrides the ringtone title with "Sessiz". This is
                            // reached only when getRingtone returned a ringtone for that empty
                            // URI.
                            if (currentRingToneUriString.isEmpty()) {
                                ringtonePref.setSummary("Sessiz");
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this)
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    public void dialogShowEkranIpuclari() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.ipucu_title));
        builder.setMessage(getString(R.string.ipucu_hatirlatma_ayari))
                .setCancelable(true)
                .setIcon(R.drawable.ic_preference_ipucu)
                .setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                })
        ;
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {

        // A key that is not on this screen gives null from findPreference, so both instanceof
        // checks fail and the change is ignored.
        if (findPreference(key) instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) findPreference(key);
            listPreference.setSummary(listPreference.getEntry());
        }
        if (findPreference(key) instanceof RingtonePreference) {
            String currentRingToneUriString = sharedPreferences.getString(key, "");
            Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(currentRingToneUriString));
            if (ringtone != null) {
                // Unlike onCreate, the summary is also skipped when the ringtone has no title.
                if (ringtone.getTitle(this) != null) {
                    RingtonePreference ringtonePref = (RingtonePreference) findPreference(key);
                    if (ringtonePref != null) {

                        ringtonePref.setSummary(ringtone.getTitle(this));

                        // Same silent rule as in onCreate: an empty stored URI shows "Sessiz".
                        if (currentRingToneUriString.isEmpty()) {
                            ringtonePref.setSummary("Sessiz");
                        }
                    }
                }
            }
        }
    }
}
