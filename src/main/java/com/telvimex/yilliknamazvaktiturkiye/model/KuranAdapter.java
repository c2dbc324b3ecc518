/*
 * Builds a verse row for each KuranModel. Text size, the two visibility flags and the Arabic
 * typeface are fixed when the adapter is made, so a changed setting needs a new adapter. The
 * typeface is loaded from assets once per adapter, not once per row. Rows are reused, so every
 * visibility is set in both directions on each call.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.R;

import java.util.List;

/**
 * Verse rows of KuranActivity: counter (with a star on bookmarked verses), the Arabic text in
 * the Arabic font at fontSize, and the reading and the meal, each shown only while its flag is on.
 */
public class KuranAdapter extends ArrayAdapter<KuranModel> {
	private final int resource;
	private final int fontSize;
	private final boolean turkce;
	private final boolean meal;
	private final Typeface typefaceArabic;

	public KuranAdapter(Context context, int resource, List<KuranModel> list, int fontSize, boolean turkce, boolean meal) {
		super(context, resource, list);
		this.resource = resource;
		this.fontSize = fontSize;
		this.turkce = turkce;
		this.meal = meal;
		typefaceArabic = Typeface.createFromAsset(context.getAssets(), "arabicfont.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when there is one. Otherwise it inflates with parent for layout
		// params but does not attach, because the list adds the row itself.
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
		KuranModel kuranModel = getItem(position);

		((TextView) view.findViewById(R.id.textViewSureAyetSayac)).setText(kuranModel.Favori ? kuranModel.sureAyetSayac + " ★" : kuranModel.sureAyetSayac);

		TextView textViewArapca = (TextView) view.findViewById(R.id.textViewArapca);
		// htmlTextArapca carries markup, which fromHtml turns into styled text.
		textViewArapca.setText(Html.fromHtml(kuranModel.htmlTextArapca));
		textViewArapca.setTypeface(typefaceArabic);
		textViewArapca.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);

		TextView textViewTurkce = (TextView) view.findViewById(R.id.textViewTurkce);
		textViewTurkce.setText(kuranModel.textTurkce);
		// Set on every call, because a recycled row keeps the visibility of whatever verse it
		// showed before.
		textViewTurkce.setVisibility(turkce ? View.VISIBLE : View.GONE);

		TextView textViewMeal = (TextView) view.findViewById(R.id.textViewMeal);
		textViewMeal.setText(kuranModel.textMeal);
		textViewMeal.setVisibility(meal ? View.VISIBLE : View.GONE);
		return view;
	}
}
