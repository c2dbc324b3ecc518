/*
 * Lists the vakit rows for the active city starting from the current day of the year, or closes at
 * once if no city has been chosen. The active city comes from preferences. A SehirId equal to
 * preferences_activeSehirId_UlkeId_defaultValue means none is selected, and both getAylikVakit and
 * the tips menu check for it. getAylikVakit runs from onCreate after setDbConnect and after the
 * list view is found, because it queries dbProcedures and sets the list's adapter.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.model.AylikVakitAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.SehirModel;
import com.telvimex.yilliknamazvaktiturkiye.model.VakitModel;

import java.util.List;

public class AylikVakitActivity extends BaseActionBarActivity {

    List<VakitModel> aylikVakitList;
    ListView listView_AylikVakit;

    @Override
    protected void onResume () {
        super.onResume();

        //reklamları gizle göster
        adViewResume();
    }

    @Override
    protected void onDestroy() {
        //reklamı iptal et
        adViewDestroy();

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        //reklamları gizle göster
        adViewPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aylik_vakit);
        setStartState(true);

        //db connect
        setDbConnect();

        //init variables
        listView_AylikVakit = (ListView) findViewById(R.id.listView_AylikVakit);

        //getAylikVakit
        getAylikVakit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_aylikvakit, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_ekranipuclari :
                SehirModel myActiveSehir = preferences_getActiveSehir(AylikVakitActivity.this);
                // With no city chosen there is no city name to show, so no tip appears, though the
                // item is still reported handled.
                if (myActiveSehir.SehirId.intValue() != preferences_activeSehirId_UlkeId_defaultValue)//herhangi bir şehre geçilmediyse göstermek üzere
                    dialogShowEkranIpuclari(myActiveSehir.UlkeAdi + " / " + myActiveSehir.SehirAdi + " şehri için önümüzdeki 30 günlük namaz vakti bilgisidir.");
                break;
            default:
        }

        return true;
    }

    public void getAylikVakit() {
        //get active şehir
        SehirModel activeSehir = preferences_getActiveSehir(AylikVakitActivity.this);

        //önce şehir seçili mi kontrol et
        if (activeSehir.SehirId.intValue() == preferences_activeSehirId_UlkeId_defaultValue) {
            //show toast
            Toast.makeText(getApplicationContext(), "Aktif şehir bulunmamaktadır.", Toast.LENGTH_SHORT).show();
            finish();
        }
        else {
            //get aylik vakit bilgisi
            aylikVakitList = dbProcedures.getImsakiyeVakit(activeSehir.SehirId, getDayOfYear());

            //adapter
            AylikVakitAdapter aylikVakitAdapter = new AylikVakitAdapter(this, R.layout.list_item_aylik_vakit, aylikVakitList);
            // The adapter receives the list exactly as returned for the active city and the year
            // from getDayOfYear().
            listView_AylikVakit.setAdapter(aylikVakitAdapter);
        }
    }
}
