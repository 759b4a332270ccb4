/*
 * Builds a bar of twelve clickable category labels inside a ScrollPane, with a back button before
 * it and a go button after it. When enabled, clicking a label runs highlightTab on it and then
 * calls the abstract onTabChanged with that label's id, 3 to 14, which the owner implements. The
 * two buttons change the ScrollPane's d0() value by twice Layout.scrollStep in opposite
 * directions. CategoryDialog supplies onTabChanged and calls resetTabs when it closes.
 */
package photo.smile.anime.gallery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.PlainButton;
import photo.smile.anime.sticker.StickerConfig;

/**
 * Abstract only for onTabChanged, which CategoryDialog implements as an anonymous subclass.
 */
public abstract class CategoryTabs extends Table {
    private PlainButton backButton;
    private PlainButton goButton;
    private Label tabNaruto;
    private Label tabDragon;
    private Label tabWings;
    private Label tabPower;
    private Label tabEmoji;
    private Label tabEffect;
    private Label tabEyes;
    private Label tabMouth;
    private Label tabPet;
    private Label tabHead;
    private Label tabWeapon;
    private Label tabSuper;
    private Table tabContent;
    private ScrollPane scrollPane;

    /**
     * Checked by every button and label listener before it acts.
     */
    private boolean enabled = true;

    // Tab ids run from 3 to 14, one per category label.
    public abstract void onTabChanged(int tab);

