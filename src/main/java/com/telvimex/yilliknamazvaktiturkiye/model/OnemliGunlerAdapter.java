/*
 * Binds OnemliGunlerModel items to rows: the superclass inflates or reuses the row, then getView
 * writes the three text views from the item's fields.
 */
package com.telvimex.yilliknamazvaktiturkiye.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.R;

import java.util.List;

/**
 * Rows of a year's important days: the name, the date and the days left (empty when none).
 */
public class OnemliGunlerAdapter extends ArrayAdapter<OnemliGunlerModel> {

	public OnemliGunlerAdapter(Context context, int resource, List<OnemliGunlerModel> objects) {
		// Passing R.id.textViewGunBaslik tells ArrayAdapter which TextView in the row layout to
		// use; with only the layout id it would expect the whole row to be a TextView.
		super(context, resource, R.id.textViewGunBaslik, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass first fills the title view with item.toString(), which the next line
		// replaces with GunBaslik.
		View view = super.getView(position, convertView, parent);
		OnemliGunlerModel item = getItem(position);
		((TextView) view.findViewById(R.id.textViewGunBaslik)).setText(item.GunBaslik);
		((TextView) view.findViewById(R.id.textViewMiladiGun)).setText(item.MiladiGun);
		((TextView) view.findViewById(R.id.textViewKalanGun)).setText(item.KalanGun);
		return view;
	}
}
