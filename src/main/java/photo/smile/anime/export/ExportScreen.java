/*
 * Builds a libGDX scene2d export dialog with a JPEG/PNG select box and cancel, save and share
 * buttons. Their skin and images come from the shared GameResources asset loader. Showing the
 * dialog hides the banner and shows the second native ad through the GameResources controller
 * before the normal show runs. A busy flag, which callers set and read, and a getter for the
 * select box are exposed for outside use.
 */
package photo.smile.anime.export;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.widgets2.PlainButton;

public class ExportScreen extends Dialog {

	/**
	 * Nothing in this class reads this flag except getBusy, so its meaning is set by the callers
	 * of setBusy.
	 */
	private boolean busy = false;
	private SelectBox formatBox;
	private PlainButton saveButton, shareButton, cancelButton;

	public ExportScreen(String title, Skin skin) {
		super(title, skin);

		f0().X().e(50f);

		j0().X().a(150, 30);

		i0().X().a(100, 100);

		f(false);

		// Init widgets
		
		formatBox = new SelectBox(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath,Skin.class));

		Label formatLabel = new Label(Labels.formatText, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath,Skin.class));

		// Each button pairs its Labels text with an image from the texture atlas loaded at
		// atlasPath, picked by the name "save", "share" or "cancel".
		saveButton = new PlainButton(Labels.saveText, new m(
				new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("save"))));

		shareButton = new PlainButton(Labels.shareText, new m(
				new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("share"))));

		cancelButton = new PlainButton(Labels.cancelText, new m(
				new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("cancel"))));

		// Add widgets
		saveButton.d(10f, 0f, 0f, 0f);
		shareButton.d(10f, 0f, 0f, 0f);
		cancelButton.d(10f, 0f, 0f, 0f);

		a(formatBox, "d");
		// The options are exactly JPEG and PNG, and JPEG is chosen next so the box never starts
		// empty.
		formatBox.a(new Object[] { "JPEG", "PNG" });
		formatBox.a("JPEG");

		a(cancelButton, "c");
		a(saveButton, "b");
		a(shareButton, "a");
	}

	/**
	 * The ad visibility is changed before super.show, so it is already switched when the dialog
	 * appears, and the same dialog is returned.
	 */
	@Override
	public Dialog show(g stage,
			a_2 action) {

		GameResources.getInstance().controller.setBannerVisible(false);
		GameResources.getInstance().controller.setSecondNativeAdVisible(true);
		super.show(stage, action);

		return this;
	}

	@Override
	public void hide(a_2 action) {
		super.hide(action);
	}
	
	public void setBusy(boolean sss){
		busy = sss;
	}
	
	public boolean getBusy(){
		return busy;
	}
	
	/**
	 * Returns the live select box, so callers see whichever format the user picked last.
	 */
	public SelectBox getFormatBox(){
		return formatBox;
	}
}
