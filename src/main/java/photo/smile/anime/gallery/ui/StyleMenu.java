/*
 * Builds a style picker: a table holding a back button, a scroll pane with three clickable labels,
 * and a go button, added in that order. The two buttons shift the scroll pane's d0() value by
 * twice Layout.scrollStep in opposite directions. A label click highlights that label through
 * selectLabel, then passes a fixed style code to the subclass through onStyleSelected. Every click
 * handler checks the interactive flag first, and label clicks are also ignored while Layout.locked
 * is set. The constructor ends by handing the finished menu to the given stage.
 */
package photo.smile.anime.gallery.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.PlainButton;

public abstract class StyleMenu extends Table {

    private ScrollPane scroll;
    private PlainButton backButton;
    private PlainButton goButton;

    private Label realisticLabel;
    private Label ninjaLabel;
    private Label animeLabel;

    private Table content;

    /**
     * Read by all five click handlers; while it is false, each handler returns after super.clicked
     * without any other effect.
     */
    private boolean interactive = true;

    public StyleMenu(com.badlogic.gdx.scenes.scene2d.g stage) {
        // The same skin, fetched from commonAssets at skinPath, goes to this table and to each of
        // the three labels.
        super(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        content = new Table();
        scroll = new ScrollPane(content);
        scroll.b(false, false);
        scroll.c(false, true);

        e(Layout.width, 90.0F);
        // The first argument is minus half of A(). Example for the second: with bottomBarHeight 60
        // and margin 10 it is 60 + 90 + 10 - 400 = -240.
        c(-A() / 2, Layout.bottomBarHeight + 90.0F + Layout.margin - 400);

        // The two buttons differ only in the atlas region name, "back" or "go", taken from the
        // atlas at eyePackPath.
        backButton = new PlainButton(new m(new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("back"))));
        goButton = new PlainButton(new m(new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("go"))));

        realisticLabel = new Label("[+]\nRealistic1", GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        ninjaLabel = new Label("[+]\nNinja", GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        animeLabel = new Label("[+]\nAnime", GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        // Both buttons get five margins as the first and third values and zero as the other two.
        backButton.d(Layout.margin * 5, 0, Layout.margin * 5, 0);
        goButton.d(Layout.margin * 5, 0, Layout.margin * 5, 0);

        backButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    // Back adds 2 * Layout.scrollStep to d0(), and go subtracts it; e0(), A() and
                    // o() pass through unchanged. Example: with scrollStep 50 and d0() at 300,
                    // back gives 400 and go gives 200.
                    scroll.d(scroll.d0() + Layout.scrollStep * 2, scroll.e0(), scroll.A(), scroll.o());
                }
            }
        });

        goButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive) {
                    scroll.d(scroll.d0() - Layout.scrollStep * 2, scroll.e0(), scroll.A(), scroll.o());
                }
            }
        });

        realisticLabel.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The empty branch drops the click when interactive is false, and Layout.locked is
                // checked only after that.
                if (!interactive) {
                } else {
                    if (Layout.locked) {
                        // Do nothing
                    } else {
                        selectLabel(realisticLabel);
                        // The codes are 1 for this label, 4 for ninja and 11 for anime. The
                        // highlight changes before the subclass hears of the choice.
                        onStyleSelected(1);
                    }
                }
            }
        });

        ninjaLabel.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (!interactive) {
                } else {
                    if (Layout.locked) {
                        // Do nothing
                    } else {
                        selectLabel(ninjaLabel);
                        onStyleSelected(4);
                    }
                }
            }
        });

        animeLabel.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (!interactive) {
                } else {
                    if (Layout.locked) {
                        // Do nothing
                    } else {
                        selectLabel(animeLabel);
                        onStyleSelected(11);
                    }
                }
            }
        });

        // All three labels get the same value here and the same two cell calls below, so they
        // share one layout.
        realisticLabel.d(1);
        ninjaLabel.d(1);
        animeLabel.d(1);

        Cell cell = content.e(realisticLabel);
        cell.a(85.0F, 70.0F);
        cell.a(3.0F, 0, 3.0F, 1.0F);

        cell = content.e(ninjaLabel);
        cell.a(85.0F, 70.0F);
        cell.a(3.0F, 0, 3.0F, 1.0F);

        cell = content.e(animeLabel);
        cell.a(85.0F, 70.0F);
        cell.a(3.0F, 0, 3.0F, 1.0F);

        // Buttons go into this table and labels into content, so only the labels sit inside the
        // scroll pane.
        e(backButton).a(45.0F, 70.0F);
        e(scroll).a(1, 1, 1, 1);
        e(goButton).a(45.0F, 70.0F);

        // Done last, so the stage receives the menu with all children and listeners already in
        // place.
        stage.a(this);

        // Realistic starts with the color selectLabel gives a chosen label, but without the
        // a(true) call that selectLabel adds.
        realisticLabel.a(Color.s);
    }

    /**
     * Resets all three labels to Color.e, calls clearSelection, then marks only the given label.
     * The order matters: running clearSelection after label.a(true) would undo that call.
     */
    private void selectLabel(Label label) {
        realisticLabel.a(Color.e);
        ninjaLabel.a(Color.e);
        animeLabel.a(Color.e);
        clearSelection();

        label.a(Color.s);
        label.a(true);
    }

    /**
     * Called once per accepted label click with 1, 4 or 11, after the highlight has been updated.
     */
    public abstract void onStyleSelected(int style);

    /**
     * Passes false to all three labels without touching their colors. selectLabel relies on it,
     * and callers can use it to drop the mark.
     */
    public void clearSelection() {
        realisticLabel.a(false);
        ninjaLabel.a(false);
        animeLabel.a(false);
    }
}
