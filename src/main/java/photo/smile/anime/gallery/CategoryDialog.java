/*
 * Runs a sticker picker with a CategoryTabs bar above paneHolder, which shows one of twelve image
 * panes at a time, each keyed by a tab id from 3 to 14. setClosed(false) marks StickerConfig
 * dirty, turns the sticker listener off, shows the dialog and only then sets open. setClosed(true)
 * clears open first and then reverses those steps. A tab click counts only while open and only for
 * a different id: it resets the old pane and then places the new one. Choosing an image in any
 * pane passes its path to the sticker listener and closes the dialog.
 */
package photo.smile.anime.gallery;

import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.sticker.StickerConfig;

/**
 * The tab bar and every pane are built once in the constructor and then reused; showPane only
 * changes which pane sits in paneHolder.
 */
public abstract class CategoryDialog extends Window {
    /**
     * Its touchDown calls event.a() and returns false, so, as with any InputListener, it gets no
     * touchUp or touchDragged for that touch; show passes it to c every time the dialog is shown.
     */
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    private CategoryTabs tabBar;
    private ThumbnailGridPane3 narutoPane;
    private PhotoGridPane dragonPane;
    private AnimeGridPane wingsPane;
    private PageThumbnailPane powerPane;
    private ChapterThumbnailPane emojiPane;
    private PhotoGridPane2 effectPane;
    private AnimeGridPane2 eyesPane;
    private FrameGridPane mouthPane;
    private SceneGridPane petPane;
    private ThumbnailGridPane headPane;
    private ThumbnailGridPane2 weaponPane;
    private ImageGridPane superPane;

    /**
     * Stage given to the constructor and used by setClosed for show and hide; the tab bar is built
     * with the same stage.
     */
    private com.badlogic.gdx.scenes.scene2d.g stage;

    private Table paneHolder;

    /**
     * False until setClosed(false) finishes; every pane callback and onTabChanged check it, so
     * input that reaches them while closed does nothing.
     */
    private boolean open = false;

    /**
     * Id of the pane now in paneHolder. It starts at 3 because the constructor places narutoPane
     * there and CategoryTabs starts with the id-3 label coloured as selected.
     */
    private int selectedTab = 3;

