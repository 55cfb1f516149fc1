/*
 * Turns a distance in meters into a short display string, which gets coarser as the distance
 * grows.
 */
package com.torvavan.chezhen.util;

import java.text.DecimalFormat;

public class MapUtil {
	
	public static final String Meter="米";
	public static final String Kilometer="公里";

	public static String getFriendlyLength(int lenMeter)
	{
		String result="";
		if (lenMeter > 10000) // 10 km
        {
            // Truncates to whole kilometers, so 12345 gives "12公里".
            int dis = lenMeter / 1000;
            result=dis+Kilometer;
        }
		else if( lenMeter > 1000 )
		{
	        float dis = (float)lenMeter / 1000;
	        DecimalFormat fnum = new DecimalFormat("##0.0");
	        String dstr = fnum.format(dis);
	        result=dstr+Kilometer;
		}
		else if( lenMeter > 100 )
		{
            // Rounds down to a multiple of 50, so 437 gives "400米".
            int dis = lenMeter / 50 * 50;
            result=dis+Meter;
		}
		else {
            // Rounds down to a multiple of 10, and anything under 10, including 0, shows as 10.
            int dis = lenMeter / 10 * 10;
            if (dis == 0)
                dis = 10;

            result=dis+Meter;
        }
		return result;
	}	
}
