/*
 * Builds a bottom bar of labelled image buttons and forwards their clicks to abstract callbacks,
 * gated by the active flag. slideTo moves the bar to a target y. Its show branch attaches the bar
 * to parentStage and sets active only in a trailing callback action. Its hide branch clears active
 * at once and ends by detaching the bar. Clicks on back, effects and adjust therefore reach the
 * subclass only between a finished slide-in and the start of a slide-out.
 */
package photo.smile.anime.dialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.PlainButton;

public abstract class ToolBar extends Table {

    private g parentStage;
    private PlainButton backButton,fxButton,adjustButton,showButton;
    /**
     * Returns false from touchDown, so it never claims a touch for later drag or up events;
     * attachTo and the hide sequence both pass it into calls on this bar.
     */
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };
    /**
     * Set only by slideTo: true after the slide-in callback runs, false as soon as a slide-out
     * starts.
     */
    private boolean active = false;

    public ToolBar(g stage) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parentStage = stage;
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));

        // The width scales 800 by the screen aspect ratio; for example, 1920 by 1080 gives
        // 1920*800/1080, which is 1422 if both readings are ints and the division truncates.
        e(com.badlogic.gdx.e.b.getWidth()*800/com.badlogic.gdx.e.b.getHeight(),70);
        c(-A()/2,-500);
        b(new InputListener());

        backButton = new PlainButton(Labels.back,new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
        fxButton = new PlainButton(Labels.effects,new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("fx"))));
        adjustButton = new PlainButton(Labels.adjust,new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("adjust"))));
        showButton = new PlainButton(Labels.show,new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("show"))));

        backButton.d(Layout.padding*2,0,0,0);
        fxButton.d(Layout.padding*2,0,0,0);
        adjustButton.d(Layout.padding*2,0,0,0);
        showButton.d(Layout.padding*2,0,0,0);

        backButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Each of the three callbacks below is guarded the same way, so a click during
                // either slide is dropped.
                if(active) onBackClicked();
            }
        });

        fxButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active) onFxClicked();
            }
        });

        adjustButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active) onAdjustClicked();
            }
        });

        showButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                boolean wasActive = active;
            }
        });


        // The first arguments split Layout.width 1:2:2; for example, 1000 gives 200, 400 and 400.
        e(backButton).a(Layout.width/5,70);
        e(fxButton).a(Layout.width/5*2,70);
        e(adjustButton).a(Layout.width/5*2,70);

    }

    /**
     * Animates the bar to {@code desY}; when {@code reverse} is true it is
     * detached from the stage afterwards.
     */
    public void slideTo(float desY, boolean reverse) {

        n action;
        if (!reverse) {
            attachTo(parentStage);
            // Both branches build the same timed move from B() to desY; only the hide branch adds
            // the touchBlocker step and the detach callback.
            action = Actions.b(
                    Actions.a(B(), desY, Layout.duration, Interpolation.e),
                    new a_2() {
                        @Override
                        public boolean a(float delta) {
                            active = true;
                            return true;
                        }
                    });

        } else {
            // Cleared before the action is built, so clicks are dropped for the whole slide-out.
            active = false;
            action = Actions.a(
                    Actions.a(B(), desY, Layout.duration, Interpolation.e),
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
     * Runs before slideTo builds its show action, so the bar is added to the stage before
     * a(action) is called.
     */
    public void attachTo(g stage) {
        j();
        c(touchBlocker);
        stage.a(this);
    }

    /**
     * The stage argument is not read; only I() on this bar is called.
     */
    public void detachFrom(g stage) {
        I();
    }

    /**
     * The subclass hooks run from click listeners, and only while active is true.
     */
    public abstract void onBackClicked();

    public abstract void onAdjustClicked();

    public abstract void onFxClicked();

}
