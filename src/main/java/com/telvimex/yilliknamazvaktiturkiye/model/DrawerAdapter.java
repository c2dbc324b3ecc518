package com.telvimex.yilliknamazvaktiturkiye.model;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The items of the main screen's drawer, one TextView row (the layout given) each.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

	public DrawerAdapter(Context context, int resource, String[] items) {
		super(context, resource, items);
	}
}
