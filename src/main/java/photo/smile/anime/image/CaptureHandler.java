/*
 * Starts an outside camera or gallery app through a chooser with startActivityForResult, so the
 * result reaches the launcher activity under the caller's request code. A camera capture writes to
 * a new file in the app's external Pictures directory. That file and its URI are kept in static
 * fields, shared by every instance, so getCapturedFile can hand back the target after the result
 * arrives. The capture first tries a file URI and switches to a FileProvider content URI when that
 * attempt throws.
 */
package photo.smile.anime.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

import photo.smile.anime.AndroidLauncher;
import photo.smile.anime.util.DeviceChecks;
import photo.smile.anime.util.StorageUtils;

public abstract class CaptureHandler {
	private static Uri lastUri;
	private static File lastFile;
	private AndroidLauncher launcher;

	public CaptureHandler(AndroidLauncher launcher) {
		this.launcher = launcher;
	}

	private File createImageFile(String prefix, String suffix) {
		// The name is the current time in milliseconds followed by "c.jpg", for example
		// 1234567c.jpg, so two captures in the same millisecond would share one file.
		return new File(StorageUtils.getStorageDir(launcher, Environment.DIRECTORY_PICTURES), System.currentTimeMillis() + "c.jpg");
	}

	public File getCapturedFile() {
		return lastFile;
	}


	public void captureFromCamera(int code) {
		File finalImageFile;
		showProgress(false);
		try
			{
				finalImageFile = createImageFile("mmmmm", ".jpg");
			}
			catch(Exception e)
			{
				// A failure here shows a toast and no camera app is launched.
				finalImageFile = null;
				launcher.showLongToast("Could not save image. Please check storage!");
			}
		if(finalImageFile != null)
		{
			try
				{
					captureUsingFile(finalImageFile, code);
				}
				catch(Throwable e)
				{
					// file:// URIs are rejected on newer systems; retry through the FileProvider.
					captureUsingFileProvider(finalImageFile, code);
				}
		}
	}

	/**
	 * Every call in this class passes false.
	 */
	public abstract void showProgress(boolean loading);

	private void captureUsingFileProvider(File finalImageFile, int code) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		lastFile = finalImageFile;
		lastFile.getPath();
		// The authority is the package name plus ".provider". FileProvider throws
		// IllegalArgumentException when no provider under that authority covers the file's
		// directory.
		lastUri = FileProvider.getUriForFile(launcher, launcher.getPackageName() + ".provider", lastFile);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, lastUri);
		takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		launcher.startActivityForResult(Intent.createChooser(takePictureIntent, "Choose Camera App"), code);
	}

	private void captureUsingFile(File finalImageFile, int code) {
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		lastFile = finalImageFile;
		lastFile.getPath();
		lastUri = Uri.fromFile(lastFile);
		takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, lastUri);
		takePictureIntent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		launcher.startActivityForResult(Intent.createChooser(takePictureIntent, "Choose Camera App"), code);
	}
	public void pickFromGallery(int code) {
		try
		{
			showProgress(false);
			Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
			galleryIntent.setType("image/*");
			if (DeviceChecks.countActivities(launcher,galleryIntent) == 0) {
				launcher.showLongToast("Your device don't have a gallery app");
				showProgress(false);
			} else {
				launcher.startActivityForResult(Intent.createChooser(galleryIntent, "Choose Gallery App"), code);
			}
		}
		catch(Throwable e)
		{
			showProgress(false);
			launcher.showLongToast("Your device doesn't support the feature");
		}
	}

}
