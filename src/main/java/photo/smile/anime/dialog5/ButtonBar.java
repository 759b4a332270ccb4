/*
 * Lays out five buttons in one bar: cancel, fx, adjust, reset and go, each built from the texture
 * atlas region of that name. Each click is routed to an abstract handler that a subclass
 * implements. Every handler runs only while the static actionsEnabled flag is true, and
 * setMinimized is the only place that changes it, turning it off before hiding and on before
 * showing. The constructor passes the bar to the stage it was given and keeps that stage for
 * setMinimized.
 */
package photo.smile.anime.dialog5;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.ListenerButton;

public abstract class ButtonBar extends Table {
    private ListenerButton cancelButton, fxButton, adjustButton, resetButton, goButton;
    /**
     * Static, so one flag is shared by every ButtonBar: minimizing any bar blocks the handlers of
     * all bars until some bar is restored.
     */
    private static boolean actionsEnabled = true;
    private g stage;

    /**
     * Returning false means this listener gets no drag or up events for the touch; show hands it
     * to the bar on every call.
     */
    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    public ButtonBar(g _stage) {

        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class));
        stage = _stage;
        a(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinAtlas, Skin.class).a("den"));
        e(Layout.width, 70.0F);
        c(-A() / 2.0F, Layout.panelY);

        cancelButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.textureAtlas, TextureAtlas.class).b("cancel"))));

        resetButton = new ListenerButton(Labels.RESET,
        new m(new h(GameResources.getInstance().assetLoader.assets
		        .a(GameResources.getInstance().assetLoader.textureAtlas, TextureAtlas.class).b("reset"))));

        fxButton = new ListenerButton(Labels.FX,
        new m(new h(GameResources.getInstance().assetLoader.assets
		        .a(GameResources.getInstance().assetLoader.textureAtlas, TextureAtlas.class).b("fx"))));

        adjustButton = new ListenerButton(Labels.ADJUST,
        new m(new h(GameResources.getInstance().assetLoader.assets
		        .a(GameResources.getInstance().assetLoader.textureAtlas, TextureAtlas.class).b("adjust"))));

        goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.textureAtlas, TextureAtlas.class).b("go"))));
        cancelButton.d(Layout.pad * 3.0F, 0.0F, Layout.pad * 3.0F, 0.0F);
        goButton.d(Layout.pad * 3.0F, 0.0F, Layout.pad * 3.0F, 0.0F);

        // Cancel, reset and adjust run their handler before super.clicked, while fx and go call
        // super.clicked first; the actionsEnabled check is the same in all five.
        cancelButton.b(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (actionsEnabled)
                    onCancel();
                super.clicked(event, x, y);
            }
        });

        resetButton.b(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (actionsEnabled)
                    onReset();
                super.clicked(event, x, y);
            }
        });

        adjustButton.b(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                if (actionsEnabled)
                    onAdjust();
                super.clicked(event, x, y);
            }
        });

        fxButton.b(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (actionsEnabled)
                    onFx();
            }
        });

        goButton.b(new ClickListener() {
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (actionsEnabled)
                    onGo();
            }
        });

        // All five cells receive Layout.width / 5 and 70.0F, so a Layout.width of 500 would give
        // each button cell 100 by 70.
        e(cancelButton).a(Layout.width / 5, 70.0F);
        e(fxButton).a(Layout.width / 5, 70.0F);
        e(adjustButton).a(Layout.width / 5, 70.0F);
        e(resetButton).a(Layout.width / 5, 70.0F);
        e(goButton).a(Layout.width / 5, 70.0F);

        // The bar is passed to stage.a once here, and show passes it again on each call.
        stage.a(this);

    }

    /**
     * Called from the cancel button's click, and only while actionsEnabled is true; the other four
     * handlers follow the same rule for their own buttons.
     */
    public abstract void onCancel();

    public abstract void onReset();

    public abstract void onAdjust();

    public abstract void onFx();

    public abstract void onGo();

    /**
     * Shows the bar
     */
    public void show(g stage) {
        j();
        c(inputBlocker);
        stage.a(this);
    }

    /**
     * Hides the bar
     */
    public void hide(g stage) {
        I();
    }

    /**
     * Actions are turned off before hiding and back on before showing, and both paths use the
     * stage kept from the constructor, not one from the caller.
     */
    public void setMinimized(boolean minimize) {
        if (minimize) {
            actionsEnabled = false;
            hide(stage);
        } else {
            actionsEnabled = true;
            show(stage);
        }

    }
}
