/*
 * Builds a dialog window with two sliders and confirm and cancel images, and forwards slider moves
 * to the stickerListener in GameResources while the dialog is open. The changesEnabled flag ties
 * these parts together. setHidden(false) sets it after the dialog joins its parent group, both
 * slider listeners forward only while it is true, and setHidden(true) clears it before the dialog
 * leaves. The confirm and cancel images both hide the dialog, then call onConfirm or onCancel,
 * which the subclass supplies. resetSliders restores both sliders and runs once at the end of the
 * constructor.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class SettingsDialog extends Window {

    /**
     * showIn attaches this each time the dialog is shown. Its touchDown returns false, so scene2d
     * does not send it the later drag and up events of that touch.
     */
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };
    /**
     * Starts false, so slider changes made during construction, including those from resetSliders,
     * never reach the stickerListener.
     */
    private boolean changesEnabled = false;
    /**
     * Group that setHidden uses. The constructor does not add the dialog to it, so the dialog
     * first appears on setHidden(false) or showIn.
     */
    private g parentGroup;
    private Table buttonTable;
    private Image okButton;
    private Image cancelButton;
    private Slider gainSlider;
    private Slider sampleSlider;
    private Table sliderTable;

    public SettingsDialog(g parentGroup) {
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parentGroup = parentGroup;
        e0().d(1);
        this.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        this.e(Layout.width, 150);
        c(-A() / 2, Layout.bottomBarHeight - 400);
        f(false);
        this.d(2);
        this.d(true);
        this.buttonTable = new Table();
        this.okButton = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("end"));
        this.cancelButton = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("cancel"));
        this.okButton.setScaling(Scaling.fit);
        this.cancelButton.setScaling(Scaling.fit);
        Cell okButtonCell = this.buttonTable.e(this.okButton);
        okButtonCell.a(Layout.BUTTON_SIZE, Layout.BUTTON_SIZE);
        okButtonCell.a(10, 0, 10, 0);
        okButtonCell.h();
        Cell cancelButtonCell = this.buttonTable.e(this.cancelButton);
        cancelButtonCell.a(Layout.BUTTON_SIZE, Layout.BUTTON_SIZE);
        cancelButtonCell.a(10, 0, 10, 0);
        // Range 0 to 10 in steps of 0.1. The listener divides by 10, so the drawing alpha runs from 0 to
        // 1 in steps of 0.01.
        this.gainSlider = new Slider(0, 10, 0.1f, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        // Sample values run from 10 to 100 in whole steps. The constructor and resetSliders both
        // pass 50 to its m call as the starting value.
        this.sampleSlider = new Slider(10, 100, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.gainSlider.m(0);
        this.sampleSlider.m(50);
        this.gainSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (changesEnabled) {
                    // For example, a slider at 7.5 gives setTime(0.75), the crop mask alpha; setSlot sets the brush size.
                    GameResources.getInstance().stickerListener.setTime(gainSlider.S() / 10.0f);
                }
            }
        });
        this.sampleSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                if (changesEnabled) {
                    // The cast drops any fraction; with a step of 1, a slider at 42 gives
                    // setSlot(42).
                    GameResources.getInstance().stickerListener.setSlot((int) sampleSlider.S());
                }
            }
        });
        this.okButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Hiding first clears changesEnabled, so no slider movement reaches the sticker while
                // onConfirm runs.
                setHidden(true);
                onConfirm();
            }
        });
        this.cancelButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Slider changes already went to the sticker while the dialog was open. Cancelling does
                // not undo them here; that is left to onCancel.
                setHidden(true);
                onCancel();
            }
        });
        this.sliderTable = new Table();
        this.sliderTable.d(10, 0, 0, 0);
        this.sliderTable.d(2);
        Table list = new Table();
        list.d(0, 10, 0, 10);
        list.d(2);
        // Touches on a slider that is not being dragged are not passed on
        this.gainSlider.b(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!gainSlider.V()) {
                    event.j();
                }
                return false;
            }
        });
        this.sampleSlider.b(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!sampleSlider.V()) {
                    event.j();
                }
                return false;
            }
        });
        Cell sampleSliderCell = this.sliderTable.e(this.sampleSlider);
        sampleSliderCell.a(Layout.width - Layout.SPACING * 4, Layout.BUTTON_SIZE);
        sampleSliderCell.h();
        this.sliderTable.e(this.gainSlider).a(Layout.width - Layout.SPACING * 4, Layout.BUTTON_SIZE);
        // The slider column here and the button column below both take 2.5 × BUTTON_SIZE in
        // height, so the two columns line up side by side.
        e(this.sliderTable).a(Layout.width - Layout.SPACING * 4, Layout.BUTTON_SIZE * 2.5f);
        Cell tableCell = e(this.buttonTable);
        tableCell.a(Layout.BUTTON_SIZE, 2.5f * Layout.BUTTON_SIZE);
        tableCell.a(1, 10, 1, 1);
        resetSliders();
        // This listener sits on the whole dialog and is added after the slider listeners. Its
        // touchDown calls event.j() before the default click handling.
        b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Passes touchBlocker to c before the dialog joins the group. It does not set changesEnabled,
     * so sliders forward nothing unless this is reached through setHidden(false).
     */
    public void showIn(g group) {
        j();
        c(touchBlocker);
        group.a(this);
    }

    public void hideFrom(g group) {
        I();
    }

    /**
     * The flag order keeps slider forwarding off whenever the dialog is outside its group: it is
     * cleared before hiding and set only after showing.
     */
    public void setHidden(boolean hidden) {
        if (hidden) {
            changesEnabled = false;
            hideFrom(parentGroup);
        } else {
            showIn(parentGroup);
            changesEnabled = true;
        }
    }

    /**
     * True only between setHidden(false) and the next setHidden(true).
     */
    public boolean getChangesEnabled() {
        return changesEnabled;
    }

    /**
     * Enables both sliders again and passes them the constructor's starting values: 0 for gain and
     * 50 for sample.
     */
    public void resetSliders() {
        gainSlider.setDisabled(false);
        sampleSlider.setDisabled(false);
        gainSlider.m(0);
        sampleSlider.m(50);
    }

    /**
     * Called by the cancel image once the dialog is hidden and changesEnabled is false.
     */
    public abstract void onCancel();

    /**
     * Called by the confirm image once setHidden(true) has run.
     */
    public abstract void onConfirm();
}
