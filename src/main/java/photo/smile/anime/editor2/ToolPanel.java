/*
 * Builds a horizontal tool bar. Fourteen tool buttons sit in an inner table wrapped by a scroll
 * pane, with an arrow button on each side of the pane that moves it. A tool button click only acts
 * when the panel is interactive and neither Layout.locked nor StickerConfig.dirty is set. It then
 * highlights that button alone through selectButton and reports a fixed integer tag to the
 * subclass's selectTool. setSuspended toggles the interactive flag together with show and hide,
 * and every click handler reads that flag, so a suspended panel ignores clicks from the moment
 * suspension starts.
 */
package photo.smile.anime.editor2;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;
import photo.smile.anime.sticker.StickerConfig;

/**
 * Subclasses supply only selectTool; layout, highlighting and click filtering stay here. Because
 * the button fields and selectButton are private, a subclass can clear highlights through
 * resetButtons but cannot set one.
 */
public abstract class ToolPanel extends Table {
    /**
     * Wraps buttonTable and is the only target of the two arrow handlers, which change the first
     * argument they pass to its d() by twice Layout.scrollStep.
     */
    private ScrollPane scrollPane;
    /**
     * Receives the fourteen tool buttons, one cell each, in the order of the cell calls near the
     * end of the constructor rather than the field order or the tag order.
     */
    private Table buttonTable;
    private ListenerButton scrollRightButton;
    private ListenerButton scrollLeftButton;
    private ListenerButton backButton;
    private ListenerButton nextButton;
    private ListenerButton previousButton;
    private ListenerButton brightnessButton;
    private ListenerButton showButton;
    private ListenerButton saturationButton;
    private ListenerButton adjustButton;
    private ListenerButton exchangeButton;
    private ListenerButton exitButton;
    private ListenerButton cutEyeButton;
    private ListenerButton colorButton;
    private ListenerButton fxButton;
    private ListenerButton compareButton;
    private ListenerButton resetButton;
    /**
     * Kept so setSuspended can pass it to show and hide; the constructor also uses it directly at
     * its end.
     */
    private g stage;
    /**
     * Read by every click handler, the arrows included; after construction only setSuspended
     * changes it.
     */
    private boolean interactive = true;


