/*
 * Lists important days by year on swipeable pages, one page per year from the current year through
 * the latest year in the records. onCreate loads them into a static list, builds the titles, sets the
 * adapter. Each page fragment filters that list by the year it is given and shows the matches
 * through OnemliGunlerAdapter. The list is loaded before the adapter is set, since fragments read
 * it as soon as they are created.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.telvimex.yilliknamazvaktiturkiye.model.OnemliGunlerAdapter;
import com.telvimex.yilliknamazvaktiturkiye.model.OnemliGunlerModel;

import java.util.ArrayList;
import java.util.List;

public class OnemliGunlerActivity extends BaseActionBarActivity {
    /**
     * Static so the static fragment class can read it directly; it holds every year's records and
     * is reloaded in each onCreate.
     */
    static List<OnemliGunlerModel> onemliGunlerList;

    ViewPager pager;
    int pageCount;
    /**
     * Updated on swipes but read only by the first setCurrentItem, when it is still 0, so the
     * pager always opens on the first listed year.
     */
    int seciliPage = 0;

    ArrayList<String> yearList = new ArrayList<String>();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.activity_onemli_gunler_label));
        setContentView(R.layout.activity_onemli_gunler);

        setStartState(true);

        setDbConnect();

        pager = (ViewPager) findViewById(R.id.pager);

        onemliGunlerList = dbProcedures.getOnemliGunlerList();

        // The years run from the one getYear() returns through the last year of the records; with
        // 2026 and records up to 2028 the list is 2026 to 2028, and after 2028 it is empty.
        int sonYil = 0;
        for (OnemliGunlerModel onemliGunlerModel : onemliGunlerList) {
            sonYil = Math.max(sonYil, onemliGunlerModel.SeneId);
        }
        for (int yil = getYear(); yil <= sonYil; yil++) {
            yearList.add(yil + "");
        }

        // The page count is fixed here from the number of titles, and getCount returns it.
        pageCount = yearList.size();


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                seciliPage = position;

            }

            public void onPageScrollStateChanged(int state) {
            }
        });

        pager.setAdapter(new DemoCollectionPagerAdapter(getSupportFragmentManager()));
        pager.setPageMargin(dpToPx(5));
        pager.setCurrentItem(seciliPage);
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
    }


    public class DemoCollectionPagerAdapter extends FragmentPagerAdapter {
        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment fragment = new DemoObjectFragment();
            Bundle args = new Bundle();
            // Each page gets a real year, getYear() plus its position: with 2017, position 1 gets
            // 2018, matching its title.
            args.putInt(DemoObjectFragment.ARG_OBJECT, getYear() + i);
            fragment.setArguments(args);
            return fragment;

        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from yearList by position, in the order the years were added.
            return yearList.get(position) + "";
        }
    }

    // Instances of this class are fragments representing a single
    // object in our collection.
    public static class DemoObjectFragment extends Fragment {
        public static final String ARG_OBJECT = "object";

        private OnemliGunlerActivity mActivity;

        @Override
        public void onAttach(Activity activity) {
            if (activity instanceof OnemliGunlerActivity) {
                mActivity = (OnemliGunlerActivity) activity;
            }
            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.onemli_gunler_view_object, container, false);

            // This value is a year, compared below with each record's SeneId.
            int sene = getArguments().getInt(ARG_OBJECT);

            ListView listView_OnemliGunler = (ListView) rootView.findViewById(R.id.listView_OnemliGunler);

            List<OnemliGunlerModel> temp_onemliGunlerList = new ArrayList<OnemliGunlerModel>();

            // Keeps the records whose SeneId equals this page's year, in the order the database
            // returned them; a year with no records gives an empty list.
            for (OnemliGunlerModel temp_onemliGunlerModel : onemliGunlerList) {
                if (sene == temp_onemliGunlerModel.SeneId) {
                    temp_onemliGunlerList.add(temp_onemliGunlerModel);
                }
            }

            // The activity stored in onAttach serves as the adapter's context.
            OnemliGunlerAdapter onemliGunlerAdapter = new OnemliGunlerAdapter(mActivity, R.layout.list_item_onemli_gunler, temp_onemliGunlerList);

            listView_OnemliGunler.setAdapter(onemliGunlerAdapter);

            return rootView;
        }

    }
}
