/*
 * A paged reader with 101 pages that loads every record once from the database into cevsenList. A
 * ViewPager then builds one fragment per page, and each fragment looks up its record by CevsenId =
 * position + 1 and fills its text views. The current page and font size live in activity fields:
 * onCreate restores them from preferences and onPause saves them. Fragments read the activity's
 * list, typeface and fontSize directly, so onCreate fills these before setting the adapter. The
 * font buttons change fontSize and resize the pages that exist, found by view id position + 1000;
 * a list dialog jumps to a chosen page.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.model.CevsenModel;

import java.util.ArrayList;
import java.util.List;

public class CevsenActivity extends BaseActionBarActivity {
    DemoCollectionPagerAdapter adapter;
    ViewPager pager;
    /**
     * 100 numbered pages plus a final "Dua" page. It sizes both the title array and the adapter's
     * count.
     */
    final int pageCount = 101;
    /**
     * Only a starting value; onCreate replaces it with the stored preference.
     */
    int fontSize = preferences_KitapTextSize_defaultValue;
    /**
     * Index of the shown page. The page listener and the jump dialog keep it current, and onPause
     * saves it.
     */
    int seciliPage = 0;
    /**
     * Page titles shared by the pager strip and the jump dialog, so a list position equals a page
     * index.
     */
    String[] ukdeIndexList = new String[pageCount];
    Typeface typefaceArabic = null;
    /**
     * Kept in a field so the list's item click listener can dismiss the dialog it belongs to.
     */
    AlertDialog dialogUkdeList = null;
    /**
     * Filled once in onCreate; each fragment scans it linearly for its own record.
     */
    List<CevsenModel> cevsenList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cevsen);
        setStartState(false);
        setDbConnect();
        fontSize = preferences_getCevsenTextSize();

        pager = (ViewPager) findViewById(R.id.pager);

        // Loaded before the adapter is set at the end of onCreate, because fragments read this
        // list when they build their views.
        cevsenList = dbProcedures.getCevsenList();

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Only tracks the position; it is persisted in onPause.
                seciliPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        for (int i = 0; i < pageCount; i++) {
            // Index 100, the 101st page, is titled "Dua". The others count from one, e.g. index 0
            // gives "1. ukde" and 99 gives "100. ukde".
            if (i == 100) {
                ukdeIndexList[i] = "Dua";
            } else {
                ukdeIndexList[i] = (i + 1) + ". ukde";
            }
        }
        // Loaded once and shared by every fragment's Arabic text view.
        typefaceArabic = Typeface.createFromAsset(getApplicationContext().getAssets(), "arabicfont.ttf");

        // ViewPager and its adapters use support library
        // fragments, so use getSupportFragmentManager.
        adapter = new DemoCollectionPagerAdapter(
                getSupportFragmentManager());
        pager.setAdapter(adapter);
        pager.setPageMargin(dpToPx(5));

        // Set here as well as through the listener, so seciliPage matches the page the pager is
        // moved to.
        seciliPage = preferences_getActiveCevsenId();
        pager.setCurrentItem(seciliPage);
    }

    @Override
    protected void onPause() {
        super.onPause();
        preferences_setActiveCevsenId(seciliPage);
        preferences_setCevsenTextSize(fontSize);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_cevsen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up/home button closes the reader; the page is still saved by onPause.
                finish();
                break;
            case R.id.menu_ekranipuclari:
                dialogShowEkranIpuclari(getString(R.string.ipucu_cevsen));
                break;

        }
        return true;
    }

    /**
     * Creates a fresh fragment for a position and passes only the index; the fragment pulls its
     * content from the host activity.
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
            return ukdeIndexList[position];
        }
    }

    // Instances of this class are fragments representing a single
    // object in our collection.
    public static class DemoObjectFragment extends Fragment {
        /**
         * Argument key holding the page index, 0 to 100.
         */
        public static final String ARG_OBJECT = "object";
        /**
         * Set only when the host is a CevsenActivity; onCreateView dereferences it without a
         * check, so the fragment must be hosted by this activity.
         */
        private CevsenActivity mActivity;

        @Override
        public void onAttach(Activity activity) {
            if (activity instanceof CevsenActivity) {
                mActivity = (CevsenActivity) activity;
            }
            super.onAttach(activity);
        }


        @Override
        public View onCreateView(LayoutInflater inflater,
                                 ViewGroup container, Bundle savedInstanceState) {
            // The last two arguments ensure LayoutParams are inflated
            // properly.
            View rootView = inflater.inflate(
                    R.layout.cevsen_textview_object, container, false);
            Bundle args = getArguments();
            int itemPosition = args.getInt(ARG_OBJECT);

            // A unique id per page, e.g. index 4 gives 1004, lets setFontSize find live page views
            // through pager.findViewById.
            rootView.setId(itemPosition + 1000);

            LinearLayout sayfaLinearLayout = (LinearLayout) rootView.findViewById(R.id.linearLayoutCevsenPage);
            sayfaLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the page toggles the activity's control bar and the action bar
                    // together. A bar that is neither VISIBLE nor GONE is left unchanged.
                    LinearLayout linearLayoutCevsenOzellik = (LinearLayout) mActivity.findViewById(R.id.linearLayoutCevsenOzellik);
                    if (linearLayoutCevsenOzellik.getVisibility() == View.VISIBLE) {
                        mActivity.getSupportActionBar().hide();
                        linearLayoutCevsenOzellik.setVisibility(View.GONE);
                    } else if (linearLayoutCevsenOzellik.getVisibility() == View.GONE) {
                        mActivity.getSupportActionBar().show();
                        linearLayoutCevsenOzellik.setVisibility(View.VISIBLE);

                    }
                }
            });
            TextView textViewCevsenArapca = ((TextView) rootView.findViewById(R.id.textViewCevsenArapca));
            TextView textViewCevsenTurkce = ((TextView) rootView.findViewById(R.id.textViewCevsenTurkce));
            TextView textViewCevsenMeal = ((TextView) rootView.findViewById(R.id.textViewCevsenMeal));
            TextView textViewMeal = ((TextView) rootView.findViewById(R.id.textViewMeal));
            TextView textViewTurkceOkunus = ((TextView) rootView.findViewById(R.id.textViewTurkceOkunus));


            // Empty default, used when no record has a CevsenId equal to position + 1 (index 0
            // looks for id 1).
            CevsenModel cevsenModel = new CevsenModel();
            for (CevsenModel cm : mActivity.cevsenList) {
                if (cm.CevsenId == itemPosition + 1) {
                    cevsenModel = cm;
                    break;
                }
            }


            textViewCevsenArapca.setText(Html.fromHtml(cevsenModel.CevsenArapca));
            textViewCevsenArapca.setTypeface(mActivity.typefaceArabic);
            // Adds 1 pixel and multiplies line height by 1.4, giving the Arabic script extra room.
            textViewCevsenArapca.setLineSpacing(1, 1.4f);
            textViewCevsenTurkce.setText(cevsenModel.CevsenTurkce);
            textViewCevsenMeal.setText(cevsenModel.CevsenMeal);

            textViewCevsenTurkce.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.fontSize);
            textViewCevsenMeal.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.fontSize);
            // Integer arithmetic truncates: fontSize 18 gives Arabic 126/5 = 25 sp, and the two
            // labels below get 54/5 = 10 sp. Pages built later pick up the current fontSize here.
            textViewCevsenArapca.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.fontSize * 7 / 5);
            textViewTurkceOkunus.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.fontSize * 3 / 5);
            textViewMeal.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.fontSize * 3 / 5);

            return rootView;

        }
    }

    /**
     * Reapplies the size ratios to pages whose views currently exist. Pages not yet built get the
     * new size from onCreateView later.
     */
    private void setFontSize() {
        for (int i = 0; i < pageCount; i++) {
            // The pager keeps views only for pages near the current one, so most ids return null
            // and are skipped.
            View v = pager.findViewById(i + 1000);
            if (v != null) {
                TextView textViewCevsenArapca = ((TextView) v.findViewById(R.id.textViewCevsenArapca));
                TextView textViewCevsenTurkce = ((TextView) v.findViewById(R.id.textViewCevsenTurkce));
                TextView textViewCevsenMeal = ((TextView) v.findViewById(R.id.textViewCevsenMeal));
                TextView textViewTurkceOkunus = ((TextView) v.findViewById(R.id.textViewTurkceOkunus));
                TextView textViewMeal = ((TextView) v.findViewById(R.id.textViewMeal));


                // Same ratios as in onCreateView; the two places must stay in step.
                if (textViewCevsenArapca != null && textViewCevsenTurkce != null && textViewCevsenMeal != null && textViewTurkceOkunus != null && textViewMeal != null) {
                    textViewCevsenTurkce.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    textViewCevsenMeal.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                    textViewCevsenArapca.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 7 / 5);
                    textViewTurkceOkunus.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 3 / 5);
                    textViewMeal.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 3 / 5);
                }
            }

        }
    }

    /**
     * Takes a View so it can serve as a click handler. The size is capped at 60 sp; at the cap it
     * stays unchanged but is still reapplied.
     */
    public void fontArtir(View view) {
        if (fontSize < 60) {
            fontSize += 1;
        }
        setFontSize();
    }

    /**
     * Floor of 10 sp, e.g. at 10 a press leaves the size at 10.
     */
    public void fontEksilt(View view) {
        if (fontSize > 10) {
            fontSize -= 1;
        }
        setFontSize();
    }

    public void gitUkde(View view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("");

        final ListView listViewInput = new ListView(this);
        // Uses the same title array, so the clicked position is the page index.
        final ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.list_item_cevsen_ukde_and_konum, ukdeIndexList);
        listViewInput.setBackgroundColor(getResources().getColor(R.color.cevsen_kuran_bg));
        listViewInput.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listViewInput.setDivider(new ColorDrawable(getResources().getColor(R.color.kuran_sure_adi)));
        listViewInput.setDividerHeight(1);
        listViewInput.setAdapter(mAdapter);
        // Scrolls to the current page and marks it in single-choice mode.
        listViewInput.setSelection(seciliPage);
        listViewInput.setItemChecked(seciliPage, true);
        listViewInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates seciliPage directly rather than waiting for the page listener, then
                // moves the pager and closes the dialog.
                seciliPage = position;
                pager.setCurrentItem(seciliPage);
                dialogUkdeList.dismiss();
            }
        });

        builder.setView(listViewInput);
        // Add action buttons
        builder.setPositiveButton("İptal", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        dialogUkdeList = builder.create();
        dialogUkdeList.show();

    }
}
