/*
 * Reads XML from a stream with Android's pull parser into three results: a Balance, a version
 * string, or a list of strings. Each parser steps through events until END_DOCUMENT and acts only
 * on start tags, matched by name. nextText reads each element's text. Parse and IO errors are
 * printed, and whatever was built so far is returned. getTradeBeens works on an already filled
 * TradeData rather than a stream.
 */
package com.torvavan.chezhen.util.etc;

import android.util.Xml;

import com.torvavan.chezhen.bean.etc.Balance;
import com.torvavan.chezhen.bean.etc.TradeBean;
import com.torvavan.chezhen.bean.etc.TradeData;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullParserToXml {

	/**
	 * ETC的解析
	 */
	public static Balance getManeger(InputStream xml) {
		// Stays null until a Function tag appears. Status or dataN tags seen before it would call
		// a setter on null.
		Balance balance = null;
		// 获取xmlpull解析器
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(xml, "utf-8");
			int evenType = parser.getEventType();

			while (evenType != XmlPullParser.END_DOCUMENT) {
				// getName is null for events that are not tags. It is only compared inside the
				// START_TAG branch, where it is set.
				String node = parser.getName();
				switch (evenType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// A later Function tag replaces the Balance, so only the values after the last
					// Function are returned.
					if (node.equals("Function")) {
						balance = new Balance();
					}
					if (node.equals("Status")) {
						// nextText leaves the parser on the matching END_TAG, so the next() at the
						// bottom of the loop moves past the element.
						String status = parser.nextText();
						balance.setStatus(status);
					}
					if (node.equals("data1")) {
						String data1 = parser.nextText();
						if (StringUtils.isNotEmpty(data1)) {
							// A value starting with "ff" leaves the field unset: "ff12" is
							// skipped, "0a12" is stored. A one-character value makes substring
							// throw StringIndexOutOfBoundsException, which neither catch handles.
							if (!data1.substring(0, 2).equals("ff")) {
								balance.setData1(data1);
							}
						}
					}
					if (node.equals("data2")) {
						String data2 = parser.nextText();
						if (StringUtils.isNotEmpty(data2)) {
							if (!data2.substring(0, 2).equals("ff")) {
								balance.setData2(data2);
							}
						}
					}
					if (node.equals("data3")) {
						String data3 = parser.nextText();
						if (StringUtils.isNotEmpty(data3)) {
							if (!data3.substring(0, 2).equals("ff")) {
								balance.setData3(data3);
							}
						}
					}
					if (node.equals("data4")) {
						String data4 = parser.nextText();
						if (StringUtils.isNotEmpty(data4)) {
							if (!data4.substring(0, 2).equals("ff")) {
								balance.setData4(data4);
							}
						}
					}
					if (node.equals("data5")) {
						String data5 = parser.nextText();
						if (StringUtils.isNotEmpty(data5)) {
							if (!data5.substring(0, 2).equals("ff")) {
								balance.setData5(data5);
							}
						}
					}
					if (node.equals("data6")) {
						String data6 = parser.nextText();
						if (StringUtils.isNotEmpty(data6)) {
							if (!data6.substring(0, 2).equals("ff")) {
								balance.setData6(data6);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				evenType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return balance;
	}

	/**
	 * etc获取ETCVersion
	 */
	public static String getETCVersion(InputStream xml) {
		// 获取xmlpull解析器
		XmlPullParser parser = Xml.newPullParser();
		// Stays empty if no Value1 tag appears. With several Value1 tags, the last one wins.
		String etcVersion = "";
		try {
			parser.setInput(xml, "utf-8");
			int evenType = parser.getEventType();

			while (evenType != XmlPullParser.END_DOCUMENT) {
				String node = parser.getName();
				switch (evenType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					// Value1 is matched at any depth, since the parser does not track parent tags.
					if (node.equals("Value1")) {
						etcVersion = parser.nextText();
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				evenType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return etcVersion;
	}

	/**
	 * ETC的交易信息
	 */
	public static List<String> getTradeBeans(InputStream xml) {
		// Returns null if no Function tag is seen. An empty list means Function appeared but every
		// dataN value was empty or filtered out.
		List<String> tradeDatas = null;
		// 获取xmlpull解析器
		XmlPullParser parser = Xml.newPullParser();
		try {
			parser.setInput(xml, "utf-8");
			int evenType = parser.getEventType();

			while (evenType != XmlPullParser.END_DOCUMENT) {
				String node = parser.getName();
				switch (evenType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					if (node.equals("Function")) {
						// Each Function tag starts a new list, discarding entries collected after
						// any earlier Function.
						tradeDatas = new ArrayList<String>();
					}
					if (node.equals("data1")) {
						String data1 = parser.nextText();
						if (StringUtils.isNotEmpty(data1)) {
							// Drops values starting with a single "f", which is stricter than
							// getManeger: "f012" is dropped here but would be kept there.
							// One-character values do not throw.
							if (!data1.startsWith("f")) {
								// Entries follow the tags' order in the document, not their
								// numbers. If data3 comes before data1, the list starts with
								// data3's value.
								tradeDatas.add(data1);
							}
						}
					}
					if (node.equals("data2")) {
						String data2 = parser.nextText();
						if (StringUtils.isNotEmpty(data2)) {
							if (!data2.startsWith("f")) {
								tradeDatas.add(data2);
							}
						}
					}
					if (node.equals("data3")) {
						String data3 = parser.nextText();
						if (StringUtils.isNotEmpty(data3)) {
							if (!data3.startsWith("f")) {
								tradeDatas.add(data3);
							}
						}
					}
					if (node.equals("data4")) {
						String data4 = parser.nextText();
						if (StringUtils.isNotEmpty(data4)) {
							if (!data4.startsWith("f")) {
								tradeDatas.add(data4);
							}
						}
					}
					if (node.equals("data5")) {
						String data5 = parser.nextText();
						if (StringUtils.isNotEmpty(data5)) {
							if (!data5.startsWith("f")) {
								tradeDatas.add(data5);
							}
						}
					}
					if (node.equals("data6")) {
						String data6 = parser.nextText();
						if (StringUtils.isNotEmpty(data6)) {
							if (!data6.startsWith("f")) {
								tradeDatas.add(data6);
							}
						}
					}
					if (node.equals("data7")) {
						String data7 = parser.nextText();
						if (StringUtils.isNotEmpty(data7)) {
							if (!data7.startsWith("f")) {
								tradeDatas.add(data7);
							}
						}
					}
					if (node.equals("data8")) {
						String data8 = parser.nextText();
						if (StringUtils.isNotEmpty(data8)) {
							if (!data8.startsWith("f")) {
								tradeDatas.add(data8);
							}
						}
					}
					if (node.equals("data9")) {
						String data9 = parser.nextText();
						if (StringUtils.isNotEmpty(data9)) {
							if (!data9.startsWith("f")) {
								tradeDatas.add(data9);
							}
						}
					}
					// Only data1 to data10 are read, and any higher-numbered tag is ignored.
					if (node.equals("data10")) {
						String data10 = parser.nextText();
						if (StringUtils.isNotEmpty(data10)) {
							if (!data10.startsWith("f")) {
								tradeDatas.add(data10);
							}
						}
					}
					break;
				case XmlPullParser.END_TAG:
					break;
				}
				evenType = parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return tradeDatas;
	}

	/**
	 * 对交易信息进行Bean处理
	 */
	public static List<TradeBean> getTradeBeens(TradeData tradeData) {
		// A null tradeData gives an empty list, never null.
		List<TradeBean> tradeBeenList = new ArrayList<TradeBean>();
		if (tradeData != null) {
			String data1 = tradeData.getData1();
			if (StringUtils.isNotEmpty(data1)) {
				TradeBean tradeBean = new TradeBean();
			}

		}
		return tradeBeenList;
	}
}
