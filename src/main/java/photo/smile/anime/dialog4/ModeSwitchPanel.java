/*
 * Builds a one-row bar holding a back button, a scroll pane with two tab labels, and a go button.
 * The back and go buttons each call tabScroll.d, adding or subtracting twice Layout.scrollStep
 * from tabScroll.d0(). Clicking a tab runs highlightTab on it and then passes its number, 1 or 2,
 * to the subclass's selectTab. All four listeners do nothing while scrollEnabled is false. The
 * constructor ends by passing the panel to stage.a and giving frameTab the colour Color.s, the
 * same one highlightTab gives a chosen tab.
 */
package photo.smile.anime.dialog4;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import com.badlogic.gdx.utils.Align;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.PlainButton;

public abstract class ModeSwitchPanel extends Table {
    private PlainButton backButton;
    private PlainButton goButton;
    private ScrollPane tabScroll;
    private Table tabContent;
    private Label frameTab;
    private Label overlayTab;
    /**
     * All four click listeners check this first, and while it is false their clicks have no
     * effect.
     */
    private boolean scrollEnabled = true;

    public ModeSwitchPanel(g stage) {
        super(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        tabContent = new Table();
        tabScroll = new ScrollPane(tabContent);
        tabScroll.b(false, false);
        tabScroll.c(false, true);

        e(
                Layout.width,
                70
        );
        // The first value is minus half of A(), and the second is Layout.bottomBarHeight + 70 +
        // Layout.margin - 400; with a bar height of 100 and a margin of 10 that gives 100 + 70 +
        // 10 - 400 = -220.
        c(
                -A() / 2,
                Layout.bottomBarHeight + 70 + Layout.margin - 400
        );

        backButton = new PlainButton(
                new m(
                        new h(
                                GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class)
                                        .b("back")
                        )
                )
        );

        goButton = new PlainButton(
                new m(
                        new h(
                                GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class)
                                        .b("go")
                        )
                )
        );

        // The bracketed numbers match what the listeners pass to selectTab: 1 for frameTab and 2
        // for overlayTab.
        frameTab = new Label(
                "[1]\nFrame",
                GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)
        );
        overlayTab = new Label(
                "[2]\nOverlay",
                GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)
        );

        // Both buttons get the same arguments, Layout.margin * 5 in the first and third places and
        // 0 in the others.
        backButton.d(
                Layout.margin * 5,
                0,
                Layout.margin * 5,
                0
        );
        goButton.d(
                Layout.margin * 5,
                0,
                Layout.margin * 5,
                0
        );

        backButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (scrollEnabled) {
                    // Only the sign of the step differs from the go listener: back adds
                    // Layout.scrollStep * 2 to d0(), and the other three arguments are tabScroll's
                    // own e0(), A() and o() read fresh.
                    tabScroll.d(
                            tabScroll.d0() + Layout.scrollStep * 2,
                            tabScroll.e0(),
                            tabScroll.A(),
                            tabScroll.o()
                    );
                }
            }
        });
        goButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (scrollEnabled) {
                    // Subtracts the same step that the back listener adds, so one back click and
                    // one go click give equal and opposite changes to d0().
                    tabScroll.d(
                            tabScroll.d0() - Layout.scrollStep * 2,
                            tabScroll.e0(),
                            tabScroll.A(),
                            tabScroll.o()
                    );
                }
            }
        });

        frameTab.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (scrollEnabled) {
                    // highlightTab runs before selectTab, so the label is already marked when the
                    // subclass reacts.
                    highlightTab(frameTab);
                    selectTab(1);
                }
            }
        });
        overlayTab.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (scrollEnabled) {
                    highlightTab(overlayTab);
                    selectTab(2);
                }
            }
        });

        frameTab.d(Align.center);
        overlayTab.d(Align.center);

        // Both labels get the same 85 by 70 and 3, 0, 3, 1 arguments, so the two tabs match.
        tabContent.e(frameTab).a(85, 70).a(3, 0, 3, 1);
        tabContent.e(overlayTab).a(85, 70).a(3, 0, 3, 1);

        e(backButton).a(35, 70);
        e(tabScroll).a(1, 1, 1, 1);
        e(goButton).a(35, 70);

        stage.a(this);
        // This matches the colour highlightTab applies, but without the label.a(true) call, so
        // frameTab starts coloured until the first tab click.
        frameTab.a(Color.s);
    }

    /**
     * Receives 1 from frameTab and 2 from overlayTab, each time after highlightTab.
     */
    public abstract void selectTab(int num);

    /**
     * Both tabs are reset and unmarked first, then only the given label is marked, so exactly one
     * tab ends up marked after any call.
     */
    private void highlightTab(Label label) {
        frameTab.a(Color.e);
        overlayTab.a(Color.e);
        clearSelection();
        label.a(Color.s);
        label.a(true);
    }

    /**
     * Leaves the tab colours unchanged, since highlightTab sets them itself before and after
     * calling this.
     */
    public void clearSelection() {
        frameTab.a(false);
        overlayTab.a(false);
    }
}