    public CategoryDialog(com.badlogic.gdx.scenes.scene2d.g stage1) {
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage1;

        e0().d(Align.center);

        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));

        e(Layout.width, 800 - Layout.topBarHeight - StickerConfig.frameRate - Layout.padding*2);
        // The second argument is the same expression CategoryTabs passes to its own c call.
        c(-A()/2f+0,StickerConfig.zoom + StickerConfig.frameRate + Layout.padding - 400F);

        f(false);
        d(2);
        d(true);
        // Calls event.j() before the normal ClickListener handling and returns whatever that
        // handling returns.
        b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Re-clicking the selected tab, or clicking any tab while closed, schedules nothing.
        // Otherwise two a_2 objects go to Actions.b in order: the first passes the still-current
        // selectedTab to resetPane, the second passes the new id to showPane, which then
        // overwrites selectedTab. Each returns true after its single call.
        tabBar = new CategoryTabs(stage1) {
            @Override
            public void onTabChanged(int tab) {
                if(open && selectedTab != tab) {
                    a(Actions.b(new a_2() {
                            @Override
                            public boolean a(float delta) {
                                resetPane(selectedTab);
                                return true;
                            }
                        },
                        new a_2() {
                            @Override
                            public boolean a(float delta) {
                                showPane(tab);
                                return true;
                            }
                    }));
                }
            }
        };

        // All twelve panes follow one pattern: the callback that carries a path adds it through
        // the sticker listener and closes, and the other callback (onAddClick, onNewClicked,
        // onHeaderClicked, onFirstClick, onCaptureClick or onHomeClicked) only closes.
        narutoPane = new ThumbnailGridPane3(new Table()) {
            @Override
            public void openPhoto(String path) {
                // The open check drops clicks that arrive after the dialog has closed.
                // setClosed(true) closes the dialog, so choosing an image adds one sticker and
                // returns to the editor.
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onAddClick() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        dragonPane = new PhotoGridPane(new Table()) {
            @Override
            public void openPhoto(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onNewClicked() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        wingsPane = new AnimeGridPane(new Table()) {
            @Override
            public void openPhoto(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onNewClicked() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        powerPane = new PageThumbnailPane(new Table()) {
            @Override
            public void openPage(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onHeaderClicked() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        emojiPane = new ChapterThumbnailPane(new Table()) {
            @Override
            public void openPage(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onHeaderClicked() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        effectPane = new PhotoGridPane2(new Table()) {
            @Override
            public void openPhoto(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onFirstClick() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        eyesPane = new AnimeGridPane2(new Table()) {
            @Override
            public void openPhoto(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onFirstClick() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        mouthPane = new FrameGridPane(new Table()) {
            @Override
            public void openImage(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onCaptureClick() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        petPane = new SceneGridPane(new Table()) {
            @Override
            public void openImage(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onCaptureClick() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        headPane = new ThumbnailGridPane(new Table()) {
            @Override
            public void openImage(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }
            @Override
            public void onHomeClicked() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        weaponPane = new ThumbnailGridPane2(new Table()) {
            @Override
            public void openImage(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onHomeClicked() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        superPane = new ImageGridPane(new Table()) {
            @Override
            public void openPhoto(String path) {
                if(open) {
                    GameResources.getInstance().stickerListener.addSticker(path);
                    setClosed(true);
                }
            }

            @Override
            public void onAddClick() {
                if(open) {
                    setClosed(true);
                }
            }
        };

        // Only narutoPane is placed at first, matching selectedTab 3; every other pane gets in
        // only through showPane.
        paneHolder = new Table();
        paneHolder.d(Align.top);

        Cell paneCell;
        paneCell = paneHolder.e(narutoPane);
        paneCell.b();
        paneCell.d();

        Cell dialogCell;
        dialogCell = e(tabBar);
        dialogCell.h();
        dialogCell = e(paneHolder);
        dialogCell.a(Layout.width,o()-tabBar.o()*2);
        dialogCell.a(1f,0f,1f,0f);
        dialogCell.h();
    }

    /**
     * Stores the id before checking it, so an id outside 3 to 14 still becomes selectedTab; such
     * an id clears the holder and returns with no pane added. For example, tab 10 places
     * mouthPane, the pane behind the eighth label.
     */
    private void showPane(int tab) {
        selectedTab = tab;

        clearPanes();

        Cell cell;

        if(tab == 3) {
            cell = paneHolder.e(narutoPane);
        } else if(tab == 4){
            cell = paneHolder.e(dragonPane);
        } else if(tab == 5){
            cell = paneHolder.e(wingsPane);
        } else if(tab == 6){
            cell = paneHolder.e(powerPane);
        } else if(tab == 7){
            cell = paneHolder.e(emojiPane);
        } else if(tab == 8){
            cell = paneHolder.e(effectPane);
        } else if(tab == 9){
            cell = paneHolder.e(eyesPane);
        } else if(tab == 10){
            cell = paneHolder.e(mouthPane);
        } else if(tab == 11){
            cell = paneHolder.e(petPane);
        } else if(tab == 12){
            cell = paneHolder.e(headPane);
        } else if(tab == 13){
            cell = paneHolder.e(weaponPane);
        } else if(tab == 14){
            cell = paneHolder.e(superPane);
        } else {
            return;
        }

        // These are the two cell calls the constructor makes for narutoPane, so each pane swapped
        // in gets the same cell settings as the first.
        cell.b();
        cell.d();
    }

    /**
     * Called with the id being left, so only the outgoing pane reloads. The reload method name
     * differs by pane class, and resetPanes makes the same twelve calls without choosing by id.
     */
    private void resetPane(int tab) {
        if(tab == 3) {
            narutoPane.reloadImages();
        } else if(tab == 4){
            dragonPane.reload();
        } else if(tab == 5){
            wingsPane.reload();
        } else if(tab == 6){
            powerPane.reloadImages();
        } else if(tab == 7){
            emojiPane.reloadImages();
        } else if(tab == 8){
            effectPane.reloadImages();
        } else if(tab == 9){
            eyesPane.reloadImages();
        } else if(tab == 10){
            mouthPane.resetThumbs();
        } else if(tab == 11){
            petPane.resetThumbs();
        } else if(tab == 12){
            headPane.reloadThumbnails();
        } else if(tab == 13){
            weaponPane.reloadThumbnails();
        } else if(tab == 14){
            superPane.reloadImages();
        } else {
            // An id outside 3 to 14 reloads nothing and only makes this call with a fixed string
            // and an empty one.
            com.badlogic.gdx.e.a.c("custom bi da di", "");
        }
    }

    /**
     * setClosed(false) calls this with the stored stage; touchBlocker is passed to c again on
     * every call.
     */
    public void show(com.badlogic.gdx.scenes.scene2d.g stage) {
        j();
        c(touchBlocker);
        stage.a(this);
    }

    /**
     * Ignores its stage argument and calls I() on the dialog.
     */
    public void hide(com.badlogic.gdx.scenes.scene2d.g stage) {
        I();
    }

    // true closes the dialog, false shows it
    public void setClosed(boolean closed) {
        // Clearing open first means a pane callback raised during the rest of closing returns at
        // once. resetTabs runs, but selectedTab and the pane in paneHolder stay, so reopening
        // shows the last chosen pane.
        if(closed) {
            this.open = false;

            tabBar.resetTabs();

            hide(stage);

            GameResources.getInstance().stickerListener.setActive(true);

            StickerConfig.dirty = false;
        } else {
            // Opening reverses the closing order and sets open last, so callbacks count only after
            // show has run.
            StickerConfig.dirty = true;

            GameResources.getInstance().stickerListener.setActive(false);

            show(stage);

            this.open = true;
        }
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * showPane calls this before placing the chosen pane.
     */
    public void clearPanes() {
        paneHolder.N();
    }

    /**
     * Reloads every pane, shown or not, using for each the same method that resetPane picks for
     * its id.
     */
    public void resetPanes() {
        narutoPane.reloadImages();
        dragonPane.reload();
        wingsPane.reload();
        powerPane.reloadImages();
        emojiPane.reloadImages();
        effectPane.reloadImages();
        eyesPane.reloadImages();
        mouthPane.resetThumbs();
        petPane.resetThumbs();
        headPane.reloadThumbnails();
        weaponPane.reloadThumbnails();
        superPane.reloadImages();
    }
}
