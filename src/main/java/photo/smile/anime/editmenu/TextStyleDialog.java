/*
 * A text-style panel built on Window: it creates a font picker, a shadow checkbox, four sliders,
 * labels, a swatch image and two image buttons, lays them out in nested tables, and sends control
 * values to GameResources.editorHost. The shown flag is the only state the listeners share:
 * close(false) sets it and close(true) clears it. Font choices go through setFontStyle, which runs
 * inside screenHost.fadeOutThen. Subclasses must supply onImageFx and setOpacity, and the alpha
 * slider calls setOpacity whether or not the dialog is shown.
 */
package photo.smile.anime.editmenu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

/**
 * Style panel for sticker text. Most control changes are pushed to GameResources.editorHost only
 * while shown is true.
 */
public abstract class TextStyleDialog extends Window {

    /**
     * Handed to the dialog by showIn each time it is shown; it returns false, so it never receives
     * the later touchUp or drag of that pointer.
     */
    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer,
                                 int button) {
            event.a();
            return false;
        }
    };

    /**
     * Kept so that close can call showIn and hideFrom without the caller passing a stage again.
     */
    private com.badlogic.gdx.scenes.scene2d.g stage;
    /**
     * Gates the slider and checkbox listeners so that resetControls and hidden-state changes do
     * not reach editorHost.
     */
    private boolean shown = false;
    /**
     * Sits beside the size slider in the layout; valueLabel starts empty and sits beside the Y
     * offset slider.
     */
    private Label roundLabel;
    private Label valueLabel;
    private Label alphaLabel;

    private CheckBox shadowCheck;
    /**
     * Created as an anonymous LevelSelect so that every selection is routed into setFontStyle
     * instead of handled by the picker itself.
     */
    private LevelSelect fontPicker;
    private com.badlogic.gdx.scenes.scene2d.ui.Image swatch;
    private Slider sizeSlider;
    private Slider offsetXSlider;
    private Slider offsetYSlider;
    private Slider alphaSlider;

    private Table mainTable;

    private Table bottomTable;
    private com.badlogic.gdx.scenes.scene2d.ui.Image imageFxButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image exitButton;

    public TextStyleDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));


        this.stage = stage;

        e0().d(1);

        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        e(Layout.width, 280);

        c(-A() / 2, Layout.bottomBarHeight + 70 + Layout.padding -400);
        f(false);
        d(2);

        d(true);

        roundLabel = new Label("Round", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        valueLabel = new Label("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        Label xLabel = new Label("X", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        Label yLabel = new Label("Y", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        alphaLabel = new Label("Alpha", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        shadowCheck = new CheckBox("    Shadow", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        // The picker gets the same stage the dialog was built with, not the dialog itself.
        fontPicker = new LevelSelect(stage) {
            @Override
            public void selectLevel(int selectedLevel) {
                setFontStyle(selectedLevel);
            }
        };

        shadowCheck.d(8);
        swatch = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));
        swatch.c(0.6f, 0.6f, 0.6f, 1);

        // Ranges are 0 to 20 for size, -50 to 50 for each offset and 0 to 100 for alpha, all in
        // steps of 1, so the int casts in the listeners lose nothing.
        sizeSlider = new Slider(0, 20, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        offsetXSlider = new Slider(-50, 50, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        offsetYSlider = new Slider(-50, 50, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        alphaSlider = new Slider(0, 100, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        // Called before any listener is attached, so these starting values cannot reach editorHost
        // or setOpacity.
        resetControls();

        // A ClickListener touchUp instead of a ChangeListener, so editorHost is updated once when
        // the finger lifts rather than on every drag step.
        sizeSlider.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (shown == true) {
                    // The size reading is truncated to int and sent as the rotation; the shadow
                    // state and both offsets are then re-sent, so the host gets the full shadow
                    // setup together with it.
                    GameResources.getInstance().editorHost.setRotation((int) sizeSlider.S());
                    GameResources.getInstance().editorHost.setMirrored(shadowCheck.e0(), (int) offsetXSlider.S(), (int) offsetYSlider.S());
                }
            }
        });

        // Toggling shadow sends the check state with the current X and Y offsets in one call, so
        // the host never sees a shadow without offsets.
        shadowCheck.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
                          com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if (shown == true) {
                    GameResources.getInstance().editorHost.setMirrored(shadowCheck.e0(), (int) offsetXSlider.S(), (int) offsetYSlider.S());

                    // Both offset sliders are disabled whenever e0() reports false, the same state
                    // resetControls starts them in.
                    offsetYSlider.setDisabled(!shadowCheck.e0());
                    offsetXSlider.setDisabled(!shadowCheck.e0());
                }
            }
        });

        // Either offset slider sends both axes, so moving only X still passes the current Y, for
        // example X 12 with Y 5 gives setOffset(12, 5).
        offsetXSlider.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
                          com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if (shown == true) {
                    GameResources.getInstance().editorHost.setOffset((int) offsetXSlider.S(), (int) offsetYSlider.S());
                }
            }
        });

        offsetYSlider.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
                          com.badlogic.gdx.scenes.scene2d.Actor actor) {
                if (shown == true) {
                    GameResources.getInstance().editorHost.setOffset((int) offsetXSlider.S(), (int) offsetYSlider.S());
                }
            }
        });

        // Not gated by shown, so opacity changes reach the subclass even while the dialog is
        // hidden.
        alphaSlider.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event,
                          com.badlogic.gdx.scenes.scene2d.Actor actor) {
                // Scales the 0 to 100 slider into 0 to 1, for example 100 gives 1.0 and 35 gives
                // 0.35.
                setOpacity(alphaSlider.S() * 0.01f);
            }
        });

        mainTable = new Table();
        mainTable.d(10, 0, 0, 0);
        mainTable.d(2);

        Table controlTable = new Table();
        controlTable.d(0, 10, 0, 10);
        controlTable.d(2);

        com.badlogic.gdx.scenes.scene2d.ui.Cell cell;

        // These touchDown listeners return false, so they never take the touch; the slider's own
        // listeners still handle the drag.
        sizeSlider.b(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                     float x, float y, int pointer, int button) {
                if (Layout.showTouchTargets) {
                    event.j();
                }
                return false;
            }
        });
        offsetXSlider.b(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                     float x, float y, int pointer, int button) {
                // The offset sliders add a V() check, so the call on the event depends on both
                // that check and Layout.showTouchTargets.
                if (Layout.showTouchTargets && offsetXSlider.V()) {
                    event.j();
                }
                return false;
            }
        });
        offsetYSlider.b(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                     float x, float y, int pointer, int button) {
                if (Layout.showTouchTargets && offsetYSlider.V()) {
                    event.j();
                }
                return false;
            }
        });

        bottomTable = new Table();

        imageFxButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("imagefx"));
        exitButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("exit"));

        imageFxButton.setScaling(Scaling.fit);

        cell = bottomTable.e(fontPicker);
        cell.a(Layout.width - 3 * Layout.unit, 2 * Layout.unit);

        cell = bottomTable.e(imageFxButton);
        cell.a(Layout.width / 5, 2 * Layout.unit);
        cell.a(10, 0, 10, 0);

        // Ignored while hidden; otherwise the dialog closes first, so onImageFx runs with shown
        // already false.
        imageFxButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (shown == true) {
                    close(true);
                    onImageFx();
                }
            }
        });

        // Not gated by shown, so tapping exit while already hidden calls hideFrom again.
        exitButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                close(true);
            }
        });

        imageFxButton.b(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event,
                                     float x, float y, int pointer, int button) {
                if (Layout.showTouchTargets) {
                    event.j();
                }
                return false;
            }
        });

        // Rows pair a three-unit label cell with a slider cell five units narrower than the full
        // width: size, then alpha, then shadow with X, then the value label with Y.
        cell = controlTable.e(roundLabel).a(Layout.unit * 3, Layout.rowHeight);

        cell = controlTable.e(sizeSlider).a(Layout.width - 5 * Layout.unit, Layout.rowHeight);
        cell.c(Layout.unit / 3);
        cell.h();

        cell = controlTable.e(alphaLabel).a(Layout.unit * 3, Layout.rowHeight);

        cell = controlTable.e(alphaSlider).a(Layout.width - 5 * Layout.unit, Layout.rowHeight);
        cell.c(Layout.unit / 3);
        cell.h();

        cell = controlTable.e(shadowCheck).a(Layout.rowHeight, Layout.rowHeight);
        cell.a(8);

        cell = controlTable.e(offsetXSlider).a(Layout.width - 5 * Layout.unit, Layout.rowHeight);
        cell.c(Layout.unit / 3);
        cell.h();

        cell = controlTable.e(valueLabel).a(Layout.unit * 3, Layout.rowHeight);

        cell = controlTable.e(offsetYSlider).a(Layout.width - 5 * Layout.unit, Layout.rowHeight);
        cell.c(Layout.unit / 3);
        cell.h();

        cell = mainTable.e(controlTable);
        cell.b().d();

        cell = e(mainTable);
        cell.a(Layout.width, o() - 2 * Layout.rowHeight);
        cell.a(1, 0, 1, 0);
        cell.h();

        cell = e(swatch);
        cell.a(Layout.width - Layout.unit, 1);
        cell.a(Layout.unit / 5, 0, Layout.unit / 5, 1);
        cell.h();

        cell = e(bottomTable);
        cell.a(Layout.width, Layout.unit * 2);
    }

    /**
     * Runs behind screenHost.fadeOutThen, not in the listener. Level 0, 11 and any unlisted value keep
     * Roboto-Bold. The "font/" prefix matches FontManager's default path.
     */
    private void setFontStyle(final int selectedLevel) {
        GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
            @Override
            public void run() {
                // Each test compares a different constant, so at most one replaces the default;
                // for example level 6 yields "Comfortaa-Regular.ttf".
                String fontName = "Roboto-Bold.ttf"; // default font

                if (selectedLevel == 1) fontName = "AmaticSC-Regular.ttf";
                if (selectedLevel == 2) fontName = "Arimo-Regular.ttf";
                if (selectedLevel == 3) fontName = "Baloo-Regular.ttf";
                if (selectedLevel == 4) fontName = "Bungee-Regular.ttf";
                if (selectedLevel == 5) fontName = "Coiny-Regular.ttf";
                if (selectedLevel == 6) fontName = "Comfortaa-Regular.ttf";
                if (selectedLevel == 7) fontName = "CormorantUpright-Regular.ttf";
                if (selectedLevel == 8) fontName = "DroidSansMono.ttf";
                if (selectedLevel == 9) fontName = "Farsan-Regular.ttf";
                if (selectedLevel == 10) fontName = "Itim-Regular.ttf";
                if (selectedLevel == 12) fontName = "SourceSansPro-Black.ttf";

                // Level 12, for example, gives "font/SourceSansPro-Black.ttf" as the path sent to
                // editorHost.
                GameResources.getInstance().editorHost.setImagePath("font/" + fontName);
            }
        });
    }

    /**
     * Called by close(false) before shown is set, so any listener fired while the dialog is being
     * added still sees shown as false.
     */
    public void showIn(com.badlogic.gdx.scenes.scene2d.g stage) {
        j();
        c(inputBlocker);
        stage.a(this);
    }

    public void hideFrom(com.badlogic.gdx.scenes.scene2d.g stage) {
        I();
    }

    /*
     * Hides the dialog when true, otherwise shows it.
     */
    public void close(boolean updateSticker) {
        // Both branches keep shown false while showIn or hideFrom runs: hiding clears it first,
        // and showing sets it only afterwards.
        if (updateSticker == true) {
            shown = false;
            hideFrom(stage);
        } else {
            showIn(stage);
            shown = true;
        }
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Called by the image-fx button after the dialog has closed itself.
     */
    public abstract void onImageFx();

    public LevelSelect getFontPicker() {
        return fontPicker;
    }

    /**
     * Receives the alpha slider reading scaled to the 0 to 1 range.
     */
    public abstract void setOpacity(float floatValue);

    /**
     * Does not check shown; it is called from the constructor before listeners exist, and later
     * calls from subclasses may reach the listeners depending on their gating.
     */
    public void resetControls() {
        shadowCheck.e(false);
        sizeSlider.setDisabled(false);
        // The offset sliders start disabled while the size slider stays enabled, matching the
        // state the shadow listener gives for an unchecked box.
        offsetXSlider.setDisabled(true);
        offsetYSlider.setDisabled(true);
        sizeSlider.m(5);
        offsetXSlider.m(5);
        offsetYSlider.m(5);
        alphaSlider.m(100);
    }
}
