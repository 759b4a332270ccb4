/*
 * Builds five selectable labels, Normal and Overlay1 to Overlay4, inside a scroll pane, with a
 * "back" button to their left and a "go" button to their right that shift the scroll position.
 * Clicking a label calls screenControl.setZoom with that label's number, from 1 to 5. selectIndex
 * highlights the label for a number. The scroll buttons are gated by scrollEnabled, and the label
 * clicks by both scrollEnabled and Layout.locked.
 */
package photo.smile.anime.dialog7;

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

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.PlainButton;

public abstract class ScrollLabelPanel extends Table
{
    /**
     * Starts true and is not reassigned anywhere in this class.
     */
    private boolean scrollEnabled = true;
    private Table scrollContent = new Table();
    private ScrollPane scrollPane = new ScrollPane(scrollContent);
    private Label normalLabel;
    private PlainButton scrollLeftButton;
    private PlainButton scrollRightButton;
    private Label overlay1Label;
    private Label overlay2Label;
    private Label overlay3Label;
    private Label overlay4Label;

    /**
     * Every label is reset to Color.e before clearSelection runs, so afterwards only the label
     * passed in carries Color.s and a(true). Calling it twice with the same label gives the same
     * result.
     */
    private void selectLabel(Label activeLabel)
    {
        normalLabel.a(Color.e);
        overlay1Label.a(Color.e);
        overlay2Label.a(Color.e);
        overlay3Label.a(Color.e);
        overlay4Label.a(Color.e);

        clearSelection();

        activeLabel.a(Color.s);
        activeLabel.a(true);
    }

    /**
     * Passes false to all five labels but leaves their colors alone, so on its own it does not
     * remove a Color.s highlight.
     */
    public void clearSelection()
    {
        normalLabel.a(false);
        overlay1Label.a(false);
        overlay2Label.a(false);
        overlay3Label.a(false);
        overlay4Label.a(false);
    }

    /**
     * Each number is one above the label's suffix: 1 is Normal, 2 is Overlay1, and so on up to 5
     * for Overlay4. These match the numbers the label clicks pass to setZoom, so selectIndex(3)
     * highlights Overlay2, the label that sets zoom 3.
     */
    public void selectIndex(int index)
    {
        Label target;

        switch (index)
        {
            case 1:
            {
                target = normalLabel;
            }
            break;
            case 2:
            {
                target = overlay1Label;
            }
            break;
            case 3:
            {
                target = overlay2Label;
            }
            break;
            case 4:
            {
                target = overlay3Label;
            }
            break;
            case 5:
            {
                target = overlay4Label;
            }
            break;
            // Any other value, such as 0, a negative number or 6, falls back to Normal, the same
            // as 1.
            default:
            {
                target = normalLabel;
            }
            break;
        }

        selectLabel(target);
    }

    public ScrollLabelPanel(g host)
    {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));

        scrollPane.b(false, false);
        scrollPane.c(false, true);

        e(Layout.width, 70f);
        // The second argument is Layout.bottomBarHeight + 70 + Layout.padding - 400, the same
        // expression ToggleBar uses for its second argument. With a bottom bar height of 400 and
        // padding of 10 it comes to 80 in both classes.
        c(-A() / 2f, (Layout.bottomBarHeight + 70f) + Layout.padding - 400f);

        scrollLeftButton = new PlainButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlas, TextureAtlas.class).b("back"))));
        scrollRightButton = new PlainButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlas, TextureAtlas.class).b("go"))));

        normalLabel = new Label("Normal", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));
        overlay1Label = new Label("Overlay1", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));
        overlay2Label = new Label("Overlay2", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));
        overlay3Label = new Label("Overlay3", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));
        overlay4Label = new Label("Overlay4", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinKey, Skin.class));

        // Both buttons get Layout.padding * 5 as their first and third arguments, so a padding of
        // 10 gives 50.
        scrollLeftButton.d(Layout.padding * 5f, 0f, Layout.padding * 5f, 0f);
        scrollRightButton.d(Layout.padding * 5f, 0f, Layout.padding * 5f, 0f);

        scrollLeftButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (scrollEnabled)
                {
                    // Each click moves by Layout.scrollStep * 2, so a gap of 10 gives a step of 20. The
                    // left button adds the step and the right button subtracts it.
                    scrollPane.d(scrollPane.d0() + Layout.scrollStep * 2f, scrollPane.e0(), scrollPane.A(), scrollPane.o());
                }
            }
        });
        scrollRightButton.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);
                if (scrollEnabled)
                {
                    scrollPane.d(scrollPane.d0() - Layout.scrollStep * 2f, scrollPane.e0(), scrollPane.A(), scrollPane.o());
                }
            }
        });

        normalLabel.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                // Clicks are ignored while scrollEnabled is false or Layout.locked is set. Only
                // this label updates the highlight itself. The overlay labels only forward their
                // index, so their highlight has to come through selectIndex.
                if (scrollEnabled == true && !Layout.locked)
                {
                    // The highlight moves to Normal first, then zoom is set to 1, the same number
                    // selectIndex uses for this label.
                    selectLabel(normalLabel);

                    GameResources.getInstance().screenControl.setZoom(1);
                }
            }
        });

        overlay1Label.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                // Overlay1 passes 2, one above its suffix; Overlay2, Overlay3 and Overlay4 below
                // follow the same rule with 3, 4 and 5.
                if (scrollEnabled == true && !Layout.locked)
                {
                    GameResources.getInstance().screenControl.setZoom(2);
                }
            }
        });

        overlay2Label.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                if (scrollEnabled == true && !Layout.locked)
                {
                    GameResources.getInstance().screenControl.setZoom(3);
                }
            }
        });

        overlay3Label.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                if (scrollEnabled == true && !Layout.locked)
                {
                    GameResources.getInstance().screenControl.setZoom(4);
                }
            }
        });

        overlay4Label.b(new ClickListener()
        {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                super.clicked(event, x, y);

                if (scrollEnabled == true && !Layout.locked)
                {
                    GameResources.getInstance().screenControl.setZoom(5);
                }
            }
        });

        normalLabel.d(1);
        overlay1Label.d(1);
        overlay2Label.d(1);
        overlay3Label.d(1);
        overlay4Label.d(1);

        // Every label cell gets 65 and 70, then 3, 0, 3, 1. Across the five cells the first values
        // add up to 5 × 65 = 325.
        Cell cell = scrollContent.e(normalLabel);
        cell.a(65f, 70f);
        cell.a(3f, 0f, 3f, 1f);

        cell = scrollContent.e(overlay1Label);
        cell.a(65f, 70f);
        cell.a(3f, 0f, 3f, 1f);

        cell = scrollContent.e(overlay2Label);
        cell.a(65f, 70f);
        cell.a(3f, 0f, 3f, 1f);

        cell = scrollContent.e(overlay3Label);
        cell.a(65f, 70f);
        cell.a(3f, 0f, 3f, 1f);

        cell = scrollContent.e(overlay4Label);
        cell.a(65f, 70f);
        cell.a(3f, 0f, 3f, 1f);

        // The outer cells are added in the order back button, scroll pane, go button. Both buttons
        // get 35 and 70, and the scroll pane's cell gets only 4, 1, 4, 1.
        cell = e(scrollLeftButton);
        cell.a(35f, 70f);
        cell.a(1f, 1f, 1f, 1f);

        cell = e(scrollPane);
        cell.a(4f, 1f, 4f, 1f);

        cell = e(scrollRightButton);
        cell.a(35f, 70f);
        cell.a(1f, 1f, 1f, 4f);

        //initial status
        overlay1Label.a(Color.s);
    }
}
