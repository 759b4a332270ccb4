/*
 * Builds a URI for a file under a FileProvider authority. FileProvider.getUriForFile throws
 * IllegalArgumentException for a file outside the provider's configured paths, and the catch turns
 * that case into a file URI.
 */
package photo.smile.anime.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileUris {
	// Falls back to a plain file URI when the provider cannot serve the file.
	public static Uri getUriForFile(Context context, String authority, File file) {
		if("Huawei".equalsIgnoreCase(Build.MANUFACTURER) && Build.VERSION.SDK_INT< Build.VERSION_CODES.N)
		{
			try
				{
					return FileProvider.getUriForFile(context, authority, file);
				}
				catch(Throwable e)
				{
					return Uri.fromFile(file);
				}
		}
		else
		{
			try
				{
					return FileProvider.getUriForFile(context, authority, file);
				}
				catch(Throwable e)
				{
					return Uri.fromFile(file);
				}
		}
	}
}
