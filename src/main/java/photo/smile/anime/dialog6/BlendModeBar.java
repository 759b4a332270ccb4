/*
 * Shows a row of four labels that pick a blend mode numbered 1 to 4, and reports each accepted
 * click to the subclass through onModeSelected. A click marks the chosen label through highlight,
 * which first returns all four labels to one common state, so only one label is marked at a time.
 * The selectable flag, switched by setHidden, gates every click. Modes 2 to 4 also need
 * Layout.locked and StickerConfig.dirty to be false, while mode 1 ignores both. The constructor
 * never adds the bar to its parent group, so it first appears on setHidden(false) or showIn.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.sticker.StickerConfig;

public abstract class BlendModeBar extends Table {

    /**
     * False while the bar is hidden through setHidden; every label listener tests it first, so
     * clicks on a hidden bar select nothing.
     */
    private boolean selectable = true;
    /**
     * Group that setHidden shows the bar in and hides it from.
     */
    private g parentGroup;
    private Label normLabel;
    private Label mix1Label;
    private Label mix2Label;
    private Label lightLabel;

    public BlendModeBar(g parentGroup) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parentGroup = parentGroup;
        e(Layout.width -(Layout.BUTTON_SIZE-10), Layout.BUTTON_SIZE);
        c(-A() / 2 + Layout.BUTTON_SIZE -20, StickerConfig.frameRate-400 + 70 +Layout.bottomBarHeight);
        d(8);
        normLabel = new Label("[1]\nNorm", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        mix1Label = new Label("[2]\nMix1", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        mix2Label = new Label("[3]\nMix2", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        lightLabel = new Label("[4]\nLight", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        normLabel.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Unlike the other three modes, Norm does not check Layout.locked or
                // StickerConfig.dirty, so mode 1 can be chosen whatever those flags hold.
                if(selectable) {
                    highlight(normLabel);
                    onModeSelected(1);
                }
            }
        });
        mix1Label.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(selectable && !Layout.locked && !StickerConfig.dirty) {
                    highlight(mix1Label);
                    onModeSelected(2);
                }
            }
        });
        mix2Label.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(selectable  && !Layout.locked && !StickerConfig.dirty) {
                    highlight(mix2Label);
                    onModeSelected(3);
                }
            }
        });
        lightLabel.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(selectable  && !Layout.locked && !StickerConfig.dirty){
                    highlight(lightLabel);
                    onModeSelected(4);
                }
            }
        });
        normLabel.d(1);
        mix1Label.d(1);
        mix2Label.d(1);
        lightLabel.d(1);
        // Each of the four cells gets A() / 4.5f across, so together they take 4 / 4.5, about
        // 0.89, of A().
        e(normLabel).a(A() / 4.5f, Layout.ROW_HEIGHT);
        e(mix1Label).a(A() / 4.5f, Layout.ROW_HEIGHT);
        e(mix2Label).a(A() / 4.5f, Layout.ROW_HEIGHT);
        e(lightLabel).a(A() / 4.5f, Layout.ROW_HEIGHT);
        // Norm starts with the same color that highlight gives a chosen label, matching mode 1,
        // but onModeSelected is not called here.
        normLabel.a(Color.s);
    }

    /**
     * The order matters: all four labels first get the shared color and resetLabels clears their
     * boolean state, and only then is the chosen label set. A click on the label that is already
     * chosen therefore still leaves it marked.
     */
    private void highlight(Label lb) {
        normLabel.a(Color.e);
        mix1Label.a(Color.e);
        mix2Label.a(Color.e);
        lightLabel.a(Color.e);
        resetLabels();
        lb.a(Color.s);
        lb.a(true);
    }

    public void showIn(g group) {
        j();
        group.a(this);
    }

    public void hideFrom(g group) {
        I();
    }

    public abstract void onModeSelected(int id);

    /**
     * Hiding clears selectable before the bar leaves the group, and showing sets it only after the
     * bar is back, so no click is accepted while the bar is out. Example: after setHidden(true), a
     * click on Mix1 does nothing until setHidden(false).
     */
    public void setHidden(boolean hidden) {
        if (hidden) {
            selectable = false;
            hideFrom(parentGroup);
        } else {
            showIn(parentGroup);
            selectable = true;
        }
    }

    /**
     * Starts true and follows setHidden: false while hidden, true once shown again.
     */
    public boolean getSelectable() {
        return selectable;
    }

    /**
     * Public so callers can clear the boolean state of all four labels; it leaves their colors as
     * they are.
     */
    public void resetLabels(){
        normLabel.a(false);
        mix1Label.a(false);
        mix2Label.a(false);
        lightLabel.a(false);
    }
}
