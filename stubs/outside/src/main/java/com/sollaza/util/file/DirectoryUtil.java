// Stand-in for the Sollaza util library's DirectoryUtil (outside code no registry serves): directory helpers.
package com.sollaza.util.file;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DirectoryUtil {

	public static List<String> listFilepaths(String rootDir, String extension) {
		List<String> paths = new ArrayList<String>();
		File[] files = new File(rootDir).listFiles();
		// an object's file before its children's: crm, crm.accounts, crm.accounts.x
		if (files != null)
			Arrays.sort(files, Comparator.comparing((File f) -> f.getName().endsWith(extension)
					? f.getName().substring(0, f.getName().length() - extension.length()) : f.getName()));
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
