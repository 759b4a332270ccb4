/*
 * Builds a bottom bar of five image buttons: cancel, reset, adjust, fx and go. Each click is
 * forwarded to an abstract hook that a subclass implements. The hooks fire only while the static
 * enabled flag is true, and every ActionBar instance shares that flag. setActive(true) clears the
 * flag, notifies cropCallback with mode 1 and hides the bar. setActive(false) shows the bar again
 * and then sets the flag.
 */
package photo.smile.anime.overlay.ui;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.widgets2.ListenerButton;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

public abstract class ActionBar extends Table
{
    /**
     * The flag is static, so calling setActive on one bar gates the hooks of every ActionBar.
     */
    private static boolean enabled = true;
    /**
     * Installed by show() each time the bar is shown. Its touchDown calls event.a() and returns
     * false.
     */
    protected InputListener blocker = new InputListener()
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
    private ListenerButton resetButton;
    private ListenerButton adjustButton;
    private ListenerButton fxButton;
    private ListenerButton goButton;

    public ActionBar(g stage)
    {
        // Both the skin and the button images are read from the asset loader's manager using
        // skinPath and atlasPath.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        this.stage = stage;

        this.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));
        e(Layout.width, 70.0f);

        float y = Layout.panelY;
        c(-A()/2f,y);

        cancelButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("cancel"))));

        resetButton = new ListenerButton(Labels.reset, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"))));
        adjustButton = new ListenerButton(Labels.adjust, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("adjust"))));
        fxButton = new ListenerButton(Labels.imageFx, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("imagefx"))));
        goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));

        // Only the two unlabeled buttons, cancel and go, get this adjustment. It equals
        // Layout.scale * 3, so a scale of 2 gives 6.
        float adj = Layout.scale * 3f;
        cancelButton.d(adj, 0f, adj, 0f);
        adj = Layout.scale * 3f;
        goButton.d(adj, 0f, adj, 0f);

        cancelButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                // The hook runs before super.clicked for cancel, reset and fx, and after it for
                // adjust and go. super.clicked runs whether or not the bar is enabled.
                if (enabled)
                {
                    onCancel();
                }
                super.clicked(event, x, y);
            }
        });
        resetButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (enabled)
                {
                    onReset();
                }
                super.clicked(event, x, y);
            }
        });
        fxButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                if (enabled)
                {
                    onFx();
                }
                super.clicked(event, x, y);
            }
        });
        adjustButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (enabled)
                {
                    onAdjust();
                }
            }
        });
        goButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (enabled)
                {
                    onGo();
                }
            }
        });

        // Each of the five cells is Layout.width/5 wide and 70 high, so together they span
        // Layout.width. For example, a width of 1080 gives five cells of 216.
        Cell cell = e(cancelButton);
        cell.a(Layout.width/5, 70.0f);

        cell = e(resetButton);
        cell.a(Layout.width/5, 70.0f);

        cell = e(adjustButton);
        cell.a(Layout.width/5, 70.0f);

        cell = e(fxButton);
        cell.a(Layout.width/5, 70.0f);

        cell = e(goButton);
        cell.a(Layout.width/5, 70.0f);

        // The constructor passes the bar to the stage, so no separate show() call is needed on
        // creation.
        stage.a(this);
    }

    public abstract void onCancel();

    public abstract void onFx();

    public abstract void onReset();

    public abstract void onAdjust();

    public abstract void onGo();

    public void setActive(float y, boolean active)
    {
        if (active)
        {
            // The flag is cleared before hiding, so no hook fires from this point on. The y
            // argument is not read in either branch.
            enabled = false;
            GameResources.getInstance().cropCallback.onModeChanged(1);
            hide(stage);
        }
        else
        {
            // The bar is shown before the flag is set, so the hooks stay off until it is back on
            // the stage.
            show(stage);
            enabled = true;
        }
    }

    public void show(g stage)
    {
        this.j();
        this.c(blocker);
        stage.a(this);
    }

    public void hide(g stage)
    {
        this.I();
    }
}