    public CategoryTabs(com.badlogic.gdx.scenes.scene2d.g stage){
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        // tabContent is the ScrollPane's widget; all twelve labels go into tabContent, not into
        // this table.
        tabContent = new Table();
        scrollPane = new ScrollPane(tabContent);
        scrollPane.b(false,false);
        scrollPane.c(false,true);

        // 70 here matches the second value given to every label cell and to both button cells
        // below.
        e(Layout.width,70f);
        c(-A()/2,StickerConfig.zoom + StickerConfig.frameRate + Layout.padding - 400F);

        // Each button image is the region named back or go, taken from the TextureAtlas at
        // atlasPath.
        backButton = new PlainButton(new com.badlogic.gdx.scenes.scene2d.utils.m(new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class).b("back"))));
        goButton = new PlainButton(new com.badlogic.gdx.scenes.scene2d.utils.m(new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class).b("go"))));

        // Each label shows its position in brackets above the category name; the id it sends is
        // that position plus two, so "[1]" sends 3 and "[10]" sends 12, which CategoryDialog maps
        // to headPane.
        tabNaruto = new Label("[1]\nnaruto", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabDragon = new Label("[2]\ndragon", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabWings = new Label("[3]\nwings", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabPower = new Label("[4]\npower", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabEmoji = new Label("[5]\nemoji", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabEffect = new Label("[6]\neffect", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabEyes = new Label("[7]\neyes", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabMouth = new Label("[8]\nmouth", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabPet = new Label("[9]\npet", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabHead = new Label("[10]\nhead", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabWeapon = new Label("[11]\nweapon", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        tabSuper = new Label("[12]\nsuper", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        backButton.d(Layout.padding * 5,0,Layout.padding * 5,0);
        goButton.d(Layout.padding * 5,0,Layout.padding * 5,0);

        // Back adds and go subtracts twice Layout.scrollStep from scrollPane.d0() and passes the
        // result to scrollPane.d with e0(), A() and o() unchanged. If scrollStep were 40, each
        // click would move that first argument by 80.
        backButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    scrollPane.d(scrollPane.d0() + Layout.scrollStep * 2, scrollPane.e0(), scrollPane.A(), scrollPane.o());
                }
            }
        });

        goButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    scrollPane.d(scrollPane.d0() - Layout.scrollStep * 2, scrollPane.e0(), scrollPane.A(), scrollPane.o());
                }
            }
        });

        // Every label listener works the same way: highlightTab on its own label and then
        // onTabChanged with its id. The colours therefore change even when CategoryDialog ignores
        // the id because the dialog is closed or the tab is already selected.
        tabNaruto.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabNaruto);
                    onTabChanged(3);
                }
            }
        });

        tabDragon.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabDragon);
                    onTabChanged(4);
                }
            }
        });

        tabWings.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabWings);
                    onTabChanged(5);
                }
            }
        });

        tabPower.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabPower);
                    onTabChanged(6);
                }
            }
        });

        tabEmoji.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabEmoji);
                    onTabChanged(7);
                }
            }
        });

        tabEffect.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabEffect);
                    onTabChanged(8);
                }
            }
        });

        tabEyes.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabEyes);
                    onTabChanged(9);
                }
            }
        });

        tabMouth.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabMouth);
                    onTabChanged(10);
                }
            }
        });

        tabPet.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabPet);
                    onTabChanged(11);
                }
            }
        });

        tabHead.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabHead);
                    onTabChanged(12);
                }
            }
        });

        tabWeapon.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabWeapon);
                    onTabChanged(13);
                }
            }
        });

        tabSuper.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);

                if(enabled) {
                    highlightTab(tabSuper);
                    onTabChanged(14);
                }
            }
        });

        tabNaruto.d(Align.center);
        tabDragon.d(Align.center);
        tabWings.d(Align.center);
        tabPower.d(Align.center);
        tabEmoji.d(Align.center);
        tabEffect.d(Align.center);
        tabEyes.d(Align.center);
        tabMouth.d(Align.center);
        tabPet.d(Align.center);
        tabHead.d(Align.center);
        tabWeapon.d(Align.center);
        tabSuper.d(Align.center);

        // Labels go into tabContent in id order, 3 through 14, each cell with the same a(85F,70F)
        // and a(3F,0F,3F,1F) calls.
        Cell tabCell;
        tabCell = tabContent.e(tabNaruto);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabDragon);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabWings);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabPower);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabEmoji);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabEffect);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabEyes);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabMouth);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabPet);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabHead);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabWeapon);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);
        tabCell = tabContent.e(tabSuper);
        tabCell.a(85F,70F);
        tabCell.a(3F,0F,3F,1F);

        // The back button, the scroll pane and the go button are added in that order; each button
        // cell gets a(45F,70F).
        tabCell = e(backButton);
        tabCell.a(45F,70F);
        tabCell = e(scrollPane);
        tabCell.a(1f,1f,1f,1f);
        tabCell = e(goButton);
        tabCell.a(45F,70F);
        // CategoryDialog passes in the same stage that it later uses to show and hide itself.
        stage.a(this);

        // Gives the id-3 label Color.s, the colour highlightTab gives a chosen label, to match
        // CategoryDialog's starting selectedTab of 3; unlike highlightTab it does not call
        // a(true).
        tabNaruto.a(Color.s);
    }

    /**
     * Order matters: every label first gets Color.e and then a(false) through resetTabs, and only
     * then does the chosen label get Color.s and a(true). Setting the chosen label first would let
     * the reset overwrite it. A label not among the twelve leaves all twelve reset.
     */
    private void highlightTab(Label tab) {
        tabNaruto.a(Color.e);
        tabDragon.a(Color.e);
        tabWings.a(Color.e);
        tabPower.a(Color.e);
        tabEmoji.a(Color.e);
        tabEffect.a(Color.e);
        tabEyes.a(Color.e);
        tabMouth.a(Color.e);
        tabPet.a(Color.e);
        tabHead.a(Color.e);
        tabWeapon.a(Color.e);
        tabSuper.a(Color.e);

        resetTabs();

        tab.a(Color.s);
        tab.a(true);
    }

    /**
     * Calls a(false) on all twelve labels but leaves their colours. highlightTab calls it on every
     * click and CategoryDialog calls it when closing, so after a close the last chosen label still
     * has Color.s.
     */
    public void resetTabs() {
        tabNaruto.a(false);
        tabDragon.a(false);
        tabWings.a(false);
        tabPower.a(false);
        tabEmoji.a(false);
        tabEffect.a(false);
        tabEyes.a(false);
        tabMouth.a(false);
        tabPet.a(false);
        tabHead.a(false);
        tabWeapon.a(false);
        tabSuper.a(false);
    }
}
