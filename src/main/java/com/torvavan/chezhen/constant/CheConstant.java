package com.torvavan.chezhen.constant;

import com.tortetec.util.Util;

/**
 * 常量值: the on-board unit's commands; deviceUrl() puts one at the unit's address setting.
 */
public class CheConstant {
	/**
	 * Each constant is a path and query that deviceUrl() appends to the unit's address. The four
	 * clear-data commands differ only in their str value.
	 */
	public static final String ETC_VERSION_URL = "/?custom=1&cmd=8005";//版本
	public static final String ETC_EVENT_URL = "/?custom=1&cmd=8016";    //解析事件
	public static final String ETC_TRADE_URL = "/?custom=1&cmd=8014&str=1234560A"; //交易记录
	public static final String ETC_CLEARDATA3_URL = "/?custom=1&cmd=8018&str=03";       //清除数据
	public static final String ETC_CLEARDATA4_URL = "/?custom=1&cmd=8018&str=04";     //清除数据
	public static final String ETC_CLEARDATA5_URL = "/?custom=1&cmd=8018&str=05";     //清除数据
	public static final String ETC_CLEARDATA6_URL = "/?custom=1&cmd=8018&str=06";     //清除数据

	/**
	 * The address of a command above on the unit (Util.getDeciceIP()).
	 */
	public static String deviceUrl(String command) {
		return "http://" + Util.getDeciceIP() + command;
	}
}
