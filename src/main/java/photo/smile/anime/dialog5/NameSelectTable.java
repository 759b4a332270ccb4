/*
 * Builds a scrollable list of 27 name labels and turns a click on one of them into a highlighted
 * choice plus a call to GameResources' gameCallback.onTouch with three numbers. The constructor
 * creates the labels, gives each its own ClickListener, gets a Cell in listTable for each label in
 * a fixed order, and finally gets a Cell of this table for scrollPane, which wraps listTable. A
 * click handler runs only while the active field is true and Layout.locked is false. It first
 * calls selectLabel, which recolours every label and then the clicked one, and then calls onTouch.
 * The active field starts false and changes only through setActive, which also calls attachTo or
 * detachFrom with the host given to the constructor, so clicks do nothing until setActive(false)
 * has run.
 */
package photo.smile.anime.dialog5;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

/**
 * Declared abstract, so only a subclass can be created, although no method here is abstract. The
 * constructor, the click handlers and setActive all share the fields below.
 */
public abstract class NameSelectTable extends Table {
    /**
     * Holds the 27 labels, one per cell, in the order they are placed near the end of the
     * constructor; it is reached on screen only through scrollPane, which wraps it.
     */
    private Table listTable;
    /**
     * Wraps listTable and is the one widget this table itself creates a cell for, so every label
     * is laid out inside it.
     */
    private ScrollPane scrollPane;
    /**
     * The object passed to the constructor; setActive always hands this same object to attachTo,
     * so one table stays bound to one host for its lifetime.
     */
    private com.badlogic.gdx.scenes.scene2d.g host;
    /**
     * The gate checked by every click handler. It starts false, so clicks are ignored until
     * setActive(false) sets it to true, and setActive(true) clears it again.
     */
    private boolean active = false;
    /**
     * One label per selectable name, 27 in all. selectLabel names every one of them, so adding a
     * name means adding it here, in each of the constructor's three per-label blocks, and in
     * selectLabel.
     */
    private Label daisyLabel,roseLabel,candyLabel,fionaLabel,sansaLabel,pingLabel,sueLabel,rubyLabel,mayaLabel,annaLabel,
    leahLabel,evaLabel,miaLabel,amyLabel,lucyLabel,emmaLabel,ariaLabel,chloeLabel,ellaLabel,rileyLabel,noraLabel,milaLabel,
    lilyLabel,zoeLabel,lunaLabel,ninaLabel,ivyLabel;
    /**
     * Builds everything in a fixed order: superclass with the skin, scroll setup, labels, click
     * handlers, d(1) calls, list cells, and last the scroll pane's own cell. The labels must exist
     * before handlers can be given to them.
     */
    public NameSelectTable(com.badlogic.gdx.scenes.scene2d.g host) {
        // The same expression on skinFile and Skin.class is evaluated again for each of the 27
        // labels below, so a change to how the skin is obtained must be made in 28 places.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        this.host = host;
        // listTable is created before scrollPane because the ScrollPane constructor takes it as
        // its content.
        listTable = new Table();
        scrollPane = new ScrollPane(listTable);
        scrollPane.c(false, true);
        scrollPane.f(true);
        scrollPane.b(true, false);
        listTable.W();
        e(Layout.width, Layout.height);
        // The three constant offsets add up to -150, so the second argument is always Layout.bottomBarHeight
        // - 150. For example, a baseY of 400 gives 250.
        c(-A() / 2, Layout.bottomBarHeight - 400 + 70 + 180);
        // Each label shows exactly the name its field is named after. The text is never read back
        // in this class, so what a click reports comes only from the numbers in that label's
        // handler.
        daisyLabel= new Label("Daisy",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        roseLabel = new Label("Rose",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        candyLabel = new Label("Candy",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        fionaLabel = new Label("Fiona",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        sansaLabel = new Label("Sansa",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        pingLabel = new Label("Ping",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        sueLabel = new Label("Sue",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        rubyLabel = new Label("Ruby",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        mayaLabel = new Label("Maya",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        annaLabel = new Label("Anna",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        leahLabel = new Label("Leah",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        evaLabel = new Label("Eva",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        miaLabel = new Label("Mia",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        amyLabel = new Label("Amy",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        lucyLabel = new Label("Lucy",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        emmaLabel = new Label("Emma",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        ariaLabel = new Label("Aria",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        chloeLabel = new Label("Chloe",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        ellaLabel = new Label("Ella",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        rileyLabel = new Label("Riley",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        noraLabel = new Label("Nora",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        milaLabel = new Label("Mila",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        lilyLabel = new Label("Lily",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        zoeLabel = new Label("Zoe",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        lunaLabel = new Label("Luna",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        ninaLabel = new Label("Nina",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        ivyLabel = new Label("Ivy",  GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        // All 27 handlers follow one pattern: run the inherited clicked, check the gate, highlight
        // this label, then pass a triple to gameCallback.onTouch. Together the triples cover every
        // combination of a first value of 0, -20 or 20, a second of 10, 15 or 20, and a third of
        // 0, -60 or 60, so each label maps to a distinct triple.
        daisyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Both conditions must hold. Layout.locked is a static flag read afresh on every
                // click, so code elsewhere can block selection without touching this table.
                if(active&&!Layout.locked) {
                    // Highlighting happens before the callback, so the colour change is already
                    // applied even if onTouch throws.
                    selectLabel(daisyLabel);
                    // Daisy gives (0, 10, 0). A first value of 0 marks the nine labels from Daisy
                    // to Maya.
                    GameResources.getInstance().gameCallback.onTouch(0, 10,0);
                }
            }
        });
        // Rose keeps Daisy's first two values and changes only the third, to -60; Candy below uses
        // +60.
        roseLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(roseLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 10, -60);
                }
            }
        });
        candyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(candyLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 10, 60);
                }
            }
        });


        // Fiona starts the next three of the 0 group, raising the second value from 10 to 15, with
        // the third values in the same 0, -60, 60 order as Daisy, Rose and Candy.
        fionaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(fionaLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 15,0);
                }
            }
        });
        sansaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(sansaLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 15,-60);
                }
            }
        });
        pingLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(pingLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 15, 60);
                }
            }
        });
        // Sue, Ruby and Maya finish the 0 group with a second value of 20, but their third values
        // come in the order 60, -60, 0. A triple must therefore be read from each handler and not
        // inferred from a label's position.
        sueLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(sueLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 20, 60);
                }
            }
        });
        rubyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(rubyLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 20, -60);
                }
            }
        });
        mayaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(mayaLabel);
                    GameResources.getInstance().gameCallback.onTouch(0, 20, 0);

                }
            }
        });

        // Anna starts the nine labels whose first value is -20. Here each set of three uses the
        // order 0, 60, -60 for the third value, except Emma, Aria and Chloe, which use 0, -60, 60.
        annaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(annaLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 10, 0);
                }
            }
        });
        leahLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(leahLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 10, 60);
                }
            }
        });
        evaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(evaLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 10, -60);
                }
            }
        });
        miaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(miaLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 15, 0);
                }
            }
        });

        amyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(amyLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 15, 60);
                }
            }
        });
        lucyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(lucyLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 15, -60);
                }
            }
        });
        emmaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(emmaLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 20, 0);
                }
            }
        });
        ariaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(ariaLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 20, -60);
                }
            }
        });
        chloeLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(chloeLabel);
                    GameResources.getInstance().gameCallback.onTouch(-20, 20, 60);
                }
            }
        });

        // Ella starts the nine labels whose first value is 20, and every set of three in this
        // group uses the order 0, 60, -60 for the third value.
        ellaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(ellaLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 10, 0);
                }
            }
        });
        rileyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(rileyLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 10, 60);
                }
            }
        });
        noraLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(noraLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 10, -60);
                }
            }
        });
        milaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(milaLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 15, 0);
                }
            }
        });

        lilyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(lilyLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 15, 60);
                }
            }
        });
        zoeLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(zoeLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 15, -60);
                }
            }
        });
        lunaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(lunaLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 20, 0);
                }
            }
        });
        ninaLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(ninaLabel);
                    GameResources.getInstance().gameCallback.onTouch(20, 20, 60);
                }
            }
        });
        ivyLabel.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(active&&!Layout.locked) {
                    selectLabel(ivyLabel);
                    // Ivy gives (20, 20, -60), the last of the 27 triples; no two handlers share a
                    // triple.
                    GameResources.getInstance().gameCallback.onTouch(20, 20, -60);
                }
            }
        });

        // Every label receives d(1) before any is placed in listTable, with the same argument for
        // all 27.
        daisyLabel.d(1);
        roseLabel.d(1);
        candyLabel.d(1);
        fionaLabel.d(1);
        sansaLabel.d(1);
        pingLabel.d(1);
        sueLabel.d(1);
        rubyLabel.d(1);
        mayaLabel.d(1);
        annaLabel.d(1);
        leahLabel.d(1);
        evaLabel.d(1);
        miaLabel.d(1);
        amyLabel.d(1);
        lucyLabel.d(1);
        emmaLabel.d(1);
        ariaLabel.d(1);
        chloeLabel.d(1);
        ellaLabel.d(1);
        rileyLabel.d(1);
        noraLabel.d(1);
        milaLabel.d(1);
        lilyLabel.d(1);
        zoeLabel.d(1);
        lunaLabel.d(1);
        ninaLabel.d(1);
        ivyLabel.d(1);

        // Cells are made in the same order as the handlers, so list position and triple group line
        // up: the first nine cells have a first value of 0, the next nine -20 and the last nine
        // 20.
        Cell cell = listTable.e(daisyLabel);
        // Every label cell gets the same pair, Layout.height - 5 and 70, followed by the same four
        // values 3, 0, 3, 1. With a Layout.height of 100, for example, the pair is (95, 70). To
        // change one label alone, edit only that label's block.
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(roseLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(candyLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(fionaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(sansaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(pingLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(sueLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(rubyLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(mayaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(annaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(leahLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(evaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(miaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(amyLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(lucyLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(emmaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(ariaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(chloeLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(ellaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(rileyLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(noraLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(milaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(lilyLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(zoeLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        cell = listTable.e(lunaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(ninaLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);

        cell = listTable.e(ivyLabel);
        cell.a(Layout.height-5,70);
        cell.a(3,0,3,1);


        // Done last, after listTable holds all 27 labels. This is the only cell this table creates
        // for itself, and it gets 1, 1, 1, 1 where the label cells get 3, 0, 3, 1.
        cell = e(scrollPane);
        cell.a(1,1,1,1);
    }

    /**
     * Called only from the click handlers, always with the label that was clicked. It passes
     * Color.e to a on all 27 labels, then Color.s to the given one, so after a click only the
     * clicked label's latest a call received Color.s.
     */
    private void selectLabel(Label label){
        daisyLabel.a(Color.e);
        roseLabel.a(Color.e);
        candyLabel.a(Color.e);
        fionaLabel.a(Color.e);
        sansaLabel.a(Color.e);
        pingLabel.a(Color.e);
        sueLabel.a(Color.e);
        rubyLabel.a(Color.e);
        mayaLabel.a(Color.e);
        annaLabel.a(Color.e);
        leahLabel.a(Color.e);
        evaLabel.a(Color.e);
        miaLabel.a(Color.e);
        amyLabel.a(Color.e);
        lucyLabel.a(Color.e);
        emmaLabel.a(Color.e);
        ariaLabel.a(Color.e);
        chloeLabel.a(Color.e);
        ellaLabel.a(Color.e);
        rileyLabel.a(Color.e);
        noraLabel.a(Color.e);
        milaLabel.a(Color.e);
        lilyLabel.a(Color.e);
        zoeLabel.a(Color.e);
        lunaLabel.a(Color.e);
        ninaLabel.a(Color.e);
        ivyLabel.a(Color.e);
        // Must come after the reset, because the given label was also reset above; doing this step
        // first would leave every label, the clicked one included, on Color.e.
        label.a(Color.s);
    }


    /**
     * Only forwards batch and parentAlpha to the superclass, so drawing matches that of the Table
     * this class extends.
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }



    /**
     * Calls j on this table first and only then passes the table to the given object's a;
     * setActive(false) calls this with the host from the constructor.
     */
    public void attachTo(com.badlogic.gdx.scenes.scene2d.g stage){
        j();
        stage.a(this);
    }
    public void detachFrom(com.badlogic.gdx.scenes.scene2d.g stage){
        I();
    }

    // true hides the table and disables selection; false shows it and enables selection
    public void setActive(boolean active) {
        // The stored flag ends up the opposite of the argument, so isActive() returns false after
        // setActive(true) and true after setActive(false).
        if(active) {
            // Cleared before detaching, so the gate in every handler is already closed when the
            // table leaves its host.
            this.active = false;
            detachFrom(host);
        }else{
            // Attaches first and sets the flag afterwards, so the handlers open only once the
            // table has been passed to the host; calling setActive(false) twice runs attachTo
            // twice.
            attachTo(host);
            this.active = true;
        }
    }

    /**
     * Reports the stored gate, which is true only between a setActive(false) and the next
     * setActive(true); before any call it is false.
     */
    public boolean isActive() {
        return active;
    }
}
