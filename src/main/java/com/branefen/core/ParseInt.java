/*
 * Parses text as an int, returning defaultValue when it is null, malformed or out of range.
 */
package com.branefen.core;

public class ParseInt {

	public static int ConvertInt(String s, int defaultValue) {
		try {
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

}
