/*
 * Reads an XML response from a stream and reduces it to one string: the text of the NAME element
 * when the Status element's text is "0", otherwise a code string. A pull parser walks the events
 * in a single pass, and the last Status and NAME texts seen are kept.
 */
package com.torvavan.chezhen.util.xml;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullParserToPhotoXml {

	public static String getManeger(InputStream is) {
		String phtotNane = null;
		String status = null;

		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(is, "utf-8");
			int evenType = parser.getEventType();

			while (evenType != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();
				switch (evenType) {

				case XmlPullParser.START_TAG:
					// Function tags are skipped. For other start tags, only Status and NAME are
					// read, and a later occurrence overwrites an earlier one.
					if (!name.equals("Function")) {
						if (name.equals("Status")) {
							status = parser.nextText();
							Log.e("status",status);
						} else if (name.equals("NAME")) {
							phtotNane = parser.nextText();
							Log.e("phtotNane",phtotNane);
						}
					}
					break;
				}

				evenType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// "1": status not "0"; "2": status "0" but no NAME element
		if("0".equals(status)){
			if(phtotNane!=null){
				return phtotNane;
			}else{
				return "2";
			}
		}else{
			phtotNane = "1";
			return phtotNane;
		}
		
	}
}
