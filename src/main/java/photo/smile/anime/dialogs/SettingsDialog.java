/*
 * Builds a panel of three sliders, two check boxes and reset and exit images, and reports slider
 * changes to the subclass through onAdjustmentChanged. Every slider change sends all five current
 * readings at once, scaled down, so the subclass never has to track which control moved.
 * animateVisible runs the panel's life on parentStage. Its show branch attaches the panel and
 * turns interactive on in a trailing callback action. Its hide branch turns interactive off at
 * once and ends with detachFrom. The reset image acts only while interactive is true, which ties
 * its effect to a finished show sequence.
 */
package photo.smile.anime.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

public abstract class SettingsDialog extends Window {

    /**
     * Stage given at construction; animateVisible attaches to and detaches from this one, never a
     * stage passed in later.
     */
    private g parentStage;
    private Slider scaleSlider;
    private Slider brightnessSlider;
    private Slider saturationSlider;
    private CheckBox checkFirst,checkSecond;
    /**
     * Returns false from touchDown, so under scene2d rules it does not claim the touch and gets no
     * later drag or up events for it; attachTo and the hide sequence both pass it into calls on
     * this actor.
     */
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };
    /**
     * False until the show sequence's callback action runs, and false again as soon as a hide
     * begins; it gates the reset image.
     */
    private boolean interactive = false;
    public SettingsDialog(g stage) {
        // The same skin lookup through GameResources is repeated for every widget below; labels,
        // sliders and check boxes use skinPath, while the two icons use atlasPath.
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parentStage = stage;

        e0().d(1);

        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));

        e(Layout.width,260);
        c(-A()/2,Layout.bottomBarHeight+70+Layout.padding-400);

        f(false);
        d(Align.top);
        d(true);

        b(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Table checkGroup = new Table();
        checkFirst = new CheckBox(Labels.firstOption,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        checkSecond = new CheckBox(Labels.secondOption,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        Image reset = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"));
        Image exit = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("exit"));

        reset.setScaling(Scaling.fit);
        exit.setScaling(Scaling.fit);

        checkFirst.e(true);
        checkSecond.e(true);

        checkGroup.e(checkFirst).a(Layout.width/3,Layout.unit*2);
        checkGroup.e(checkSecond).a(Layout.width/3,Layout.unit*2);
        checkGroup.e(reset).a(Layout.width/3,Layout.unit);

        Label brightnessLabel = new Label(Labels.brightness,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        Label scaleLabel = new Label(Labels.scale,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        Label saturationLabel = new Label(Labels.saturation,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        Actor sep = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));
        sep.c(0.5f,0.5f,0.5f,1);

        // These ranges fix what the callback can receive: brightness −50 to 50 in steps of 1,
        // scale 1 to 29 in steps of 0.2, saturation −100 to 100 in steps of 1, all horizontal.
        brightnessSlider = new Slider(-50, 50,1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        scaleSlider = new Slider(1, 29,0.2f, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        saturationSlider = new Slider(-100, 100,1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        // The start values 0, 10 and 0 are the ones the reset image restores; with the scale
        // divisor of 10, a reading of 10 becomes 1.0.
        brightnessSlider.m(0);
        scaleSlider.m(10);
        saturationSlider.m(0);

        // All three slider listeners make the identical call, dividing the scale reading by 10 and
        // the other two by 100; for example, scale 12.4, brightness 25 and saturation −40 arrive
        // as 1.24, 0.25 and −0.4. Toggling a check box does not call it, so the box states reach
        // the subclass only on the next slider change.
        brightnessSlider.b(new ChangeListener(){
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
                onAdjustmentChanged(scaleSlider.S()/10,brightnessSlider.S()/100,saturationSlider.S()/100,checkFirst.e0(),checkSecond.e0());

            }
        });

        scaleSlider.b(new ChangeListener(){
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
                onAdjustmentChanged(scaleSlider.S()/10,brightnessSlider.S()/100,saturationSlider.S()/100,checkFirst.e0(),checkSecond.e0());
            }
        });

        saturationSlider.b(new ChangeListener(){
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
                onAdjustmentChanged(scaleSlider.S()/10,brightnessSlider.S()/100,saturationSlider.S()/100,checkFirst.e0(),checkSecond.e0());
            }
        });

        checkFirst.b(new ChangeListener(){
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
                // Paired with the second box's listener: a false reading from this box triggers
                // e(true) on the other box, the same call the constructor and the reset use.
                if(!checkFirst.e0()) checkSecond.e(true);
            }
        });

        checkSecond.b(new ChangeListener(){
            @Override
            public void changed(ChangeListener.ChangeEvent changeEvent, Actor actor) {
               if(!checkSecond.e0()) checkFirst.e(true);
            }
        });

        reset.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Clicks before the show callback has run, or after a hide has started, change
                // nothing.
                if(interactive){
                    checkFirst.e(true);
                    checkSecond.e(true);
                    brightnessSlider.m(0);
                    scaleSlider.m(10);
                    saturationSlider.m(0);
                }

            }
        });

        exit.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                    // Not gated by interactive, so it starts the hide sequence even while the
                    // panel is still showing.
                    animateVisible(true);
            }
        });

        Table t = new Table();

        t.d(Align.top);
        // Each row's label and slider widths sum to Layout.width − Layout.unit; for example, a
        // width of 600 and a unit of 60 give 180 + 360 = 540.
        t.e(brightnessLabel).a(Layout.unit*3,Layout.rowHeight);
        t.e(brightnessSlider).a(Layout.width-Layout.unit*4,Layout.rowHeight).c(Layout.unit/3).h();
        t.e(scaleLabel).a(Layout.unit*3,Layout.rowHeight);
        t.e(scaleSlider).a(Layout.width-Layout.unit*4,Layout.rowHeight).c(Layout.unit/3).h();
        t.e(saturationLabel).a(Layout.unit*3,Layout.rowHeight);
        t.e(saturationSlider).a(Layout.width-Layout.unit*4,Layout.rowHeight).c(Layout.unit/3).h();

        // Added in this order: the slider rows, then the grey separator, then the row of check
        // boxes and the reset image.
        e(t).h();
        e(sep).a(Layout.width-Layout.unit,1).a(Layout.unit/3,0,Layout.unit/5,1).h();
        e(checkGroup).h();
    }

    /** Receives the current slider values and check box states whenever a slider moves. */
    public abstract void onAdjustmentChanged(float scale,float brightness,float saturation,boolean normal,boolean hires);

    /**
     * Called by the show branch of animateVisible before the action is built; the same three-step
     * sequence appears in ToolBar.
     */
    public void attachTo(g stage) {
        j();
        c(touchBlocker);
        stage.a(this);
    }

    /**
     * The stage argument is not read; only I() on this dialog is called.
     */
    public void detachFrom(g stage) {
        I();
    }

    /** Animates the dialog in, or out and off the stage when {@code reverse} is true. */
    public void animateVisible(boolean reverse) {

        n action;
        // The show branch: attach first, then set interactive and Touchable.enabled only in the
        // callback that follows the timed step.
        if (!reverse) {
            attachTo(parentStage);
            action = Actions.b(
                    Actions.a(1f, Layout.duration/2.0f, Interpolation.e),
                    new a_2() {
                        @Override
                        public boolean a(float delta) {
                            interactive = true;
                            SettingsDialog.this.a(Touchable.enabled);
                            return true;
                        }
                    });

        } else {
            // The hide branch clears the flag and passes Touchable.disabled before any animation
            // runs, so the reset image ignores clicks for the whole exit.
            interactive = false;
            a(Touchable.disabled);
            action = Actions.a(
                    Actions.b(Layout.duration/2.0f, Interpolation.e),
                    Actions.a(touchBlocker, true),
                    new a_2() {
                        @Override
                        public boolean a(float delta) {
                            detachFrom(parentStage);
                            return true;
                        }
                    }
            );
        }
        a(action);
    }

    /**
     * True only between a completed show callback and the start of the next hide.
     */
    public boolean getInteractive() {
        return interactive;
    }
}
