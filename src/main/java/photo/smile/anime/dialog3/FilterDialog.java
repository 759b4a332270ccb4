/*
 * Filter panel with B&W and HUE check boxes, each paired with a slider, plus left and right eye
 * check boxes, a reset image and an exit image. Every filter change funnels into the abstract
 * applyFilter with a mode, a strength equal to the relevant slider's S() divided by 100, and the
 * two eye flags. A subclass decides what these values do. Box clicks go through toggleMode before
 * applyFilter, and slider changes reapply only while their own box's e0() holds. Eye changes alone
 * do not call applyFilter. setVisibleAnimated pairs showDialog and hideDialog with action chains
 * and tracks fullyShown.
 */
package photo.smile.anime.dialog3;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class FilterDialog extends Window {

    // Capture listener attached while the dialog is on the stage
    protected InputListener touchBlocker = new InputListener() {

        // Returns false, so this listener gets no later touchUp or touchDragged events for the
        // press; event.a() is its only effect.
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };


    private Table controlsTable;
    private CheckBox leftEyeBox, rightEyeBox;
    private Image resetButton, exitButton;
    private CheckBox bwBox, hueBox;
    private Image background;
    private Slider bwSlider, hueSlider;
    private Table eyeTable;
    /**
     * Set to true only by the last step of the setVisibleAnimated(false) chain and cleared as soon
     * as setVisibleAnimated(true) starts; isFullyShown reports it.
     */
    private boolean fullyShown = false;

    // Filter modes: 0 none, 4 black and white, 5 hue
    public abstract void applyFilter(int mode, float strength, boolean leftEye, boolean rightEye);

    private g parentStage;

    /**
     * The Window title is empty, and skin and atlas come from the GameResources singleton at each
     * lookup.
     */
    public FilterDialog(g parentStage) {
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parentStage = parentStage;
        e0().d(Align.center);
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        e(Layout.width, 220);
        c(-A() / 2, Layout.bottomBarHeight + 70 + Layout.margin - 400);
        f(false);
        d(Align.top);
        d(true);

        eyeTable = new Table();
        leftEyeBox = new CheckBox("Left Eye", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        rightEyeBox = new CheckBox("Right Eye", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        resetButton = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"));
        exitButton = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("exit"));

        resetButton.setScaling(Scaling.fit);
        exitButton.setScaling(Scaling.fit);
        leftEyeBox.e(true);
        rightEyeBox.e(true);
        eyeTable.e(leftEyeBox).a(Layout.width / 3, Layout.unitSize * 2);
        eyeTable.e(rightEyeBox).a(Layout.width / 3, Layout.unitSize * 2);
        Cell resetCell = eyeTable.e(resetButton);
        resetCell.a(Layout.width / 3, Layout.unitSize);
        resetCell.a(10, 0, 10, 0);

        bwBox = new CheckBox("B&W", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        hueBox = new CheckBox("HUE", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        bwBox.d(Align.topLeft);
        hueBox.d(Align.topLeft);
        bwBox.d(10, 0, 0, 0);
        hueBox.d(10, 0, 0, 0);
        background = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));
        background.c(0.6f, 0.6f, 0.6f, 1);
        // Slider ranges are 0 to 80 for B&W and -100 to 100 for hue, both with step 1. If S()
        // stays within these ranges, the strengths sent after dividing by 100 span 0 to 0.8 and -1
        // to 1.
        bwSlider = new Slider(0, 80, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        hueSlider = new Slider(-100, 100, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        bwBox.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // toggleMode runs before bwBox.e0() is read, so the mode sent reflects the box
                // after toggling: 4 if e0() is true, else 0. After resetControls has called m(50),
                // a reading of 50 gives a strength of 0.5.
                toggleMode(bwBox, hueBox, hueSlider, bwSlider);
                applyFilter(bwBox.e0() ? 4 : 0, bwSlider.S() / 100f, leftEyeBox.e0(), rightEyeBox.e0());
                super.clicked(event, x, y);
            }
        });

        hueBox.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {

                // Same flow as B&W with the arguments swapped, so hueSlider is the fourth argument
                // to toggleMode and mode 5 is sent. Hue strength can be negative, down to -1.
                toggleMode(hueBox, bwBox, bwSlider, hueSlider);
                applyFilter(hueBox.e0() ? 5 : 0, hueSlider.S() / 100f, leftEyeBox.e0(), rightEyeBox.e0());
                super.clicked(event, x, y);
            }
        });

        bwSlider.b(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Slider changes reach applyFilter only while bwBox.e0() is true; otherwise the
                // new position is read at the next bwBox click.
                if (bwBox.e0()) {
                    applyFilter(4, bwSlider.S() / 100f, leftEyeBox.e0(), rightEyeBox.e0());
                }
            }
        });

        hueSlider.b(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (hueBox.e0()) {
                    applyFilter(5, hueSlider.S() / 100f, leftEyeBox.e0(), rightEyeBox.e0());
                }
            }
        });

        // At least one eye always stays selected
        leftEyeBox.b(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // Neither eye listener calls applyFilter, so new eye flags reach the subclass only
                // with the next box click, slider change or reset.
                if (!leftEyeBox.e0()) {
                    rightEyeBox.e(true);
                }

            }
        });

        rightEyeBox.b(new ChangeListener() {

            @Override
            public void changed(ChangeEvent event, Actor actor) {
                if (!rightEyeBox.e0()) {
                    leftEyeBox.e(true);
                }
            }
        });

        resetButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Besides restoring the controls, reset sends mode 0 through applyFilter.
                resetControls();
            }
        });

        exitButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Exit passes true, which in setVisibleAnimated is the branch whose chain ends in
                // hideDialog.
                setVisibleAnimated(true);
            }
        });

        Table sliderTable;
        controlsTable = new Table();
        controlsTable.d(10, 0, 0, 0);
        controlsTable.d(Align.top);
        sliderTable = new Table();
        sliderTable.d(0, 10, 0, 10);
        sliderTable.d(Align.top);

        bwSlider.b(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!bwSlider.V()) {
                    event.j();
                }
                return false;
            }


        });
        hueSlider.b(new InputListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (!hueSlider.V()) {
                    event.j();
                }
                return false;
            }


        });

        // Each box cell gets Layout.unitSize * 3 and each slider cell Layout.width -
        // Layout.unitSize * 5 as the first argument. With a unitSize of 40 and a width of 720,
        // that is 120 plus 520, which leaves two units of the width.
        sliderTable.e(hueBox).a(Layout.unitSize * 3, Layout.rowHeight);
        Cell hueSliderCell = sliderTable.e(hueSlider);
        hueSliderCell.a(Layout.width - Layout.unitSize * 5, Layout.rowHeight);
        hueSliderCell.c(Layout.unitSize / 3);
        hueSliderCell.h();
        sliderTable.e(bwBox).a(Layout.unitSize * 3, Layout.rowHeight);

        Cell bwSliderCell = sliderTable.e(bwSlider);
        bwSliderCell.a(Layout.width - Layout.unitSize * 5, Layout.rowHeight);
        bwSliderCell.c(Layout.unitSize / 3);
        bwSliderCell.h();

        Cell sliderTableCell = controlsTable.e(sliderTable);
        sliderTableCell.b();
        sliderTableCell.d();

        Cell controlsCell = e(controlsTable);
        controlsCell.a(Layout.width, o() - Layout.rowHeight * 2);
        controlsCell.a(1, 0, 1, 0);
        controlsCell.h();


        Cell backgroundCell = e(background);
        backgroundCell.a(Layout.width - Layout.unitSize, 1);
        backgroundCell.a(Layout.unitSize / 5, 0, Layout.unitSize / 5, 1);
        backgroundCell.h();

        Cell eyesCell = e(eyeTable);
        eyesCell.a(Layout.width, Layout.rowHeight);

        // applyFilter is called from here, inside the superclass constructor, so a subclass
        // override runs before that subclass's own field initializers and constructor body; on
        // this first call any fields it reads still hold their defaults.
        resetControls();

        b(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    /**
     * The caller passes its own box first. From the B&W click, checkBox is bwBox, otherBox is
     * hueBox, otherSlider is hueSlider and slider is bwSlider. hueSlider is enabled when
     * bwBox.e0() is true and disabled otherwise, hueBox gets e(false), and bwSlider is disabled in
     * every case.
     */
    private void toggleMode(CheckBox checkBox, CheckBox otherBox, Slider otherSlider, Slider slider) {
        if (checkBox.e0()) {
            otherSlider.setDisabled(false);

        } else {
            otherSlider.setDisabled(true);
        }
        otherBox.e(false);
        slider.setDisabled(true);
    }

    /**
     * The setDisabled(false) calls undo any disabling left by toggleMode. The final applyFilter
     * sends mode 0 and strength 0, with both eye flags read back after the e(true) calls.
     */
    private void resetControls() {
        leftEyeBox.e(true);
        rightEyeBox.e(true);
        bwBox.e(false);
        hueBox.e(false);
        bwSlider.setDisabled(false);
        hueSlider.setDisabled(false);
        bwSlider.m(50);
        hueSlider.m(0);
        applyFilter(0, 0f, leftEyeBox.e0(), rightEyeBox.e0());
    }

    /**
     * Called by setVisibleAnimated(false) before its show chain starts; a direct call does not set
     * fullyShown.
     */
    public void showDialog(g parent) {
        j();
        c(touchBlocker);
        parent.a(this);
    }

    public void hideDialog(g parent) {
        I();
    }

    /**
     * true clears fullyShown at once and queues a chain that ends in hideDialog. false stages the
     * dialog through showDialog first and queues a chain whose last step sets fullyShown. Both
     * chains pass Layout.animDuration / 2f to their first Actions call, for example 0.2 when
     * animDuration is 0.4.
     */
    public void setVisibleAnimated(boolean visibleAnimate) {
        if (visibleAnimate) {
            fullyShown = false;
        } else {
            showDialog(parentStage);
        }
        n action = visibleAnimate ? Actions.a(Actions.b(Layout.animDuration / 2f, Interpolation.e), Actions.a(touchBlocker, true), new a_2() {

            @Override
            public boolean a(float delta) {

                hideDialog(parentStage);
                return true;
            }


        }) : Actions.b(Actions.a(1, Layout.animDuration / 2f, Interpolation.e), new a_2() {

            @Override
            public boolean a(float delta) {
                fullyShown = true;
                return true;
            }
        });
        a(action);
    }

    public boolean isFullyShown() {
        return fullyShown;
    }
}
