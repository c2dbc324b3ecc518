/*
 * Shows the verses of one chapter, loaded from the database, in a scrolling list, and lets the
 * reader change font size, toggle the Turkish and meal lines, jump to another chapter or a
 * bookmark, and add or remove bookmarks by long-pressing a verse. The activity fields
 * activeSureId, kuranSureAyetList, fontSize and the two visibility flags are shared state: each
 * handler updates them and then calls one of the getKuranSureAyetList overloads, which builds a
 * new KuranAdapter from those fields. onPause saves the chapter, the reading position and the font
 * size to preferences, and onCreate restores them, so reading resumes where it stopped.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.model.KuranAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.KuranModel;
import com.telvimex.yilliknamazvaktiturkiye.model.KuranSureAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.KuranSureModel;

import java.util.ArrayList;
import java.util.List;

public class KuranActivity extends BaseActionBarActivity {

    /**
     * Replaced by the stored preference in onCreate; fontArtir and fontEksilt keep later changes
     * between 10 and 80.
     */
    int fontSize = preferences_KitapTextSize_defaultValue;
    boolean visibleTurkce = true;
    boolean visibleMeal = true;
    /**
     * One-based chapter number passed to the database; the chapter picker's list index is this
     * value minus one.
     */
    int activeSureId;
    ListView listViewSureList;

    ListView listView_Kuran;

    /**
     * Kept as fields so the item-click listeners inside each dialog can dismiss the dialog that
     * contains them.
     */
    AlertDialog dialogKuranSureList = null;
    AlertDialog dialogKuranFavoriList = null;
    List<KuranSureModel> kuranSureModelList = null;
    List<KuranModel> kuranSureAyetList;
    List<KuranModel> kuranSureAyetFavoriList;
    AdapterView.AdapterContextMenuInfo info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.activity_kuran_okuma_label));
        setContentView(R.layout.activity_kuran);
        setStartState(false);
        // Must run before the first dbProcedures query further down in onCreate.
        setDbConnect();

        fontSize = preferences_getKuranTextSize();
        visibleTurkce = preferences_getKuranTurkce();
        visibleMeal = preferences_getKuranMeal();

        final CheckBox checkBoxKuranTurkce = (CheckBox) findViewById(R.id.checkBoxKuranTurkce);
        final CheckBox checkBoxKuranMeal = (CheckBox) findViewById(R.id.checkBoxKuranMeal);
        // The boxes are checked before their listeners are attached below, so restoring the saved
        // state does not trigger a list rebuild or a preference write.
        checkBoxKuranTurkce.setChecked(visibleTurkce);
        checkBoxKuranMeal.setChecked(visibleMeal);

        listView_Kuran = (ListView) findViewById(R.id.listView_Kuran);
        // Makes a long press on a verse call onCreateContextMenu with that row's position.
        registerForContextMenu(listView_Kuran);

        // Tapping a verse toggles the action bar and the options panel
        listView_Kuran.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                                  @Override
                                                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                      LinearLayout linearLayoutKuranOzellik = (LinearLayout) findViewById(R.id.linearLayoutKuranOzellik);

                                                      // Only VISIBLE and GONE are handled; if the panel
                                                      // were INVISIBLE, a tap would change nothing.
                                                      if (linearLayoutKuranOzellik.getVisibility() == View.VISIBLE) {

                                                          getSupportActionBar().hide();
                                                          linearLayoutKuranOzellik.setVisibility(View.GONE);

                                                      } else if (linearLayoutKuranOzellik.getVisibility() == View.GONE) {

                                                          getSupportActionBar().show();
                                                          linearLayoutKuranOzellik.setVisibility(View.VISIBLE);

                                                      }
                                                  }
                                              }
        );

        checkBoxKuranTurkce.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                visibleTurkce = isChecked;
                // Rebuilds the adapter with the new flag while keeping the current scroll
                // position, then saves the choice.
                getKuranSureAyetList(true);
                preferences_setKuranTurkce(visibleTurkce);
            }
        });

        checkBoxKuranMeal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                visibleMeal = isChecked;
                getKuranSureAyetList(true);
                preferences_setKuranMeal(visibleMeal);
            }
        });

        // Both arrays are indexed by the same chapter index, and the count comes from the Turkish
        // array, so the Arabic array must be at least as long.
        String[] surelerTurkce = getResources().getStringArray(R.array.sureler);
        String[] surelerArapca = getResources().getStringArray(R.array.arapcasureler);
        int sureCount = surelerTurkce.length;

        kuranSureModelList = new ArrayList<>();

        for (int i = 0; i < sureCount; i++) {
            KuranSureModel kuranSureModel = new KuranSureModel();
            kuranSureModel.SureAdiArapca = surelerArapca[i];
            kuranSureModel.SureAdiTurkce = surelerTurkce[i];
            kuranSureModel.SureId = i;
            // SureId is zero-based, so the label adds one; for i = 1 the label is "2. " followed
            // by the Turkish name.
            kuranSureModel.SureAdiTurkceSureli = kuranSureModel.SureId + 1 + ". " + kuranSureModel.SureAdiTurkce;
            kuranSureModelList.add(kuranSureModel);
        }

        activeSureId = preferences_getActiveSureId();
        kuranSureAyetList = dbProcedures.getKuranSureAyetList(activeSureId);
        // The stored verse id is the first visible position plus one (see onPause), so subtracting
        // one gives the list position to scroll to.
        getKuranSureAyetList(preferences_getActiveAyetId() - 1);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_kuran, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            case R.id.menu_ekranipuclari:
                dialogShowEkranIpuclari(getString(R.string.ipucu_kuran));
                break;

            case R.id.menu_gorunum_modu:
                startActivity(new Intent(getApplicationContext(), KuranSayfaActivity.class));
                // Records mode 2 before finishing, so the page view is not stacked on top of this
                // screen and Back does not return here.
                preferences_setActiveKuranGorunumModu(2);
                finish();
                break;

            case R.id.menu_yer_isaretleri:
                getKuranSureAyetFavori();
                break;

            default:
                break;

        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        preferences_setActiveSureId(activeSureId);
        // Stored as position plus one so it reads as a verse number; onCreate subtracts the one
        // again.
        preferences_setActiveAyetId(listView_Kuran.getFirstVisiblePosition() + 1);
        preferences_setKuranTextSize(fontSize);
    }

    public void fontArtir(View view) {
        // At the cap of 80 the size stays the same, but the list is still rebuilt at its current
        // position.
        if (fontSize < 80) {
            fontSize++;
        }
        getKuranSureAyetList(true);
    }

    /**
     * Mirrors fontArtir with a floor of 10.
     */
    public void fontEksilt(View view) {
        if (fontSize > 10) {
            fontSize--;
        }
        getKuranSureAyetList(true);
    }

    /**
     * Opens a single-choice dialog of all chapters with the current one already selected; picking
     * a row loads that chapter from its first verse.
     */
    public void gitSure(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(R.string.sureler));

        listViewSureList = new ListView(this);
        listViewSureList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 becomes chapter 1, matching the one-based ids used for database queries.
                activeSureId = position + 1;
                kuranSureAyetList = dbProcedures.getKuranSureAyetList(activeSureId);
                // Passing false leaves the new chapter at its top instead of keeping the old
                // chapter's scroll offset.
                getKuranSureAyetList(false);
                // The field is assigned below when the dialog is created, which always happens
                // before the list can be tapped.
                dialogKuranSureList.dismiss();
            }
        });

        KuranSureAdapter kuranSureAdapter = new KuranSureAdapter(this, R.layout.list_item_kuran_sure, kuranSureModelList);

        listViewSureList.setBackgroundColor(this.getResources().getColor(R.color.cevsen_kuran_bg));
        listViewSureList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewSureList.setDivider(new ColorDrawable(this.getResources().getColor(R.color.kuran_sure_adi)));
        listViewSureList.setDividerHeight(dpToPx(1));
        listViewSureList.setAdapter(kuranSureAdapter);
        // activeSureId is one-based, so the current chapter's row is activeSureId - 1.
        listViewSureList.setSelection(activeSureId - 1);
        listViewSureList.setItemChecked(activeSureId - 1, true);

        builder.setView(listViewSureList);

        builder.setPositiveButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialogKuranSureList = builder.create();
        dialogKuranSureList.show();

    }

    /**
     * Loads every bookmarked verse; if there are none it only shows a toast, otherwise it lists
     * their FavoriText values in a dialog.
     */
    public void getKuranSureAyetFavori() {
        kuranSureAyetFavoriList = dbProcedures.getKuranSureAyetFavori();
        ArrayList<String> kuranSureAyetFavoriStringList = new ArrayList<>();

        if (kuranSureAyetFavoriList.size() == 0) {
            Toast.makeText(getApplicationContext(), getString(R.string.yer_imi_yok), Toast.LENGTH_LONG).show();
        } else {

            for (KuranModel kuranModel : kuranSureAyetFavoriList) {
                kuranSureAyetFavoriStringList.add(kuranModel.FavoriText);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setTitle(getString(R.string.yer_imleri));
            ListView listViewInput = new ListView(this);

            ArrayAdapter<String> mAdapter = new ArrayAdapter<>(getApplicationContext(), R.layout.list_item_cevsen_ukde_and_konum, kuranSureAyetFavoriStringList);

            listViewInput.setBackgroundColor(this.getResources().getColor(R.color.cevsen_kuran_bg));
            listViewInput.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            listViewInput.setDivider(new ColorDrawable(this.getResources().getColor(R.color.kuran_sure_adi)));
            listViewInput.setDividerHeight(dpToPx(1));
            listViewInput.setAdapter(mAdapter);

            listViewInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> adapter, View v, int Position, long id) {

                    // The tapped index matches kuranSureAyetFavoriList because the string list was
                    // filled from it in the same order.
                    activeSureId = kuranSureAyetFavoriList.get(Position).Sure;
                    kuranSureAyetList = dbProcedures.getKuranSureAyetList(activeSureId);
                    // Ayet is a one-based verse number; for verse 5 the list scrolls to position
                    // 4.
                    getKuranSureAyetList(kuranSureAyetFavoriList.get(Position).Ayet - 1);

                    dialogKuranFavoriList.dismiss();
                }
            });

            builder.setView(listViewInput);

            builder.setPositiveButton(getString(R.string.iptal), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            dialogKuranFavoriList = builder.create();
            dialogKuranFavoriList.show();

        }

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {

        if (v.getId() == R.id.listView_Kuran) {
            AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
            // The row's KuranModel decides which single item the menu shows.
            KuranModel obj = (KuranModel) listView_Kuran.getItemAtPosition(info.position);

            // Item id 0 means remove and id 1 means add; onContextItemSelected branches on these
            // same ids.
            if (obj.Favori) {
                menu.add(0, 0, 0, getString(R.string.yer_imlerinden_cikar));
            } else {
                menu.add(0, 1, 0, getString(R.string.yer_imlerine_ekle));
            }
            menu.setHeaderTitle(obj.SureAdiTurkce + " " + obj.Ayet + ". " + getString(R.string.ayet_meali));
        }
    }

    /**
     * Writes the new bookmark state for the pressed verse, then reloads its chapter so the rebuilt
     * rows show the updated Favori flags, and scrolls back to that verse.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        KuranModel obj = (KuranModel) listView_Kuran.getItemAtPosition(info.position);
        int menuItemIndex = item.getItemId();

        if (menuItemIndex == 0) {
            dbProcedures.setKuranSureAyetFavori(obj.Id, false);
        } else if (menuItemIndex == 1) {
            dbProcedures.setKuranSureAyetFavori(obj.Id, true);
        }

        // Reloads using the verse's own chapter number, which also leaves activeSureId unchanged.
        kuranSureAyetList = dbProcedures.getKuranSureAyetList(obj.Sure);

        getKuranSureAyetList(obj.Ayet - 1);

        return true;
    }

    /**
     * Reads the first visible position before setAdapter, because replacing the adapter moves the
     * list back to its top; true restores that position and false keeps the top.
     */
    public void getKuranSureAyetList(boolean setCursorPosition) {
        KuranAdapter kuranAdapter = new KuranAdapter(this, R.layout.list_item_kuran, kuranSureAyetList, fontSize, visibleTurkce, visibleMeal);
        int position = listView_Kuran.getFirstVisiblePosition();
        listView_Kuran.setAdapter(kuranAdapter);
        if (setCursorPosition) {
            listView_Kuran.setSelection(position);
        }
    }

    /**
     * Scrolls the new adapter to an explicit zero-based position, used when the target verse is
     * known, such as a restored reading position or a bookmark.
     */
    public void getKuranSureAyetList(int selectionPosition) {
        KuranAdapter kuranAdapter = new KuranAdapter(this, R.layout.list_item_kuran, kuranSureAyetList, fontSize, visibleTurkce, visibleMeal);
        listView_Kuran.setAdapter(kuranAdapter);
        listView_Kuran.setSelection(selectionPosition);
    }
}
