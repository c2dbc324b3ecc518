/*
 * Turns a Gregorian date chosen on a DatePicker into a Hijri date string shown in a text view,
 * starting from today. getToday reads the current date, shows its conversion and resets the picker
 * with a listener that converts every later change. buguneGit runs it again to go back to today.
 * Ad views are resumed, paused and destroyed along with the activity.
 */
package com.telvimex.yilliknamazvaktiturkiye;

import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.model.MiladiHicriCeviriciModel;

import java.util.Calendar;

public class MiladiHicriCeviriciActivity extends BaseActionBarActivity {

    TextView tvDisplayDate;
    DatePicker dpResult;
    /**
     * month holds the zero-based month used by Calendar and DatePicker, so January is 0.
     */
    int year, month, day;


    MiladiHicriCeviriciModel miladiHicriCeviriciModel;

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

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.activity_miladi_hicri_cevirici_label));
        setContentView(R.layout.activity_miladi_hicri_cevirici);

        setStartState(true);

        // Created before getToday, which needs it for the first conversion.
        miladiHicriCeviriciModel = new MiladiHicriCeviriciModel(this);

        tvDisplayDate = (TextView) findViewById(R.id.tvDate);
        dpResult = (DatePicker) findViewById(R.id.dpResult);

        getToday();

    }

    public void getToday() {
        Calendar calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months start at 0, so one is added for the converter; March is 2 here and 3 in
        // the call.
        tvDisplayDate.setText(miladiHicriCeviriciModel.miladiToHicri(day, month + 1, year));
        // init moves the picker back to today and replaces its listener, so a later call resets
        // both the picker and the text.
        dpResult.init(year, month, day, new DatePicker.OnDateChangedListener() {
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                MiladiHicriCeviriciActivity.this.year = year;
                MiladiHicriCeviriciActivity.this.month = monthOfYear;
                MiladiHicriCeviriciActivity.this.day = dayOfMonth;

                // The listener gives a zero-based month too, so the same + 1 is applied before
                // converting.
                tvDisplayDate.setText(miladiHicriCeviriciModel.miladiToHicri(MiladiHicriCeviriciActivity.this.day, MiladiHicriCeviriciActivity.this.month + 1, MiladiHicriCeviriciActivity.this.year));

            }
        });
    }


    /**
     * Button handler that puts the picker and the shown date back to today.
     */
    public void buguneGit(View view) {
        getToday();
    }


}
