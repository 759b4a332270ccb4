package photo.smile.anime.image;

import android.app.Activity;
import android.content.Context;

/**
 * The on/off switch behind AndroidLauncher.setFeatureEnabled. The state is kept in the
 * activity's private preferences, so it outlasts the session. The rate dialog's "Contact"
 * answer turns it off.
 */
public class FeatureToggle {
	private static final String PREFS = "feature";
	private static final String KEY_ENABLED = "enabled";

	public static void enable(Activity activity) {
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, true).apply();
	}

	public static void disable(Activity activity) {
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ENABLED, false).apply();
	}
}
