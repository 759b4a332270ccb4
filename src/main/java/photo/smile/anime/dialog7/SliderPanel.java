/*
 * Holds one slider running from 0 to 1 in steps of 0.01. Its changes reach screenControl.fade only
 * while touchEnabled is true and the app is in TOC_DRAW, the state PanelGroup's color bar sets
 * when a color is picked. The constructor builds the slider, lays it out through layoutSlider, and
 * finally passes the panel to host.a.
 */
package photo.smile.anime.dialog7;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public class SliderPanel extends Table
{

    public Slider slider;
    /**
     * Set to true in the constructor and not changed anywhere else in this class.
     */
    private boolean touchEnabled;

    public SliderPanel(g host)
    {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));

        InputListener listener = new InputListener()
        {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                event.a();
                return false;
            }
        };

        touchEnabled = true;

        b(new ClickListener()
        {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
            {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        Image echange = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlas, TextureAtlas.class).b("echange"));
        Image elist = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlas, TextureAtlas.class).b("elist"));

        // The arguments are min 0, max 1, step 0.01, then true for a vertical slider, so a change
        // moves the value in hundredths.
        slider = new Slider(0f, 1f, 0.01f, true, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));

        slider.m(1.0f);

        slider.b(new ChangeListener()
        {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor)
            {
                // Both conditions are checked on every change, so moving the slider in any other
                // app state has no effect on screenControl.
                if (touchEnabled == true && GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW)
                {
                    // Here fade gets true as its second argument, while PanelGroup's color handler
                    // calls it with false.
                    GameResources.getInstance().screenControl.fade(slider.S(), true);
                }
            }
        });

        layoutSlider(true);
        host.a(this);
    }

    public void layoutSlider(boolean landscape)
    {
        // The panel and its single slider cell both get 55 and 240, so the slider matches the
        // panel's own numbers.
        e(55f, 240f);
        c(-Layout.width / 2, 0f);

        N();

        Cell cell = e(slider);
        cell.a(55f, 240f);
    }
}
