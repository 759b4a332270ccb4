/*
 * Builds a row with a back-region button on the left, a scroll pane in the middle and a go-region
 * button on the right. The pane holds a strip of five text labels: Normal and Overlay1–4. The
 * arrow buttons move the pane by two scroll steps per click. The labels form a single-selection
 * group. select() paints every label Color.e, clears the flag on all of them, then paints the
 * chosen one Color.s and sets its flag. At start, Overlay1 is painted Color.s, and no other
 * selection state is set.
 */
package photo.smile.anime.overlay.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.widgets2.PlainButton;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class LayerPanel extends Table
{
    private Label overlay4Label;
    private Label overlay3Label;
    private Label overlay2Label;
    private Label overlay1Label;
    private Label normalLabel;

    private ScrollPane scrollPane;
    private Table labelTable;

    private PlainButton scrollForwardButton;
    private PlainButton scrollBackButton;

    /**
     * This is an instance flag, unlike ActionBar's static one, so it gates only this panel's
     * buttons and labels.
     */
    private boolean enabled = true;

    public LayerPanel(g stage)
    {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        labelTable = new Table();
        scrollPane = new ScrollPane(labelTable);
        scrollPane.b(false, false);
        scrollPane.c(false, true);

        e(Layout.width, 70.0f);

        // SliderPanel uses the same formula, so both tables start at the same y. For example, a
        // bottomBarHeight of 100 and a scale of 2 give 100 + 70 + 2 − 400 = −228.
        float y = Layout.bottomBarHeight + 70.0f + Layout.scale - 400.0f;
        c(-A()/2f,y);

        // The forward button draws the "back" region and adds to the scroll value. The back button
        // draws the "go" region and subtracts from it.
        scrollForwardButton = new PlainButton( new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
        scrollBackButton = new PlainButton( new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
        
        normalLabel = new Label("Normal", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        overlay1Label = new Label("Overlay1", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        overlay2Label = new Label("Overlay2", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        overlay3Label = new Label("Overlay3", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        overlay4Label = new Label("Overlay4", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        float adj = Layout.scale * 5f;
        scrollForwardButton.d(adj, 0f, adj, 0f);
        adj = Layout.scale * 5f;
        scrollBackButton.d(adj, 0f, adj, 0f);

        scrollForwardButton.b(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // Only the first value read from the pane, d0(), is shifted, by Layout.scrollStep
                // * 2. The other three are passed back as read, so a step of 40 moves it by 80 per
                // click.
                if (enabled) {scrollPane.d(scrollPane.d0() + Layout.scrollStep * 2f, scrollPane.e0(), scrollPane.A(), scrollPane.o()); }
            }
        });
        scrollBackButton.b(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // This mirrors the forward handler with the opposite sign. Clicks while the panel
                // is disabled are ignored after super.clicked runs.
                if (enabled) {scrollPane.d(scrollPane.d0() - Layout.scrollStep * 2f, scrollPane.e0(), scrollPane.A(), scrollPane.o()); }
            }
        });
        normalLabel.b(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                // Label clicks are ignored while Layout.transitioning is true, even when the panel is
                // enabled.
                if (enabled && (!Layout.transitioning))
                {
                    select(normalLabel);
                }
            }
        });
        overlay1Label.b(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (enabled && (!Layout.transitioning))
                {
                    select(overlay1Label);
                }
            }
        });
        overlay2Label.b(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (enabled && (!Layout.transitioning))
                {
                    select(overlay2Label);
                }
            }
        });
        overlay3Label.b(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (enabled && (!Layout.transitioning))
                {
                    select(overlay3Label);
                }
            }
        });
        overlay4Label.b(new ClickListener()
        {
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (enabled && (!Layout.transitioning))
                {
                    select(overlay4Label);
                }
            }
        });
        normalLabel.d(1);
        overlay1Label.d(1);
        overlay2Label.d(1);
        overlay3Label.d(1);
        overlay4Label.d(1);

        // Each label gets an 85×70 cell with the values 3, 0, 3, 1. The five labels need 5 × 85 =
        // 425 of width before those values are added.
        Cell cell = labelTable.e(normalLabel);
        cell.a(85.0f, 70.0f);
        cell.a(3f, 0f, 3f, 1f);
        cell = labelTable.e(overlay1Label);
        cell.a(85.0f, 70.0f);
        cell.a(3f, 0f, 3f, 1f);
        cell = labelTable.e(overlay2Label);
        cell.a(85.0f, 70.0f);
        cell.a(3f, 0f, 3f, 1f);
        cell = labelTable.e(overlay3Label);
        cell.a(85.0f, 70.0f);
        cell.a(3f, 0f, 3f, 1f);
        cell = labelTable.e(overlay4Label);
        cell.a(85.0f, 70.0f);
        cell.a(3f, 0f, 3f, 1f);

        // The arrow cells are fixed at 45×70. The scroll pane between them gets no fixed size,
        // only the values 4, 1, 4, 1.
        cell = e(scrollForwardButton);
        cell.a(45.0f, 70.0f);
        cell.a(1f, 1f, 1f, 1f);

        cell = e(scrollPane);
        cell.a(4f, 1f, 4f, 1f);
        cell = e(scrollBackButton);
        cell.a(45.0f, 70.0f);
        cell.a(1f, 1f, 1f, 4f);

        // This sets only the colour. The a(true) step that select() applies is not applied here.
        overlay1Label.a(Color.s);
    }

    /**
     * The order is colours first, then the flags, then the chosen label. Selecting the label that
     * is already selected leaves the group in the same state.
     */
    private void select(Label label)
    {
        normalLabel.a(Color.e);
        overlay1Label.a(Color.e);
        overlay2Label.a(Color.e);
        overlay3Label.a(Color.e);
        overlay4Label.a(Color.e);

        deselectAll();
        label.a(Color.s);
        label.a(true);
    }

    /**
     * Only the flags are cleared here; colours stay as they are, so the last selected label keeps
     * Color.s.
     */
    public void deselectAll()
    {
        normalLabel.a(false);
        overlay1Label.a(false);
        overlay2Label.a(false);
        overlay3Label.a(false);
        overlay4Label.a(false);
    }
}
