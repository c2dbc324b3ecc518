/*
 * Fills each sura picker row from a KuranSureModel. It reuses recycled rows or inflates the given
 * layout, and shows SureAdiTurkceSureli and SureAdiArapca.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.R;

import java.util.List;

/** Rows of the sura picker: number and Turkish name, Arabic name. */
public class KuranSureAdapter extends ArrayAdapter<KuranSureModel> {
	private final int resource;

	public KuranSureAdapter(Context context, int resource, List<KuranSureModel> list) {
		super(context, resource, list);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflated with parent for layout params but not attached, because the list attaches the
		// row.
		View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
		KuranSureModel kuranSureModel = getItem(position);
		((TextView) view.findViewById(R.id.textViewSureAdiTurkce)).setText(kuranSureModel.SureAdiTurkceSureli);
		((TextView) view.findViewById(R.id.textViewSureAdiArapca)).setText(kuranSureModel.SureAdiArapca);
		return view;
	}
}
