/*
 * Fills each zikir row from a ZikirModel, inflating the layout given to the constructor only when
 * no recycled row is passed in.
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

/**
 * Rows of the zikir picker: name, target and count.
 */
public class ZikirAdapter extends ArrayAdapter<ZikirModel> {
	/**
	 * Kept so getView can inflate the same layout that was handed to the superclass.
	 */
	private final int resource;

	public ZikirAdapter(Context context, int resource, List<ZikirModel> zikirList) {
		super(context, resource, zikirList);
		this.resource = resource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; all three text fields are set again below, so no text
		// stays from the earlier item.
		View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(resource, parent, false);
		// Target and count are Integers turned to text with toString, so both must be non-null;
		// passing an int to setText would be read as a resource id.
		ZikirModel zikir = getItem(position);
		((TextView) row.findViewById(R.id.textViewListZikirAdi)).setText(zikir.ZikirAdi);
		((TextView) row.findViewById(R.id.textViewListZikirHedef)).setText(zikir.ZikirHedef.toString());
		((TextView) row.findViewById(R.id.textViewListZikirCekilen)).setText(zikir.ZikirCekilen.toString());
		return row;
	}
}
