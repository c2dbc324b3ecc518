package com.telvimex.yilliknamazvaktiturkiye.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.telvimex.yilliknamazvaktiturkiye.R;

import java.util.List;

/**
 * Rows of the verse-hadith list: the verse, its source, the hadith and its source.
 */
public class AyetHadisAdapter extends ArrayAdapter<AyetHadisModel> {

	public AyetHadisAdapter(Context context, int resource, List<AyetHadisModel> objects) {
		super(context, resource, R.id.textViewAyetBaslik, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ArrayAdapter inflates or reuses the row; its texts are then set from the model.
		View view = super.getView(position, convertView, parent);
		AyetHadisModel item = getItem(position);
		((TextView) view.findViewById(R.id.textViewAyetBaslik)).setText(item.AyetBaslik);
		((TextView) view.findViewById(R.id.textViewAyetKaynak)).setText(item.AyetKaynak);
		((TextView) view.findViewById(R.id.textViewHadisBaslik)).setText(item.HadisBaslik);
		((TextView) view.findViewById(R.id.textViewHadisKaynak)).setText(item.HadisKaynak);
		return view;
	}
}
