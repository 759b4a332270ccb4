package photo.smile.anime.editmenu;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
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
     * Static, so one flag is shared by every ActionPanel. Hiding any instance blocks button
     * callbacks on all of them until one is shown again with setVisibleAnimated(dur, false).
     */
    private static boolean clicksEnabled = true;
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
        super(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.skinName, Skin.class));

        this.stage = stage;
        // background
        a(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.skinName, Skin.class).a("den"));
        // set size to width of screen and 70px
        e(Layout.screenWidth, 70);
        // center horizontally
        c(-A() / 2f, Layout.bottomBarHeight);

        // buttons
        cancelButton = new ListenerButton(new m(new h(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.atlasName, TextureAtlas.class).b("cancel"))));
        textButton = new ListenerButton(Labels.text, new m(new h(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.atlasName, TextureAtlas.class).b("bttext"))));
        adjustButton = new ListenerButton(Labels.adjust, new m(new h(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.atlasName, TextureAtlas.class).b("adjust"))));
        goButton = new ListenerButton(new m(new h(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.atlasName, TextureAtlas.class).b("go"))));
        colorButton = new ListenerButton(Labels.color, new m(new h(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.atlasName, TextureAtlas.class).b("color"))));
        resetButton = new ListenerButton(Labels.reset, new m(new h(GameResources.getInstance().assets.manager.a(GameResources.getInstance().assets.atlasName, TextureAtlas.class).b("reset"))));

        // When clicks are blocked, super.clicked still runs and only the on...Pressed callback is
        // skipped.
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

        // Six equal cells, each a sixth of the screen width and as tall as the 70px panel. With a
        // screen width of 720 each cell is 120 wide.
        e(cancelButton).a(Layout.screenWidth / 6, 70);
        e(resetButton).a(Layout.screenWidth / 6, 70);
        e(textButton).a(Layout.screenWidth / 6, 70);
        e(adjustButton).a(Layout.screenWidth / 6, 70);
        e(colorButton).a(Layout.screenWidth / 6, 70);
        e(goButton).a(Layout.screenWidth / 6, 70);

        // The panel adds itself to the stage at the end of construction, after all cells exist, so
        // it appears without a separate show call.
        stage.a(this);
    }

    /**
     * The argument works against its name: true slides the panel away and hides it, false shows it
     * and re-enables clicks.
     */
    public void setVisibleAnimated(float dur, boolean visible)
    {
        n action;
        if (visible)
        {
            // block clicks while the panel moves away, then hide it
            clicksEnabled = false;
            // Clicks are disabled before the action is queued, so any click during the move is
            // dropped. The tutorial step and hide run only after the move.
            action = com.badlogic.gdx.scenes.scene2d.h.a_2.a(
                    com.badlogic.gdx.scenes.scene2d.h.a_2.a(B(), dur, Layout.bottomPanelHeight, Interpolation.e),
                    com.badlogic.gdx.scenes.scene2d.h.a_2.a(consumeTouchListener, true),
                    new Action()
                    {
                        @Override
                        public boolean a(float delta)
                        {
                            GameResources.getInstance().tutorial.b(1);
                            hide(stage);
                            return true;
                        }
                    }
            );
        } else
        {
            // The panel is shown and clickable at once, before the move starts.
            show(stage);
            clicksEnabled = true;
            action = com.badlogic.gdx.scenes.scene2d.h.a_2.b(com.badlogic.gdx.scenes.scene2d.h.a_2.a(B(), dur, Layout.bottomPanelHeight, Interpolation.e));
        }
        a(action);
    }

    public void show(g stage)
    {
        j();
        c(consumeTouchListener);
        stage.a(this);
    }

    public void hide(g stage)
    {
        I();
    }

    public abstract void onTextPressed();

    public abstract void onAdjustPressed();

    public abstract void onCancelPressed();

    public abstract void onColorPressed();

    public abstract void onGoPressed();

    public abstract void onResetPressed();
}
