/*
 * A bar holding a single button drawn from the "xn" atlas region. Clicking it hands a Color taken
 * from the button to the abstract onColorSelected, but only while the bar is enabled. setExpanded
 * switches the bar between two states: detached with clicks ignored, and attached with clicks
 * accepted.
 */
package photo.smile.anime.dialog7;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.PlainButton;

public abstract class ToggleBar extends Table
{
    /**
     * Kept in step with the bar's placement by setExpanded: false while the bar has been passed to
     * removeFrom, true once addTo has run.
     */
    private boolean enabled = true;
    private PlainButton colorButton;
    private g host;

    public abstract void onColorSelected(Color color);

    public ToggleBar(g host)
    {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));
        this.host = host;

        e(Layout.width / 5, 70f);
        // This is the same expression ScrollLabelPanel uses, so with a bottom bar height of 400
        // and padding of 10 both bars get 80.
        c(-Layout.width / 2, (Layout.bottomBarHeight + 70f) + Layout.padding - 400f);

        colorButton = new PlainButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlas, TextureAtlas.class).b("xn"))));

        colorButton.d(Layout.padding, 0f, Layout.padding, 0f);

        colorButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (enabled)
                {
                    onColorSelected(colorButton.i0().m());
                }
            }
        });

        Cell cell = e(colorButton);
        cell.a(70f, 70f);
        cell.a(1f, 1f, 1f, 4f);
    }

    public void addTo(g host)
    {
        j();
        host.a(this);
    }

    public void removeFrom(g host)
    {
        I();
    }

    // true detaches the bar and ignores clicks, false attaches it again
    public void setExpanded(boolean mode)
    {
        if (mode == true)
        {
            // The flag is cleared before removeFrom and set again only after addTo, so clicks are
            // accepted only once attaching has finished.
            enabled = false;
            removeFrom(host);
        }
        else
        {
            addTo(host);
            enabled = true;
        }
    }
}
