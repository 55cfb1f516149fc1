/*
 * Holds the app version as a string constant.
 */
package com.torvavan.chezhen.util;

public class AppVersion {

	public static final String APPVERSION = "3.0.1";
}
