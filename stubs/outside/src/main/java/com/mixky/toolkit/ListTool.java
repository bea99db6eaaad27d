// Stand-in for the Mixky toolkit's ListTool (outside code no registry serves): list helpers.
package com.mixky.toolkit;

import java.util.ArrayList;
import java.util.List;

public class ListTool {

	public static <T> List<T> newArrayList() {
		return new ArrayList<T>();
	}

	public static <T> List<T> linkList(List<T> target, List<? extends T> source, boolean distinct) {
		if (source != null) {
			for (T e : source) {
				if (!distinct || !target.contains(e)) {
					target.add(e);
				}
			}
		}
		return target;
	}
}
