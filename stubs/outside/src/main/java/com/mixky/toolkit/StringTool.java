// Stand-in for the Mixky toolkit's StringTool (outside code no registry serves): string helpers.
package com.mixky.toolkit;

import java.util.regex.Pattern;

public class StringTool {

	private static final Pattern SCRIPT_BLOCK = Pattern.compile("<script[^>]*>.*?</script\\s*>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern SCRIPT_TAG = Pattern.compile("</?script[^>]*>", Pattern.CASE_INSENSITIVE);

	public static String earseScriptTag(String value) {
		if (value == null) {
			return null;
		}
		return SCRIPT_TAG.matcher(SCRIPT_BLOCK.matcher(value).replaceAll("")).replaceAll("");
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
