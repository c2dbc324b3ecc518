/*
 * Reads and updates a bundled SQLite database of prayer times, countries and cities, Quran verses,
 * daily verse and hadith texts, religious days and user dhikr counters, and turns the rows into
 * model objects. The constructor obtains the shared helper and prepares the database file. Callers
 * must then call connectDB before any query, because every query and update goes through the db
 * field that it sets, and closeDB closes that same handle. Prayer-time queries pass each row
 * through setSapmaDakika, which shifts the six times by the stored minute offset and fills in
 * their seconds-of-day values. Resource string arrays supply sura names, religious day titles and
 * month names, indexed from the numeric ids in the rows.
 */
package com.telvimex.yilliknamazvaktiturkiye.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.format.DateFormat;

import com.telvimex.yilliknamazvaktiturkiye.BaseActionBarActivity;
import com.telvimex.yilliknamazvaktiturkiye.R;
import com.telvimex.yilliknamazvaktiturkiye.model.AyetHadisModel;
import com.telvimex.yilliknamazvaktiturkiye.model.CevsenModel;
import com.telvimex.yilliknamazvaktiturkiye.model.GunBilgileri;
import com.telvimex.yilliknamazvaktiturkiye.model.KuranModel;
import com.telvimex.yilliknamazvaktiturkiye.model.MiladiHicriCeviriciModel;
import com.telvimex.yilliknamazvaktiturkiye.model.OnemliGunlerModel;
import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;
import com.telvimex.yilliknamazvaktiturkiye.model.UlkeModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;
import com.telvimex.yilliknamazvaktiturkiye.model.ZikirModel;

import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * The instance keeps one open database handle between connectDB and closeDB, and its methods are
 * not synchronized.
 */
public class DBProcedures {

	/**
	 * Shared helper from DBHelper.getHelper, used both to prepare the database file and to open
	 * the connection.
	 */
	private final DBHelper dbHelper;
	/**
	 * Used for resource arrays and strings and for the preference helpers in
	 * BaseActionBarActivity.
	 */
	private final Context context;
	/**
	 * Stays null until connectDB runs, so calling any query method before it throws a
	 * NullPointerException.
	 */
	private SQLiteDatabase db;

	/**
	 * An IOException from createDataBase is only printed, so the object is still built and any
	 * failure shows up later when the database is opened or queried.
	 */
	public DBProcedures(Context context) {
		this.context = context;
		dbHelper = DBHelper.getHelper(context);
		try {
			dbHelper.createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void closeDB() {
		db.close();
	}

	/**
	 * Tries a writable handle first and falls back to a read-only one if SQLite refuses, so later
	 * update, insert and delete calls can fail when that fallback was taken.
	 */
	public void connectDB() throws SQLiteException {
		try {
			db = dbHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbHelper.getReadableDatabase();
		}
	}

	/**
	 * Only the exact string "1" maps to true, so "0", "true" or an empty string all give false,
	 * and a null column value throws.
	 */
	public Boolean stringToBoolean(String str) {
		if (str.equals("1")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns every country sorted by name through SQL ordering, giving an empty list when the
	 * table has no rows.
	 */
	public List<UlkeModel> getAllUlke() {
		List<UlkeModel> contractList = new ArrayList<UlkeModel>();
		String selectQuery = "SELECT  * FROM Ulke Order By UlkeAdi ASC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				UlkeModel data = new UlkeModel();
				data.UlkeId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("UlkeId")));
				data.UlkeAdi = cursor.getString(cursor.getColumnIndex("UlkeAdi"));
				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}

	/**
	 * A null id skips the query and returns an empty list. Rows are sorted in Java with a Turkish
	 * collator rather than in SQL, so letters such as Ç, Ş and İ fall in Turkish alphabetical
	 * order instead of code-point order.
	 */
	public List<SehirModel> getSehirByUlkeId(Integer ulkeId) {
		List<SehirModel> contractList = new ArrayList<SehirModel>();
		if (ulkeId != null) {
			String selectQuery = "SELECT  * FROM Sehir WHERE UlkeId=" + ulkeId;
			Cursor cursor = db.rawQuery(selectQuery, null);
			if (cursor.moveToFirst()) {
				do {
					SehirModel data = new SehirModel();
					data.SehirId = Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("SehirId")));
					data.UlkeId = Integer.parseInt(cursor.getString(cursor
							.getColumnIndex("UlkeId")));
					data.SehirAdi = cursor.getString(cursor
							.getColumnIndex("SehirAdi"));
					contractList.add(data);
				} while (cursor.moveToNext());
			}
			cursor.close();
			Collections.sort(contractList, new Comparator<SehirModel>() {
				public int compare(SehirModel obj1, SehirModel obj2) {
					// A new Collator is built for every comparison, which gives the same order as
					// sharing one instance.
					Collator trCollator = Collator.getInstance(new Locale("tr",
							"TR"));
					return trCollator.compare(obj1.SehirAdi, obj2.SehirAdi);
				}
			});
		}
		return contractList;
	}

