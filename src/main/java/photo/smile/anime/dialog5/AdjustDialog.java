/*
 * Builds a window of three labelled sliders and reports their readings, scaled, to a subclass
 * through onValuesChanged. The hue slider spans -50 to 50 in steps of 1, gamma spans 1 to 29 in
 * steps of 0.2 and saturation spans -100 to 100 in steps of 1. Every slider's change listener
 * reads all three and divides hue and saturation by 100 and gamma by 10, so a subclass sees hue in
 * -0.5..0.5, gamma in 0.1..2.9 and saturation in -1..1. setMinimized uses the stage kept from the
 * constructor to switch between show and hide, and it keeps the shown flag that isShown reports.
 */
package photo.smile.anime.dialog5;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;

/**
 * Window with hue, gamma and saturation sliders
 */
public abstract class AdjustDialog extends Window {
    private Slider hueSlider, gammaSlider, saturationSlider;
    private g stage;
    /**
     * Returning false from touchDown tells scene2d not to send this listener the drag and up
     * events of the same touch; show registers this blocker on every call.
     */
    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    /**
     * Starts false and changes only in setMinimized, so calling show or hide directly leaves it as
     * it is.
     */
    private boolean shown = false;
    public AdjustDialog(g _stage) {
        super("", GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        stage = _stage;

        // Set the background and listener
        e0().d(1);
        a(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class).a("dialogmoi"));
        e(Layout.width, 180.0F);
        c(-A() / 2.0F, Layout.bottomBarHeight + 70.0F + Layout.pad - 400.0F);
        f(false);
        d(2);
        d(true);
        // Calling super keeps ClickListener's own press tracking for each touch that lands on the
        // window.
        b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Create the widgets
        Label gammaLabel = new Label(Labels.GAMMA,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        Label hueLabel = new Label(Labels.HUE,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        Label saturationLabel = new Label(Labels.SATURATION,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class).a("white")).c(0.5F, 0.5F, 0.5F, 1.0F);
        hueSlider = new Slider(-50, 50, 1, false, GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        gammaSlider = new Slider(1, 29, 0.2f, false, GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        saturationSlider = new Slider(-100, 100, 1, false, GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        // Gamma starts at 10 rather than 0 because its listener divides by 10, so this start
        // reading scales to 1.0, while hue and saturation scale to 0.
        hueSlider.m(0.f);
        gammaSlider.m(10.f);
        saturationSlider.m(0.f);


        hueSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // All three readings are sent on any single slider change, so the subclass always
                // gets a full set; for example, a hue of 25 with the other sliders at their start
                // values gives onValuesChanged(1.0, 0.25, 0.0).
                onValuesChanged((float) gammaSlider.S() / 10, (float) hueSlider.S() / 100,
                        (float) saturationSlider.S() / 100);

            }
        });

        gammaSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onValuesChanged((float) gammaSlider.S() / 10, (float) hueSlider.S() / 100,
                        (float) saturationSlider.S() / 100);

            }
        });

        saturationSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onValuesChanged((float) gammaSlider.S() / 10, (float) hueSlider.S() / 100,
                        (float) saturationSlider.S() / 100);

            }
        });

        // Create the layout
        Table subTable = new Table();
        subTable.d(2);
        // Each label cell is given Layout.button * 3 and each slider cell Layout.width -
        // Layout.button * 4, and the hue, gamma and saturation pairs all use these same numbers.
        subTable.e(hueLabel).a(Layout.button * 3, Layout.fudge);
        Cell hb = subTable.e(hueSlider);
        hb.a(Layout.width - Layout.button * 4, Layout.fudge);
        hb.c(Layout.button / 3);
        hb.h();

        subTable.e(gammaLabel).a(Layout.button * 3, Layout.fudge);
        Cell gc = subTable.e(gammaSlider);
        gc.a(Layout.width - Layout.button * 4, Layout.fudge);
        gc.c(Layout.button / 3);
        gc.h();

        subTable.e(saturationLabel).a(Layout.button * 3, Layout.fudge);
        Cell sc = subTable.e(saturationSlider);
        sc.a(Layout.width - Layout.button * 4, Layout.fudge);
        sc.c(Layout.button / 3);
        sc.h();

        e(subTable).h();
        // Repeats the start values of 0, 10 and 0 once all listeners and cells are in place.
        resetSliders();
    }

    /**
     * Receives gamma first, then hue, then saturation, all already scaled, whereas setValues takes
     * hue first and expects unscaled slider units.
     */
    public abstract void onValuesChanged(float gamma, float hue, float saturation);

    /**
     * Sets the slider values
     */
    public void setValues (float hue, float gamma, float saturation) {
        // Values go to the sliders in slider units, not in the scaled form that onValuesChanged
        // receives, so a gamma that a subclass saw as 1.0 is passed here as 10.
        hueSlider.m(hue);
        gammaSlider.m(gamma);
        saturationSlider.m(saturation);
    }

    public void show(g stage) {
        j();
        c(inputBlocker);
        stage.a(this);
    }

    /**
     * Hides the dialog
     */
    public void hide(g stage) {
        I();
    }

    /**
     * True clears shown before hiding, and false shows the dialog before setting shown; both paths
     * use the stage saved by the constructor rather than one from the caller.
     */
    public void setMinimized(boolean b) {
        if (b) {
            shown = false;
            hide(stage);
        } else {
            show(stage);
            shown = true;
        }
    }

    public boolean isShown() { return shown; }

    /**
     * Restores the constructor's start values, which the listeners would scale to gamma 1.0, hue 0
     * and saturation 0.
     */
    public void resetSliders() {
        hueSlider.m(0.f);
        gammaSlider.m(10.f);
        saturationSlider.m(0.f);
    }
}
