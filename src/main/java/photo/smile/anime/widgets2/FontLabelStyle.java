/*
 * A LabelStyle whose font is read from the shared assetLoader's getFont when the style is built.
 */
package photo.smile.anime.widgets2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import photo.smile.anime.asset.GameResources;

public class FontLabelStyle extends Label.LabelStyle {

	public FontLabelStyle() {
		super();
		this.font = GameResources.getInstance().assetLoader.getFont();
	}
}
