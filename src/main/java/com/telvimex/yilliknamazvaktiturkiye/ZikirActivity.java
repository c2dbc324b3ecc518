/*
 * Runs a tap counter screen that counts repetitions of a selected zikir toward a target
 * (ZikirHedef) and a periodic warning step (ZikirImame), with optional sound and vibration
 * feedback. onCreate restores the four feedback flags and the active item from preferences and
 * dbProcedures. The tap handlers change ZikirCekilen only in memory and call setActiveZikir to
 * redraw. The count reaches the database only through updateZikir, which runs on pause, before the
 * selection list is rebuilt and before a new item is added. activeZikir is the shared state every
 * handler reads and replaces; zikirList holds the last list loaded from the database.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.model.ZikirAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.ZikirModel;

import java.util.List;

public class ZikirActivity extends BaseActionBarActivity {
    TextView textViewZikirAdi;
    TableRow tablerow_zikir_detay;

    /**
     * Each flag mirrors one checkbox and its stored preference. zikirCek reads them on every tap
     * to choose the sound and vibration.
     */
    boolean isVibrate = false;
    boolean isVibrateUyariEsigi = false;

    boolean isVolume = false;
    boolean isVolumeUyariEsigi = false;

    /**
     * Current item. Every handler checks it for null first, because onCreate leaves it null when
     * the stored id finds nothing.
     */
    ZikirModel activeZikir = null;
    List<ZikirModel> zikirList = null;

    /**
     * Kept as a field so the list's item-click listener can dismiss the dialog that zikirSec
     * creates after the listener is attached.
     */
    AlertDialog dialogZikirList = null;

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

        // Saves the in-memory count when the screen leaves the foreground, because the counting
        // handlers themselves never write to the database.
        updateZikir();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zikircek);

        // Both are helpers from the base class. setDbConnect must come before any dbProcedures
        // call further down.
        setStartState(true);
        setDbConnect();

        textViewZikirAdi = (TextView) findViewById(R.id.textViewZikirAdi);
        tablerow_zikir_detay = (TableRow) findViewById(R.id.tablerow_zikir_detay);

        CheckBox checkBoxSes = (CheckBox) findViewById(R.id.checkBoxSes);
        CheckBox checkBoxSesUyariEsigi = (CheckBox) findViewById(R.id.checkBoxSesUyariEsigi);
        CheckBox checkBoxTitresim = (CheckBox) findViewById(R.id.checkBoxTitresim);
        CheckBox checkBoxTitresimUyariEsigi = (CheckBox) findViewById(R.id.checkBoxTitresimUyariEsigi);

        // Stored values are applied with setChecked before any listener is attached, so restoring
        // them does not trigger the listeners and write the same values back.
        isVolume = preferences_getZikirSes();
        checkBoxSes.setChecked(isVolume);

        isVolumeUyariEsigi = preferences_getZikirSesImame();
        checkBoxSesUyariEsigi.setChecked(isVolumeUyariEsigi);

        isVibrate = preferences_getZikirTitresim();
        checkBoxTitresim.setChecked(isVibrate);

        isVibrateUyariEsigi = preferences_getZikirTitresimImame();
        checkBoxTitresimUyariEsigi.setChecked(isVibrateUyariEsigi);

        // Each listener updates its field right away, so the next tap uses the new setting, and it
        // also persists the value for the next launch.
        checkBoxSes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVolume = isChecked;
                preferences_setZikirSes(isChecked);
            }
        });
        checkBoxSesUyariEsigi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVolumeUyariEsigi = isChecked;
                preferences_setZikirSesImame(isChecked);
            }
        });
        checkBoxTitresim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVibrate = isChecked;
                preferences_setZikirTitresim(isChecked);
            }
        });
        checkBoxTitresimUyariEsigi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isVibrateUyariEsigi = isChecked;
                preferences_setZikirTitresimImame(isChecked);
            }
        });

        // Loads the item whose id was stored last. A result whose ZikirId is null is replaced by
        // the item with the default id. If the lookup returns null, activeZikir stays null and the
        // labels are left as they are.
        activeZikir = dbProcedures.getZikirById(preferences_getActiveZikirId());
        if (activeZikir != null) {
            if (activeZikir.ZikirId == null) {
                activeZikir = dbProcedures.getZikirById(preferences_activeZikirId_defaultValue);
            }
            setActiveZikir();
        }
    }

    /**
     * The count stops at zero: when ZikirCekilen is 0 nothing happens, so it never goes negative.
     */
    public void zikirEksilt(View view) {
        if (activeZikir != null && activeZikir.ZikirCekilen > 0) {
            activeZikir.ZikirCekilen = activeZikir.ZikirCekilen - 1;

            setActiveZikir();
        }
    }

    /**
     * Asks for confirmation first. Only "Evet" sets the count to 0; "Hayır" just closes the
     * dialog. The zeroed count is saved later by updateZikir like any other change.
     */
    public void zikirSifirla(View view) {
        if (activeZikir != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage("Seçili zikri sıfırlamak istediğinize emin misiniz?");

            builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    activeZikir.ZikirCekilen = 0;

                    setActiveZikir();
                }
            });

            builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Adds one to the count and redraws, then picks feedback. The target check runs first, so when
     * the target is also a multiple of the step, the target effect wins. Example with ZikirHedef
     * 33 and ZikirImame 10: count 10 takes the threshold branch, count 33 takes the target branch,
     * and count 11 takes the plain click branch.
     */
    public void zikirCek(View view) {
        if (activeZikir != null) {
            activeZikir.ZikirCekilen = activeZikir.ZikirCekilen + 1;

            setActiveZikir();

            // equals compares the values of the two Integer objects. Reaching the target vibrates
            // for 1000 ms whatever the vibration flags are. The sound plays if either sound flag
            // is set.
            if (activeZikir.ZikirCekilen.equals(activeZikir.ZikirHedef)) {
                if (isVolume || isVolumeUyariEsigi)
                    setVolume(R.raw.zikirhedef);

                setVibrate(1000);
            }
            else if ((activeZikir.ZikirCekilen % activeZikir.ZikirImame == 0) & (isVolumeUyariEsigi || isVibrateUyariEsigi)) {
                if (isVolumeUyariEsigi)
                    setVolume(R.raw.zikirperiod);
                else if (isVolume)
                    setVolume(R.raw.zikirclick);

                if (isVibrateUyariEsigi)
                    setVibrate(300);
                else if (isVibrate)
                    setVibrate(20);
            } else {
                if (isVolume)
                    setVolume(R.raw.zikirclick);

                if (isVibrate)
                    setVibrate(20);
            }
        }
    }

    /**
     * Central refresh. It stores the active id in preferences, so the next onCreate reopens this
     * item, and it rewrites the name label.
     */
    public void setActiveZikir() {
        if (activeZikir != null) {
            preferences_setActiveZikirId(activeZikir.ZikirId);
            textViewZikirAdi.setText(activeZikir.ZikirAdi);

            // The detail cells are filled only when the row has exactly three children, in the
            // order target, threshold step, current count. Any other layout leaves them untouched.
            if (tablerow_zikir_detay.getChildCount() == 3) {
                ((TextView) tablerow_zikir_detay.getChildAt(0)).setText(activeZikir.ZikirHedef.toString());
                ((TextView) tablerow_zikir_detay.getChildAt(1)).setText(activeZikir.ZikirImame.toString());
                ((TextView) tablerow_zikir_detay.getChildAt(2)).setText(activeZikir.ZikirCekilen.toString());
            }
        }
    }


    /**
     * Deletion asks for confirmation. The confirm handler reloads the list from the database, so
     * the size check reflects stored rows and not a stale zikirList.
     */
    public void zikirSil(View view) {
        if (activeZikir != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage("Seçili zikri silmek istediğinize emin misiniz?");

            builder.setPositiveButton("Evet", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    zikirList = dbProcedures.getZikirList();

                    // The item with the default id can never be deleted. It is the fallback that
                    // onCreate loads when the stored item is missing.
                    if (activeZikir.ZikirId.equals(preferences_activeZikirId_defaultValue)) {
                        Toast.makeText(ZikirActivity.this.getApplicationContext(), "Bu zikir silinememektedir. Bu zikre sadece güncelleme işlemi yapabilirsiniz.", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    // A list of one row is never deleted, so at least one item always remains to
                    // become active.
                    if (zikirList.size() == 1) {
                        Toast.makeText(ZikirActivity.this.getApplicationContext(), "En az bir tane zikir bulunmalıdır. Bu yüzden silme işlemi yapılmamaktadır.", Toast.LENGTH_SHORT).show();

                        return;
                    }

                    dbProcedures.deleteZikir(activeZikir.ZikirId);

                    Toast.makeText(ZikirActivity.this.getApplicationContext(), "Seçili zikir başarıyla silinmiştir.", Toast.LENGTH_SHORT).show();

                    // After the database delete, the same item is removed from the in-memory list
                    // so that element 0 names a surviving item to make active.
                    for (int i = 0; i < zikirList.size(); i++) {
                        if (zikirList.get(i).ZikirId.equals(activeZikir.ZikirId)) {
                            zikirList.remove(i);
                            break;
                        }
                    }

                    activeZikir = zikirList.get(0);
                    setActiveZikir();
                }
            });

            builder.setNegativeButton("Hayır", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
    }

    /**
     * Saves the current count first, so the list read back from the database shows up-to-date
     * values for the active item.
     */
    public void zikirSec(View view) {
        updateZikir();

        zikirList = dbProcedures.getZikirList();
        // An empty list shows a toast and returns without opening a dialog.
        if (zikirList != null && zikirList.size() == 0) {
            Toast.makeText(getApplicationContext(), "Kayıtlı zikir bulunmamaktadır.", Toast.LENGTH_SHORT).show();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final ListView listViewZikirList = new ListView(this);

        // Choosing a row makes that list element the active item, stores its id through
        // setActiveZikir, and closes the dialog.
        listViewZikirList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activeZikir = zikirList.get(position);
                setActiveZikir();

                dialogZikirList.dismiss();
            }
        });

        ZikirAdapter zikirAdapter = new ZikirAdapter(this, R.layout.list_item_zikir, zikirList);
        listViewZikirList.setBackgroundColor(getResources().getColor(R.color.cevsen_kuran_bg));
        listViewZikirList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewZikirList.setDivider(new ColorDrawable(getResources().getColor(R.color.kuran_sure_adi)));
        listViewZikirList.setDividerHeight(1);
        listViewZikirList.setAdapter(zikirAdapter);

        // Scrolls to and checks the row whose id matches the active item, so the single-choice
        // list opens with the current selection marked.
        if (activeZikir != null) {
            for (int i = 0; i < zikirAdapter.getCount(); i++) {
                ZikirModel currentZikir = (ZikirModel) zikirAdapter.getItem(i);
                if (currentZikir.ZikirId.equals(activeZikir.ZikirId)) {
                    listViewZikirList.setSelection(i);
                    listViewZikirList.setItemChecked(i, true);

                    break;
                }
            }
        }

        builder.setView(listViewZikirList);

        // The only button just cancels. Selection happens by tapping a row.
        builder.setPositiveButton("İptal", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialogZikirList = builder.create();
        dialogZikirList.show();
    }

    /**
     * The only path that writes the in-memory count to the database. It does nothing while no item
     * is active.
     */
    public void updateZikir() {
        if (activeZikir != null)
            dbProcedures.updateZikir(activeZikir);
    }

/*
######################## Zikir ekle/guncelle ####################
*/
    public void zikirEkle(View view) {
        // A null argument tells zikirEkleGuncelle to create a new record.
        zikirEkleGuncelle(null);
    }

    public void zikirGuncelle(View view) {
        if (activeZikir != null) {
            zikirEkleGuncelle(activeZikir);
        }
    }

    /**
     * One dialog handles both cases. A non-null contract pre-fills the fields and saves as an
     * update that keeps that item's ZikirCekilen. A null contract saves a new record starting at
     * count 0.
     */
    public void zikirEkleGuncelle(final ZikirModel contract) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_zikirmatik_zikirekle);

        final EditText editTextZikirAdi = (EditText) dialog.findViewById(R.id.editTextZikirAdi);
        final EditText editTextZikirHedef = (EditText) dialog.findViewById(R.id.editTextZikirHedef);
        final EditText editTextZikirEsigi = (EditText) dialog.findViewById(R.id.editTextZikirEsigi);

        if (contract != null) {
            editTextZikirAdi.setText(contract.ZikirAdi.toString());
            editTextZikirHedef.setText(contract.ZikirHedef.toString());
            editTextZikirEsigi.setText(contract.ZikirImame.toString());
        }

        Button buttonZikirKaydet = (Button) dialog.findViewById(R.id.buttonZikirKaydet);
        buttonZikirKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String zikirAdi = editTextZikirAdi.getText().toString().trim();
                String zikirHedef = editTextZikirHedef.getText().toString().trim();
                String zikirImame = editTextZikirEsigi.getText().toString().trim();

                // Every field must be non-empty after trimming, otherwise a toast is shown and the
                // dialog stays open.
                if (zikirAdi.isEmpty() || zikirHedef.isEmpty() || zikirImame.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Lütfen tüm alanları doldurunuz.", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Rejects a step larger than the target or not above 1. With target 33, a step of
                // 33 passes, while steps of 1 and 34 are rejected. Keeping the step above 1 stops
                // every tap from landing on the threshold branch in zikirCek.
                // A number too long for an int is refused with the same warning.
                boolean gecersiz;
                try {
                    gecersiz = Integer.parseInt(zikirImame) > Integer.parseInt(zikirHedef) || Integer.parseInt(zikirImame) <= 1;
                } catch (NumberFormatException e) {
                    gecersiz = true;
                }
                if (gecersiz) {
                    Toast.makeText(getApplicationContext(), "Uyarı eşiğini hedef değerden küçük ve 1 den büyük olarak girmelisiniz.", Toast.LENGTH_SHORT).show();
                    return;
                }

                long id;
                ZikirModel zikirModel = new ZikirModel();
                zikirModel.ZikirAdi = zikirAdi;
                zikirModel.ZikirHedef = Integer.parseInt(zikirHedef);
                zikirModel.ZikirImame = Integer.parseInt(zikirImame);

                if (contract != null) {
                    id = contract.ZikirId;
                    zikirModel.ZikirId = contract.ZikirId;

                    zikirModel.ZikirCekilen = contract.ZikirCekilen;

                    if (!dbProcedures.updateZikir(zikirModel)) {
                        Toast.makeText(ZikirActivity.this.getApplicationContext(), "Güncelleme esnasında hata oluşmuştur.", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(ZikirActivity.this.getApplicationContext(), "Zikir kaydı başarıyla güncellenmiştir.", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                } else {
                    // Saves the current item's count before its fields are overwritten with the
                    // new record further down.
                    updateZikir();

                    zikirModel.ZikirCekilen = 0;

                    // createZikir signals failure with -1. In that case the method returns with
                    // the dialog still open and activeZikir unchanged.
                    id = dbProcedures.createZikir(zikirModel);
                    if (id == -1) {
                        Toast.makeText(ZikirActivity.this.getApplicationContext(), "Kayıt esnasında hata oluşmuştur.", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        Toast.makeText(ZikirActivity.this.getApplicationContext(), "Yeni zikir kaydı başarıyla eklenmiştir.", Toast.LENGTH_SHORT).show();
                    }

                    dialog.dismiss();
                }

                // The saved values are copied into the current activeZikir object, not into a
                // fresh object, and setActiveZikir then stores the id and redraws.
                activeZikir.ZikirId = (int) id;
                activeZikir.ZikirAdi = zikirModel.ZikirAdi;
                activeZikir.ZikirHedef = zikirModel.ZikirHedef;
                activeZikir.ZikirImame = zikirModel.ZikirImame;
                activeZikir.ZikirCekilen = zikirModel.ZikirCekilen;

                setActiveZikir();

            }
        });

        dialog.show();
    }

/*
######################## Menu ####################
 */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_zikirmatik, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen, and the tips entry opens the hint text dialog. true is returned
        // for every item, so no item is passed on to other handlers.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_ekranipuclari:
                dialogShowEkranIpuclari(getString(R.string.ipucu_zikirmatik));
                break;
        }

        return true;
    }

/*
######################## Vibrate & Volume ####################
 */
    public void setVibrate(long milisaniye) {
        try {
            Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            v.vibrate(milisaniye);
        } catch (Exception ex) {
        }
    }

    /**
     * Each call creates its own player for the given raw resource and starts it. The completion
     * listener releases that player once playback ends. Exceptions, including a null player, are
     * caught and ignored.
     */
    public void setVolume(int telvimex_id) {
        try {
            MediaPlayer ses_btnClickEfekt = MediaPlayer.create(this, telvimex_id);

            ses_btnClickEfekt.start();

            ses_btnClickEfekt.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

        } catch (Exception ex) {
        }
    }

}
