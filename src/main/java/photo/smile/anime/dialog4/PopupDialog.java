/*
 * Hosts two thumbnail pages, a FrameThumbnailPane and an ImageThumbnailPane, in one content table
 * below a ModeSwitchPanel tab bar, and shows the page that matches currentTab. A tab press queues
 * two actions: one calls resetItems on the page for currentTab, and the other swaps the content
 * table to the pressed page through the private selectTab. A pick on either page sends the image
 * id to the overlay listener with numbers that depend on the page, then closes the popup through
 * setClosed, which also clears the tab bar selection. The open flag is set only by setClosed, and
 * it gates both tab presses and picks.
 */
package photo.smile.anime.dialog4;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

/**
 * Popup with two thumbnail pages behind a tab bar. setClosed(false) shows it and setClosed(true) hides
 * it; picks are ignored while it is hidden.
 */
public abstract class PopupDialog extends Window {

    private g stage;
    private FrameThumbnailPane firstPage;
    private ImageThumbnailPane secondPage;

    private Table content;

    private ModeSwitchPanel tabBar;

    public PopupDialog(g stage) {
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage;

        e0().d(1);
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        // The height expression takes the bottom bar, a fixed 70, the bottom margin and two
        // paddings away from 800; for example bar 100, margin 10 and padding 20 give
        // 800-100-70-10-40 = 580.
        e(Layout.width, 800 - Layout.bottomBarHeight - 70.0F - Layout.bottomMargin - Layout.padding * 2.0F);
        c(-A() / 2.0F, Layout.bottomBarHeight + 70.0F + Layout.padding - 400.0F);

        f(false);
        d(2);
        d(true);

        b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        tabBar = new ModeSwitchPanel(stage) {
            @Override
            public void selectTab(int tab) {
                // A press while hidden, or on the tab already shown, does nothing, so pressing the
                // same tab again does not reset its page.
                if (!PopupDialog.this.open || PopupDialog.this.currentTab == tab) {
                    return;
                }
                // activatePage reads currentTab when its action runs, and only the second action
                // changes it through selectTab, so the reset targets the page being left.
                a(Actions.b(new a_2() {
                    @Override
                    public boolean a(float delta) {
                        activatePage(PopupDialog.this.currentTab);
                        return true;
                    }
                }, new a_2() {
                    @Override
                    public boolean a(float delta) {
                        PopupDialog.this.selectTab(tab);
                        return true;
                    }
                }));
            }

        };
        firstPage = new FrameThumbnailPane(new Table()) {
            @Override
            public void onImageChosen(String imageId) {
                // Applying an effect hides the popup through setClosed(true).
                if (open) {
                    // The two pages differ only in the two numbers passed to onLoadImage along
                    // with the id.
                    GameResources.getInstance().overlayListener.onLoadImage(imageId, 0, 1.0F);
                    setClosed(true);
                }
            }

            @Override
            public void onNoneSelected() {
                if (open) {
                    setClosed(true);
                }
            }
        };
        secondPage = new ImageThumbnailPane(new Table()) {
            @Override
            public void onImageChosen(String imageId) {
                if (open) {
                    GameResources.getInstance().overlayListener.onLoadImage(imageId, 4, 0.3f);
                    setClosed(true);
                }
            }

            @Override
            public void onNoneSelected() {
                if (open) {
                    setClosed(true);
                }
            }
        };
        content = new Table();
        content.d(2);

        // The first page goes in at build time to match the initial currentTab of 1.
        Cell firstPageCell = content.e(firstPage);
        firstPageCell.b();
        firstPageCell.d();

        e(tabBar).h();
        Cell contentCell = e(content);
        contentCell.a(Layout.width, o() - tabBar.o() * 2.0F);
        contentCell.a(1.0F, 0.0F, 1.0F, 0.0F).h();
    }

    private int currentTab = 1;

    /**
     * Replaces the content with the page for tab 1 or 2; any other value leaves the content empty
     * while currentTab still records that value.
     */
    private void selectTab(int tab) {
        currentTab = tab;
        clearContent();
        switch (tab) {
            case 1:
                Cell firstPageCell = content.e(firstPage);
                firstPageCell.b();
                firstPageCell.d();
                break;
            case 2:
                Cell secondPageCel = content.e(secondPage);
                secondPageCel.b();
                secondPageCel.d();
                break;
        }
    }

    private void activatePage(int pageIndex) {
        if (pageIndex == 1) {
            firstPage.resetItems();
        } else if (pageIndex == 2) {
            secondPage.resetItems();
        } else {
            // Indices other than 1 and 2 reset nothing and only reach this call with a fixed
            // message.
            com.badlogic.gdx.e.a.c("custom bi da di", "");
        }
    }


    protected InputListener clickListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    public void show(g stage) {
        j();
        c(clickListener);
        stage.a(this);
    }

    /**
     * The g argument is not used here.
     */
    public void hide(g stage) {
        I();
    }


    private boolean open = false;

    /**
     * Closing clears open before hiding, so picks that arrive during the hide are ignored; opening
     * sets open only after show returns. currentTab is not reset, so a reopened popup still shows
     * the last chosen page.
     */
    public void setClosed(boolean closed) {
        if (closed) {
            this.open = false;
            tabBar.clearSelection();
            GameResources.getInstance().screenHost.showBackgroundMenu(false);
            hide(stage);
        } else {
            show(stage);
            this.open = true;
        }
    }

    public boolean isOpen() {
        return open;
    }


    /**
     * clearContent and resetContent make the same call on the content table.
     */
    public void clearContent() {
        content.N();
    }

    public void resetContent() {
        content.N();
    }
}
