/*
 * Decodes an image URI into a Bitmap that is scaled down by a power of two and rotated upright.
 * The rotation comes from the EXIF orientation tag, read from a stream, from the URI path or from
 * a file path resolved from the URI. The MediaStore orientation column is the fallback when the
 * tag is missing or reading fails. decodeScaledBitmap opens the URI three times: once for bounds,
 * once for EXIF and once for the real decode. The static lastOrientation is shared by all calls.
 */
package photo.smile.anime.image;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import photo.smile.anime.util.UriPathResolver;

public class ImageDecoder {
	/**
	 * orientationToDegrees sets this to 90, 180 or 270, and the MediaStore lookup sets it to the
	 * column value. When orientationToDegrees returns 0 it leaves the previous value in place.
	 */
	public static int lastOrientation;
	private static int orientationToDegrees(int exifOrientation) {
		if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_90)
		{
			return lastOrientation = 90;
		}
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_180)
		{
			return lastOrientation = 180;
		}
		else if(exifOrientation == ExifInterface.ORIENTATION_ROTATE_270)
		{
			return lastOrientation = 270;
		}
		return 0;
	}
	/**
	 * Returns -1 when the query does not yield exactly one row. A null cursor throws on getCount,
	 * which sends control to the CursorLoader retry; if that also fails, the result is 0.
	 */
	private static int readOrientationFromMediaStore(Context context, Uri u) {
		try
			{
				String[] projection = new String[] {MediaStore.Images.ImageColumns.ORIENTATION};
				Cursor cursor1 = context.getContentResolver().query(u, projection, null, null, null);
				if(cursor1.getCount() != 1)
				{
					cursor1.close();
					return - 1;
				}
				cursor1.moveToFirst();
				lastOrientation = cursor1.getInt(0);
				cursor1.close();
				return lastOrientation;
			}
			catch(Throwable e)
			{
				try
					{
						String[] projection = new String[] {MediaStore.Images.ImageColumns.ORIENTATION};
						CursorLoader loader = new CursorLoader(context, u, projection, null, null, null);
						Cursor cursor1 = loader.loadInBackground();
						if(cursor1.getCount() != 1)
						{
							cursor1.close();
							return - 1;
						}
						cursor1.moveToFirst();
						lastOrientation = cursor1.getInt(0);
						cursor1.close();
						return lastOrientation;
					}
					catch(Throwable t)
					{
						//ignore and keep orientation to 0.
						lastOrientation = 0;
					}
			}
		return lastOrientation;
	}
	/**
	 * Below API 24, ExifInterface reads the file at the URI's path component, because the
	 * InputStream constructor exists only from API 24.
	 */
	public static int getExifRotation(Context context, Uri uri, InputStream inputStream) {
		try
			{
				ExifInterface ei = null;
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
				{
					ei = new ExifInterface(uri.getPath());
				}
				else
				{
					try
						{
							ei = new ExifInterface(inputStream);
						}
						catch(Throwable e)
						{
							ei = new ExifInterface(uri.getPath());
						}
				}
				int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
				// A missing tag defers to the MediaStore column rather than assuming no rotation.
				if(orientation == ExifInterface.ORIENTATION_UNDEFINED)
				{
					return readOrientationFromMediaStore(context, uri);
				}
				return orientationToDegrees(orientation);
			}
			catch(Throwable e)
			{
				return readOrientationFromMediaStore(context, uri);
			}
	}

	public static Bitmap decodeScaledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
		// First decode with inJustDecodeBounds=true to check dimensions
		InputStream stream = context.getContentResolver().openInputStream(uri);
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(stream, null, options);
		InputStream exifStream = context.getContentResolver().openInputStream(uri);
		int orientation = getExifRotation(context, uri, exifStream);
		if(exifStream != null)
		{
			exifStream.close();
		}
		int actualHeight = options.outHeight;
		int actualWidth = options.outWidth;
		// Sideways images swap width and height, so the size check uses the upright dimensions.
		if(orientation == 90 || orientation == 270)
		{
			actualHeight = options.outWidth;
			actualWidth = options.outHeight;
		}
		if(actualWidth < reqWidth && actualHeight < reqHeight)
		{
		}
		else
		{
			// Only reqHeight sets the ratio. Example: a 4000x3000 photo tagged 90 becomes 3000
			// wide and 4000 high. With reqHeight 1920 the ratio is 0.48, log(0.48)/log(0.5) is
			// about 1.06 and its ceiling is 2, so inSampleSize is 4 and the decode is 1000x750
			// before rotation. A ratio above 1 gives 1 or less, which BitmapFactory treats as full
			// size.
			double ratio =(double) reqHeight /(double) Math.max(actualWidth, actualHeight);
			int inSampleSize =(int) Math.pow(2, (int) Math.ceil(Math.log(ratio) / Math.log(0.5)));
			options.inSampleSize = inSampleSize;
		}
		if(stream != null)
		{
			stream.close();
		}
		// Decode bitmap with inSampleSize set
		stream = context.getContentResolver().openInputStream(uri);
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
		{
			options.inPurgeable = true;
			options.inInputShareable = true;
		}
		Bitmap decoded = BitmapFactory.decodeStream(stream, null, options);
		// A 0 from the first lookup gets a second try through a file path. A -1 from the
		// MediaStore is kept and causes no rotation.
		int rotation = orientation == 0 ? readExifRotationFromFile(context, uri, stream) : orientation;
		if(stream != null)
		{
			stream.close();
		}
		return rotateBitmap(decoded, rotation);
	}

	/**
	 * Only a positive angle rotates. In that case the input is recycled and the rotated copy is
	 * returned, so callers must use only the returned bitmap.
	 */
	private static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
		if(orientation > 0)
		{
			Matrix matrix = new Matrix();
			matrix.postRotate(orientation);
			Bitmap b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			bitmap.recycle();
			bitmap = b;
		}
		return bitmap;
	}

	/**
	 * A null resolved path makes the File constructor throw, which falls back to the MediaStore
	 * column. An IOException from ExifInterface instead keeps orientation 1, which yields 0.
	 */
	public static int readExifRotationFromFile(Context context, Uri uri, InputStream inputStream) {
		try
			{
				File f = null;
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
					f = new File(UriPathResolver.getPathFromUri(context, uri));
				else
					f = new File(UriPathResolver.getLegacyPath(context, uri));
				File imagefile = f;
				ExifInterface exif = null;
				try {
					exif = new ExifInterface(imagefile.getAbsolutePath());
				} catch (IOException e) {
					e.printStackTrace();
				}
				int orientation = 1;
				if (exif != null) {
					orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
				}
				return orientationToDegrees(orientation);
			}
			catch(Throwable t)
			{
				return readOrientationFromMediaStore(context, uri);
			}
	}

}
