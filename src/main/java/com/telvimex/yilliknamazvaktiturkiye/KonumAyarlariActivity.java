/*
 * Lets the user pick a country and then one of its cities from database lists, starting from the
 * stored active city. The choice is saved as the new active city when the activity pauses. Picking
 * a country reloads the city adapter for that country and reselects the stored city when it
 * appears in the new list. secilenUlke and secilenSehir track the current pick: onPause copies
 * them into a fresh SehirModel, and onBackPressed shows them in a toast.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;
import com.telvimex.yilliknamazvaktiturkiye.model.UlkeModel;

public class KonumAyarlariActivity extends BaseActionBarActivity {
	
	private SehirModel activeSehir ;
	private UlkeModel activeUlke ;
	
	Spinner spinnerUlke;	
	Spinner spinnerSehir;
	
	ArrayAdapter<UlkeModel> arrayAdapterUlke ;
	ArrayAdapter<SehirModel> arrayAdapterSehir ;	
	/**
	 * Empty models until a spinner selection replaces them; onPause and the back toast read both.
	 */
	UlkeModel secilenUlke  = new UlkeModel() ;
	SehirModel secilenSehir = new SehirModel() ;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_konum_ayarlari);
        setStartState(true);
        // Must come before the dbProcedures calls below.
        setDbConnect();
        
        activeSehir = preferences_getActiveSehir(this);
        // The country is rebuilt from the stored city's UlkeId and UlkeAdi, only to preselect the
        // country spinner.
        activeUlke  = new UlkeModel();
        activeUlke.UlkeId = activeSehir.UlkeId;
        activeUlke.UlkeAdi = activeSehir.UlkeAdi;
        
        //Ulke Spinner
        arrayAdapterUlke = new ArrayAdapter<UlkeModel>(this, android.R.layout.simple_spinner_item, dbProcedures.getAllUlke());
        arrayAdapterUlke.setDropDownViewResource(R.layout.list_item_cevsen_ukde_and_konum);
        
        spinnerUlke = (Spinner) findViewById(R.id.spinnerUlke);
        spinnerUlke.setAdapter(arrayAdapterUlke);
        
        
		//Sehir Spinner
        arrayAdapterSehir = new ArrayAdapter<SehirModel>(this, android.R.layout.simple_spinner_item, dbProcedures.getSehirByUlkeId(null) );
        arrayAdapterSehir.setDropDownViewResource(R.layout.list_item_cevsen_ukde_and_konum);
        
        spinnerSehir = (Spinner) findViewById(R.id.spinnerSehir);
		spinnerSehir.setAdapter(arrayAdapterSehir);
		
		
		// Finds the stored country by UlkeId equality. If none matches, the spinner stays at its
		// first item.
		if (activeUlke.UlkeId  != null) {
			for (int i = 0; i < arrayAdapterUlke.getCount(); i++) {
				if (activeUlke.UlkeId.equals(arrayAdapterUlke.getItem(i).UlkeId)) {
					
					spinnerUlke.setSelection(i);
					break;
				}
			}
		}
		
		// Each country selection clears and refills the shared city adapter, so a city list never
		// mixes two countries.
		spinnerUlke.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
			secilenUlke = arrayAdapterUlke.getItem(position);
				
			arrayAdapterSehir.clear();				
			for (SehirModel sehir : dbProcedures.getSehirByUlkeId(secilenUlke.UlkeId) ) {
				arrayAdapterSehir.add(sehir);
			}
			// Defaults to the first city, shown and chosen, so secilenSehir belongs to the new
			// country even when the stored city is not in its list.
			secilenSehir = arrayAdapterSehir.getItem(0);
			spinnerSehir.setSelection(0);
				
			// Stops at the first city whose SehirId equals the stored one; without a match the
			// first city stays selected.
			if (activeSehir.SehirId  != null) {
				for (int i = 0; i < arrayAdapterSehir.getCount(); i++) {
					if (activeSehir.SehirId.equals(arrayAdapterSehir.getItem(i).SehirId)) {						
					spinnerSehir.setSelection(i);
						return;
					}
				}
			}
		 	 
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		
		spinnerSehir.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
             secilenSehir = arrayAdapterSehir.getItem(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		
        
    }
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		boolean bReturn;
		if (item.getItemId() == android.R.id.home) {
			// onBackPressed shows the selection toast before the activity closes.
			onBackPressed(); 
			finish();
			bReturn = true;
        } else bReturn = super.onOptionsItemSelected(item);
			 
		return bReturn;
	}
	
	@Override
	public void onBackPressed() {
		backUpdateSehirToast();		
		super.onBackPressed();
	}
	
	public void backUpdateSehirToast(){
			 
  	Toast.makeText(this, secilenUlke.UlkeAdi + "/" + secilenSehir.SehirAdi  + " şehri seçilmiştir.", Toast.LENGTH_SHORT).show();		
	}
	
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
		// The saved city takes its id and name from the city spinner and its country fields from
		// the country spinner.
		SehirModel secilenAktifSehir = new SehirModel();
		
		secilenAktifSehir.SehirId  = secilenSehir.SehirId  ;
		secilenAktifSehir.SehirAdi = secilenSehir.SehirAdi ;
		
		secilenAktifSehir.UlkeId   = secilenUlke.UlkeId ;
		secilenAktifSehir.UlkeAdi  = secilenUlke.UlkeAdi ;
	
		preferences_setActiveSehir(secilenAktifSehir,this);
	}
	
}
