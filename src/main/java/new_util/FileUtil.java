/*
 * Checks whether a file of the given name exists directly inside AppWord.sCacheDir.
 */
package new_util;

import java.io.File;

import com.zalrevan.yourworld.AppWord;

/**
 * File checks for pictures saved by name into the app's cache directory (AppWord.sCacheDir).
 */
public class FileUtil {

    public static boolean isFileExists(String fileName) {
        return new File(AppWord.sCacheDir, fileName).exists();
    }
}
