/*
 * Holds a single 1–100 slider inside a Table. Every change of the slider is reported to the
 * overlay listener's onRender as value × 0.01. setPaused(false) shows the panel and
 * setPaused(true) hides it. The shown flag is kept in step and read through isShown().
 */
package photo.smile.anime.overlay.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public class SliderPanel extends Table
{
    public Slider slider;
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
    /**
     * The flag starts false, and only setPaused changes it. OverlayMenu.onAdjust reads it to
     * decide whether to show or hide the panel.
     */
    private boolean shown = false;

    public SliderPanel(g stage2)
    {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage2;

        this.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));

        e(Layout.width, 60.0f);

        float y = Layout.bottomBarHeight + 70.0f + Layout.scale - 400.0f;
        c(-A()/2f,y);

        d(true);

        b(new ClickListener()
        {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        new LayerPanel(stage2)
        {
        };

        Table sliderPanel = new Table();
        sliderPanel.e(Layout.width, 100.0f);

        // The range is 1 to 100 in steps of 1, and the slider starts at 100. The reported alpha
        // therefore runs from 0.01 to 1 and starts at 1.
        slider = new Slider(1f, 100f, 1f, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        slider.m(100f);
        slider.b(new ChangeListener()
        {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor)
            {
                // For example, a slider value of 37 reports 0.37.
                GameResources.getInstance().overlayListener.onRender(slider.S() * 0.01f);
            }
        });

        Cell cell = sliderPanel.e(slider);
        // The slider cell is Layout.width − Layout.sliderMargin wide and Layout.sliderHeight tall.
        // The 100-high row around it spans the full Layout.width.
        cell.a(Layout.width - Layout.sliderMargin, Layout.sliderHeight);
        cell.b(5f);
        cell.h();

        Cell cell2 = e(sliderPanel);
        cell2.a(Layout.width, 100.0f);
        cell2.h();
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

    public void setPaused(boolean paused)
    {
        if (paused)
        {
            // The flag is cleared before hiding and set only after the panel has been passed back
            // to the stage.
            this.shown = false;
            hide(stage);
        }
        else
        {
            show(stage);
            this.shown = true;
        }
    }

    public boolean isShown()
    {
        return shown;
    }
}