	/**
	 * Returns up to 30 consecutive day rows for a city, starting at gunId and ordered by GunId, so
	 * a start near the last stored day gives fewer than 30.
	 */
	public List<VakitModel> getImsakiyeVakit(Integer sehirId, Integer gunId) {
		List<VakitModel> contractList = new ArrayList<VakitModel>();

		String selectQuery = "SELECT  * FROM Vakit  WHERE  SehirId=" + sehirId
				+ " AND GunId>=" + gunId + " ORDER BY GunId ASC LIMIT 30";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				VakitModel contract = new VakitModel();
				contract.GunId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("GunId")));
				// SeneId is not read from the row; it is always the device's current year.
				contract.SeneId = getYear();
				contract.SehirId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("SehirId")));
				contract.Imsak = cursor.getString(cursor
						.getColumnIndex("Imsak"));
				contract.Gunes = cursor.getString(cursor
						.getColumnIndex("Gunes"));
				contract.Ogle = cursor.getString(cursor.getColumnIndex("Ogle"));
				contract.Ikindi = cursor.getString(cursor
						.getColumnIndex("Ikindi"));
				contract.Aksam = cursor.getString(cursor
						.getColumnIndex("Aksam"));
				contract.Yatsi = cursor.getString(cursor
						.getColumnIndex("Yatsi"));
				// Applies the user's minute offset and computes the seconds fields for each day
				// before it is added to the list.
				contract = setSapmaDakika(contract);
				contractList.add(contract);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}

	/**
	 * Builds one day's prayer times for a city, joined with that day's verse and hadith, day
	 * information and any religious day. The seneId argument is not used in the query.
	 */
	public VakitModel getAllSehirVakitBySehirId_andGunId(int sehirId, int gunId,
			int seneId) {
		VakitModel contract = new VakitModel();

		// The religious day join matches the device's current date, not gunId, written as day,
		// month and year joined by dots with no leading zeros, so day 5 of month 3 gives "5.3."
		// followed by the year.
		String day = "";
		Calendar cal = Calendar.getInstance();
		day += cal.get(Calendar.DAY_OF_MONTH) + ".";
		day += (cal.get(Calendar.MONTH) + 1) + ".";
		day += cal.get(Calendar.YEAR);

		String selectQuery = "SELECT  v.*,"
				+ "gb.HicriGun,gb.GunlukDuaArapca,gb.GunlukDuaOkunus, gb.GununTeravihFazileti,gb.GunlukDuaTurkce,"
				+ "dg.DiniGunTypeId,  "
				+ "ah.AyetBaslik,ah.AyetKaynak, "
				+ " ah.HadisBaslik,ah.HadisKaynak "
				+ " FROM Vakit v LEFT JOIN DiniGunler dg ON dg.MiladiGun='"
				+ day
				+ "' "
				+ " LEFT JOIN AyetHadis ah ON ah.GunId=v.GunId "
				+ "LEFT JOIN GunBilgileri gb ON gb.GunId=v.GunId " + "WHERE v.SehirId="
				+ sehirId + " AND v.GunId=" + gunId;

		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {

			// Only the first matching row is read; when no row matches, the default model from the
			// start of the method is what goes to setSapmaDakika.
			contract = new VakitModel();
			contract.GunId = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("GunId")));
			contract.SehirId = Integer.parseInt(cursor.getString(cursor
					.getColumnIndex("SehirId")));
			contract.Imsak = cursor.getString(cursor.getColumnIndex("Imsak"));
			contract.Gunes = cursor.getString(cursor.getColumnIndex("Gunes"));
			contract.Ogle = cursor.getString(cursor.getColumnIndex("Ogle"));
			contract.Ikindi = cursor.getString(cursor.getColumnIndex("Ikindi"));
			contract.Aksam = cursor.getString(cursor.getColumnIndex("Aksam"));
			contract.Yatsi = cursor.getString(cursor.getColumnIndex("Yatsi"));

			contract.ayetHadisModel = new AyetHadisModel();
			contract.ayetHadisModel.AyetBaslik = cursor.getString(cursor
					.getColumnIndex("AyetBaslik"));
			contract.ayetHadisModel.AyetKaynak = cursor.getString(cursor
					.getColumnIndex("AyetKaynak"));
			contract.ayetHadisModel.HadisBaslik = cursor.getString(cursor
					.getColumnIndex("HadisBaslik"));
			contract.ayetHadisModel.HadisKaynak = cursor.getString(cursor
					.getColumnIndex("HadisKaynak"));

			contract.onemliGunlerModel = new OnemliGunlerModel();
			String string_DiniGunTypeId = cursor.getString(cursor
					.getColumnIndex("DiniGunTypeId"));
			// A null DiniGunTypeId means the left join found no religious day today, so the type
			// and title stay unset.
			if (string_DiniGunTypeId != null) {
				contract.onemliGunlerModel.DiniGunTypeId = Integer
						.parseInt(string_DiniGunTypeId);
				// DiniGunTypeId is 1-based, so type 1 reads element 0 of the dinigunler array.
				contract.onemliGunlerModel.GunBaslik = context.getResources()
						.getStringArray(R.array.dinigunler)[contract.onemliGunlerModel.DiniGunTypeId - 1];
			}
			
			
			// Ramazan denk geliyorsa gun bilgilerini modele ekler

			if (gunId >= 158 && gunId <= 186) {
				contract.gunBilgileri = new GunBilgileri();
				contract.gunBilgileri.HicriGun = cursor.getString(cursor
						.getColumnIndex("HicriGun"));
				
				// Wraps the raw HicriGun value as "- " + element 8 of hicriaylar + " " + day + "
				// -", replacing what was read on the line above.
				contract.gunBilgileri.HicriGun = "- "+context.getResources()
						.getStringArray(R.array.hicriaylar)[8]+" "+contract.gunBilgileri.HicriGun+ " -";
				
				contract.gunBilgileri.GunlukDuaArapca = cursor.getString(cursor
						.getColumnIndex("GunlukDuaArapca"));
				contract.gunBilgileri.GunlukDuaOkunus = cursor.getString(cursor
						.getColumnIndex("GunlukDuaOkunus"));
				contract.gunBilgileri.GunlukDuaTurkce = cursor.getString(cursor
						.getColumnIndex("GunlukDuaTurkce"));
				contract.gunBilgileri.GununTeravihFazileti = cursor
						.getString(cursor
								.getColumnIndex("GununTeravihFazileti"));
			} else {
				contract.gunBilgileri = null;
			}

		}
		cursor.close();

		return setSapmaDakika(contract);
	}

	/**
	 * Reads a city's times for one day, applies the offset and saves the result through
	 * preferences_setAlarmModel. Each matching row overwrites the same model and is saved again,
	 * so the last row is what ends up stored and returned.
	 */
	public VakitModel getAlarmSehirVakitBySehirId_andGunId(Integer sehirId,
			Integer gunId) {
		VakitModel contract = new VakitModel();

		String selectQuery = "SELECT * FROM Vakit v WHERE v.SehirId="
				+ sehirId + " AND v.GunId=" + gunId;
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				contract.GunId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("GunId")));
				contract.SehirId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("SehirId")));
				contract.Imsak = cursor
						.getString(cursor.getColumnIndex("Imsak"));
				contract.Gunes = cursor
						.getString(cursor.getColumnIndex("Gunes"));
				contract.Ogle = cursor.getString(cursor.getColumnIndex("Ogle"));
				contract.Ikindi = cursor
						.getString(cursor.getColumnIndex("Ikindi"));
				contract.Aksam = cursor
						.getString(cursor.getColumnIndex("Aksam"));
				contract.Yatsi = cursor
						.getString(cursor.getColumnIndex("Yatsi"));

				contract = setSapmaDakika(contract);
				BaseActionBarActivity.preferences_setAlarmModel(contract, context);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return contract;
	}

	/**
	 * Shifts all six time strings by the stored minute offset, plus 60 more when the time zone
	 * preference is on, then fills the six seconds-of-day fields. The model is changed in place
	 * and also returned. Every time must be an "H:M" string, because a null value or one with no
	 * colon throws.
	 */
	public VakitModel setSapmaDakika(
			VakitModel real_gunlukVakitModel) {

		Integer sapmaDegeri = BaseActionBarActivity.preferences_getSapmaDakika(context);
		if (BaseActionBarActivity.preferences_getTimeZone(context))
			sapmaDegeri = sapmaDegeri + 60;

		// When the total equals the default preference value, the strings are left as they are and
		// only the seconds fields are computed below.
		if (sapmaDegeri
				.equals(BaseActionBarActivity.preferences_sapmaDakika_defaultValue)) {
			// Eger sapma degeri default ise vakitleri kaydirmaya gerek yok

		} else {

			// Indices 0 to 5 stand for Imsak, Gunes, Ogle, Ikindi, Aksam and Yatsi; the same index
			// picks the field to read here and the field to write after the shift.
			for (int i = 0; i < 6; i++) {

				String[] temp_vakitarray = null;
				if (i == 0) {
					temp_vakitarray = real_gunlukVakitModel.Imsak.split(":");
				}

				if (i == 1) {
					temp_vakitarray = real_gunlukVakitModel.Gunes.split(":");
				}

				if (i == 2) {
					temp_vakitarray = real_gunlukVakitModel.Ogle.split(":");
				}

				if (i == 3) {
					temp_vakitarray = real_gunlukVakitModel.Ikindi.split(":");
				}

				if (i == 4) {
					temp_vakitarray = real_gunlukVakitModel.Aksam.split(":");
				}

				if (i == 5) {
					temp_vakitarray = real_gunlukVakitModel.Yatsi.split(":");
				}

				if (temp_vakitarray == null)
					return real_gunlukVakitModel;

				// The time is placed on today's calendar and shifted with Calendar.add, so it
				// wraps across midnight: 23:50 with an offset of 20 becomes 00:10, and 00:10 with
				// an offset of -20 becomes 23:50.
				Calendar cal = Calendar.getInstance();
				cal.set(Calendar.HOUR_OF_DAY,
						Integer.parseInt(temp_vakitarray[0]));
				cal.set(Calendar.MINUTE, Integer.parseInt(temp_vakitarray[1]));
				cal.add(Calendar.MINUTE, sapmaDegeri);

				// Formatting with HH and mm gives two-digit values, so "5:3" shifted by zero
				// minutes would be stored as "05:03".
				String hour_str = DateFormat.format("HH", cal).toString();
				String min_str = DateFormat.format("mm", cal).toString();

				if (i == 0) {
					real_gunlukVakitModel.Imsak = hour_str + ":" + min_str;
				}

				if (i == 1) {
					real_gunlukVakitModel.Gunes = hour_str + ":" + min_str;
				}

				if (i == 2) {
					real_gunlukVakitModel.Ogle = hour_str + ":" + min_str;
				}

				if (i == 3) {
					real_gunlukVakitModel.Ikindi = hour_str + ":" + min_str;
				}

				if (i == 4) {
					real_gunlukVakitModel.Aksam = hour_str + ":" + min_str;
				}

				if (i == 5) {
					real_gunlukVakitModel.Yatsi = hour_str + ":" + min_str;
				}

			}

		}
		
		// Seconds are computed after the shift, so they always match the strings the model holds.
		real_gunlukVakitModel.snImsak = getVakitSn(real_gunlukVakitModel.Imsak);
		real_gunlukVakitModel.snGunes = getVakitSn(real_gunlukVakitModel.Gunes);
		real_gunlukVakitModel.snOgle = getVakitSn(real_gunlukVakitModel.Ogle);
		real_gunlukVakitModel.snIkindi = getVakitSn(real_gunlukVakitModel.Ikindi);
		real_gunlukVakitModel.snAksam = getVakitSn(real_gunlukVakitModel.Aksam);
		real_gunlukVakitModel.snYatsi = getVakitSn(real_gunlukVakitModel.Yatsi);
		
		return real_gunlukVakitModel;
	}

	/**
	 * Converts "HH:mm" to seconds since midnight, ignoring any seconds part: "05:30" gives 5*3600
	 * + 30*60 = 19800.
	 */
	public int getVakitSn(String vakit_str){
		String[] temp_vakitarray = vakit_str.split(":");
		return Integer.parseInt(temp_vakitarray[0])*60*60+Integer.parseInt(temp_vakitarray[1])*60;
	}
	
	/**
	 * Returns every Cevsen row in whatever order SQLite reads them, since the query has no ORDER
	 * BY.
	 */
	public List<CevsenModel> getCevsenList() {
		List<CevsenModel> contractList = new ArrayList<CevsenModel>();
		String selectQuery = "SELECT  * FROM Cevsen ";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				CevsenModel data = new CevsenModel();
				data.CevsenId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("CevsenId")));
				data.CevsenTurkce = cursor.getString(cursor
						.getColumnIndex("CevsenTurkce"));
				data.CevsenMeal = cursor.getString(cursor
						.getColumnIndex("CevsenMeal"));
				data.CevsenArapca = cursor.getString(cursor
						.getColumnIndex("CevsenArapca"));
				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}

	/**
	 * Day of year from the device calendar, 1 for the first day of the year.
	 */
	public int getDayOfYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * Loads all verse and hadith rows ordered by GunId.
	 */
	public List<AyetHadisModel> getAyetHadisList() {
		List<AyetHadisModel> contractList = new ArrayList<AyetHadisModel>();
		String selectQuery = "SELECT  * FROM AyetHadis Order BY GunId ASC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				AyetHadisModel data = new AyetHadisModel();
				data.GunId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("GunId")));
				data.AyetBaslik = cursor
						.getString(cursor.getColumnIndex("AyetBaslik"));
				data.AyetKaynak = cursor
						.getString(cursor.getColumnIndex("AyetKaynak"));
				data.HadisBaslik = cursor
						.getString(cursor.getColumnIndex("HadisBaslik"));
				data.HadisKaynak = cursor
						.getString(cursor.getColumnIndex("HadisKaynak"));
				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}
	
	/**
	 * Loads every verse of one sura with its Turkish translation. The inner join drops any verse
	 * that has no translation row. The sura number is 1-based and indexes both name arrays, so a
	 * value outside the array size throws.
	 */
	public List<KuranModel> getKuranSureAyetList(int sura) {
		String[] suraListArray = context.getResources().getStringArray(
				R.array.sureler);
		String[] suraListArapcaArray = context.getResources().getStringArray(
				R.array.arapcasureler);
		List<KuranModel> contractList = new ArrayList<KuranModel>();

		String selectQuery = "SELECT  k.*,tr.text as textMeal FROM Kuran k " +
				"INNER JOIN translation_tr tr ON tr.Id=k.Id "+
				"WHERE Sure=" + sura + " ORDER BY id ASC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				KuranModel data = new KuranModel();
				data.Id = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Id")));
				data.Sayfa = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Sayfa")));
				data.Sure = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Sure")));
				data.Ayet = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Ayet")));
				data.Favori = stringToBoolean(cursor.getString(cursor
						.getColumnIndex("Favori")));
				data.Secde = stringToBoolean(cursor.getString(cursor
						.getColumnIndex("Secde")));
				data.textArapca = cursor.getString(cursor
						.getColumnIndex("textArapca"));
				data.textTurkce = cursor.getString(cursor
						.getColumnIndex("textTurkce"));
				data.textMeal = cursor
						.getString(cursor.getColumnIndex("textMeal"));
				data.Cuz = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Cuz")));
				

				data.SureAdiArapca = suraListArapcaArray[sura - 1];
				data.SureAdiTurkce = suraListArray[sura - 1];

				// The HTML string is the Arabic text, a space, then the verse-number glyph from
				// getFontnumber inside a red font tag.
				data.htmlTextArapca = new StringBuilder(
						String.valueOf(data.textArapca))
						.append(" ")
						.append("<font color=red> ")
						.append(getFontnumber(data.Ayet)).append("</font>")
						.toString();

				// The counter label is the Turkish sura name and verse number, for example name +
				// " 7", with a marker appended for prostration verses.
				data.sureAyetSayac = data.SureAdiTurkce + " " + data.Ayet;
				if (data.Secde) {
					data.sureAyetSayac += "  **(secde ayeti)**";
				}
				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}

	/**
	 * Uses the decimal text of the int, so -12 keeps its minus sign and converts only the digits.
	 */
	public String getArabicNumber(int number) {
		return getArabicNumber("" + number);
	}

	public String getArabicNumber(String number) {
		char[] arabicChars = { '\u0660', '\u0661', '\u0662', '\u0663',
				'\u0664', '\u0665', '\u0666', '\u0667', '\u0668', '\u0669' };

		StringBuilder builder = new StringBuilder();
		for (int i = 0; i < number.length(); i++) {
			if (Character.isDigit(number.charAt(i))) {
				// Subtracting '0' maps ASCII digits to U+0660 to U+0669. For example 12 becomes
				// U+0661 U+0662, and non-digit characters are copied unchanged.
				builder.append(arabicChars[number.charAt(i) - '0']);
			} else {
				builder.append(number.charAt(i));
			}
		}
		return builder.toString();
	}

	// Ayet numarasinin fonttaki karakter karsiligini dondurur
	public char getFontnumber(int iNumber) {
		// Adds 1280 to the verse number to get a code point, so verse 1 gives 1281.
		// Character.toChars returns a single char for code points this small, which is why only
		// the first element is returned.
		char[] chars = Character.toChars(iNumber + 1280);
		return chars[0];
	}
	
	/**
	 * Stores 1 or 0 in Favori for the verse with this Id and returns true when at least one row
	 * was updated, so an unknown Id gives false.
	 */
	public boolean setKuranSureAyetFavori(int id, boolean b) {
		int favoriInteger=0; 
		if(b)favoriInteger=1;
		ContentValues values = new ContentValues();
		values.put("Favori", favoriInteger);
		return db.update("Kuran", values, "Id=" + id, null) > 0;
	}
	
	/**
	 * Selects only Sure and Ayet for verses marked favourite, with no ORDER BY, and builds a label
	 * such as the sura name + " 3. Ayet". Other model fields stay unset.
	 */
	public List<KuranModel> getKuranSureAyetFavori() {
		
		String[] suraListArray = context.getResources().getStringArray(
				R.array.sureler);
		List<KuranModel> contractList = new ArrayList<KuranModel>();

		String selectQuery = "SELECT  Sure,Ayet FROM Kuran WHERE Favori=1";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				KuranModel data = new KuranModel();
				data.Sure = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Sure")));
				data.Ayet = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Ayet")));

				data.FavoriText =  suraListArray[data.Sure - 1]+ " " + data.Ayet
						+ ". Ayet";
				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}
	
	/**
	 * Overwrites name, target, imame and count for the row with contract.ZikirId, returning true
	 * when at least one row changed.
	 */
	public boolean updateZikir(ZikirModel contract) {
		ContentValues args = new ContentValues();
		args.put("ZikirAdi", contract.ZikirAdi);
		args.put("ZikirHedef", contract.ZikirHedef);
		args.put("ZikirImame", contract.ZikirImame);
		args.put("ZikirCekilen", contract.ZikirCekilen);
		return db.update("Zikir", args, "ZikirId=" + contract.ZikirId, null) > 0;
	}

	/**
	 * Inserts a new counter and returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 * ZikirId is not written, so the database assigns it.
	 */
	public long createZikir(ZikirModel contract) {
		ContentValues initialValues = new ContentValues();
		initialValues.put("ZikirAdi", contract.ZikirAdi);
		initialValues.put("ZikirHedef", contract.ZikirHedef);
		initialValues.put("ZikirImame", contract.ZikirImame);
		initialValues.put("ZikirCekilen", contract.ZikirCekilen);
		return db.insert("Zikir", null, initialValues);
	}

	/**
	 * Returns true when a row with this id was deleted, and false when none matched.
	 */
	public boolean deleteZikir(long rowId) {
		return db.delete("Zikir", "ZikirId=" + rowId, null) > 0;
	}
	
	/**
	 * Each numeric column goes through Integer.parseInt on its string value, so a null in any of
	 * them throws.
	 */
	public List<ZikirModel> getZikirList() {
		List<ZikirModel> contractList = new ArrayList<ZikirModel>();
		String selectQuery = "SELECT * FROM Zikir";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				ZikirModel data = new ZikirModel();
				data.ZikirId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirId")));
				data.ZikirCekilen = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirCekilen")));
				data.ZikirHedef = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirHedef")));
				data.ZikirImame = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirImame")));
				data.ZikirAdi = cursor
						.getString(cursor.getColumnIndex("ZikirAdi"));
				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}
	
	/**
	 * When no row matches, a fresh ZikirModel with unset fields is returned instead of null, so
	 * callers cannot tell a missing id from the result alone.
	 */
	public ZikirModel getZikirById(int zikirId) {
		String selectQuery = "SELECT * FROM Zikir WHERE ZikirId="+zikirId;
		
		ZikirModel zikirModel = new ZikirModel();
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				
				zikirModel.ZikirId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirId")));
				zikirModel.ZikirCekilen = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirCekilen")));
				zikirModel.ZikirHedef = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirHedef")));
				zikirModel.ZikirImame = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("ZikirImame")));
				zikirModel.ZikirAdi = cursor
						.getString(cursor.getColumnIndex("ZikirAdi"));
				
			} while (cursor.moveToNext());
		}
		cursor.close();
		return zikirModel;
	}
	
	/**
	 * Loads the verses on one page ordered by id. Only the selected columns are read, so Favori,
	 * Secde, textTurkce and textMeal stay unset on these models.
	 */
	public List<KuranModel> getKuranSayfaList(int sayfaNo) {
		String[] suraListArray = context.getResources().getStringArray(
				R.array.sureler);
		String[] suraListArapcaArray = context.getResources().getStringArray(
				R.array.arapcasureler);
		List<KuranModel> contractList = new ArrayList<KuranModel>();

		String selectQuery = "SELECT  Id,Sayfa,Sure,Ayet,textArapca,Cuz FROM Kuran WHERE Sayfa="+sayfaNo+" ORDER BY id ASC";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				KuranModel data = new KuranModel();
				data.Id = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Id")));
				data.Sayfa = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Sayfa")));
				data.Sure = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Sure")));
				data.Ayet = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Ayet")));
				data.textArapca = cursor.getString(cursor
						.getColumnIndex("textArapca"));
				data.Cuz = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Cuz")));
				

				data.SureAdiArapca = suraListArapcaArray[data.Sure - 1];
				data.SureAdiTurkce = suraListArray[data.Sure - 1];

				// Unlike the sura list, a space is also appended after the closing font tag.
				data.htmlTextArapca = new StringBuilder(
						String.valueOf(data.textArapca))
						.append(" ")
						.append("<font color=red> ")
						.append(getFontnumber(data.Ayet)).append("</font>").append(" ")
						.toString();


				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}

	/**
	 * Returns one row per page. In SQLite, bare columns next to min() come from the row holding
	 * that minimum, so Cuz, Ayet and Sure describe the first verse of each page. No ORDER BY is
	 * given.
	 */
	public List<KuranModel> getKuranSayfaIlkAyet() {
		String[] suraListArray = context.getResources().getStringArray(
				R.array.sureler);
		String[] suraListArapcaArray = context.getResources().getStringArray(
				R.array.arapcasureler);
		List<KuranModel> contractList = new ArrayList<KuranModel>();

		String selectQuery = "SELECT min(id) as Id,Cuz,Sayfa,Ayet,Sure FROM Kuran GROUP BY Sayfa";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				KuranModel data = new KuranModel();
				data.Id = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Id")));
				data.Sayfa = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Sayfa")));
				data.Sure = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Sure")));
				data.Ayet = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Ayet")));
				data.Cuz = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("Cuz")));
				data.SureAdiArapca = suraListArapcaArray[data.Sure - 1];
				data.SureAdiTurkce = suraListArray[data.Sure - 1];

				contractList.add(data);
			} while (cursor.moveToNext());
		}
		cursor.close();
		return contractList;
	}
	
	/**
	 * Builds the list of religious days from the table. MiladiGun must be a "day.month.year"
	 * string, and rows that do not split into exactly three dot-separated parts are skipped.
	 */
	public List<OnemliGunlerModel> getOnemliGunlerList() {
		List<OnemliGunlerModel> contractList = new ArrayList<OnemliGunlerModel>();
		String selectQuery = "SELECT  * FROM DiniGunler";
		Cursor cursor = db.rawQuery(selectQuery, null);
		if (cursor.moveToFirst()) {
			do {
				OnemliGunlerModel data = new OnemliGunlerModel();
				data.MiladiGun = cursor.getString(cursor
						.getColumnIndex("MiladiGun"));
				data.DiniGunTypeId = Integer.parseInt(cursor.getString(cursor
						.getColumnIndex("DiniGunTypeId")));
				
				Calendar cal = Calendar.getInstance();
				StringTokenizer st = new StringTokenizer(data.MiladiGun, ".");
				if(st.countTokens()==3){
					int day = Integer.parseInt(st.nextToken());
					// Calendar months are 0-based, so the stored month 3 becomes 2 before cal.set.
					int month = Integer.parseInt(st.nextToken())-1;
					int year =Integer.parseInt(st.nextToken());
					cal.set(year, month, day);
					
					MiladiHicriCeviriciModel miladiHicriCeviriciModel = new MiladiHicriCeviriciModel(context);
					data.GunId=cal.get(Calendar.DAY_OF_YEAR);
					data.SeneId = year;
					// MiladiGun is replaced with the text the converter gives for this day of year
					// and year, so the raw date string is not kept.
					data.MiladiGun =	miladiHicriCeviriciModel.toStringByGunIdAylikVakit(data.GunId,data.SeneId);
					

					data.GunBaslik =
							context.getResources().getStringArray(R.array.dinigunler)[data.DiniGunTypeId-1];
					// The remaining-days text is filled only for days in the current year and only
					// when the count is positive. For a GunId of 100 while today is day 90, 100 -
					// 90 - 1 = 9. Past days, today and the next day keep KalanGun unset.
					if(getYear()==year){
						int kalanGun = data.GunId-getDayOfYear()-1;
						if(kalanGun>0)
								data.KalanGun =kalanGun+ " "+context.getString(R.string.gun_kalmistir);
					}

					
					contractList.add(data);
				}


				

			} while (cursor.moveToNext());
		}
		cursor.close();
		
		
		return contractList;
	}

	/**
	 * Current year from the device calendar, used for SeneId in the imsakiye list and for the
	 * remaining-days check.
	 */
	public int getYear() {
		Calendar cal = Calendar.getInstance();
		return cal.get(Calendar.YEAR);
	}
	
	
	
}
