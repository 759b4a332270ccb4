/*
 * A bottom bar of six image buttons, built from the skin and atlas held by GameResources, that
 * adds itself to the given stage and forwards each click to one of six abstract handlers. Every
 * click listener checks the static clicksEnabled flag, so that one flag gates every ActionPanel
 * instance at once. setVisibleAnimated switches the flag. Its hiding branch clears the flag before
 * queuing its steps and calls hide only as the last step. Its showing branch calls show and then
 * sets the flag again. Subclasses, such as the one in EditMenuController, supply the six handlers.
 */
package photo.smile.anime.editmenu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.ListenerButton;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

public abstract class ActionPanel extends Table
{
    /**
     * Static, so it is shared by every ActionPanel, and setVisibleAnimated on one instance gates
     * clicks on all of them. It starts true, so clicks work before any animation call.
     */
    private static boolean clicksEnabled = true;
    /**
     * Returns false from touchDown, so under the scene2d InputListener contract this listener does
     * not take the later drag and up events of that touch.
     */
    protected InputListener consumeTouchListener = new InputListener()
    {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
        {
            event.a();
            return false;
        }
    };
    private g stage;
    private ListenerButton cancelButton;
    private ListenerButton textButton;
    private ListenerButton adjustButton;
    private ListenerButton goButton;
    private ListenerButton colorButton;
    private ListenerButton resetButton;

    public ActionPanel(g stage)
    {
        // The skin is looked up by skinName in the shared asset loader. The same lookup is
        // repeated below for the "den" background, so both read from the same loaded skin.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class));

        this.stage = stage;
        // background
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinName, Skin.class).a("den"));
        // set size to width of screen and 70px
        e(Layout.width, 70);
        // center horizontally
        c(-A() / 2f, Layout.panelY);

        // buttons
        cancelButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasName, TextureAtlas.class).b("cancel"))));
        // Buttons that have a Labels caption take it as the first argument. Cancel and go are
        // built from their atlas region alone.
        textButton = new ListenerButton(Labels.text, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasName, TextureAtlas.class).b("bttext"))));
        adjustButton = new ListenerButton(Labels.adjust, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasName, TextureAtlas.class).b("adjust"))));
        goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasName, TextureAtlas.class).b("go"))));
        colorButton = new ListenerButton(Labels.color, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasName, TextureAtlas.class).b("color"))));
        resetButton = new ListenerButton(Labels.reset, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasName, TextureAtlas.class).b("reset"))));

        // Cancel and adjust run their handler before super.clicked, while the other four call
        // super.clicked first. In every case the handler is skipped while clicksEnabled is false.
        cancelButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (clicksEnabled)
                {
                    onCancelPressed();
                }
                super.clicked(event, x, y);
            }
        });

        adjustButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (clicksEnabled)
                {
                    onAdjustPressed();
                }
                super.clicked(event, x, y);
            }
        });

        textButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (clicksEnabled)
                {
                    onTextPressed();
                }
            }
        });

        goButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (clicksEnabled)
                {
                    onGoPressed();
                }
            }
        });

        colorButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (clicksEnabled)
                {
                    onColorPressed();
                }
            }
        });

        resetButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (clicksEnabled)
                {
                    onResetPressed();
                }
            }
        });

        // Each of the six buttons gets Layout.width / 6 and 70. With a Layout.width of 720 that is
        // 120 per button and 720 across all six, the same Layout.width passed for the panel above.
        e(cancelButton).a(Layout.width / 6, 70);
        e(resetButton).a(Layout.width / 6, 70);
        e(textButton).a(Layout.width / 6, 70);
        e(adjustButton).a(Layout.width / 6, 70);
        e(colorButton).a(Layout.width / 6, 70);
        e(goButton).a(Layout.width / 6, 70);

        // The constructor already passes itself to stage.a, as show does, so a new panel needs no
        // show call before its first use.
        stage.a(this);
    }

    /**
     * Passing true takes the branch that ends in hide, and false takes the branch that calls show.
     * EditMenuController.animateActionPanel passes its hidden argument here unchanged. dur goes
     * into the first step of the hiding sequence and into the single step of the showing one.
     */
    public void setVisibleAnimated(float dur, boolean visible)
    {
        n action;
        if (visible)
        {
            // block clicks while the panel moves away, then hide it
            clicksEnabled = false;
            // Clicks are disabled before the action is queued, so any click during the move is
            // dropped. The onModeChanged(1) call and hide run only after the move.
            action = com.badlogic.gdx.scenes.scene2d.actions.Actions.a(
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), dur, Layout.animDuration, Interpolation.e),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.a(consumeTouchListener, true),
                    new a_2()
                    {
                        @Override
                        public boolean a(float delta)
                        {
                            // The report goes through the shared GameResources.cropCallback.
                            // clicksEnabled stays false after this until the showing branch runs.
                            GameResources.getInstance().cropCallback.onModeChanged(1);
                            hide(stage);
                            return true;
                        }
                    }
            );
        } else
        {
            // show comes first and clicksEnabled is set at once, so the buttons respond while the
            // queued showing step is still running, unlike in the hiding branch.
            show(stage);
            clicksEnabled = true;
            action = com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), dur, Layout.animDuration, Interpolation.e));
        }
        a(action);
    }

    /**
     * Called by the showing branch of setVisibleAnimated, always with the stage the panel was
     * built on.
     */
    public void show(g stage)
    {
        j();
        c(consumeTouchListener);
        stage.a(this);
    }

    /**
     * Called from the final custom step of the hiding sequence in setVisibleAnimated.
     */
    public void hide(g stage)
    {
        I();
    }

    /**
     * Each handler is called only from its own button's click listener, and only while
     * clicksEnabled is true.
     */
    public abstract void onTextPressed();

    public abstract void onAdjustPressed();

    public abstract void onCancelPressed();

    public abstract void onColorPressed();

    public abstract void onGoPressed();

    public abstract void onResetPressed();
}
