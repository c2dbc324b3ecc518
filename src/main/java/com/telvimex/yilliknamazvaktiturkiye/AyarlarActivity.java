/*
 * Settings screen where each row either opens another settings activity or edits one stored
 * preference on the spot. The sapma süresi and hicri gün düzeltme rows open the same counter popup
 * layout. Each loads its stored value into the shared fields selectedSayacValue and textViewSayac,
 * lets the plus and minus buttons step it between -60 and 60, and writes it back only when the
 * Tamam button is pressed. The time zone checkbox mirrors its stored flag and saves every change
 * at once. Ad views follow the activity's resume, pause and destroy lifecycle.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AyarlarActivity extends BaseActionBarActivity {

    //popup sayac değişkenleri
    Integer selectedSayacValue = 0;
    /**
     * Shared by both counter popups. Each popup reassigns this and selectedSayacValue when it
     * opens, and the button listeners read the fields at click time, so they act on the label of
     * the most recently opened popup.
     */
    TextView textViewSayac;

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

        // Ad teardown happens before super.onDestroy(), the reverse of onResume and onPause, which
        // call super first.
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
        setTitle(getString(R.string.activity_ayarlar_label));
        setContentView(R.layout.activity_ayarlar);
        setStartState(true);

        //konum ayarlari
        LinearLayout lnr_konum_ayarlari = (LinearLayout) findViewById(R.id.lnr_konum_ayarlari);
        lnr_konum_ayarlari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent myint_konum_ayarlari = new Intent(getApplicationContext(), KonumAyarlariActivity.class);
                // Launched for a result with request code 0, unlike the reminder screen below,
                // which is started with a plain startActivity.
                startActivityForResult(myint_konum_ayarlari, 0);
            }
        });

        //hatırlatma ayarları
        LinearLayout lnr_hatirlatma_ayarlari = (LinearLayout) findViewById(R.id.lnr_hatirlatma_ayarlari);
        lnr_hatirlatma_ayarlari.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), HatirlatmaAyariActivity.class));
            }
        });

        //sapma süresi
        LinearLayout lnr_sapma_suresi = (LinearLayout) findViewById(R.id.lnr_sapma_suresi);
        lnr_sapma_suresi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Dialog is built on every click, so the counter starts again from the
                // stored value each time, and unsaved steps from an earlier opening are gone.
                final Dialog dialog = new Dialog(AyarlarActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_sayac_sapma_suresi);

                // Reload from preferences so the counter shows the saved value, e.g. a stored 5
                // shows 5. The shared field may still hold the value left by the other popup, so
                // this reset is needed.
                selectedSayacValue = preferences_getSapmaDakika(getApplicationContext());

                textViewSayac = (TextView) dialog.findViewById(R.id.textViewSayac);
                textViewSayac.setText(selectedSayacValue.toString());

                Button buttonMinus = (Button) dialog.findViewById(R.id.buttonMinus);
                Button buttonPlus = (Button) dialog.findViewById(R.id.buttonPlus);
                Button buttonTamam = (Button) dialog.findViewById(R.id.buttonTamam);

                // Listeners are attached after show(). That works because clicks are only
                // dispatched on the UI thread after this onClick returns.
                dialog.show();

                // Steps down by one but not past -60: a press at -60 leaves -60. The label is
                // refreshed either way.
                buttonMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //eksiye kadar saymaya izin ver
                        if (selectedSayacValue > -60)
                            selectedSayacValue--;

                        //aktifleştir
                        textViewSayac.setText(selectedSayacValue.toString());
                    }
                });

                // Mirror of the minus button with an upper bound of 60: 59 becomes 60, and a
                // further press keeps 60.
                buttonPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //60'a kadar saymaya izin ver
                        if (selectedSayacValue < 60)
                            selectedSayacValue++;

                        //aktifleştir
                        textViewSayac.setText(selectedSayacValue.toString());
                    }
                });

                // Only this button persists the counter. Closing the popup any other way leaves
                // the stored preference unchanged.
                buttonTamam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //yeni değeri kaydet
                        preferences_setSapmaDakika(selectedSayacValue, getApplicationContext());

                        //dialogu gizle
                        dialog.dismiss();
                    }
                });

            }
        });

        //hicri gün düzeltme
        LinearLayout lnr_hicri_gun_duzeltme = (LinearLayout) findViewById(R.id.lnr_hicri_gun_duzeltme);
        lnr_hicri_gun_duzeltme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same popup layout and the same ±60 stepping and save-on-Tamam behaviour as the
                // row above, but bound to the HicriSapma preference instead of SapmaDakika.
                final Dialog dialog = new Dialog(AyarlarActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_sayac_sapma_suresi);

                // Overwrites whatever the sapma süresi popup last left in the shared field, so
                // this counter always starts from its own stored value.
                selectedSayacValue = preferences_getHicriSapma(getApplicationContext());

                textViewSayac = (TextView) dialog.findViewById(R.id.textViewSayac);
                textViewSayac.setText(selectedSayacValue.toString());

                Button buttonMinus = (Button) dialog.findViewById(R.id.buttonMinus);
                Button buttonPlus = (Button) dialog.findViewById(R.id.buttonPlus);
                Button buttonTamam = (Button) dialog.findViewById(R.id.buttonTamam);

                dialog.show();

                buttonMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //eksiye kadar saymaya izin ver
                        if (selectedSayacValue > -60)
                            selectedSayacValue--;

                        //aktifleştir
                        textViewSayac.setText(selectedSayacValue.toString());
                    }
                });

                buttonPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //60'a kadar saymaya izin ver
                        if (selectedSayacValue < 60)
                            selectedSayacValue++;

                        //aktifleştir
                        textViewSayac.setText(selectedSayacValue.toString());
                    }
                });

                buttonTamam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //yeni değeri kaydet
                        preferences_setHicriSapma(selectedSayacValue, getApplicationContext());

                        //dialogu gizle
                        dialog.dismiss();
                    }
                });

            }
        });

        //zaman dilimi
        CheckBox checkboxTimeZone = (CheckBox) findViewById(R.id.checkboxTimeZone);
        // The checked state is set from preferences before the listener is attached, so this
        // initial setChecked does not trigger a save.
        checkboxTimeZone.setChecked(preferences_getTimeZone(getApplicationContext()));
        checkboxTimeZone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //seçimi kaydet
                preferences_setTimeZone(isChecked, getApplicationContext());
            }
        });

    }





}
