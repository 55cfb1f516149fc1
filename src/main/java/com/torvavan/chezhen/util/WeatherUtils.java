/*
 * Checks a refresh time kept in preferences to decide whether weather should be loaded again. If
 * no time is stored, it saves the current time and reports true.
 */
package com.torvavan.chezhen.util;

import android.content.Context;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeatherUtils {

	public static boolean isWeatherTimeDone(Context context) {
		boolean isDone = true;
		String time = PreferencesUtils.getString(context,
				"WeaRefreshTime", "");
		Log.e("上一次加载天气的时间", time + ">>>>>>");
		if (!time.equals("")) {
			Log.e(">>>", "" + DateUtils.StandardFormatStr(time) / 60);
			// Returns false only while the stored time's StandardFormatStr value, divided by 60,
			// stays below 3.
			if (DateUtils.StandardFormatStr(time) / 60 < 3)
				isDone = false;
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String sss = sdf.format(new Date());
			PreferencesUtils.putString(context,
					"WeaRefreshTime", sss);
			Log.e("新加时间", sss);
		}
		return isDone;
	}
}
