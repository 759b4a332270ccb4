/*
 * Takes the Pixmap that e0.a returns for x, y, w and h. It saves that Pixmap either as a .jpg file
 * written by the launcher from a Bitmap, or as a .png file by passing the Pixmap to i.b. The
 * target is either a hidden folder in the app's external Pictures directory or the public
 * Pictures/SelfAnime folder. Public saves can open an ACTION_SEND chooser and then ask the media
 * scanner to index the file. On failure the .jpg path retries as .png, and the app-folder Bitmap
 * path retries through the Pixmap route.
 */
package photo.smile.anime.image;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.badlogic.gdx.e;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.i;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.e0;

import java.io.File;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import photo.smile.anime.AndroidLauncher;
import photo.smile.anime.util.FileUris;
import photo.smile.anime.util.StorageUtils;

public class ImageSaver {
	/**
	 * Content URI returned by alauncher.saveBitmap, or the file provider's for a PNG. From API 29
	 * the share and media-scan steps read it, so it must be set before they run.
	 */
	public static Uri pendingUri;

	/**
	 * Handles the region the same way as createPixmap, then converts the result to an ARGB_8888
	 * Bitmap and disposes the Pixmap.
	 */
	private static Bitmap createBitmap(int x, int y, int w, int h, boolean flipY) {
		Pixmap pixmap = e0.a(x, y, w, h);
		if (flipY) {
			ByteBuffer pixels = pixmap.t();
			// Rows of w*4 bytes are copied in reverse order: with h = 3, output row 0 comes from
			// offset 2*w*4 and row 2 from offset 0. The first clear rewinds the buffer for put,
			// and the second leaves the position at 0 for later readers.
			int numBytes = w * h * 4;
			byte[] lines = new byte[numBytes];
			int numBytesPerLine = w * 4;
			for (int i = 0; i < h; i++) {
				((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
				pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
			}
			((Buffer) pixels).clear();
			pixels.put(lines);
			((Buffer) pixels).clear();
		}
		return pixmapToBitmap(pixmap);
	}


	/**
	 * Builds a w*h int array, so a 1080x1920 region needs 2,073,600 ints, about 8.3 MB, on top of
	 * the Bitmap itself.
	 */
	public static Bitmap pixmapToBitmap(Pixmap pixmap) {
		int[] colors;
		int w = pixmap.u();
		int h = pixmap.s();
		colors = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The shift below moves the low byte to the top and the other three bytes down by
				// one, so 0x11223344 becomes 0x44112233.
				int color = pixmap.b(x, y);
				// RGBA to ARGB
				colors[y * w + x] =((color & 0xff) << 24) |((color &(0xff << 24)) >>> 24 << 16) |((color &(0xff << 16)) >>> 16 << 8) |((color &(0xff << 8)) >>> 8);
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(colors, w, h, Bitmap.Config.ARGB_8888);
		// The argument is disposed here, so callers must not use that Pixmap after this call.
		pixmap.dispose();
		return bitmap;
	}

	/**
	 * The finally block disposes the Pixmap even when i.b throws.
	 */
	public static void savePixmap(FileHandle file, int x, int y, int w, int h) {
		StorageUtils.ensureFileExists(file.c());
		Pixmap pixmap = createPixmap(x, y, w, h, false);
		try {
			i.b(file, pixmap);
		} finally {
			pixmap.dispose();
		}
	}
	/**
	 * With useFileProvider, the launcher's return value replaces pendingUri; otherwise pendingUri
	 * keeps whatever an earlier save left. A null Boolean throws on unboxing. The Bitmap is
	 * recycled as soon as the launcher call returns.
	 */
	public static void saveBitmap(Boolean useFileProvider, AndroidLauncher alauncher, FileHandle file, int x, int y, int w, int h) {
		StorageUtils.ensureFileExists(file.c());
		Bitmap bitmap = createBitmap(x, y, w, h, false);
		if(useFileProvider)
			pendingUri = alauncher.saveBitmap(bitmap, file.c());
		else
			alauncher.saveBitmapToFile(bitmap, file.c());
		bitmap.recycle();
	}

	public static void saveToAppPictures(AndroidLauncher alauncher, int x, int y, int w, int h, String name) {
		try
			{
				// The name "a.png" becomes ".IMGSelfAnime/.a.png" under that directory, a
				// dot-prefixed file inside a dot-prefixed folder.
				File imageFile = new File(StorageUtils.getStorageDir(alauncher, Environment.DIRECTORY_PICTURES), ".IMGSelfAnime/." + name);
				StorageUtils.ensureFileExists(imageFile);
				saveBitmap(false, alauncher, new FileHandle(imageFile), x, y, w, h);
			}
			catch(Exception e)
			{
				// Only Exception is caught, so an Error escapes to the caller. The fallback writes
				// the same path through the Pixmap route.
				saveToAppPicturesFallback(alauncher, x, y, w, h, name);
			}
	}

	public static void saveAndRun(AndroidLauncher alauncher, int x, int y, int w, int h, String name, boolean loaded, Runnable runnable) {
		if(loaded)
		{
			saveToAppPictures(alauncher, x, y, w, h, name);
		}
		else
		{
			saveToAppPicturesFallback(alauncher, x, y, w, h, name);
		}
		// Runs on the calling thread once the save returns normally, including after the
		// fallback's error toast.
		runnable.run();
	}

	public static void saveToPublicPictures(AndroidLauncher alauncher, int x, int y, int w, int h, boolean share) {
		try
			{
				File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SelfAnime/" + "SelfAnime" + System.currentTimeMillis() + ".jpg");
				if (!imageFile.getParentFile().exists() || !imageFile.getParentFile().isDirectory()) {
					imageFile.getParentFile().mkdirs();
				}
				saveBitmap(true, alauncher, new FileHandle(imageFile), x, y, w, h);
				Uri uri = null;
				if (share) {
					Intent shareIntent = new Intent();
					shareIntent.setAction(Intent.ACTION_SEND);
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, "New style!");
					shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your life become Anime !");
					shareIntent.setType("image/jpeg");
					// The share URI depends on the API level: below 24 a file URI, from 24 to 28 a
					// provider URI from FileUris, and from 29 the URI that saveBitmap stored.
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
						uri = Uri.fromFile(imageFile);
					} else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						uri = FileUris.getUriForFile(alauncher, alauncher.getPackageName() + ".provider", imageFile);
					}
					else
					{
						shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						uri = pendingUri;
					}
					shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
					alauncher.startActivity(Intent.createChooser(shareIntent, "SelfAnime"));
				}
				alauncher.showLongToast("photo saved into storage/Pictures/SelfAnime");
				scanMediaFile(alauncher, imageFile.getPath(), "image/jpeg", imageFile);

			}
			catch(Exception e)
			{
				// Any Exception restarts the save as a new .png with a fresh timestamp, and that
				// path has no catch of its own.
				saveToPublicPicturesPng(alauncher, x, y, w, h, share);
			}
	}

	public static void saveImage(AndroidLauncher alauncher, int x, int y, int w, int h, boolean share, boolean jpeg) {
		if(jpeg)
			saveToPublicPictures(alauncher, x, y, w, h, share);
		else
			saveToPublicPicturesPng(alauncher, x, y, w, h, share);
	}


	/**
	 * From API 19 it broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a URI chosen by the same API
	 * rules as sharing; older systems get ACTION_MEDIA_MOUNTED for the external storage root.
	 * Below API 29, MediaScannerConnection also scans the file path, and its callback passes the
	 * path to e.a.c.
	 */
	private static void scanMediaFile(AndroidLauncher alauncher, String path, final String mediaType, final File imageFile) {
		Intent mediaScanIntent = null;
		if (Build.VERSION.SDK_INT >= 19) {
			mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = null;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				contentUri = Uri.fromFile(imageFile);
			} else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				contentUri = FileUris.getUriForFile(alauncher, alauncher.getPackageName() + ".provider", imageFile);
			} else {
				contentUri = pendingUri;
			}
			mediaScanIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mediaScanIntent.setData(contentUri);
		} else {
			mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory()));
		}
		alauncher.sendBroadcast(mediaScanIntent);
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
		MediaScannerConnection.scanFile(alauncher, new String[] {imageFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
				@Override
				public void onScanCompleted(String path, Uri uri) {
					e.a.c("ExternalStorage", "Scanned " + path + ":");
				}
			});
	}

	/**
	 * The caller owns the returned Pixmap and must dispose of it, as savePixmap does.
	 */
	private static Pixmap createPixmap(int x, int y, int w, int h, boolean flipY) {
		Pixmap pixmap = e0.a(x, y, w, h);
		if (flipY) {
			ByteBuffer pixels = pixmap.t();
			int numBytes = w * h * 4;
			byte[] lines = new byte[numBytes];
			int numBytesPerLine = w * 4;
			for (int i = 0; i < h; i++) {
				((Buffer) pixels).position((h - i - 1) * numBytesPerLine);
				pixels.get(lines, i * numBytesPerLine, numBytesPerLine);
			}
			((Buffer) pixels).clear();
			pixels.put(lines);
			((Buffer) pixels).clear();
		}
		return pixmap;
	}

	/**
	 * Catches every Throwable and reports it only as a toast, so this method never throws.
	 */
	public static void saveToAppPicturesFallback(AndroidLauncher alauncher, int x, int y, int w, int h, String name) {
		try
			{
				File imageFile = new File(StorageUtils.getStorageDir(alauncher, Environment.DIRECTORY_PICTURES), ".IMGSelfAnime/." + name);
				StorageUtils.ensureFileExists(imageFile);
				savePixmap(new FileHandle(imageFile), x, y, w, h);
			}
			catch(Throwable t)
			{
				alauncher.showLongToast("Error! Could not find storage");
			}
	}

	public static void saveToPublicPicturesPng(AndroidLauncher alauncher, int x, int y, int w, int h, boolean share) {

		File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SelfAnime/" + "SelfAnime" + System.currentTimeMillis() + ".png");
		if(!imageFile.getParentFile().exists() || !imageFile.getParentFile().isDirectory())
		{
			imageFile.getParentFile().mkdirs();
		}
		savePixmap(new FileHandle(imageFile), x, y, w, h);
		// This is set before the share block. For .png files it comes from FileUris, so it can be
		// a plain file URI when the provider throws.
		pendingUri = FileUris.getUriForFile(alauncher, alauncher.getPackageName() + ".provider", imageFile);
		Uri uri = null;
		if (share) {
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, "New style!");
			shareIntent.putExtra(Intent.EXTRA_TEXT, "Make your life become Anime !");
			shareIntent.setType("image/png");
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
				uri = Uri.fromFile(imageFile);
			} else {
				uri = pendingUri;
				shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// Below API 29 the same call fetches the URI again; from 29 on, pendingUri stays
				// in use.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
				uri = FileUris.getUriForFile(alauncher, alauncher.getPackageName() + ".provider", imageFile);
			}
			shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
			alauncher.startActivity(Intent.createChooser(shareIntent, "SelfAnime"));
		}
		alauncher.showLongToast("photo saved into storage/Pictures/SelfAnime");
		scanMediaFile(alauncher, imageFile.getPath(), "image/png", imageFile);

	}

}
