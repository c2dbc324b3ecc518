/*
 * Shows the Quran as 604 swipeable pages in a ViewPager whose positions run backwards: position 0
 * is page 604, and a page number is always 604 minus the position. The seek bar uses a zero-based
 * page index equal to 603 minus the position, and both the seek bar and the juz dialog move the
 * pager through that mapping. Each page fragment calls back into setSayfaListView to load its
 * verses from the database. Font changes rebuild every page still in the view hierarchy. The
 * position and font size are read from preferences in onCreate and written back in onPause.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telvimex.yilliknamazvaktiturkiye.model.KuranModel;
import com.telvimex.yilliknamazvaktiturkiye.model.KuranSayfaAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.KuranSureModel;

import java.util.ArrayList;
import java.util.List;

public class KuranSayfaActivity extends BaseActionBarActivity {
    final int pageCount = 604;
    /**
     * A pager position rather than a page number, so 603 is page 1; it follows onPageSelected and
     * is saved in onPause.
     */
    int seciliPage = 603;
    ViewPager pager;

    /**
     * Labels for the 30 juz rows, refilled every time gitCuz opens its dialog.
     */
    String[] cuzList = new String[30];

    SeekBar seekBarSayfaSecim;
    /**
     * One toast reused for every seek bar drag; it shows infoBar as its custom view instead of
     * text.
     */
    Toast toastInfoView;
    public View infoBar;
    TextView infoCuz;
    TextView infoSures;
    TextView infoAyet;

    /**
     * Size handed to every page adapter; fontArtir and fontEksilt only step it while it is below
     * 80 or above 10.
     */
    int fontSize = preferences_KitapTextSize_defaultValue;

    /**
     * Kept in a field so the juz list's click listener can dismiss the dialog that holds it.
     */
    AlertDialog dialogKuranCuzList = null, dialogKuranFavoriList = null;
    /**
     * Last progress set by a user drag, which onStopTrackingTouch turns into a pager position.
     */
    int seekBarSayfaSecimValue = 0;

    List<KuranSureModel> kuranSureModelList = null;

    /**
     * One record per page holding that page's first verse with its page, juz and sura name; every
     * page lookup here is a linear scan of it.
     */
    List<KuranModel> listKuranSayfaIlkAyet = new ArrayList<KuranModel>();

    @SuppressLint({"ShowToast", "InflateParams"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.activity_kuran_okuma_label));
        setContentView(R.layout.activity_kuran_sayfa);

        setStartState(false);

        setDbConnect();
        // Loaded before the adapter is set, since the seek bar and page titles look pages up in
        // this list.
        listKuranSayfaIlkAyet = dbProcedures.getKuranSayfaIlkAyet();
        fontSize = preferences_getKuranTextSize();

        seekBarSayfaSecim = (SeekBar) findViewById(R.id.seekBarSayfaSecim);
        pager = (ViewPager) findViewById(R.id.pager);


        toastInfoView = new Toast(getApplicationContext());
        toastInfoView.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toastInfoView.setDuration(Toast.LENGTH_SHORT);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because it becomes the toast's own view.
        infoBar = inflater.inflate(R.layout.popup_kuran_info, null);

        infoCuz = (TextView) infoBar.findViewById(R.id.infoCuz);
        infoSures = (TextView) infoBar.findViewById(R.id.infoSures);
        infoAyet = (TextView) infoBar.findViewById(R.id.infoAyet);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                // Only records the position; writing it to preferences waits until onPause.
                seciliPage = position;

            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        seekBarSayfaSecim.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress p means page p+1, which sits at position 603 - p; progress 0 goes to
                // position 603, page 1.
                KuranSayfaActivity.this.pager.setCurrentItem(603 - seekBarSayfaSecimValue);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // Programmatic setProgress calls, such as those in gitCuz and getPageTitle, pass
                // fromUser false, so they neither change the stored value nor show the toast.
                if (fromUser) {
                    seekBarSayfaSecimValue = progress;

                    // Looks up page progress+1; with no matching record an empty model comes back
                    // and the toast shows its default fields.
                    KuranModel kuranModel = getKuranSayfaBilgisi(progress);

                    infoSures.setText(kuranModel.SureAdiTurkce + "");
                    infoCuz.setText(getString(R.string.cuz) + ": " + kuranModel.Cuz);
                    infoAyet.setText(getString(R.string.sayfa) + ": " + kuranModel.Sayfa);

                    toastInfoView.setView(infoBar);
                    toastInfoView.show();

                }
            }
        });

        // Both arrays are read at the same index, so the Arabic array must be at least as long as
        // the Turkish one, which sets the count.
        String[] surelerTurkce = getResources().getStringArray(R.array.sureler);
        String[] surelerArapca = getResources().getStringArray(R.array.arapcasureler);

        int sureCount = surelerTurkce.length;

        kuranSureModelList = new ArrayList<KuranSureModel>();

        for (int i = 0; i < sureCount; i++) {
            KuranSureModel k = new KuranSureModel();
            k.SureAdiArapca = surelerArapca[i];
            k.SureAdiTurkce = surelerTurkce[i];
            // SureId is zero-based and the numbered label adds one, so index 0 is labelled "1. "
            // plus its name.
            k.SureId = i;
            k.SureAdiTurkceSureli = (k.SureId + 1) + ". " + k.SureAdiTurkce;
            kuranSureModelList.add(k);
        }


        // The adapter is set before the saved position is applied, since setCurrentItem needs an
        // adapter to move through.
        pager.setAdapter(new DemoCollectionPagerAdapter(getSupportFragmentManager()));
        pager.setPageMargin(dpToPx(5));
        // The saved value is a pager position, as onPause wrote it.
        seciliPage = preferences_getActiveKuranSayfa();

        //seekbar değeri seçili sayfaya ayarlanır
        seekBarSayfaSecim.setProgress(603 - seciliPage);
        pager.setCurrentItem(seciliPage);

    }




    /**
     * Takes a zero-based page index and returns the first-verse record whose Sayfa equals sayfaNo
     * + 1, so index 0 gives page 1. With no match it returns a new empty KuranModel rather than
     * null, so callers read its fields without a check.
     */
    public KuranModel getKuranSayfaBilgisi(int sayfaNo) {

        KuranModel sayfaBilgisi = new KuranModel();

        for (KuranModel ilkAyet : listKuranSayfaIlkAyet) {
            if (ilkAyet.Sayfa == sayfaNo + 1) {
                sayfaBilgisi = ilkAyet;
                break;
            }
        }

        return sayfaBilgisi;
    }

    /////////////////////////////////////////////////////////////////////////////
    // Menü code start
    /////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_kuran_sayfa, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;


            case R.id.menu_git:
                gitCuz();
                break;

            case R.id.menu_gorunum_modu:
                // Switches to the other reading screen, records mode 1 in preferences and closes
                // this one.
                Intent intent = new Intent(getApplicationContext(), KuranActivity.class);
                startActivity(intent);
                preferences_setActiveKuranGorunumModu(1);
                finish();
                break;

            default:
                break;
        }
        return true;
    }

    /////////////////////////////////////////////////////////////////////////////
    // Menü code end
    /////////////////////////////////////////////////////////////////////////////


    public void gitCuz() {

        // Builds a juz picker, preselects the juz of the current page and jumps to the first page
        // of the chosen juz; the labels read "1. " plus the juz word, and so on.
        for (int i = 0; i < 30; i++) {
            cuzList[i] = ((i + 1) + ". ") + getString(R.string.cuz);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.cuzler));

        final ListView listViewInput = new ListView(this);

        ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_cevsen_ukde_and_konum, cuzList);

        listViewInput.setBackgroundColor(getResources().getColor(R.color.cevsen_kuran_bg));
        listViewInput.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        listViewInput.setDivider(new ColorDrawable(getResources().getColor(R.color.kuran_sure_adi)));
        listViewInput.setDividerHeight(dpToPx(1));
        listViewInput.setAdapter(mAdapter);

        // Turns the pager position into the zero-based page index, syncs the seek bar to it and
        // then looks up that page's juz.
        int sayfa = 603 - seciliPage;
        seekBarSayfaSecim.setProgress(sayfa);
        KuranModel kuranModel = getKuranSayfaBilgisi(sayfa);
        // List rows are zero-based while Cuz starts at 1, so juz 1 scrolls to and checks row 0.
        listViewInput.setSelection(kuranModel.Cuz - 1);
        listViewInput.setItemChecked(kuranModel.Cuz - 1, true);


        listViewInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int value = position + 1;
                // The first record in list order with that juz gives the page, turned back into a
                // position; a juz starting on page 22 gives position 582, and with no match the
                // pager stays where it is.
                for (KuranModel k : listKuranSayfaIlkAyet) {
                    if (k.Cuz == value) {
                        pager.setCurrentItem(pageCount - k.Sayfa);
                        break;
                    }
                }
                // The field is assigned before show(), and a click can only come after that, so it
                // is set here.
                dialogKuranCuzList.dismiss();
            }
        });


        builder.setView(listViewInput);
        // The positive button serves as cancel and only closes the dialog.
        builder.setPositiveButton(getString(R.string.iptal),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        this.dialogKuranCuzList = builder.create();
        this.dialogKuranCuzList.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the pager position, not the page number, matching how onCreate reads it back.
        preferences_setActiveKuranSayfa(seciliPage);
        preferences_setKuranTextSize(fontSize);
    }


    /**
     * Gives each pager position a fresh fragment that knows only its position through its
     * arguments; the fragment then fills itself through setSayfaListView.
     */
    public class DemoCollectionPagerAdapter extends FragmentPagerAdapter {
        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment fragment = new DemoObjectFragment();
            Bundle args = new Bundle();
            args.putInt(DemoObjectFragment.ARG_OBJECT, i);
            fragment.setArguments(args);
            return fragment;

        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Besides building the title, this moves the seek bar to the titled page each time the
            // pager asks, using the same 603-minus index.
            int sayfa = 603 - position;
            seekBarSayfaSecim.setProgress(sayfa);
            KuranModel kuranModel = getKuranSayfaBilgisi(sayfa);

            // Page, juz and sura name come from the page's first-verse record; position 603 shows
            // page 1.
            return getString(R.string.sayfa) + ": " + kuranModel.Sayfa + "  " + getString(R.string.cuz) + ": " + kuranModel.Cuz + "  " + kuranModel.SureAdiTurkce;
        }
    }

    // Instances of this class are fragments representing a single
    // object in our collection.
    public static class DemoObjectFragment extends Fragment {
        /**
         * Arguments key holding the page's pager position.
         */
        public static final String ARG_OBJECT = "object";

        private KuranSayfaActivity mActivity;

        @Override
        public void onAttach(Activity activity) {
            // Kept only when the host is this activity; onCreateView calls into it without a
            // check.
            if (activity instanceof KuranSayfaActivity) {
                mActivity = (KuranSayfaActivity) activity;
            }
            super.onAttach(activity);
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.kuran_sayfa_view_object, container, false);

            int itemPosition = getArguments().getInt(ARG_OBJECT);

            // The id position + 1000 lets setFontSize find this page's root later through
            // pager.findViewById.
            rootView.setId(itemPosition + 1000);

            ListView listView_KuranSayfa = (ListView) rootView.findViewById(R.id.listView_KuranSayfa);

            // The activity fills the list from the database for page 604 - itemPosition.
            mActivity.setSayfaListView(listView_KuranSayfa, itemPosition);

            return rootView;
        }

    }

    /**
     * Fills one page's list for pager position pageNumber; setFontSize calls it again to rebuild a
     * page with the current fontSize. Each verse-1 record becomes its own row with its Arabic text
     * moved out. That text and the text of the verses after it are joined into one row with Sure 0
     * and Ayet 0. Records v5, v6, v1, v2 give rows text(v5+v6), v1, text(v1+v2).
     */
    public void setSayfaListView(final ListView listView_KuranSayfa, int pageNumber) {

        if (listView_KuranSayfa != null) {

            listView_KuranSayfa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Tapping any row toggles the control strip and the action bar together: both
                    // hide when the strip is visible and both show when it is gone.
                    LinearLayout linearLayoutKuranOzellik = (LinearLayout) findViewById(R.id.linearLayoutKuranOzellik);
                    if (linearLayoutKuranOzellik.getVisibility() == View.VISIBLE) {
                        getSupportActionBar().hide();
                        linearLayoutKuranOzellik.setVisibility(View.GONE);
                    } else if (linearLayoutKuranOzellik.getVisibility() == View.GONE) {
                        getSupportActionBar().show();
                        linearLayoutKuranOzellik.setVisibility(View.VISIBLE);
                    }


                }
            });

            // Positions are reversed, so position 0 is page 604 and position 603 is page 1.
            int sayfa = pageCount - pageNumber;

            List<KuranModel> kuranSayfaAyetList = new ArrayList<KuranModel>();

            List<KuranModel> tempkuranSayfaAyetList = dbProcedures.getKuranSayfaList(sayfa);

            // Kuran sayfalarındaki ayet başlıkları parçalanır birleştirilir
            String birlesikMetin = "";

            for (KuranModel k : tempkuranSayfaAyetList) {

                if (k.Ayet == 1) {
                    if (!birlesikMetin.equals("")) {
                        KuranModel mKuranModel = new KuranModel();
                        mKuranModel.Sure = 0;
                        mKuranModel.Ayet = 0;
                        mKuranModel.htmlTextArapca = birlesikMetin;
                        kuranSayfaAyetList.add(mKuranModel);
                    }

                    birlesikMetin = k.htmlTextArapca;
                    // The text moved into birlesikMetin starts the joined row, so the header row itself
                    // shows none.
                    k.htmlTextArapca = "";
                    kuranSayfaAyetList.add(k);

                } else {
                    birlesikMetin += k.htmlTextArapca;
                }
            }
            // Flushes the text gathered after the last verse-1 record, or the whole page's text
            // when no verse-1 record came.
            if (!birlesikMetin.equals("")) {
                KuranModel mKuranModel = new KuranModel();
                mKuranModel.Sure = 0;
                mKuranModel.Ayet = 0;
                mKuranModel.htmlTextArapca = birlesikMetin;
                kuranSayfaAyetList.add(mKuranModel);
            }

            KuranSayfaAdapter kuranSayfaAdapter = new KuranSayfaAdapter(this, R.layout.list_item_kuran_sayfa, kuranSayfaAyetList, fontSize);

            listView_KuranSayfa.setAdapter(kuranSayfaAdapter);
            listView_KuranSayfa.setSelection(0);

        }
    }

    public void fontArtir(View v) {
        // Capped at 80; the pages are rebuilt even when the cap blocks the change.
        if (fontSize < 80) {
            fontSize++;
        }
        setFontSize();
    }

    public void fontEksilt(View v) {
        // Floor of 10, with the same rebuild either way.
        if (fontSize > 10) {
            fontSize--;
        }
        setFontSize();
    }

    private void setFontSize() {
        // Only pages still in the pager's views are found by the position + 1000 id; pages created
        // later read fontSize themselves in setSayfaListView.
        for (int i = 0; i < pageCount; i++) {

            final View rootView = pager.findViewById(i + 1000);
            if (rootView != null) {
                final ListView listView_KuranSayfa = (ListView) rootView.findViewById(R.id.listView_KuranSayfa);
                setSayfaListView(listView_KuranSayfa, i);
            }
        }
    }
}
