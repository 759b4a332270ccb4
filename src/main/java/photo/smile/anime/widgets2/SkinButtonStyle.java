/*
 * An ImageTextButtonStyle filled from the Skin that assets returns for skinPath: the font comes
 * from "default-font", up from "mmmmm" and down from "den". The skin is looked up again for each
 * of the three fields.
 */
package photo.smile.anime.widgets2;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import photo.smile.anime.asset.GameResources;

public class SkinButtonStyle extends com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton.ImageTextButtonStyle {

	public SkinButtonStyle() {
		super();
		this.font = GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).b("default-font");
		this.up = GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("mmmmm");
		this.down = GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den");
	}
}
