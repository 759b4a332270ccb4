/*
 * Builds a level picker on a Table. Fifteen image buttons each get their own texture region, and
 * twelve of them go into an inner table that is wrapped in a ScrollPane between a back arrow and a
 * forward arrow. The skin and all pictures come from the GameResources singleton's asset store:
 * the main atlas is used at construction, and the scene atlas is used when refreshIcons runs
 * later. A level tap is honoured only while interactive is true and Layout.locked is false. It
 * calls deselectAll, then passes true to the tapped image's a, then hands that button's fixed
 * number to the abstract selectLevel, which a subclass must supply. The arrows pass the pane's d0
 * value, moved by twice Layout.scrollStep, back to its d, and they ignore Layout.locked.
 */
package photo.smile.anime.editmenu;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.PlainButton;

/**
 * Abstract because selectLevel has no body here; a concrete subclass decides what a chosen level
 * number does, while this class only builds the widgets and routes taps to it.
 */
public abstract class LevelSelect extends Table {

    /**
     * The two arrow buttons sit outside the scroll pane, on this table itself, one on each side of
     * it.
     */
    private PlainButton backButton;
    private PlainButton forwardButton;

    /**
     * Each levelButtonN is paired with levelRegionN, the region it was built with. The pair has to
     * stay together, because refreshIcons reaches a button's picture only through its region
     * field.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton1;
    private h levelRegion1;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton2;
    private h levelRegion2;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton3;
    private h levelRegion3;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton4;
    private h levelRegion4;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton5;
    private h levelRegion5;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton6;
    private h levelRegion6;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton7;
    private h levelRegion7;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton8;
    private h levelRegion8;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton9;
    private h levelRegion9;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton10;
    private h levelRegion10;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton11;
    private h levelRegion11;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton12;
    private h levelRegion12;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton13;
    private h levelRegion13;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton14;
    private h levelRegion14;

    private com.badlogic.gdx.scenes.scene2d.ui.Image levelButton15;
    private h levelRegion15;

    /**
     * Read first by all seventeen click listeners, the two arrows and the fifteen level images;
     * while it is false, a tap runs nothing past super.clicked.
     */
    private boolean interactive = true;

    /**
     * content holds the level images and is the widget placed inside scrollPane. scrollPane, not
     * content, is what goes into this table and what the arrow listeners read and update.
     */
    private Table content;
    private ScrollPane scrollPane;

