package com.telvimex.yilliknamazvaktiturkiye.model;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the tesbihat of a prayer time from assets/tesbihat.xml, whose sections (tesbihatsabah,
 * tesbihatogle, tesbihatikindi, tesbihataksam, tesbihatyatsi) hold their entries in order, each
 * an <ar> (Arabic) or a <tr> (Turkish) element.
 */
public class DataParserTask {

	private final Context context;

	public DataParserTask(Context context) {
		this.context = context;
	}

	/**
	 * The entries of the section, in order; empty when no section has that name.
	 */
	public ArrayList<TesbihatModel> parseTesbihatVakit(String section) throws XmlPullParserException, IOException {
		ArrayList<TesbihatModel> tesbihatList = new ArrayList<TesbihatModel>();
		try (InputStream inputStream = context.getAssets().open("tesbihat.xml")) {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(inputStream, "UTF-8");
			boolean inSection = false;
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && parser.getName().equals(section)) {
					inSection = true;
				} else if (event == XmlPullParser.START_TAG && inSection) {
					TesbihatModel tesbihatModel = new TesbihatModel();
					tesbihatModel.isarabic = parser.getName().equals("ar");
					tesbihatModel.text = parser.nextText();
					tesbihatList.add(tesbihatModel);
				} else if (event == XmlPullParser.END_TAG && parser.getName().equals(section)) {
					break;
				}
			}
		}
		return tesbihatList;
	}
}
