/*
 * Keeps three independent AssetManagers, one per group of numbered eye textures, each paired with
 * a table of file paths built once in the constructor. Every per-id method indexes its group's
 * table, so an id is valid only from 0 to the table length minus one. A bad id throws
 * ArrayIndexOutOfBoundsException before the manager is touched. Each group offers load, preload,
 * unload, a loaded check and a whole-group clear, and the groups share no state.
 */
package photo.smile.anime.texture;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.assets.AssetManager;

import photo.smile.anime.dialog2.EyeConstants;

public class TextureCache {

	public AssetManager firstAssets;
	public AssetManager secondAssets;
	public AssetManager thirdAssets;

	/**
	 * Index i holds the group prefix, then i, then ").png"; the arrays are public, so callers can
	 * read the same paths the managers receive.
	 */
	public String[] firstPaths;
	public String[] secondPaths;
	public String[] thirdPaths;

	// -----------------------------------------------------------------------
	// CONSTRUCTORS
	// -----------------------------------------------------------------------

	public TextureCache() {
		firstAssets = new AssetManager();
		secondAssets = new AssetManager();
		thirdAssets = new AssetManager();

		firstPaths = new String[EyeConstants.firstEyeWidth];
		secondPaths = new String[EyeConstants.secondEyeWidth];
		// thirdPaths is sized by secondEyeWidth, so the second and third groups have the same
		// number of ids.
		thirdPaths = new String[EyeConstants.secondEyeWidth];

		for (int i = 0; i < firstPaths.length; i++) {
			// For i = 3 this gives eyeAPath followed by "3).png"; the suffix starts with a closing
			// parenthesis.
			firstPaths[i] = EyeConstants.eyeAPath + String.valueOf(i) + ").png";
		}

		for (int i = 0; i < secondPaths.length; i++) {
			secondPaths[i] = EyeConstants.eyeDPath + String.valueOf(i) + ").png";
		}

		for (int i = 0; i < thirdPaths.length; i++) {
			thirdPaths[i] = EyeConstants.eyeKPath + String.valueOf(i) + ").png";
		}
	}

	// -----------------------------------------------------------------------
	// LOADING/UNLOADING
	// -----------------------------------------------------------------------

	public void clearFirst() {
		firstAssets.n();
	}

	public boolean isFirstLoaded(int id) {
		// Checks by Texture type, so a path registered under another type reports false.
		return firstAssets.isLoaded(firstPaths[id], Texture.class);
	}

	public void clearThird() {
		thirdAssets.n();
	}

	public boolean isSecondLoaded(int id) {
		return secondAssets.isLoaded(secondPaths[id], Texture.class);
	}

	public void clearSecond() {
		secondAssets.n();
	}

	public boolean isThirdLoaded(int id) {
		return thirdAssets.isLoaded(thirdPaths[id], Texture.class);
	}

	public void loadFirst(int id) {
		// Passes only the path, while preloadFirst also passes Texture.class; the load and preload
		// methods of the three groups differ only in the manager and table they use.
		firstAssets.a(firstPaths[id]);
	}

	public void loadSecond(int id) {
		secondAssets.a(secondPaths[id]);
	}

	public void loadThird(int id) {
		thirdAssets.a(thirdPaths[id]);
	}

	public void preloadFirst(int id) {
		firstAssets.c(firstPaths[id], Texture.class);
	}

	public void preloadThird(int id) {
		thirdAssets.c(thirdPaths[id], Texture.class);
	}

	public void preloadSecond(int id) {
		secondAssets.c(secondPaths[id], Texture.class);
	}

	public void unloadFirst(int id) {
		// Guarded by isLoaded, so for an id that was never loaded, or is not loaded yet, unload is
		// skipped rather than called for that path.
		if (firstAssets.isLoaded(firstPaths[id], Texture.class)) {
			firstAssets.unload(firstPaths[id]);
		}
	}

	public void unloadSecond(int id) {
		if (secondAssets.isLoaded(secondPaths[id], Texture.class)) {
			secondAssets.unload(secondPaths[id]);
		}
	}

	public void unloadThird(int id) {
		if (thirdAssets.isLoaded(thirdPaths[id], Texture.class)) {
			thirdAssets.unload(thirdPaths[id]);
		}
	}
}