    /**
     * The steps run in a fixed sequence: the skin goes to super, then the pane, regions and images
     * are built, listeners and scaling are attached, images go into content, and finally the
     * arrows and the pane go onto this table. The listeners read the levelButtonN fields only when
     * a tap arrives, so they see whatever those fields hold at that moment.
     */
    public LevelSelect(g stage) {
        // The Skin handed to the Table constructor is the result of asking GameResources'
        // assetLoader.assets with skinPath and Skin.class. It has to be fetched inline because
        // nothing else may run before super.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        content = new Table();
        scrollPane = new ScrollPane(content);
        scrollPane.b(false,false);
        scrollPane.c(false,true);

        e(Layout.width, Layout.cellHeight*2);
        // The second argument is Layout.bottomBarHeight plus Layout.padding, lowered by a net 330,
        // since 70 minus 400 is -330. For example, with a bar height of 100 and padding of 10 it
        // is 100 + 70 + 10 - 400 = -220. The first argument is minus half of A(), so an A() of 480
        // gives -240.
        c(-A()/2, Layout.bottomBarHeight + 70 + Layout.padding - 400);

        // The back arrow uses the "back" key and the forward arrow uses "go", both from the main
        // atlas at atlasPath. Each arrow gets a fresh h wrapped in an m before it reaches
        // PlainButton.
        backButton = new PlainButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
        forwardButton = new PlainButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));

        // Every level region starts from the same "go" key as the forward arrow, so all fifteen
        // images look alike until refreshIcons replaces their pictures. Each button gets its own
        // new h instead of one shared instance, so refreshIcons' separate call on each region does
        // not reach the other buttons.
        levelRegion1 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton1 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion1);
        levelRegion2 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton2 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion2);
        levelRegion3 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton3 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion3);
        levelRegion4 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton4 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion4);
        levelRegion5 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton5 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion5);
        levelRegion6 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton6 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion6);
        levelRegion7 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton7 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion7);
        levelRegion8 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton8 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion8);
        levelRegion9 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton9 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion9);
        levelRegion10 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton10 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion10);
        levelRegion11 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton11 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion11);
        levelRegion12 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton12 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion12);
        levelRegion13 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton13 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion13);
        levelRegion14 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton14 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion14);
        levelRegion15 = new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"));
        levelButton15 = new com.badlogic.gdx.scenes.scene2d.ui.Image(levelRegion15);

        // Both arrows get the same four values, padding times five, then 0, then padding times
        // five, then 0. With Layout.padding at 10 that is 50, 0, 50, 0.
        backButton.d(Layout.padding * 5, 0, Layout.padding * 5, 0);
        forwardButton.d(Layout.padding * 5, 0, Layout.padding * 5, 0);

        // The arrow buttons scroll the list by two steps
        backButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The arrows check interactive but not Layout.locked, so scrolling still works
                // while level taps are blocked.
                if (interactive) {
                    // Only the first argument changes; the other three are read back from the pane
                    // as they are. For example, with Layout.scrollStep at 50, one tap takes 100 from
                    // that value.
                    scrollPane.d(scrollPane.d0() - Layout.scrollStep * 2, scrollPane.e0(), scrollPane.A(), scrollPane.o());
                }
            }
        });

        forwardButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // The new value is not bounded here against the content size, so any limit on how
                // far the pane moves has to come from the pane's own d.
                if (interactive) {
                    // This is the mirror of the back arrow: it adds the same doubled step, so
                    // one back tap and one forward tap cancel out.
                    scrollPane.d(scrollPane.d0() + Layout.scrollStep * 2, scrollPane.e0(), scrollPane.A(), scrollPane.o());
                }
            }
        });

        // Every level listener passes its own button number to selectLevel. That number does not
        // depend on where the image sits in content, so button 11 still reports 11 even though it
        // is added to content first.
        levelButton1.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Layout.locked is a static field shared across the program, so code outside this
                // class can block level picks without touching this object's interactive flag.
                if (interactive && !Layout.locked) {
                    // selectButton runs before selectLevel. By the time the subclass handler runs,
                    // deselectAll has already passed false to all fifteen images and true has gone
                    // to this one, so the handler can call deselectAll itself to undo the pick.
                    selectButton(levelButton1);
                    selectLevel(1);
                }
            }
        });

        levelButton2.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton2);
                    selectLevel(2);
                }
            }
        });

        levelButton3.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton3);
                    selectLevel(3);
                }
            }
        });

        levelButton4.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton4);
                    selectLevel(4);
                }
            }
        });

        levelButton5.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton5);
                    selectLevel(5);
                }
            }
        });

        levelButton6.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton6);
                    selectLevel(6);
                }
            }
        });

        levelButton7.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton7);
                    selectLevel(7);
                }
            }
        });

        levelButton8.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton8);
                    selectLevel(8);
                }
            }
        });

        levelButton9.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton9);
                    selectLevel(9);
                }
            }
        });

        levelButton10.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton10);
                    selectLevel(10);
                }
            }
        });

        levelButton11.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton11);
                    selectLevel(11);
                }
            }
        });

        levelButton12.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton12);
                    selectLevel(12);
                }
            }
        });

        levelButton13.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton13);
                    selectLevel(13);
                }
            }
        });

        levelButton14.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton14);
                    selectLevel(14);
                }
            }
        });

        levelButton15.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (interactive && !Layout.locked) {
                    selectButton(levelButton15);
                    selectLevel(15);
                }
            }
        });

        // Scaling.stretch fills the image's bounds without keeping the region's aspect ratio.
        // Pictures swapped in later by refreshIcons therefore fill the same area whatever their
        // own proportions.
        levelButton1.setScaling(Scaling.stretch);
        levelButton2.setScaling(Scaling.stretch);
        levelButton3.setScaling(Scaling.stretch);
        levelButton4.setScaling(Scaling.stretch);
        levelButton5.setScaling(Scaling.stretch);
        levelButton6.setScaling(Scaling.stretch);
        levelButton7.setScaling(Scaling.stretch);
        levelButton8.setScaling(Scaling.stretch);
        levelButton9.setScaling(Scaling.stretch);
        levelButton10.setScaling(Scaling.stretch);
        levelButton11.setScaling(Scaling.stretch);
        levelButton12.setScaling(Scaling.stretch);
        levelButton13.setScaling(Scaling.stretch);
        levelButton14.setScaling(Scaling.stretch);
        levelButton15.setScaling(Scaling.stretch);

        // Only twelve of the fifteen buttons are placed in the scroll content
        Cell cellTest11 = content.e(levelButton11);
        // The sizes here are fixed numbers (120 by 50, then 5, 0, 5, 1), not Layout values. They
        // do not follow changes to Layout.width or cellHeight.
        cellTest11.a(120.0F, 50.0F);
        // Each of the twelve cells gets the same pair 120, 50 and the same four values 5, 0, 5, 1.
        // Changing one button's look means editing its own two lines, since nothing shares these
        // numbers.
        cellTest11.a(5.0F, 0.0F, 5.0F, 1.0F);

        // Images reach content in this order: 11, 2, 3, 1, 5, 4, 6, 7, 8, 9, 10, 12. Their order
        // inside content is the order of the calls to content.e, not the numbering of the fields.
        Cell cellTest2 = content.e(levelButton2);
        cellTest2.a(120.0F, 50.0F);
        cellTest2.a(5.0F, 0.0F, 5.0F, 1.0F);

        Cell cellTest3 = content.e(levelButton3);
        cellTest3.a(120.0F, 50.0F);
        cellTest3.a(5.0F, 0.0F, 5.0F, 1.0F);

        // Button 1 is added fourth, after 11, 2 and 3, yet its listener still passes 1 to
        // selectLevel.
        Cell cellTest = content.e(levelButton1);
        cellTest.a(120.0F, 50.0F);
        cellTest.a(5.0F, 0.0F, 5.0F, 1.0F);

        // Button 5 is added before button 4.
        Cell cellTest5 = content.e(levelButton5);
        cellTest5.a(120.0F, 50.0F);
        cellTest5.a(5.0F, 0.0F, 5.0F, 1.0F);

        Cell cellTest4 = content.e(levelButton4);
        cellTest4.a(120.0F, 50.0F);
        cellTest4.a(5.0F, 0.0F, 5.0F, 1.0F);

        Cell cellTest6 = content.e(levelButton6);
        cellTest6.a(120.0F, 50.0F);
        cellTest6.a(5.0F, 0.0F, 5.0F, 1.0F);

        Cell cellTest7 = content.e(levelButton7);
        cellTest7.a(120.0F, 50.0F);
        cellTest7.a(5.0F, 0.0F, 5.0F, 1.0F);

        Cell cellTest8 = content.e(levelButton8);
        cellTest8.a(120.0F, 50.0F);
        cellTest8.a(5.0F, 0.0F, 5.0F, 1.0F);

        Cell cellTest9 = content.e(levelButton9);
        cellTest9.a(120.0F, 50.0F);
        cellTest9.a(5.0F, 0.0F, 5.0F, 1.0F);

        Cell cellTest10 = content.e(levelButton10);
        cellTest10.a(120.0F, 50.0F);
        cellTest10.a(5.0F, 0.0F, 5.0F, 1.0F);

        // Button 12 is the last image given to content. Buttons 13, 14 and 15 still get listeners,
        // scaling and refreshIcons updates, but they are never passed to content.e.
        Cell cellTest12 = content.e(levelButton12);
        cellTest12.a(120.0F, 50.0F);
        cellTest12.a(5.0F, 0.0F, 5.0F, 1.0F);

        // These three calls go to this table rather than to content, in the order back arrow,
        // scroll pane, forward arrow. Both arrows get the pair 45, 70, and the pane gets the four
        // int values 1, 1, 1, 1.
        e(backButton).a(45.0F, 70.0F);
        e(scrollPane).a(1, 1, 1, 1);
        e(forwardButton).a(45.0F, 70.0F);
    }

    /**
     * Because deselectAll first passes false to every image, the button given here is the only one
     * whose most recent a call carried true. Tapping the same button twice gives the same result.
     */
    private void selectButton(com.badlogic.gdx.scenes.scene2d.ui.Image button) {
        deselectAll();
        button.a(true);
    }

    /**
     * Called only after a tap passes both the interactive check and the Layout.locked check. From
     * this class pos is always one of 1 to 15, but the method is public, so other callers may pass
     * any int.
     */
    public abstract void selectLevel(int pos);

    /**
     * Public, so outside code can clear the current pick. It also reaches buttons 13 to 15, which
     * are not in content, so every image ends up with false whether or not it is shown.
     */
    public void deselectAll() {
        levelButton1.a(false);
        levelButton2.a(false);
        levelButton3.a(false);
        levelButton4.a(false);
        levelButton5.a(false);
        levelButton6.a(false);
        levelButton7.a(false);
        levelButton8.a(false);
        levelButton9.a(false);
        levelButton10.a(false);
        levelButton11.a(false);
        levelButton12.a(false);
        levelButton13.a(false);
        levelButton14.a(false);
        levelButton15.a(false);
    }

    /**
     * Each region updated here is the same instance that was passed to its button in the
     * constructor, so the buttons are not rebuilt. Keys come from the scene atlas through
     * assets (font/fnt.pack), not from the main atlas used at construction.
     */
    public void refreshIcons() {
        // Regions 1 to 12 take keys f1 to f12 from the atlas at sceneAtlasPath, one key per region
        // in matching order. Each call goes through the store again rather than through a cached
        // atlas.
        levelRegion1.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f1"));
        levelRegion2.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f2"));
        levelRegion3.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f3"));
        levelRegion4.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f4"));
        levelRegion5.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f5"));
        levelRegion6.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f6"));
        levelRegion7.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f7"));
        levelRegion8.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f8"));
        levelRegion9.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f9"));
        levelRegion10.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f10"));
        levelRegion11.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f11"));
        levelRegion12.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f12"));
        // Regions 13, 14 and 15 each take key "f1", the same key as region 1.
        levelRegion13.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f1"));
        levelRegion14.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f1"));
        levelRegion15.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.sceneAtlasPath, TextureAtlas.class).b("f1"));
    }

}
