// Stand-in for the Sollaza util library's DirectoryUtil (outside code no registry serves): directory helpers.
package com.sollaza.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DirectoryUtil {

	public static List<String> listFilepaths(String rootDir, String extension) {
		List<String> paths = new ArrayList<String>();
		File[] files = new File(rootDir).listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			if (files[i].isDirectory()) {
				paths.addAll(listFilepaths(files[i].getPath(), extension));
			} else if (files[i].getName().endsWith(extension)) {
				paths.add(files[i].getPath());
			}
		}
		return paths;
	}

	public static String buildDirectoryString(String root, String[] subDirs) {
		StringBuilder dir = new StringBuilder(root.replaceAll("[/\\\\]+$", ""));
		for (String sub : subDirs) {
			dir.append('/').append(sub);
		}
		return dir.toString();
	}

	public static void ensureDirectoryExist(String dir) {
		new File(dir).mkdirs();
	}
}
