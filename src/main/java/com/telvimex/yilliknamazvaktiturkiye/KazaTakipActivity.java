/*
 * Keeps six make-up prayer counters (sabah, ogle, ikindi, aksam, yatsi, vitr), shows them on
 * screen and lets the user change them. onCreate loads the counts from preferences into
 * kazaNamaziContract. The plus and minus handlers and the long-press dialog edit that object, and
 * onPause saves it back. Every edit ends in setTextViewKazaNamazi, which clamps and redraws all
 * six values. Each view carries a tag from 1 to 6 that picks its counter, and every switch in the
 * class uses that same mapping.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.model.KazaNamaziModel;

public class KazaTakipActivity extends BaseActionBarActivity implements View.OnLongClickListener {

	TextView textViewKazaSabahSayac ;
	TextView textViewKazaOgleSayac ;
	TextView textViewKazaIkindiSayac;
	TextView textViewKazaAksamSayac;
	TextView textViewKazaYatsiSayac ;
	TextView textViewKazaVitrSayac  ;
	/**
	 * Holds the counts that all the handlers share. They reach preferences only through onPause,
	 * so edits are stored when the activity leaves the foreground.
	 */
	KazaNamaziModel kazaNamaziContract;
	@Override
	protected void onResume() {
		super.onResume();
		adViewResume();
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
		// Saving here stores every edit made since onCreate, including the clamped values written
		// back by setTextViewKazaNamazi.
		preferences_setKazaNamazi(kazaNamaziContract);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString( R.string.activity_kaza_takip_label ));
		setContentView(R.layout.activity_kaza_takip);
		
		setStartState(true);
		

		
		textViewKazaSabahSayac  = (TextView)findViewById(R.id.textViewKazaSabahSayac);
		textViewKazaOgleSayac   = (TextView)findViewById(R.id.textViewKazaOgleSayac); 
		textViewKazaIkindiSayac = (TextView)findViewById(R.id.textViewKazaIkindiSayac);
		textViewKazaAksamSayac  = (TextView)findViewById(R.id.textViewKazaAksamSayac);
		textViewKazaYatsiSayac  = (TextView)findViewById(R.id.textViewKazaYatsiSayac);
		textViewKazaVitrSayac   = (TextView)findViewById(R.id.textViewKazaVitrSayac);
		
		textViewKazaSabahSayac.setOnLongClickListener (this);
		textViewKazaOgleSayac.setOnLongClickListener  (this);
		textViewKazaIkindiSayac.setOnLongClickListener(this);
		textViewKazaAksamSayac.setOnLongClickListener (this);
		textViewKazaYatsiSayac.setOnLongClickListener (this);
		textViewKazaVitrSayac.setOnLongClickListener  (this);
		
		// This must run before setTextViewKazaNamazi, which reads every field of this object.
		kazaNamaziContract = preferences_getKazaNamazi();
		
		setTextViewKazaNamazi();
	}

	/**
	 * Each count is forced into 0..9999 and written back into the model, so the value saved in
	 * onPause matches the display. For example, -1 becomes 0, 12000 becomes 9999, and 7 is shown
	 * as "0007".
	 */
	public void setTextViewKazaNamazi() {

		    if (kazaNamaziContract.kazaSabah  > 9999) kazaNamaziContract.kazaSabah  = 9999;
		    if (kazaNamaziContract.kazaSabah  < 0   ) kazaNamaziContract.kazaSabah  = 0;
		    if (kazaNamaziContract.kazaOgle   > 9999) kazaNamaziContract.kazaOgle   = 9999;
		    if (kazaNamaziContract.kazaOgle   < 0   ) kazaNamaziContract.kazaOgle   = 0;
		    if (kazaNamaziContract.kazaIkindi > 9999) kazaNamaziContract.kazaIkindi = 9999;
		    if (kazaNamaziContract.kazaIkindi < 0   ) kazaNamaziContract.kazaIkindi = 0;
		    if (kazaNamaziContract.kazaAksam  > 9999) kazaNamaziContract.kazaAksam  = 9999;
		    if (kazaNamaziContract.kazaAksam  < 0   ) kazaNamaziContract.kazaAksam  = 0;
		    if (kazaNamaziContract.kazaYatsi  > 9999) kazaNamaziContract.kazaYatsi  = 9999;
		    if (kazaNamaziContract.kazaYatsi  < 0   ) kazaNamaziContract.kazaYatsi  = 0;
		    if (kazaNamaziContract.kazaVitr   > 9999) kazaNamaziContract.kazaVitr   = 9999;
		    if (kazaNamaziContract.kazaVitr   < 0   ) kazaNamaziContract.kazaVitr   = 0;
	    
		    textViewKazaSabahSayac  .setText(String.format("%04d" , kazaNamaziContract.kazaSabah ));
		    textViewKazaOgleSayac   .setText(String.format("%04d" , kazaNamaziContract.kazaOgle  ));
		    textViewKazaIkindiSayac .setText(String.format("%04d" , kazaNamaziContract.kazaIkindi));
		    textViewKazaAksamSayac  .setText(String.format("%04d" , kazaNamaziContract.kazaAksam ));
		    textViewKazaYatsiSayac  .setText(String.format("%04d" , kazaNamaziContract.kazaYatsi ));
		    textViewKazaVitrSayac   .setText(String.format("%04d" , kazaNamaziContract.kazaVitr  ));
	}

	/**
	 * Reads the counter number from the clicked view's tag as an int; a tag that is not a number
	 * throws NumberFormatException. Tags outside 1..6 change nothing but still redraw. With tag
	 * "3" and kazaIkindi at 9999, the count goes to 10000 and the clamp sets it back to 9999.
	 */
	public void kazaPlus(View v) {

		int tagId = Integer.parseInt(v.getTag().toString());
		switch (tagId) {
		case 1:
			kazaNamaziContract.kazaSabah++;
			break;
		case 2:
			kazaNamaziContract.kazaOgle++;
			break;
		case 3:
			kazaNamaziContract.kazaIkindi++;
			break;
		case 4:
			kazaNamaziContract.kazaAksam++;
			break;
		case 5:
			kazaNamaziContract.kazaYatsi++;
			break;
		case 6:
			kazaNamaziContract.kazaVitr++;
			break;
		default:
			break;
		}
		setTextViewKazaNamazi();
	}

	/**
	 * Decrementing at 0 gives -1, which setTextViewKazaNamazi resets to 0, so a count never stays
	 * below zero.
	 */
	public void kazaMinus(View v) {
		int tagId = Integer.parseInt(v.getTag().toString());
		switch (tagId) {
		case 1:
			kazaNamaziContract.kazaSabah--;
			break;
		case 2:
			kazaNamaziContract.kazaOgle--;
			break;
		case 3:
			kazaNamaziContract.kazaIkindi--;
			break;
		case 4:
			kazaNamaziContract.kazaAksam--;
			break;
		case 5:
			kazaNamaziContract.kazaYatsi--;
			break;
		case 6:
			kazaNamaziContract.kazaVitr--;
			break;
		default:
			break;
		}
		setTextViewKazaNamazi();
	}

	/**
	 * Gives the label for the dialog title; an unknown tag gets an empty string.
	 */
	public String getTagName(int tagId) {
		String tagName = "";

		switch (tagId) {
		case 1:
			tagName = getString(R.string.lblsabah) ;
			break;
		case 2:
			tagName = getString(R.string.lblogle);
			break;
		case 3:
			tagName = getString(R.string.lblikindi);
			break;
		case 4:
			tagName = getString(R.string.lblaksam);
			break;
		case 5:
			tagName = getString(R.string.lblyatsi) ;
			break;
		case 6:
			tagName = getString(R.string.lblvitr);
			break;
		default:
			break;
		}
		return tagName;
	}
	
	/**
	 * Gives the current count used to prefill the dialog; an unknown tag gets 0.
	 */
	public Integer getTagCount(int tagId) {
		Integer tagCount = 0;

		switch (tagId) {
		case 1:
			tagCount = kazaNamaziContract.kazaSabah ;
			break;
		case 2:
			tagCount = kazaNamaziContract.kazaOgle;
			break;
		case 3:
			tagCount = kazaNamaziContract.kazaIkindi;
			break;
		case 4:
			tagCount = kazaNamaziContract.kazaAksam;
			break;
		case 5:
			tagCount = kazaNamaziContract.kazaYatsi ;
			break;
		case 6:
			tagCount = kazaNamaziContract.kazaVitr;
			break;
		default:
			break;
		}
		return tagCount;
	}
	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate( R.menu.menu_kazatakip, menu );
		return true;
	}
	
	 @Override
		public boolean onOptionsItemSelected(MenuItem item) {
			switch (item.getItemId()) {
			
			case android.R.id.home:
				finish();
			break;
			
			case R.id.menu_ekranipuclari:
				dialogShowEkranIpuclari( getString( R.string.ipucu_kaza_namazi ) );
			break;
			default:
				break;
			}
			// True is returned for every item, handled or not, so super never receives a menu
			// item.
			return true;
		}
	
	@Override
	public boolean onLongClick(final View v) {
		final int tagId = Integer.parseInt(v.getTag().toString());
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		dialog.setContentView(R.layout.popup_kazatakip_verigirisi);
		
		final EditText editTextKazaTakipVakitKazaSayisi = (EditText) dialog
				.findViewById(R.id.editTextKazaTakipVakitKazaSayisi);
		final TextView textViewKazaTakipVakitAdi = (TextView) dialog
				.findViewById(R.id.textViewKazaTakipVakitAdi);
		final Button buttonKazaTakipKaydet = (Button) dialog
				.findViewById(R.id.buttonKazaTakipKaydet);
		
		textViewKazaTakipVakitAdi.setText(getTagName(tagId));
	    editTextKazaTakipVakitKazaSayisi.setText(getTagCount(tagId).toString() );
		
		buttonKazaTakipKaydet.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// An empty field only shows a warning; the dialog stays open and no count changes.
				if ( editTextKazaTakipVakitKazaSayisi.getText().toString().isEmpty() ) {
					Toast.makeText(getApplicationContext(),getString(R.string.veri_giris_uyari) , Toast.LENGTH_SHORT).show();
				}else {
					// Any count is accepted here. For example, 12000 is stored as 9999 by the clamp
					// in setTextViewKazaNamazi; a count too long for an int is taken as 9999 too.
					int value;
					try {
						value = Integer.parseInt(editTextKazaTakipVakitKazaSayisi.getText().toString());
					} catch (NumberFormatException e) {
						value = 9999;
					}
					switch (tagId) {
					case 1:
						kazaNamaziContract.kazaSabah = value;
						break;
					case 2:
						kazaNamaziContract.kazaOgle = value;
						break;
					case 3:
						kazaNamaziContract.kazaIkindi = value;
						break;
					case 4:
						kazaNamaziContract.kazaAksam = value;
						break;
					case 5:
						kazaNamaziContract.kazaYatsi = value ;
						break;
					case 6:
						kazaNamaziContract.kazaVitr = value;
						break;
					default:
						break;
					}
					// The redraw also clamps a negative entry, so "-5" is stored as 0.
					setTextViewKazaNamazi();
					dialog.dismiss();
				}
			}
		});
		
		dialog.show();
		return false;
		
	}

}
