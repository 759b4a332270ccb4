/*
 * Shows a previous and a next image button and passes accepted clicks to the subclass as
 * onNavigate(false) or onNavigate(true). Both buttons are gated the same way: enabled must be
 * true, and Layout.locked and StickerConfig.dirty must be false. An accepted click first clears
 * the state of both buttons through uncheckButtons and then sets it on the clicked one, so at most
 * one is marked. Unlike BlendModeBar, the constructor adds the navigator to its parent group right
 * away.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;
import photo.smile.anime.sticker.StickerConfig;

public abstract class PageNavigator extends Table {


    /**
     * Set and cleared only by setHidden; both click listeners test it before doing anything.
     */
    private boolean enabled = true;
    private ListenerButton prevButton;
    private ListenerButton nextButton;
    private g parentGroup;

    public PageNavigator(g parentGroup) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parentGroup = parentGroup;
        e(Layout.width, Layout.BUTTON_SIZE);
        c(-A() / 2, Layout.bottomBarHeight+ StickerConfig.frameRate + Layout.GAP - 400);
        prevButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bttruoc"))));
        nextButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btsau"))));
        prevButton.d(Layout.GAP, 0, Layout.GAP, 0);
        nextButton.d(Layout.GAP, 0, Layout.GAP, 0);
        prevButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (enabled  && !Layout.locked && !StickerConfig.dirty) {
                    activate(prevButton);
                    onNavigate(false);
                }
            }
        });
        nextButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (enabled  && !Layout.locked && !StickerConfig.dirty) {
                    activate(nextButton);
                    onNavigate(true);
                }
            }
        });
        // Both cells get the same fixed width of 68 and a height two less than BUTTON_SIZE.
        Cell prevCell = e(prevButton);
        prevCell.a(68,Layout.BUTTON_SIZE-2);
        prevCell.a(1, 0, 1, 1);
        Cell nextCell = e(nextButton);
        nextCell.a(68,Layout.BUTTON_SIZE-2);
        nextCell.a(1, 0, 1, 1);
        // Added at construction, so the navigator is already in its group before any setHidden
        // call.
        parentGroup.a(this);
    }

    /**
     * Clearing both buttons first keeps only the clicked one marked, even when the other was
     * marked by an earlier click.
     */
    private void activate(ListenerButton button) {
        uncheckButtons();
        button.e(true);
    }

    public void showIn(g group) {
        j();
        group.a(this);
    }

    public void hideFrom(g group) {
        I();
    }

    /**
     * Receives true from the next button and false from the previous one, after the clicked button
     * has been marked.
     */
    public abstract void onNavigate(boolean forward);

    public void uncheckButtons() {
        prevButton.e(false);
        nextButton.e(false);
    }

    /**
     * Uses the same order as BlendModeBar: enabled goes false before hiding and goes true only
     * after showing, so clicks are dropped while the navigator is out of its group.
     */
    public void setHidden(boolean hidden) {
        if (hidden) {
            enabled = false;
            hideFrom(parentGroup);
        } else {
            showIn(parentGroup);
            enabled = true;
        }
    }
}
