/*
 * Builds a dialog that offers a JPEG or PNG choice in a select box, plus cancel, save and share
 * buttons, all drawn from the skin and atlas loaded through GameResources. The title label and
 * select box go into the j0() table. Each control is passed to a with its own tag: "d" for the
 * select box, and "c", "b" and "a" for cancel, save and share. Callers read the chosen format
 * through getFormatBox and track an outstanding export with the pending flag, which dismiss clears
 * before calling k0.
 */
package photo.smile.anime.export2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.widgets2.PlainButton;

public class ExportDialog extends Dialog{

	private SelectBox formatBox;
	private PlainButton  shareButton, saveButton, cancelButton;
	private Label titleLabel;
	/**
	 * Set only through setPending and reset by dismiss; isPending is its only reader here.
	 */
	private  boolean pending=false;
	public ExportDialog(String title, Skin skin) {
		super(title, skin);
		f0().X().e(50.0f);
		j0().X().a(150.0f, 30.0f);
		i0().X().a(100.0f, 100.0f);
		this.f(false);

		formatBox = new SelectBox(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

		titleLabel = new Label(Labels.saveAndShareLabel, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

		saveButton = new PlainButton(Labels.saveText,
				new m(new h( GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("save"))));


		shareButton = new PlainButton(Labels.shareText,
				new m(new h( GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("share"))));
		cancelButton = new PlainButton(Labels.cancelText,
				new m(new h( GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("cancel"))));

		saveButton.d(10 , 0.0f , 0.0f , 0.0f );
		shareButton.d(10 , 0.0f , 0.0f, 0.0f);
		cancelButton.d(10 , 0.0f , 0.0f , 0.0f );

		j0().e(titleLabel).a(10 , 0 , 10 ,0);
		j0().e(formatBox).a(15 , 0 , 15 ,0);


		this.a(formatBox, "d");
		// The items are filled in before a("JPEG") names the starting choice.
		formatBox.a(new Object[]{"JPEG", "PNG"});
		formatBox.a("JPEG");
		this.a(cancelButton, "c");
		this.a(saveButton, "b");
		this.a(shareButton, "a");
	}
	@Override

	public void b(a_2 event) {
		super.b( event);
	}
	public void setPending(boolean pending) {
		this.pending = pending;
	}
	public void dismiss() {
		setPending(false);
		k0();
	}
	public boolean isPending() {
		return pending;
	}

	public SelectBox getFormatBox() {
		return formatBox;
	}
}
