/*
 * Shows the day's prayer times for the chosen city, counts down to the next time once a second,
 * and tracks daily toggles for missed (kaza) prayers. onResume reads the active city from
 * preferences. With no city chosen, it sends the user to location settings. Otherwise it loads
 * today's row from the database, saves a copy of the times as an alarm model, fills the views and
 * starts a Handler tick that onPause stops. onCreate builds the navigation drawer, schedules a
 * one-minute repeating alarm for AlarmService and restores today's kaza highlights. The period the
 * tick finds current is kept in activeVakitId and handed to TesbihatActivity through a static
 * field.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.text.format.Time;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.background.AlarmService;
import com.telvimex.yilliknamazvaktiturkiye.model.DrawerAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.KazaNamaziModel;
import com.telvimex.yilliknamazvaktiturkiye.model.MiladiHicriCeviriciModel;
import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitKazaNamaziModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;

import java.util.Calendar;

public class VakitActivity extends BaseActionBarActivity {

	// drawer menu
	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	/**
	 * Keeps the action bar home indicator in step with the drawer: syncState in onPostCreate sets
	 * its first state, and onOptionsItemSelected forwards home clicks to it.
	 */
	private android.support.v7.app.ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Created during construction, so it runs the tick Runnable on the thread that built the
	 * activity; startTimer posts to it and stopTimer removes the posts.
	 */
	private Handler customHandler = new Handler();
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	
	/**
	 * Today's row for the active city, set in onResume before startTimer; the tick Runnable reads
	 * its second offsets, and the share dialog reads its ayet/hadis text.
	 */
	private VakitModel real_gunlukVakit;
	MiladiHicriCeviriciModel miladiHicriCeviriciModel;
	SehirModel activeSehir;
	
	/**
	 * The five kaza-toggle rows; the imsak row carries the morning (Sabah) flag, the other four
	 * match their own prayer names.
	 */
	LinearLayout linearLayoutImsak,linearLayoutOgle,linearLayoutIkindi,linearLayoutAksam,linearLayoutYatsi;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vakit);
		
		// is first open
		setStartState(true);
		
		// miladiHicriCeviriciModel
		miladiHicriCeviriciModel = new MiladiHicriCeviriciModel(this);		
		
		// db connect
		setDbConnect();
		
		// start app interstitialAd
		setStartAppInterstitialAd();
		
		// Runs on every creation; the method cancels any earlier alarm for the same PendingIntent
		// before scheduling, so repeated creations leave one alarm, not several.
		startAlarmManager();
		
		linearLayoutImsak=(LinearLayout)findViewById(R.id.linearLayoutImsak);
		linearLayoutOgle=(LinearLayout)findViewById(R.id.linearLayoutOgle);
		linearLayoutIkindi=(LinearLayout)findViewById(R.id.linearLayoutIkindi);
		linearLayoutAksam=(LinearLayout)findViewById(R.id.linearLayoutAksam);
		linearLayoutYatsi=(LinearLayout)findViewById(R.id.linearLayoutYatsi);
		
		// drawer menu items
		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.home_drawer_list);

		// The anonymous subclass only swaps the action bar title on open and close;
		// supportInvalidateOptionsMenu makes the menu be rebuilt for the new state.
		mDrawerToggle = new android.support.v7.app.ActionBarDrawerToggle(this, /* host Activity */
		mDrawerLayout, /* DrawerLayout object */
		R.string.drawer_open, /* "open drawer" description */
		R.string.drawer_close /* "close drawer" description */
		) {

			/** Called when a drawer has settled in a completely closed state. */
			@Override
			public void onDrawerClosed(View view) {
				getSupportActionBar().setTitle("Namaz Vakti Türkiye");
				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}

			/** Called when a drawer has settled in a completely open state. */
			@Override
			public void onDrawerOpened(View drawerView) {
				getSupportActionBar().setTitle("Seçenekler");
				supportInvalidateOptionsMenu(); // creates call to
												// onPrepareOptionsMenu()
			}
		};

		// Set the drawer toggle as the DrawerListener drawer adapter

		mDrawerLayout.setDrawerListener(mDrawerToggle);
		// The order of drawer_items must match the case numbers in selectItem, since a click
		// position goes straight into that switch.
		DrawerAdapter mDrawerAdapter = new DrawerAdapter(this, R.layout.list_item_drawer, getResources().getStringArray(R.array.drawer_items));

		mDrawerList.setAdapter(mDrawerAdapter);

		// Position 0 starts nothing, so this call only closes the drawer and marks item 0 as
		// checked for the first show.
		selectItem(0);
		
		mDrawerList.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				selectItem(position);
			}
		});
		
		// getVakitKaza
		getVakitKaza();
		
	}
	
	public void hatirlatmaAyarlari(View v){
		startActivity(new Intent(getApplicationContext(), HatirlatmaAyariActivity.class));
	}
	
	public void konumAyarlari(View v){
		startActivity(new Intent(getApplicationContext(), KonumAyarlariActivity.class));
	}	
	
	public void ekranIpuclari(View v){
		dialogShowEkranIpuclari(getString(R.string.ipucu_vakit));
	}

	/**
	 * The stored flags only count when the stored day id equals today's day of year; on any other
	 * day the rows are left with the backgrounds they already have, and the first click of the day
	 * resets the stored state.
	 */
	public void getVakitKaza(){
		int VakitKazaActiveGunId=preferences_getVakitKazaActiveGunId();
		int nowGunId=getDayOfYear();
		VakitKazaNamaziModel vakitKazaNamaziModel = preferences_getVakitKazaNamazi();
		if(nowGunId == VakitKazaActiveGunId){
			setLinearLayoutVakitKazaBackground(linearLayoutImsak,vakitKazaNamaziModel.vakitKazaSabah);
			setLinearLayoutVakitKazaBackground(linearLayoutOgle,vakitKazaNamaziModel.vakitKazaOgle);
			setLinearLayoutVakitKazaBackground(linearLayoutIkindi,vakitKazaNamaziModel.vakitKazaIkindi);
			setLinearLayoutVakitKazaBackground(linearLayoutAksam,vakitKazaNamaziModel.vakitKazaAksam);
			setLinearLayoutVakitKazaBackground(linearLayoutYatsi,vakitKazaNamaziModel.vakitKazaYatsi);
		}
	}
	
	/**
	 * true selects the highlighted segment shape and false the default one; the same helper paints
	 * rows both on restore and on each click.
	 */
	public void setLinearLayoutVakitKazaBackground(LinearLayout linearLayout,boolean value){
		if(value)
			linearLayout.setBackgroundResource(R.drawable.shape_segment_vakit_selected);
		else
			linearLayout.setBackgroundResource(R.drawable.shape_segment_vakit_default);
	}
	
	/**
	 * The view's tag picks the row: 0 shows a hint pointing to the imsak row, and 1 to 5 toggle
	 * Sabah, Ogle, Ikindi, Aksam and Yatsi. Each toggle flips the day's flag and moves the
	 * matching running total in KazaNamaziModel the same way, so flags and totals stay in step.
	 */
	public void vakitKazaClick(View v){
		
		// The tag must be set and hold an integer string, because Integer.parseInt throws on
		// anything else.
		int tagId=Integer.parseInt(v.getTag().toString());
		if(tagId == 0){
			Toast.makeText(getApplicationContext(), "Sabah vaktinin kaza girişi için imsak zamanını seçiniz.", Toast.LENGTH_SHORT).show();
		}else{		
			// date control
			int VakitKazaActiveGunId=preferences_getVakitKazaActiveGunId();
			int nowGunId=getDayOfYear();
			if(nowGunId == VakitKazaActiveGunId){
				KazaNamaziModel kazaNamaziContract = preferences_getKazaNamazi();
				
				VakitKazaNamaziModel vakitKazaNamaziModel = preferences_getVakitKazaNamazi();				
				
				// click
					if(tagId == 1){
						// Example: Sabah false with kazaSabah 3 becomes true and 4; a second click
						// on the same day makes it false and 3 again.
						vakitKazaNamaziModel.vakitKazaSabah=( vakitKazaNamaziModel.vakitKazaSabah ? false : true);
						if(vakitKazaNamaziModel.vakitKazaSabah)
							kazaNamaziContract.kazaSabah++;						
						else
							kazaNamaziContract.kazaSabah--;
						setLinearLayoutVakitKazaBackground(linearLayoutImsak,vakitKazaNamaziModel.vakitKazaSabah);
					}else if(tagId == 2){
						vakitKazaNamaziModel.vakitKazaOgle=( vakitKazaNamaziModel.vakitKazaOgle ? false : true);
						if(vakitKazaNamaziModel.vakitKazaOgle)
							kazaNamaziContract.kazaOgle++;
						else
							kazaNamaziContract.kazaOgle--;
						setLinearLayoutVakitKazaBackground(linearLayoutOgle,vakitKazaNamaziModel.vakitKazaOgle);
					}else if(tagId == 3){
						vakitKazaNamaziModel.vakitKazaIkindi=( vakitKazaNamaziModel.vakitKazaIkindi ? false : true);
						if(vakitKazaNamaziModel.vakitKazaIkindi)
							kazaNamaziContract.kazaIkindi++;
						else
							kazaNamaziContract.kazaIkindi--;
						setLinearLayoutVakitKazaBackground(linearLayoutIkindi,vakitKazaNamaziModel.vakitKazaIkindi);
					}else if(tagId == 4){
						vakitKazaNamaziModel.vakitKazaAksam=( vakitKazaNamaziModel.vakitKazaAksam ? false : true);
						if(vakitKazaNamaziModel.vakitKazaAksam)
							kazaNamaziContract.kazaAksam++;
						else
							kazaNamaziContract.kazaAksam--;
						setLinearLayoutVakitKazaBackground(linearLayoutAksam,vakitKazaNamaziModel.vakitKazaAksam);
					}else if(tagId == 5){
						vakitKazaNamaziModel.vakitKazaYatsi=( vakitKazaNamaziModel.vakitKazaYatsi ? false : true);
						if(vakitKazaNamaziModel.vakitKazaYatsi)
							kazaNamaziContract.kazaYatsi++;
						else
							kazaNamaziContract.kazaYatsi--;
						setLinearLayoutVakitKazaBackground(linearLayoutYatsi,vakitKazaNamaziModel.vakitKazaYatsi);
					}
				// Both models are written after the branch, so a tag above 5 writes them back
				// unchanged.
				preferences_setVakitKazaNamazi(vakitKazaNamaziModel);
				preferences_setKazaNamazi(kazaNamaziContract);
			}else{
				// new day: reset the daily kaza state, then apply the click
				preferences_setVakitKazaNamazi(new VakitKazaNamaziModel());
				// Storing today's id before the recursive call makes that call take the same-day
				// branch, so it recurses only once; only the daily flags are reset, not the
				// running totals.
				preferences_setVakitKazaActiveGunId(nowGunId);
				vakitKazaClick(v);
			}
		}
	}
	
	/**
	 * Sets seconds to zero and adds one minute, and normalize carries any overflow. For example
	 * 10:59:42 becomes minute 60, which normalizes to 11:00:00. The result is in UTC milliseconds,
	 * so the first alarm lands at the start of the next minute.
	 */
	public long utcMillisNextMin() {
		Time t = new Time();
		t.setToNow();
		t.second=0;
		t.minute++;
		return t.normalize(true);
	}
	
	/**
	 * Uses request code 0 and a plain Intent, so cancel matches any alarm set earlier by this
	 * method. From KitKat on, setInexactRepeating is used and the system may batch the 60 000 ms
	 * repeats. Any exception is caught and ignored, so the screen still opens.
	 */
	public void startAlarmManager(){
		try{
			Intent myIntent = new Intent(this, AlarmService.class);
			PendingIntent pendingIntent = PendingIntent.getService(this, 0, myIntent, 0);
			AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			alarmManager.cancel(pendingIntent);
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
				alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, utcMillisNextMin(), 60000, pendingIntent); 
			else	 
				alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, utcMillisNextMin(), 60000, pendingIntent); // repeat every 60s
			
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * Closes the drawer first, then opens the screen for the clicked position. Position 5 depends
	 * on the stored Quran view mode, where 1 opens KuranActivity, 2 opens KuranSayfaActivity and
	 * any other value opens nothing. Item 0 is checked again afterwards, so the drawer keeps
	 * marking this screen.
	 */
	private void selectItem(int position)
	{
		mDrawerLayout.closeDrawer(mDrawerList);
		switch (position)
		{
		case 0:
			break;
		case 1:			
			startActivity(new Intent(getApplicationContext(), AyarlarActivity.class));
			break;
		case 2:
			startActivity(new Intent(getApplicationContext(), QiblaCompassActivity.class));
			break;		
		case 3:
			startActivity(new Intent(getApplicationContext(), ZikirActivity.class));
			break;
		case 4:
			startActivity(new Intent(getApplicationContext(), KazaTakipActivity.class));
			break;
		case 5:
			if(preferences_getActiveKuranGorunumModu().equals(1)){
				startActivity(new Intent(getApplicationContext(), KuranActivity.class));
			}else if(preferences_getActiveKuranGorunumModu().equals(2)){
				startActivity(new Intent(getApplicationContext(), KuranSayfaActivity.class));
			}
			break;
		case 6:
			startActivity(new Intent(getApplicationContext(), CevsenActivity.class));
			break;
		case 7:
			// Written before startActivity so the new screen can read the period found by the last
			// tick; it stays 0 until a tick has run.
			TesbihatActivity.selectedVakit = activeVakitId;
			startActivity(new Intent(getApplicationContext(), TesbihatActivity.class));
			break;
		case 8:
			startActivity(new Intent(getApplicationContext(), AyetHadisActivity.class));
			break;
		case 9:
			startActivity(new Intent(getApplicationContext(), MiladiHicriCeviriciActivity.class));
			break;
		case 10:
			startActivity(new Intent(getApplicationContext(), OnemliGunlerActivity.class));
			break;
		case 11:
			startActivity(new Intent(getApplicationContext(), AylikVakitActivity.class));
			break;
		case 12:
			moreApps();
			break;
		case 13:
			dialogShowHakkinda();
			break;
		}
		mDrawerList.setItemChecked(0, true);
	}
	
	/**
	 * A market: URI opens the Play Store app; when no activity handles it,
	 * ActivityNotFoundException leads to the same search as a web URL.
	 */
	private void moreApps()
	{
		String DEVELOPER_NAME = "SamplePublisher";
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + DEVELOPER_NAME)));
		}
		catch (android.content.ActivityNotFoundException anfe)
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + DEVELOPER_NAME)));
		}
	}

	/**
	 * Item indexes 0, 1 and 2 build ayet, hadis or both, joined by blank lines, and send them as
	 * text/plain through a chooser. If no day row is loaded yet (no city chosen) or it has no
	 * ayet/hadis model, a choice does nothing.
	 */
	public void gunAyetHadisPaylas(View view){
		
		final String[] array = {
			    "Ayeti paylaş","Hadisi paylaş","Ayet ve hadisi paylaş"
			};
					
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setTitle("Ayet-hadis paylaş");
		builder.setItems(array, new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int item) {	
				if (real_gunlukVakit != null && real_gunlukVakit.ayetHadisModel != null) {
					String content = "";
					if (item == 0) {
						content = real_gunlukVakit.ayetHadisModel.AyetBaslik + "\n" + real_gunlukVakit.ayetHadisModel.AyetKaynak;
					} else if (item == 1) {
						content = real_gunlukVakit.ayetHadisModel.HadisBaslik + "\n" + real_gunlukVakit.ayetHadisModel.HadisKaynak;
					} else if (item == 2) {
						content = real_gunlukVakit.ayetHadisModel.AyetBaslik + "\n" + real_gunlukVakit.ayetHadisModel.AyetKaynak + "\n\n\n"
								+ real_gunlukVakit.ayetHadisModel.HadisBaslik + "\n" + real_gunlukVakit.ayetHadisModel.HadisKaynak;
					}
					Intent sharingIntent = new Intent(Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent.putExtra(Intent.EXTRA_TEXT, content);
					startActivity(Intent.createChooser(sharingIntent, "Paylaşma seçenekleri"));
				}
			}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware menu key toggles the drawer, and the event still goes on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (mDrawerLayout.isDrawerOpen(mDrawerList))
			{
				mDrawerLayout.closeDrawer(mDrawerList);
			}
			else
			{
				mDrawerLayout.openDrawer(mDrawerList);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Called after restore so the drawer indicator shows the drawer's real open or closed
		// state.
		mDrawerToggle.syncState();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_vakit_activity, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		// Handle item selection
		
		if(item.getItemId() == R.id.menu_reklam) {
			// The stored period N means one full-screen ad every N openings. The seek bar shows it
			// as N-1, so N = 1 is progress 0, worded "on every opening". Each move saves at once:
			// progress 2 stores 3 and reads "one in 3 openings".
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup_vakit_reklam_hakkinda);
			TextView textViewReklamHakkindaIcerik=(TextView)dialog.findViewById(R.id.textViewReklamHakkindaIcerik);
			final TextView textViewReklamGosterimSayisi=(TextView)dialog.findViewById(R.id.textViewReklamGosterimSayisi);
			final SeekBar seekBarReklamGosterim = (SeekBar)dialog.findViewById(R.id.seekBarReklamGosterim);
			
			textViewReklamHakkindaIcerik.setText(getString(R.string.vakit_reklam_hakkinda));
			int reklamGosterimSayisi=preferences_getPeriod_namazVakti_acilis_gecis();
			if(reklamGosterimSayisi == 1){
				textViewReklamGosterimSayisi.setText("Her açılışta tam ekran reklam gösterimi");
			}else{
				textViewReklamGosterimSayisi.setText(""+reklamGosterimSayisi+" açılışta bir tam ekran reklam gösterimi");
			}
			seekBarReklamGosterim.setProgress(reklamGosterimSayisi-1);
			seekBarReklamGosterim.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {					
					
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
					
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					if(progress == 0){
						textViewReklamGosterimSayisi.setText("Her açılışta tam ekran reklam gösterimi");
					}else{
						textViewReklamGosterimSayisi.setText((progress+1)+" açılışta bir tam ekran reklam gösterimi");
					}
					preferences_setPeriod_namazVakti_acilis_gecis(progress+1);					
				}
				
			});			
			dialog.show();	
		}
		
		// menu_reklam is not consumed above, so it still passes through the toggle check and then
		// to the superclass.
		if (mDrawerToggle.onOptionsItemSelected(item)) {
	          return true;
	    }
		
	    return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onResume() {
		super.onResume();		
		adViewResume();
		
		// preferences activeSehir
		activeSehir =preferences_getActiveSehir(this);
		// The default city id means no city has been chosen. The dialog cannot be cancelled, and
		// its only button opens location settings. This branch starts no tick, so real_gunlukVakit
		// stays as it was.
		if (activeSehir.SehirId == preferences_activeSehirId_UlkeId_defaultValue) {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Hoş Geldiniz :)");
			builder.setMessage(R.string.str_hosgeldiniz_mesaj)
				.setCancelable(false)
				.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						startActivity(new Intent(getApplicationContext(), KonumAyarlariActivity.class));
						dialog.cancel();
					}
				});
			AlertDialog alert = builder.create();
			alert.show();

		} else {
			
			// reset vakit styles
			beginTime();
			// set SehirAdi/UlkeAdi
			((TextView) findViewById(R.id.textViewUlkeSehir)).setText(""+activeSehir.SehirAdi+" / "+activeSehir.UlkeAdi);
			
			// set Gunluk Vakit
			real_gunlukVakit = dbProcedures.getAllSehirVakitBySehirId_andGunId(activeSehir.SehirId, getDayOfYear(),getYear());
			
			// alarm model
			VakitModel alarmModel = new VakitModel();
			// Only the six times and their second offsets are copied; the ayet/hadis and
			// important-day parts are left out of the model saved to preferences.
			alarmModel.GunId=real_gunlukVakit.GunId;
			alarmModel.SehirId=real_gunlukVakit.SehirId;
			alarmModel.Imsak=real_gunlukVakit.Imsak;
			alarmModel.Gunes=real_gunlukVakit.Gunes;
			alarmModel.Ogle=real_gunlukVakit.Ogle;
			alarmModel.Ikindi=real_gunlukVakit.Ikindi;
			alarmModel.Aksam=real_gunlukVakit.Aksam;
			alarmModel.Yatsi=real_gunlukVakit.Yatsi;
			alarmModel.snImsak=real_gunlukVakit.snImsak;
			alarmModel.snGunes=real_gunlukVakit.snGunes;
			alarmModel.snOgle=real_gunlukVakit.snOgle;
			alarmModel.snIkindi=real_gunlukVakit.snIkindi;
			alarmModel.snAksam=real_gunlukVakit.snAksam;
			alarmModel.snYatsi=real_gunlukVakit.snYatsi;
			preferences_setAlarmModel(alarmModel, this);
			
			// set günlük vakitler
			setGunlukVakit(real_gunlukVakit);
			
			// timer start
			startTimer();
			
		}
		
		
	}
	
	
	/**
	 * The hijri line comes from the day of year alone. The important-day line is shown only when
	 * its title is non-null, otherwise it is removed from layout. The onemliGunlerModel and
	 * ayetHadisModel parts are read without null checks.
	 */
	public void setGunlukVakit(VakitModel item) {
		((TextView) findViewById(R.id.imsakTime)).setText(item.Imsak);
		((TextView) findViewById(R.id.gunesTime)).setText(item.Gunes);
		((TextView) findViewById(R.id.ogleTime)).setText(item.Ogle);
		((TextView) findViewById(R.id.ikindiTime)).setText(item.Ikindi);
		((TextView) findViewById(R.id.aksamTime)).setText(item.Aksam);
		((TextView) findViewById(R.id.yatsiTime)).setText(item.Yatsi);
		
		
		// miladi hicri
		int dayOfYear = getDayOfYear();
		((TextView) findViewById(R.id.gunBilgileriMiladiHicri)).setText(miladiHicriCeviriciModel.toStringByGunId(dayOfYear));
		
		// onemli gün
			if (item.onemliGunlerModel.GunBaslik != null) {
				((TextView) findViewById(R.id.gunBilgileriOnemliGun)).setText("** " + item.onemliGunlerModel.GunBaslik + " **");
				((TextView) findViewById(R.id.gunBilgileriOnemliGun)).setVisibility(View.VISIBLE);
			} else {
				((TextView) findViewById(R.id.gunBilgileriOnemliGun)).setVisibility(View.GONE);
			}
		
		// ayet hadis
		((TextView) findViewById(R.id.gunBilgileriAyet)).setText(item.ayetHadisModel.AyetBaslik);
		((TextView) findViewById(R.id.gunBilgileriAyetKaynak)).setText(item.ayetHadisModel.AyetKaynak);
		((TextView) findViewById(R.id.gunBilgileriHadis)).setText(item.ayetHadisModel.HadisBaslik);
		((TextView) findViewById(R.id.gunBilgileriHadisKaynak)).setText(item.ayetHadisModel.HadisKaynak);

	}

	@Override
	protected void onDestroy() {
		adViewDestroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		adViewPause();
		// Stopping here and starting in onResume keeps one tick loop running, only while the
		// screen is in front.
		stopTimer();
	}

	public void startTimer() {
		// A delay of 0 runs the first tick on the next pass of the message loop; a second call
		// without stopTimer would run two loops side by side.
		customHandler.postDelayed(updateTimerThread, 0);
	}
	public void stopTimer() {
		customHandler.removeCallbacks(updateTimerThread);
	}

	/**
	 * Each tick finds the current period from seconds since midnight, highlights it, and shows the
	 * time left to the next boundary. Before imsak the night (Yatsi) period is still current.
	 */
	private Runnable updateTimerThread = new Runnable() {

		public void run() {
			int kalanSaniye =0;
			// time now 
			Calendar cal = Calendar.getInstance();
			// Seconds since local midnight, from 0 to 86399, on the same scale as the sn* fields.
			int nowSecond=cal.get(Calendar.SECOND)+(cal.get(Calendar.MINUTE)*60)+(cal.get(Calendar.HOUR_OF_DAY)*60*60);
			
			// Every test is strict at the boundary, so when nowSecond equals a boundary no branch
			// matches. kalanSaniye then stays 0, which blanks the counter and clears highlights
			// for that one tick. Example: with snOgle 46800, second 46799 shows "00:01", 46800
			// blanks, and 46801 counts toward Ikindi.
			if(real_gunlukVakit.snImsak > nowSecond && nowSecond >= 0){
				kalanSaniye = (real_gunlukVakit.snImsak-nowSecond);
				setActiveVakitStyle((TextView)findViewById(R.id.yatsiTitle), (TextView)findViewById(R.id.yatsiTime), 6);
			}else if(real_gunlukVakit.snImsak < nowSecond && nowSecond < real_gunlukVakit.snGunes){
				kalanSaniye = (real_gunlukVakit.snGunes-nowSecond);
				setActiveVakitStyle((TextView)findViewById(R.id.imsakTitle), (TextView)findViewById(R.id.imsakTime), 1);
			}else if(real_gunlukVakit.snGunes < nowSecond && nowSecond < real_gunlukVakit.snOgle){
				kalanSaniye = (real_gunlukVakit.snOgle-nowSecond);
				setActiveVakitStyle((TextView)findViewById(R.id.gunesTitle), (TextView)findViewById(R.id.gunesTime), 2);
			}else if(real_gunlukVakit.snOgle < nowSecond && nowSecond < real_gunlukVakit.snIkindi){
				kalanSaniye = (real_gunlukVakit.snIkindi-nowSecond);
				setActiveVakitStyle((TextView)findViewById(R.id.ogleTitle), (TextView)findViewById(R.id.ogleTime), 3);
			}else if(real_gunlukVakit.snIkindi < nowSecond && nowSecond < real_gunlukVakit.snAksam){
				kalanSaniye = (real_gunlukVakit.snAksam-nowSecond);
				setActiveVakitStyle((TextView)findViewById(R.id.ikindiTitle), (TextView)findViewById(R.id.ikindiTime), 4);
			}else if(real_gunlukVakit.snAksam < nowSecond && nowSecond < real_gunlukVakit.snYatsi){
				kalanSaniye = (real_gunlukVakit.snYatsi-nowSecond);
				setActiveVakitStyle((TextView)findViewById(R.id.aksamTitle), (TextView)findViewById(R.id.aksamTime), 5);
			}else if(nowSecond > real_gunlukVakit.snYatsi){
				// After Yatsi it counts to the next imsak using today's offset. Example: snYatsi
				// 75600, now 80000 and snImsak 18000 give 6400 + 18000 = 24400 seconds.
				kalanSaniye = (86400-nowSecond)+real_gunlukVakit.snImsak;
				setActiveVakitStyle((TextView)findViewById(R.id.yatsiTitle), (TextView)findViewById(R.id.yatsiTime), 6);
			}
			
			
			// The zero tick is the only place highlights are cleared while running, so the old
			// period's highlight is removed as the next one starts.
			if (kalanSaniye == 0) {
				((TextView) findViewById(R.id.counter)).setText("");
				beginTime();
			}else{
				// set kalan sayaç
				int saat = kalanSaniye / 3600;
				String saat_str = "";
				if (saat != 0) {
					saat_str = saat_str + saat + ":";
				}
				int dakika = (kalanSaniye - (saat * 60 * 60)) / 60;
				String dakika_str = "";
				if (dakika < 10) {
					dakika_str = dakika_str + "0" + dakika;
				} else {
					dakika_str = dakika_str + "" + dakika;
				}
				int saniye = kalanSaniye - (saat * 60 * 60) - (dakika * 60);
				String saniye_str = "";
				if (saniye < 10) {
					saniye_str = saniye_str + "0" + saniye;
				} else {
					saniye_str = saniye_str + "" + saniye;
				}

				((TextView) findViewById(R.id.counter)).setText(saat_str + dakika_str + ":" + saniye_str);
			}
			
			// Reposts itself for the start of the next second, so a tick lands in every second and
			// finds each boundary. Only stopTimer in onPause ends the loop.
			customHandler.postDelayed(this, 1000 - cal.get(Calendar.MILLISECOND));
		}
	};
	
	@Override
	public void onBackPressed() {
		if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
			mDrawerLayout.closeDrawer(mDrawerList);
		} else {
			super.onBackPressed();
		}
	}
	
	
	/**
	 * Set by setActiveVakitStyle to 0 to 4 for cases 1 and 3 to 6. Case 2 leaves the previous
	 * value in place.
	 */
	public int activeVakitId=0;
	
	/**
	 * vakitId 1 to 6 picks the "time left until" label for the next period and updates
	 * activeVakitId; any other id blanks the label. In every case the given title and time are
	 * made bold and yellow.
	 */
	public void setActiveVakitStyle(TextView activeVakitTitle,TextView activeVakitTime,int vakitId){
		TextView textViewGelecekVakit = (TextView) findViewById(R.id.textViewGelecekVakit);
		switch (vakitId) {
			case 1:
				textViewGelecekVakit.setText(R.string.remaining_time_to_gunes);
				activeVakitId=0;
				break;
			case 2:
				textViewGelecekVakit.setText(R.string.remaining_time_to_ogle);
				break;
			case 3:
				textViewGelecekVakit.setText(R.string.remaining_time_to_ikindi);
				activeVakitId = 1;
				break;
			case 4:
				textViewGelecekVakit.setText(R.string.remaining_time_to_aksam);
				activeVakitId = 2;
				break;
			case 5:
				textViewGelecekVakit.setText(R.string.remaining_time_to_yatsi);
				activeVakitId = 3;
				break;
			case 6:
				textViewGelecekVakit.setText(R.string.remaining_time_to_imsak);
				activeVakitId = 4;
				break;
			default:
				textViewGelecekVakit.setText("");
				break;
		}
		activeVakitTitle.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		activeVakitTime.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
		activeVakitTitle.setTextColor(Color.YELLOW);
		activeVakitTime.setTextColor(Color.YELLOW);
	}
	
	/**
	 * Reads hakkimizda.txt from assets as HTML. LinkMovementMethod makes its links clickable, and
	 * the view gets 5 dp padding on every side.
	 */
	public void dialogShowHakkinda() {

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Hakkımızda");
			TextView textView = new TextView(this);
			textView.setPadding(dpToPx(5), dpToPx(5), dpToPx(5), dpToPx(5));
			textView.setText(Html.fromHtml(baseReadAssetsTxt("hakkimizda.txt")));
			textView.setTextSize(19);
			textView.setLinkTextColor(Color.parseColor("#33b5e5"));
			textView.setMovementMethod(LinkMovementMethod.getInstance());

			builder.setView(textView);

			builder.setCancelable(true).setIcon(R.drawable.ic_dialog_hakkinda)
					.setPositiveButton("Tamam", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();

	}
	
	/**
	 * Puts all twelve title and time views back to normal weight and white; it runs in onResume
	 * and on each boundary tick before a new highlight is applied.
	 */
	public void beginTime(){
		//disable active time
		((TextView)findViewById(R.id.imsakTitle)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.imsakTime)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.gunesTitle)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.gunesTime)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.ogleTitle)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.ogleTime)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.ikindiTitle)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.ikindiTime)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.aksamTitle)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.aksamTime)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.yatsiTitle)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		((TextView)findViewById(R.id.yatsiTime)).setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
		
		((TextView)findViewById(R.id.imsakTitle)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.imsakTime)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.gunesTitle)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.gunesTime)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.ogleTitle)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.ogleTime)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.ikindiTitle)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.ikindiTime)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.aksamTitle)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.aksamTime)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.yatsiTitle)).setTextColor(Color.WHITE);
		((TextView)findViewById(R.id.yatsiTime)).setTextColor(Color.WHITE);
	}
}
