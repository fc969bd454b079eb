/*
 * Walks a directory tree recursively, either to add up file lengths for display or to delete
 * everything below the cache directory while leaving that directory in place.
 */
package tool;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * Size and clearing of the app's cache directory.
 */
public class DataCleanManager2 {

	public static String getCacheSize(File file) throws Exception {
		return getFormatSize(getFolderSize(file));
	}

	public static void cleanInternalCache(Context context) {
		deleteContents(context.getCacheDir());
	}

	private static long getFolderSize(File file) {
		long size = 0;
		File[] files = file.listFiles();
		// listFiles returns null for a plain file or an unreadable directory, and then the path's
		// own length is used.
		if (files == null) {
			return file.length();
		}
		for (File f : files) {
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Children are deleted first, because File.delete fails on a directory that is not
				// empty.
				deleteContents(f);
			}
			f.delete();
		}
	}

	/** 0 gives "0.0B"; larger sizes are shown in KB, MB or GB with two decimals. */
	private static String getFormatSize(double size) {
		double kb = size / 1024;
		// Example: 512 bytes give kb = 0.5, so the result is "512.0B".
		if (kb < 1) {
			return size + "B";
		}
		String[] units = { "KB", "MB", "GB" };
		int i = 0;
		// Example: 5,242,880 bytes give 5120 KB, then 5.0 MB, shown as "5.00MB". Larger sizes stop
		// at GB and stay in GB.
		while (kb >= 1024 && i < units.length - 1) {
			kb /= 1024;
			i++;
		}
		return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
	}
}
