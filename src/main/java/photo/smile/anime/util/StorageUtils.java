/*
 * Finds the app-specific external directory for a media type, and makes sure a file's folder
 * exists before writing. Below API 29 it also makes sure the file itself exists.
 */
package photo.smile.anime.util;

import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.File;

import photo.smile.anime.AndroidLauncher;

public class StorageUtils {
    public static int delayMillis = 3000;
    public static String storeUrl = "https://play.google.com/store/apps/dev?id=1000000000000000001";

    public static File getStorageDir(AndroidLauncher alauncher, String dir) {
        // getExternalFilesDir can return null when shared storage is unavailable.
        if (Build.VERSION.SDK_INT < 24) {
            return alauncher.getExternalFilesDir(dir);
        }
        File[] storages = ContextCompat.getExternalFilesDirs(alauncher, dir);
        // The first entry is the primary storage, and an empty array gives null.
        if (storages.length > 0) {
            return storages[0];
        }
        return null;
    }


    /**
     * A path with no parent makes getParentFile return null, which throws here.
     */
    public static void ensureFileExists(File file) {
        if (!file.getParentFile().exists() || !file.getParentFile().isDirectory()) {
            file.getParentFile().mkdirs();
        }
        // From API 29 only the folder is created. Below that, an empty file is created,
        // FileHandle.e is called if the file is still missing, and errors are swallowed.
        if (Build.VERSION.SDK_INT < 29) {
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (!file.exists()) {
                try {
                    com.badlogic.gdx.files.FileHandle.e(file.getAbsolutePath());
                } catch (Throwable throwable) {
                }
            }
        }
    }
}
