/*
 * Fills each monthly row from a VakitModel. The date line is built by MiladiHicriCeviriciModel
 * from GunId and SeneId, and six TextViews each show a time's name above its value.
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
 * Rows of the monthly times: the Gregorian and Hijri date, then the six times with their names.
 */
public class AylikVakitAdapter extends ArrayAdapter<VakitModel> {

	/**
	 * One converter per adapter, shared by every row.
	 */
	private final MiladiHicriCeviriciModel miladiHicriCeviriciModel;

	public AylikVakitAdapter(Context context, int resource, List<VakitModel> objects) {
		// ArrayAdapter first writes the item's toString into textViewAylikTarih, and getView then
		// overwrites it with the real date.
		super(context, resource, R.id.textViewAylikTarih, objects);
		miladiHicriCeviriciModel = new MiladiHicriCeviriciModel(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The superclass inflates or reuses the row, so each text is set again here for the
		// current item.
		View view = super.getView(position, convertView, parent);
		VakitModel item = getItem(position);
		((TextView) view.findViewById(R.id.textViewAylikTarih)).setText(miladiHicriCeviriciModel.toStringByGunIdAylikVakit(item.GunId, item.SeneId));
		((TextView) view.findViewById(R.id.textViewAylikImsak)).setText("İmsak\n" + item.Imsak);
		((TextView) view.findViewById(R.id.textViewAylikGunes)).setText("Güneş\n" + item.Gunes);
		((TextView) view.findViewById(R.id.textViewAylikOgle)).setText("Öğle\n" + item.Ogle);
		((TextView) view.findViewById(R.id.textViewAylikIkindi)).setText("İkindi\n" + item.Ikindi);
		((TextView) view.findViewById(R.id.textViewAylikAksam)).setText("Akşam\n" + item.Aksam);
		((TextView) view.findViewById(R.id.textViewAylikYatsi)).setText("Yatsı\n" + item.Yatsi);
		return view;
	}
}
