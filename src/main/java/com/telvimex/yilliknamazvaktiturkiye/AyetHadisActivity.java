/*
 * Shows the stored ayet and hadis entries in a scrolling list and keeps the reading position
 * between visits. onCreate connects to the database, loads the list through dbProcedures and
 * scrolls to the saved position. onPause stores the current top row so the next launch resumes
 * there. A long press on a row offers three share choices, which build plain text from that row's
 * fields and hand it to the system share chooser.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.telvimex.yilliknamazvaktiturkiye.model.AyetHadisAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.AyetHadisModel;

import java.util.List;

public class AyetHadisActivity extends BaseActionBarActivity {

    List<AyetHadisModel> ayetHadisList;
    ListView listView_AyetHadis;
    AdapterView.AdapterContextMenuInfo info;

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

        //uygulamayı en son kullandığın id değerini gidelecek sefere kaydet
        int activePosition = listView_AyetHadis.getFirstVisiblePosition() + 1;
        preferences_setActiveAyetHadisId(activePosition);

        //reklamları gizle göster
        adViewPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ayethadis, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item, including unknown ids, is reported as handled by the return of true below.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_ekranipuclari:
                dialogShowEkranIpuclari(getString(R.string.ipucu_ayet_hadis));
                break;
            default:
        }

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayet_hadis);
        setStartState(true);

        //db connect
        setDbConnect();

        //init variables
        listView_AyetHadis = (ListView) findViewById(R.id.listView_AyetHadis);
        // Registering is what makes onCreateContextMenu run on a long press of a row. The item ids
        // 0, 1 and 2 added there are the ones onContextItemSelected branches on.
        registerForContextMenu(listView_AyetHadis);

        //get ayethadis list
        getAyetHadis();

    }

    public void getAyetHadis() {
        // Runs after setDbConnect() in onCreate, since the query goes through dbProcedures.
        ayetHadisList = dbProcedures.getAyetHadisList();

        AyetHadisAdapter ayetHadisAdapter = new AyetHadisAdapter(this, R.layout.list_item_ayet_hadis, ayetHadisList);
        listView_AyetHadis.setAdapter(ayetHadisAdapter);

        //son görülen yere git
        listView_AyetHadis.setSelection(preferences_getActiveAyetHadisId() - 1);
    }

@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // The id check limits the share menu to the list, the only view registered for a context
        // menu here.
        if (v.getId()==R.id.listView_AyetHadis) {
            menu.setHeaderTitle("Paylaş");
            menu.add(Menu.NONE, 0, 0, "Ayeti paylaş");
            menu.add(Menu.NONE, 1, 0, "Hadisi paylaş");
            menu.add(Menu.NONE, 2, 0, "Ayet ve hadisi paylaş");
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo)item.getMenuInfo();
        // info.position is the long-pressed row's index in the adapter, so obj is that row's
        // model.
        AyetHadisModel obj = (AyetHadisModel) listView_AyetHadis.getItemAtPosition(info.position);

        String shareBody = "";
        int menuItemIndex = item.getItemId();
        // Ids match those added in onCreateContextMenu: 0 shares AyetBaslik with AyetKaynak, 1
        // shares HadisBaslik with HadisKaynak, and 2 shares both pairs separated by blank lines.
        if (menuItemIndex == 0) {
            shareBody = obj.AyetBaslik + "\n" + obj.AyetKaynak;
        } else if (menuItemIndex == 1) {
            shareBody = obj.HadisBaslik + "\n" + obj.HadisKaynak;
        } else if (menuItemIndex == 2) {
            shareBody = obj.AyetBaslik + "\n" + obj.AyetKaynak + "\n\n\n" + obj.HadisBaslik + "\n" + obj.HadisKaynak;
        }

        // A plain-text ACTION_SEND wrapped in a chooser lets the user pick any app that accepts
        // shared text.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        startActivity(Intent.createChooser(sharingIntent, "Paylaşma seçenekleri"));

        return true;
    }



}
