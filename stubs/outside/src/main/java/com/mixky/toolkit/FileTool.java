// Stand-in for the Mixky toolkit's FileTool (outside code no registry serves): file name helpers.
package com.mixky.toolkit;

public class FileTool {

	private static int lastSeparator(String path) {
		return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
	}

	public static String getDirectory(String filepath) {
		int i = lastSeparator(filepath);
		return i < 0 ? "" : filepath.substring(0, i);
	}

	public static String getFileName(String name) {
		return name.substring(lastSeparator(name) + 1);
	}

	public static String getFileNameWithoutExt(String name) {
		String file = getFileName(name);
		int i = file.lastIndexOf('.');
		return i < 0 ? file : file.substring(0, i);
	}

	public static String getFileExtension(String name) {
		String file = getFileName(name);
		int i = file.lastIndexOf('.');
		return i < 0 ? "" : file.substring(i + 1);
	}
}
