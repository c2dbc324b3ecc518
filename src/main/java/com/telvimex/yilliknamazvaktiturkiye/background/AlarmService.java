/*
 * Runs once per start: when a city is chosen, it takes today's six times from the stored alarm
 * model, or from the database on a new day. It turns each time from seconds into minutes of the
 * day, subtracts the reminder offset set in preferences, and posts a notification when the result
 * equals the current minute. The service then stops itself. Each notification uses the time's
 * index as its id, so a later reminder for the same time replaces the earlier one.
 */
package com.telvimex.yilliknamazvaktiturkiye.background;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.telvimex.yilliknamazvaktiturkiye.BaseActionBarActivity;
import com.telvimex.yilliknamazvaktiturkiye.R;
import com.telvimex.yilliknamazvaktiturkiye.db.DBProcedures;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;

import java.util.Calendar;

/**
 * Started every minute by VakitActivity.startAlarmManager: posts the reminders that are due this
 * minute (keys hatirlatma_* and ses_* of xml/screen_preference), then stops.
 */
public class AlarmService extends Service {

	/**
	 * These two arrays and vakitSn are parallel, with index 0 to 5 from İmsak to Yatsı.
	 */
	static final String[] vakitAdlari = { "İmsak", "Güneş", "Öğle", "İkindi", "Akşam", "Yatsı" };
	static final String[] vakitKeyleri = { "imsak", "gunes", "ogle", "ikindi", "aksam", "yatsi" };

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		int sehirId = BaseActionBarActivity.preferences_getActiveSehir(this).SehirId;
		if (sehirId != BaseActionBarActivity.preferences_activeSehirId_UlkeId_defaultValue) {
			Calendar cal = Calendar.getInstance();
			int gunId = cal.get(Calendar.DAY_OF_YEAR);
			VakitModel alarmModel = BaseActionBarActivity.preferences_getAlarmModel(this);
			// a new day: today's times from the database (stored there as the new alarm model)
			if (alarmModel.GunId != gunId) {
				DBProcedures dbProcedures = new DBProcedures(this);
				dbProcedures.connectDB();
				alarmModel = dbProcedures.getAlarmSehirVakitBySehirId_andGunId(sehirId, gunId);
			}
			int[] vakitSn = { alarmModel.snImsak, alarmModel.snGunes, alarmModel.snOgle, alarmModel.snIkindi,
					alarmModel.snAksam, alarmModel.snYatsi };
			// For example, snOgle 46800 is 780 minutes (13:00). With hatirlatma_ogle "10", the
			// reminder fires when nowDakika is 770, at 12:50.
			int nowDakika = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
			for (int i = 0; i < 6; i++) {
				// -1: off, 0: at the time, otherwise minutes before
				int onceDakika = Integer.parseInt(preferences.getString("hatirlatma_" + vakitKeyleri[i], "-1"));
				if (onceDakika >= 0 && nowDakika == vakitSn[i] / 60 - onceDakika)
					bildir(i, onceDakika, preferences.getString("ses_" + vakitKeyleri[i], ""));
			}
		}
		// Stops on every path, including when no city is chosen. START_NOT_STICKY keeps the system
		// from restarting it, because the next scheduled start does the next check.
		stopSelf();
		return START_NOT_STICKY;
	}

	/** An empty ringtone means silent. */
	void bildir(int vakit, int onceDakika, String ses) {
		Notification.Builder builder = new Notification.Builder(this)
				.setSmallIcon(R.drawable.ic_preference_ipucu)
				.setContentTitle(vakitAdlari[vakit] + " vakti")
				.setContentText(onceDakika == 0 ? vakitAdlari[vakit] + " vakti girdi."
						: vakitAdlari[vakit] + " vaktine " + onceDakika + " dakika kaldı.")
				.setAutoCancel(true);
		if (!ses.isEmpty())
			builder.setSound(Uri.parse(ses));
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(vakit, builder.build());
	}
}
