/*
 * Builds a dialog with two PlainButtons that take their labels from Labels and are drawn with the
 * same "detect" atlas region. It also keeps a detect flag that starts false and changes only
 * through setDetectEnabled. The atlas is looked up again through GameResources for each button.
 */
package photo.smile.anime.dialog2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.PlainButton;

public class DetectDialog extends Dialog {

    private boolean detectEnabled = false;
    private PlainButton firstDetectButton;
    private PlainButton secondDetectButton;

    public DetectDialog(String title, Skin skin) {
        super(title, skin);

        f0().X().e(50);
        f0().d(1);

        j0().X().a(310, 25);
        j0().d(8);

        i0().X().a(100, 100);
        f(false);

        // Both buttons get the same padding call below, but only firstDetectButton is passed to
        // the dialog's a(...) call, with the key "a".
        firstDetectButton = new PlainButton(Labels.firstDetectLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("detect"))));
        secondDetectButton = new PlainButton(Labels.secondDetectLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("detect"))));
        firstDetectButton.d(10, 0, 0, 0);
        secondDetectButton.d(10, 0, 0, 0);

        a(firstDetectButton, "a");
    }

    public void setDetectEnabled(boolean detectEnabled) {
        this.detectEnabled = detectEnabled;
    }

    public boolean getDetectEnabled() {
        return detectEnabled;
    }
}