    public ToolPanel(g stage) {
        // The Table is built on the Skin that the shared GameResources asset loader returns for
        // skinPath; the same loader supplies the TextureAtlas for every button below.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage;
        this.buttonTable = new Table();
        this.scrollPane = new ScrollPane(this.buttonTable);
        this.scrollPane.b(false, false);
        this.scrollPane.c(false, true);
        this.e(Layout.width, Layout.height);
        // With Layout.bottomBarHeight 100, StickerConfig.frameRate 30 and Layout.buttonSize 80, the
        // second argument is 100 + 30 + 80 − 400 = −190.
        this.c((-this.A()) / 2, Layout.bottomBarHeight + StickerConfig.frameRate + Layout.buttonSize-400);

        // Each button wraps, through h and m, the atlas's b() result for one name; the two arrow
        // buttons use the names back and go, and each tool button has a name of its own.
        this.scrollRightButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
        this.scrollLeftButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
        this.backButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bterase"))));
        this.previousButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bttruoc"))));
        this.nextButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btsau"))));
        this.brightnessButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btbright"))));
        this.showButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("show"))));
        this.saturationButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btsatura"))));
        this.adjustButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("adjust"))));
        this.exchangeButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("echange"))));
        this.exitButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("exit"))));
        this.cutEyeButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("cuteye"))));
        this.colorButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("color"))));
        this.fxButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("fx"))));
        this.compareButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("compa"))));
        this.resetButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"))));
        // All fourteen tool buttons get the same four values, Layout.buttonSize alternating with
        // zero. The two arrows get five times Layout.buttonSize, so with a buttonSize of 80 they
        // pass 400.
        this.backButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.previousButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.nextButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.brightnessButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.showButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.saturationButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.adjustButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.exchangeButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.exitButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.cutEyeButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.colorButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.fxButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.compareButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.resetButton.d(Layout.buttonSize, 0.0F, Layout.buttonSize, 0.0F);
        this.scrollRightButton.d(Layout.buttonSize * 5, 0.0F, Layout.buttonSize * 5, 0.0F);
        this.scrollLeftButton.d(Layout.buttonSize * 5, 0.0F, Layout.buttonSize * 5, 0.0F);
        // Arrow buttons move the visible area of the button strip
        this.scrollRightButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive) {
                    // With Layout.scrollStep 40 and d0() returning 200, the first argument becomes
                    // 280 while e0(), A() and o() pass through unchanged. Only interactive is
                    // checked, so scrolling still works while Layout.locked or StickerConfig.dirty
                    // is set.
                    ToolPanel.this.scrollPane.d(ToolPanel.this.scrollPane.d0() + Layout.scrollStep * 2.0F, ToolPanel.this.scrollPane.e0(), ToolPanel.this.scrollPane.A(), ToolPanel.this.scrollPane.o());
                }
            }
        });
        this.scrollLeftButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive) {
                    // Mirror of the right arrow: with the same 40 and 200 the first argument
                    // becomes 120.
                    ToolPanel.this.scrollPane.d(ToolPanel.this.scrollPane.d0() - Layout.scrollStep * 2.0F, ToolPanel.this.scrollPane.e0(), ToolPanel.this.scrollPane.A(), ToolPanel.this.scrollPane.o());
                }
            }
        });
        // Every tool handler below has this shape: call super.clicked, then act only if the panel
        // is interactive and both global flags are clear. Otherwise the click is dropped with no
        // highlight change and no selectTool call.
        this.backButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    // Highlighting comes first, so by the time selectTool runs the subclass
                    // already sees this button as the only one selected.
                    ToolPanel.this.selectButton(ToolPanel.this.backButton);
                    // Tags by button: back 1, previous 2, next 3, brightness 4, show 5, saturation
                    // 6, adjust 7, exchange 9, exit 10, cutEye 11, color 12, fx 13, compare 14,
                    // reset 15. A subclass switches on these numbers, so changing one here needs
                    // the same change in every selectTool.
                    ToolPanel.this.selectTool(1);
                }

            }
        });
        this.previousButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.previousButton);
                    ToolPanel.this.selectTool(2);
                }

            }
        });
        this.nextButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.nextButton);
                    ToolPanel.this.selectTool(3);
                }

            }
        });
        this.brightnessButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.brightnessButton);
                    ToolPanel.this.selectTool(4);
                }

            }
        });
        this.showButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.showButton);
                    ToolPanel.this.selectTool(5);
                }

            }
        });
        this.saturationButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.saturationButton);
                    ToolPanel.this.selectTool(6);
                }

            }
        });
        this.adjustButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.adjustButton);
                    ToolPanel.this.selectTool(7);
                }

            }
        });
        this.exchangeButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.exchangeButton);
                    ToolPanel.this.selectTool(9);
                }

            }
        });
        this.exitButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.exitButton);
                    ToolPanel.this.selectTool(10);
                }

            }
        });
        this.cutEyeButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.cutEyeButton);
                    ToolPanel.this.selectTool(11);
                }

            }
        });
        this.colorButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.colorButton);
                    ToolPanel.this.selectTool(12);
                }

            }
        });
        this.fxButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.fxButton);
                    ToolPanel.this.selectTool(13);
                }

            }
        });
        this.compareButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.compareButton);
                    ToolPanel.this.selectTool(14);
                }

            }
        });
        // Reset is handled like every other tool here: it only highlights itself and reports 15,
        // and any actual reset work is left to selectTool.
        this.resetButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (ToolPanel.this.interactive && !Layout.locked && !StickerConfig.dirty) {
                    ToolPanel.this.selectButton(ToolPanel.this.resetButton);
                    ToolPanel.this.selectTool(15);
                }

            }
        });
        // Cells are added in this order: back, previous, next, brightness, show, saturation,
        // exchange, color, exit, adjust, fx, cutEye, compare, reset. That differs from the tag
        // order. Every cell gets the same pair, 88 and Layout.height − 2, and the same four 1/0
        // values.
        Cell backCell = this.buttonTable.e(this.backButton);
        backCell.a(88.0F, Layout.height - 2.0F);
        backCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell previousCell = this.buttonTable.e(this.previousButton);
        previousCell.a(88.0F, Layout.height - 2.0F);
        previousCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell nextCell = this.buttonTable.e(this.nextButton);
        nextCell.a(88.0F, Layout.height - 2.0F);
        nextCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell brightnessCell = this.buttonTable.e(this.brightnessButton);
        brightnessCell.a(88.0F, Layout.height - 2.0F);
        brightnessCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell showCell = this.buttonTable.e(this.showButton);
        showCell.a(88.0F, Layout.height - 2.0F);
        showCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell saturationCell = this.buttonTable.e(this.saturationButton);
        saturationCell.a(88.0F, Layout.height - 2.0F);
        saturationCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell exchangeCell = this.buttonTable.e(this.exchangeButton);
        exchangeCell.a(88.0F, Layout.height - 2.0F);
        exchangeCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell colorCell = this.buttonTable.e(this.colorButton);
        colorCell.a(88.0F, Layout.height - 2.0F);
        colorCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell exitCell = this.buttonTable.e(this.exitButton);
        exitCell.a(88.0F, Layout.height - 2.0F);
        exitCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell adjustCell = this.buttonTable.e(this.adjustButton);
        adjustCell.a(88.0F, Layout.height - 2.0F);
        adjustCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell fxCell = this.buttonTable.e(this.fxButton);
        fxCell.a(88.0F, Layout.height - 2.0F);
        fxCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell cutEyeCell = this.buttonTable.e(this.cutEyeButton);
        cutEyeCell.a(88.0F, Layout.height - 2.0F);
        cutEyeCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell compareCell = this.buttonTable.e(this.compareButton);
        compareCell.a(88.0F, Layout.height - 2.0F);
        compareCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        Cell resetCell = this.buttonTable.e(this.resetButton);
        resetCell.a(88.0F, Layout.height - 2.0F);
        resetCell.a(1.0F, 0.0F, 1.0F, 1.0F);
        // The outer table gets three cells in call order: right arrow, scroll pane, left arrow.
        // Both arrow cells receive 35 and 70, and only the pane cell gets the four 1.0 values.
        Cell scrollRightCell = this.e(this.scrollRightButton);
        scrollRightCell.a(35.0F, 70.0F);
        Cell scrollPaneCell = this.e(this.scrollPane);
        scrollPaneCell.a(1.0F, 1.0F, 1.0F, 1.0F);
        Cell scrollLeftCell = this.e(this.scrollLeftButton);
        scrollLeftCell.a(35.0F, 70.0F);
        // The constructor ends by passing the panel to stage.a, the same call show makes after
        // j().
        stage.a(this);
    }

    /**
     * Order matters: resetButtons clears all fourteen tool buttons, so a flag set before it would
     * be undone. Afterwards exactly one tool button is selected, and the arrow buttons are never
     * touched.
     */
    private void selectButton(ListenerButton button) {
        this.resetButtons();
        button.setSelected(true);
    }

    /**
     * Calls j() on the panel and then hands it to the given stage's a(); setSuspended(false)
     * passes the stage kept from the constructor.
     */
    public void show(g stage) {
        this.j();
        stage.a(this);
    }

    /**
     * Calls I() and does not touch interactive, so hiding through this method alone leaves the
     * flag that the handlers check still set.
     */
    public void hide(g stage) {
        this.I();
    }

    /**
     * Runs after selectButton, with one of the fixed tags from the handlers. It runs only for
     * clicks that passed the interactive, Layout.locked and StickerConfig.dirty checks.
     */
    public abstract void selectTool(int tag);

    /**
     * Suspending clears interactive before hiding, and resuming shows first and sets interactive
     * last, so the handlers stay inert until the panel is back. Repeated calls with the same value
     * just repeat the show or hide.
     */
    public void setSuspended(boolean suspended) {
        if(suspended) {
            this.interactive = false;
            this.hide(this.stage);
        } else {
            this.show(this.stage);
            this.interactive = true;
        }
    }

    /**
     * Clears only the fourteen tool buttons, since the arrows are never selected. It is public, so
     * outside code can drop the highlight without triggering selectTool.
     */
    public void resetButtons() {
        this.backButton.setSelected(false);
        this.previousButton.setSelected(false);
        this.nextButton.setSelected(false);
        this.brightnessButton.setSelected(false);
        this.showButton.setSelected(false);
        this.saturationButton.setSelected(false);
        this.adjustButton.setSelected(false);
        this.exchangeButton.setSelected(false);
        this.exitButton.setSelected(false);
        this.cutEyeButton.setSelected(false);
        this.colorButton.setSelected(false);
        this.fxButton.setSelected(false);
        this.compareButton.setSelected(false);
        this.resetButton.setSelected(false);
    }
}
