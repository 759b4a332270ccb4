/*
 * Answers capability questions through PackageManager and ConnectivityManager. Both boolean checks
 * return true whenever their query throws, so a failed check reports the capability as present.
 */
package photo.smile.anime.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public class DeviceChecks {
	public static int countActivities(Activity activity, Intent galleryIntent) {
		return activity.getPackageManager().queryIntentActivities(galleryIntent, 0).size();
	}


	/**
	 * FEATURE_CAMERA_ANY exists only from API 17, so older systems check the back and front camera
	 * features instead.
	 */
	public static boolean hasCamera(Context context) {
		try
			{
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
					return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA) || context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
				} else {
					return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
				}
			}
			catch(Throwable e)
			{
				return true;
			}
	}

	/**
	 * Returns true as soon as any network reports CONNECTED, and false when none does or the list
	 * is empty. From API 21 a null NetworkInfo throws and so yields true; below 21 a null manager
	 * or array yields false.
	 */
	public static boolean isNetworkConnected(Context context) {
		try
			{
				ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					Network[] networks = cm.getAllNetworks();
					for (Network network: networks) {
						NetworkInfo info = cm.getNetworkInfo(network);
						if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
							return true;
						}
					}
				} else {
					if (cm != null) {
						NetworkInfo[] networks = cm.getAllNetworkInfo();
						if (networks != null) {
							for (NetworkInfo info: networks) {
								if (info.getState() == NetworkInfo.State.CONNECTED) {
									return true;
								}
							}
						}
					}
				}
				return false;
			}
			catch(Throwable e)
			{
				return true;
			}
	}
}
