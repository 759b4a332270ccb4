/*
 * An ImageTextButtonStyle with only its font set, taken as "default-font" from the Skin that
 * assets returns for skinPath. No up or down drawables are assigned.
 */
package photo.smile.anime.widgets2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import photo.smile.anime.asset.GameResources;

public class FontButtonStyle extends com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle {

	public FontButtonStyle() {
		super();
		this.font = GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).b("default-font");
	}
}
