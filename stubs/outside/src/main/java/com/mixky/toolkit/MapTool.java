// Stand-in for the Mixky toolkit's MapTool (outside code no registry serves): map helpers.
package com.mixky.toolkit;

import java.util.HashMap;
import java.util.Map;

public class MapTool {

	public static <K, V> Map<K, V> newHashMap() {
		return new HashMap<K, V>();
	}
}
