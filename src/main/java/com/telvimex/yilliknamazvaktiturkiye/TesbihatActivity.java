/*
 * Shows five tesbihat pages in a ViewPager, one fragment per page. Each page has a ScrollView of
 * styled TextViews filled from DataParserTask and a WebView that loads the matching HTML asset.
 * Each fragment gives its root view the id 1000 plus its page index, so the activity can find live
 * pages through pager.findViewById to resize text or switch between the two views. Font size and
 * the language flag live on the activity: pages that already exist are updated in place, and pages
 * built later read the current values in onCreateView. The font size is saved to preferences on
 * each pause.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.model.DataParserTask;
import com.telvimex.yilliknamazvaktiturkiye.model.TesbihatModel;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

public class TesbihatActivity extends BaseActionBarActivity {


    /**
     * The pager opens on this page without animation; because the field is static, its value
     * outlives this activity instance.
     */
    public static int selectedVakit = 0;

    private ViewPager pager;
    private DemoCollectionPagerAdapter adapter;

    /**
     * Shared by the adapter's count and by the loops that look pages up by id, so all of them must
     * agree with the five asset names chosen in onCreateView.
     */
    final int pageCount = 5;
    public DataParserTask dataParserTask;
    Typeface typefaceArabic;
    /**
     * Text size in sp for non-Arabic lines, changed one step at a time by the buttons; Arabic
     * lines use fontSize*9/5.
     */
    int fontSize = preferences_KitapTextSize_defaultValue;
    /**
     * When true, pages show the WebView and hide the scrolled text and the control bar.
     */
    Boolean isTR = false;
    LinearLayout linearLayoutTesbihatOzellik;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tesbihat);
        setStartState(false);

        fontSize = preferences_getTesbihatTextSize();
        dataParserTask = new DataParserTask(this);
        typefaceArabic = Typeface.createFromAsset(getAssets(), "arabicfont.ttf");
        linearLayoutTesbihatOzellik=(LinearLayout)findViewById(R.id.linearLayoutTesbihatOzellik);

        pager = (ViewPager) findViewById(R.id.pager);
        adapter = new DemoCollectionPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        pager.setCurrentItem(selectedVakit, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on pause keeps button changes even if the activity is destroyed later.
        preferences_setTesbihatTextSize(fontSize);
    }

    /**
     * Reaches only pages whose views currently exist; findViewById returns null for the others,
     * which are skipped and pick up the current size when they are created. The Arabic size uses
     * integer math: fontSize 17 gives 17*9/5 = 153/5 = 30.
     */
    private void setFontSize() {
        for (int i = 0; i < pageCount; i++) {
            View rootView = pager.findViewById(1000 + i);
            if (rootView != null) {
                LinearLayout linearLayoutTesbihat = (LinearLayout) rootView.findViewById(R.id.linearLayoutTesbihat);
                if (linearLayoutTesbihat != null) {
                    int count = linearLayoutTesbihat.getChildCount();
                    for (int t = 0; t < count; t++) {
                        View view = linearLayoutTesbihat.getChildAt(t);
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            // The tags set in onCreateView tell Arabic lines apart from the
                            // others.
                            if (textView.getTag().equals("AR")) {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize * 9 / 5);
                            } else if (textView.getTag().equals("TR")) {
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Increments only while below 60, so a size already at 60 stays there; the restyle still runs
     * at the limit.
     */
    public void fontArtir(View view) {
        if (fontSize < 60)
            fontSize++;
        setFontSize();
    }

    /**
     * Works like fontArtir, with a floor of 10.
     */
    public void fontEksilt(View view) {
        if (fontSize > 10)
            fontSize--;
        setFontSize();
    }

    /**
     * Flips isTR and applies it to every existing page; the control bar is a single activity view,
     * so each page sets it to the same value.
     */
    public void tr_ar_cevir() {
        isTR = !isTR;

        for (int i = 0; i < pageCount; i++) {
            View rootView = pager.findViewById(1000 + i);
            if (rootView != null) {
                ScrollView scrollViewTesbihat = (ScrollView) rootView.findViewById(R.id.scrollViewTesbihat);
                WebView webView = (WebView) rootView.findViewById(R.id.webViewTesbihat);
                if (webView != null && scrollViewTesbihat != null) {
                    if (isTR) {
                        webView.setVisibility(WebView.VISIBLE);
                        scrollViewTesbihat.setVisibility(ScrollView.GONE);
                        linearLayoutTesbihatOzellik.setVisibility(View.GONE);
                    } else {
                        webView.setVisibility(WebView.GONE);
                        scrollViewTesbihat.setVisibility(ScrollView.VISIBLE);
                        linearLayoutTesbihatOzellik.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tesbihat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                finish();
                break;
            }
            case R.id.menu_ekranipuclari: {
                dialogShowEkranIpuclari(getString(R.string.ipucu_tesbihat));
                break;
            }
            case R.id.menu_dildegistir: {
                tr_ar_cevir();
                break;
            }
            default:
                break;
        }
        return true;

    }

    /**
     * Static, so the framework can recreate it through the no-argument constructor; its page index
     * comes only from the ARG_OBJECT argument.
     */
    public static class DemoObjectFragment extends Fragment {
        public static final String ARG_OBJECT = "object";
        public LinearLayout linearLayoutTesbihat;
        public ScrollView scrollViewTesbihat;
        public WebView webView;
        private TesbihatActivity mActivity;

        public DemoObjectFragment() {

        }

        /**
         * mActivity is set only when the host is a TesbihatActivity; onCreateView and the click
         * listener dereference it, so the fragment must be hosted there.
         */
        @Override
        public void onAttach(Activity activity) {
            if (activity instanceof TesbihatActivity) {
                mActivity = (TesbihatActivity) activity;

            }

            super.onAttach(activity);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {

            View rootView = inflater.inflate(R.layout.tesbihat_webview_object, container, false);
            int itemPosition = getArguments().getInt(ARG_OBJECT);
            // setFontSize and tr_ar_cevir search for pages by this id, 1000 plus the index.
            rootView.setId(itemPosition + 1000);

            scrollViewTesbihat = (ScrollView) rootView.findViewById(R.id.scrollViewTesbihat);
            webView = (WebView) rootView.findViewById(R.id.webViewTesbihat);

            linearLayoutTesbihat = (LinearLayout) rootView.findViewById(R.id.linearLayoutTesbihat);

            linearLayoutTesbihat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
					// Tapping the text toggles the action bar and the control bar together; an
					// INVISIBLE control bar matches neither branch, so nothing changes.
					if(mActivity.linearLayoutTesbihatOzellik.getVisibility()==View.VISIBLE){
						mActivity.getSupportActionBar().hide();
						mActivity.linearLayoutTesbihatOzellik.setVisibility(View.GONE);
					}else if(mActivity.linearLayoutTesbihatOzellik.getVisibility()==View.GONE){
						mActivity.getSupportActionBar().show();
						mActivity.linearLayoutTesbihatOzellik.setVisibility(View.VISIBLE);
					}
                }
            });
            String vakitText = "";

            // The page index picks both the parser key and the asset file name; for example, index
            // 2 loads tesbihat/tesbihatikindi.htm.
            if (itemPosition == 0) {
                vakitText = "tesbihatsabah";
            } else if (itemPosition == 1) {
                vakitText = "tesbihatogle";
            } else if (itemPosition == 2) {
                vakitText = "tesbihatikindi";
            } else if (itemPosition == 3) {
                vakitText = "tesbihataksam";
            } else if (itemPosition == 4) {
                vakitText = "tesbihatyatsi";
            }
            ArrayList<TesbihatModel> tesbihatModelList=null;
            try {
                // Parsing runs first, so if it throws, loadUrl is skipped as well, and the list
                // stays null so no text views are added.
                tesbihatModelList = mActivity.dataParserTask.parseTesbihatVakit(vakitText);
                webView.loadUrl("file:///android_asset/tesbihat/" + vakitText + ".htm");
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            WebSettings websettings = webView.getSettings();

            websettings.setSupportZoom(true);
            websettings.setBuiltInZoomControls(true);


            if (tesbihatModelList != null) {
                for (TesbihatModel tesbihatModel : tesbihatModelList) {
                    TextView textView = new TextView(mActivity);
                    textView.setPadding(mActivity.dpToPx(5), mActivity.dpToPx(5), mActivity.dpToPx(5), mActivity.dpToPx(5));
                    textView.setTextColor(Color.BLACK);
                    if (tesbihatModel.isarabic) {
                        textView.setTag("AR");
                        textView.setTypeface(mActivity.typefaceArabic);
                        // Uses the same 9/5 ratio as setFontSize so new pages and resized pages
                        // match.
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.fontSize * 9 / 5);
                        textView.setGravity(Gravity.RIGHT);
                        textView.setLineSpacing(1.0f, 1.4f);
                        textView.setText(Html.fromHtml(tesbihatModel.text));
                    } else {
                        textView.setTag("TR");
                        textView.setText(tesbihatModel.text);
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mActivity.fontSize);
                        textView.setGravity(Gravity.LEFT);
                    }
                    linearLayoutTesbihat.addView(textView);
                }

            }
            // A page created after a language switch starts in the current mode; tr_ar_cevir
            // cannot reach it because it only touches existing pages.
            if (mActivity.isTR) {
                webView.setVisibility(WebView.VISIBLE);
                scrollViewTesbihat.setVisibility(ScrollView.GONE);
                mActivity.linearLayoutTesbihatOzellik.setVisibility(View.GONE);
            } else {
                webView.setVisibility(WebView.GONE);
                scrollViewTesbihat.setVisibility(ScrollView.VISIBLE);
                mActivity.linearLayoutTesbihatOzellik.setVisibility(View.VISIBLE);
            }
            return rootView;
        }

        @Override
        public void onDestroy() {
            // Hides the WebView as the fragment goes away; the field is null only if onCreateView
            // never ran.
            if (webView != null)
                webView.setVisibility(WebView.GONE);
            super.onDestroy();

        }
    }

    public class DemoCollectionPagerAdapter extends FragmentPagerAdapter {
        public DemoCollectionPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment fragment = new DemoObjectFragment();
            Bundle args = new Bundle();
            args.putInt(DemoObjectFragment.ARG_OBJECT, i); // Our object is just an integer :-P
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String result = "";
            if (position == 0)
                result = "Sabah";
            else if (position == 1)
                result = "Öğle";
            else if (position == 2)
                result = "İkindi";
            else if (position == 3)
                result = "Akşam";
            else if (position == 4)
                result = "Yatsı";
            return result;
        }
    }


}
