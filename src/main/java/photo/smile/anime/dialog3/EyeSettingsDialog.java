/*
 * Builds a window of three sliders (opacity, darkness, size), two eye check boxes and a reset
 * image. Each accepted change is reported through the abstract onSettingsChanged, which always
 * receives all five current values. The interactive flag ties the pieces together:
 * animateOpen(false) shows the window and sets the flag only in the action built after the
 * fade-in, while animateOpen(true) clears it before fading out. While the flag is false, slider
 * listeners and the reset button do nothing. applyPreset ignores the flag and always notifies.
 */
package photo.smile.anime.dialog3;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class EyeSettingsDialog extends Window {
    private com.badlogic.gdx.scenes.scene2d.g stage;
    /**
     * Starts false and becomes true only in the action that follows the fade-in; it is cleared at
     * the start of a fade-out. Slider change listeners and the reset button check it, so value
     * changes made while closed or mid-fade are not forwarded.
     */
    private boolean interactive = false;
    // Capture listener installed while the dialog is on the stage.
    protected com.badlogic.gdx.scenes.scene2d.InputListener blocker = new com.badlogic.gdx.scenes.scene2d.InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };
    /**
     * Values used by applyPreset(true); they equal the constructor's starting slider values and
     * the reset button's values when Layout.selectedA is true.
     */
    private float presetDarkness = 50;
    private float presetSize = 100;
    private float presetOpacity = 100;
    /**
     * Values used by applyPreset(false), matching the reset button's else branch; darkness 100 and
     * size 75 both fall inside the 0 to 100 slider range.
     */
    private float altDarkness = 100;
    private float altSize = 75;
    private float altOpacity = 100;


    private Label sizeLabel;
    private Label darknessLabel;
    private Label opacityLabel;
    private Slider sizeSlider;
    private Slider darknessSlider;
    private Slider opacitySlider;
    private CheckBox leftEyeBox;
    private CheckBox rightEyeBox;
    private com.badlogic.gdx.scenes.scene2d.ui.Image resetButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image exitButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image divider;
    private Table sliderTable;
    private Table buttonTable;


    /**
     * The stage is kept for animateOpen, which passes it to show and hide. Construction builds
     * every widget and listener but does not add the window to the stage, and it leaves
     * interactive false.
     */
    public EyeSettingsDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
        super("",GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage;
        this.e0().d(1);
        this.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath,Skin.class).a("dialogmoi"));
        this.e((float) Layout.width, 250);

        // Places the window relative to the screen top. With a height of 1280 and padding 0, the
        // y value is 950.
        this.c(-this.A() / 2, Layout.bottomBarHeight + 70 + Layout.padding - 400);


        this.f(false);
        this.d(2);
        this.d(true);
        this.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
        buttonTable = new Table();
        this.leftEyeBox = new CheckBox("Left Eye", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.rightEyeBox = new CheckBox("Right Eye",GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.resetButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"));
        this.exitButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("exit"));
        this.resetButton.setScaling(Scaling.fit);
        this.exitButton.setScaling(Scaling.fit);
        this.leftEyeBox.e(true);
        this.rightEyeBox.e(true);
        // Each check box cell gets a third of Layout.width and the reset image the last third, so
        // the row spans about the full width; for a width of 720 each cell is 240.
        buttonTable.e(leftEyeBox).a(Layout.width / 3, Layout.unit * 2);
        buttonTable.e(rightEyeBox).a(Layout.width / 3, Layout.unit * 2);
        com.badlogic.gdx.scenes.scene2d.ui.Cell tempCell = buttonTable.e(resetButton);
        tempCell.a(Layout.width / 3, Layout.unit);
        tempCell.a(10,0,10,0);


        opacityLabel = new Label("Opacity", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        darknessLabel = new Label("Darkness", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        sizeLabel = new Label("Size", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.divider = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));
        divider.c(0.5f, 0.5f, 0.5f, 1.0f);
        // Opacity runs from 80 to 120 in steps of 0.5, so 100 sits mid-range, while darkness and
        // size run from 0 to 100 in whole steps. The preset, alt and reset values all fall inside
        // these ranges.
        this.opacitySlider = new Slider(80, 120, 0.5f,false,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.darknessSlider = new Slider(0, 100, 1f,false,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.sizeSlider = new Slider(0, 100, 1f,false,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        // These start values equal the preset fields, so a new dialog shows the applyPreset(true)
        // values without any call to onSettingsChanged.
        darknessSlider.m(50f);
        sizeSlider.m(100f);
        opacitySlider.m(100f);
        // All three slider listeners send the same full snapshot of opacity, darkness, size, left
        // and right rather than only the changed value, so the receiver should treat each call as
        // the complete current state.
        opacitySlider.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if(interactive) {
                    onSettingsChanged(opacitySlider.S(), darknessSlider.S(), sizeSlider.S(), leftEyeBox.e0(), rightEyeBox.e0());
                }            }
        });
        darknessSlider.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if(interactive) {
                    onSettingsChanged(opacitySlider.S(), darknessSlider.S(), sizeSlider.S(), leftEyeBox.e0(), rightEyeBox.e0());
                }            }
        });
        sizeSlider.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if(interactive) {
                    onSettingsChanged(opacitySlider.S(), darknessSlider.S(), sizeSlider.S(), leftEyeBox.e0(), rightEyeBox.e0());
                }            }
        });
        // At least one eye always stays selected.
        leftEyeBox.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // The check box listeners never call onSettingsChanged themselves; a new eye
                // choice reaches the subclass only with the next forwarded slider change or an
                // applyPreset call.
                if(!leftEyeBox.e0()) {
                    rightEyeBox.e(true);
                }
            }
        });
        rightEyeBox.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if(!rightEyeBox.e0()) {
                    leftEyeBox.e(true);
                }

            }
        });
        resetButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Ignored while fading. Reset values follow Layout.selectedA the same way
                // applyPreset follows its flag, and both eyes are always reselected.
                if(interactive) {
                    // Both eyes are set first and then the sliders, using the same values
                    // applyPreset uses for the same flag; the reset itself makes no direct
                    // onSettingsChanged call.
                    leftEyeBox.e(true);
                    rightEyeBox.e(true);
                if (Layout.selectedA) {
                    darknessSlider.m(50f);
                    sizeSlider.m(100f);
                } else {
                    darknessSlider.m(100f);
                    sizeSlider.m(75f);
                }
                opacitySlider.m(100f);
            }}
        });
        exitButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The exit image closes the dialog through the same fade-out path, which first
                // clears interactive.
                animateOpen(true);
            }
        });
        sliderTable = new Table();
        sliderTable.d(2);
        // Each row pairs a label cell three units wide with a slider cell of Layout.width minus
        // four units, one unit short of the full width. With a width of 720 and a unit of 60, that
        // is 180 + 480 = 660.
        sliderTable.e(opacityLabel).a(Layout.unit*3, Layout.rowHeight);
        tempCell=sliderTable.e(darknessSlider);
        tempCell.a(Layout.width - Layout.unit*4,Layout.rowHeight);
        tempCell.c(Layout.unit/3);
        tempCell.h();
        sliderTable.e(darknessLabel).a(Layout.unit*3, Layout.rowHeight);
        tempCell=sliderTable.e(sizeSlider);
        tempCell.a(Layout.width - Layout.unit*4,Layout.rowHeight);
        tempCell.c(Layout.unit/3);
        tempCell.h();
        sliderTable.e(sizeLabel).a(Layout.unit*3, Layout.rowHeight);
        tempCell=sliderTable.e(opacitySlider);
        tempCell.a(Layout.width - Layout.unit*4,Layout.rowHeight);
        tempCell.c(Layout.unit/3);
        tempCell.h();

        // Content is added in this order: slider table, divider, button table.
        this.e(sliderTable).h();
        tempCell=this.e(divider);
        // The divider is 1 high and Layout.width minus one unit wide, the same span as a slider
        // row's label cell plus slider cell.
        tempCell.a(Layout.width-Layout.unit, 1);
        tempCell.a(Layout.unit/3, 0, Layout.unit/5, 1);
        tempCell.h();
        this.e(buttonTable).h();
    }

    /**
     * Receives opacity between 80 and 120, darkness and size between 0 and 100, and both eye
     * flags, at least one of which the check box listeners keep set. It is reached from the slider
     * listeners only while interactive, but from applyPreset at any time.
     */
    public abstract void onSettingsChanged(float opacity,float darkness, float size, boolean left, boolean right);

    /**
     * Passes blocker to the window before adding the window to the given stage. animateOpen(false)
     * calls this with the stored stage before it builds the fade-in.
     */
    public void show(com.badlogic.gdx.scenes.scene2d.g stage) {
        j();
        this.c(blocker);
        stage.a(this);
    }

    /**
     * Called from the anonymous action built in animateOpen(true), by which time interactive has
     * already been cleared.
     */
    public void hide(com.badlogic.gdx.scenes.scene2d.g stage) {
        I();
    }

    // Fades the dialog out and removes it, or adds it and fades it in.
    public void animateOpen(boolean out) {
        n action;
        if (out) {
            // Cleared at once, before any fade runs, so slider drags and reset taps during the
            // fade-out are ignored.
            interactive = false;
            // The fade lasts half of Layout.animDuration; the blocker and an action that calls
            // hide are passed after it.
            action = com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(Layout.animDuration / 2.0f, com.badlogic.gdx.math.Interpolation.e),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.a(blocker, true),
                    new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            hide(stage);
                            return true;
                        }
                    });
        } else {
            // The window is shown before the fade-in is built, so it is on the stage when the
            // action starts; interactive stays false until the trailing action sets it.
            show(stage);
            action = com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(1, Layout.animDuration / 2.0f, com.badlogic.gdx.math.Interpolation.e),
                    new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            interactive = true;
                            return true;
                        }
                    });
        }
        this.a(action);
    }

    /**
     * Unlike the slider listeners, this notifies the subclass even when interactive is false and
     * uses the current check box states. For preset false it sends opacity 100, darkness 100 and
     * size 75.
     */
    public void applyPreset(boolean preset) {
        if(preset){
            darknessSlider.m(presetDarkness);
            sizeSlider.m(presetSize);
            opacitySlider.m(presetOpacity);
        }else{
            darknessSlider.m(altDarkness);
            sizeSlider.m(altSize);
            opacitySlider.m(altOpacity);
        }
        onSettingsChanged(opacitySlider.S(),darknessSlider.S(),sizeSlider.S(),leftEyeBox.e0(),rightEyeBox.e0());
    }

    /**
     * True only between the end of a fade-in and the start of the next fade-out.
     */
    public boolean isInteractive() {
        return interactive;
    }
}
