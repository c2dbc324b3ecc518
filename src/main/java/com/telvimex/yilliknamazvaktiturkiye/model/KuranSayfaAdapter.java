/*
 * Builds each page row as either a sura title or Arabic text, chosen by whether Sure is 0. Font
 * size and typeface are fixed for the adapter's life. Because rows are recycled, both TextViews
 * get their text and visibility on every call, so a reused row never shows the other kind's
 * leftover content.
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
 * Rows of a KuranSayfaActivity page: a record with Sure 0 is joined Arabic HTML in the Arabic font
 * at fontSize, any other record (a verse 1) is the title row of its sura.
 */
public class KuranSayfaAdapter extends ArrayAdapter<KuranModel> {
	private final int resource;
	private final int fontSize;
	private final Typeface typefaceArabic;

	public KuranSayfaAdapter(Context context, int resource, List<KuranModel> list, int fontSize) {
		super(context, resource, list);
		this.resource = resource;
		this.fontSize = fontSize;
		typefaceArabic = Typeface.createFromAsset(context.getAssets(), "arabicfont.ttf");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
		KuranModel kuranModel = getItem(position);
		// A Sure of 0 marks a text record. For example, Sure 2 gives a title row, and Sure 0 gives
		// an Arabic text row.
		boolean baslik = kuranModel.Sure != 0;

		TextView textViewSureBaslik = (TextView) view.findViewById(R.id.textViewSureBaslik);
		// Set even on text rows, where it stays hidden.
		textViewSureBaslik.setText(kuranModel.SureAdiTurkce + "  " + kuranModel.SureAdiArapca);
		textViewSureBaslik.setVisibility(baslik ? View.VISIBLE : View.GONE);

		TextView textViewArapca = (TextView) view.findViewById(R.id.textViewArapca);
		textViewArapca.setText(Html.fromHtml(kuranModel.htmlTextArapca));
		textViewArapca.setTypeface(typefaceArabic);
		textViewArapca.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
		// The reverse of the title's visibility, so exactly one of the two views shows per row.
		textViewArapca.setVisibility(baslik ? View.GONE : View.VISIBLE);
		return view;
	}
}
