/*
 * Builds a scrollable strip of 22 clickable ShaderGroup tiles that all draw the same image loaded
 * from girl.jpg, and reports which one the user picks. Each tile has its shader switched on, its
 * own shader index and a u offset. The constructor creates and configures the tiles, places them
 * in tileTable inside scrollPane, adds the picker to the given parent and calls select on tile 0.
 * A click calls select, which first runs clearSelection over all 22 tiles and then calls a(true)
 * on the clicked one. It then hands the tile's number to the abstract onTileSelected that a
 * subclass supplies; selectFirst repeats that path for tile 0 from outside.
 */
package photo.smile.anime.dialog5;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.ShaderGroup;
import photo.smile.anime.ui.support.Layout;

/**图案选择*/
public abstract class TilePicker extends Table {
    /**
     * Gate checked by every click listener before it selects a tile or calls onTileSelected; while
     * false, a click still reaches super.clicked and stops there. It starts true, and nothing in
     * this class assigns it again.
     */
    private boolean clickEnabled= true;
    /**
     * One field per tile, numbered 0 to 21; the number in each name is also its shader index, the
     * value its listener reports and its position among the cells. clearSelection names all 22 by
     * hand, so a new tile must be added there, in every constructor block and with its own
     * listener.
     */
    private ShaderGroup tile0, tile1, tile2, tile3, tile4, tile5, tile6, tile7, tile8, tile9;
    private ShaderGroup tile10, tile11, tile12, tile13, tile14, tile15, tile16, tile17, tile18, tile19;
    private ShaderGroup tile20, tile21;
    /**
     * Holds the 22 tile cells and is the widget scrollPane wraps; the tiles are passed to
     * tileTable, never to this Table directly.
     */
    private Table tileTable=new Table();
    /**
     * Field initializers run right after the super call and before the rest of the constructor
     * body, so scrollPane already wraps tileTable when the constructor configures it.
     */
    private ScrollPane scrollPane=new ScrollPane(tileTable);
    /**
     * One h instance, built around the girl.jpg Texture and shared by all 22 tiles rather than one
     * per tile.
     */
    private h  texture;

    /**
     * Builds the picker in a fixed order: tiles, shader flags, indices, u offsets, listeners,
     * scaling, cells, scroll pane, attachment to parent, then the initial select. clearSelection
     * and select touch every tile field, so they can only run once all 22 fields are assigned.
     */
    public TilePicker(g parent) {
        // The Table receives the Skin object fetched through
        // GameResources.getInstance().assetLoader for its skinFile.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        scrollPane.b(false,false);
        scrollPane.c(false,true);
        e(Layout.width,120);

        // Each construction loads girl.jpg into a new Texture, so two pickers hold two separate
        // Texture objects for the same file.
        texture=new h(new Texture("girl.jpg"));
        // Every tile receives the same texture object; the tiles differ only in the settings
        // applied below.
        tile0=new ShaderGroup(texture);
        tile1=new ShaderGroup(texture);
        tile2=new ShaderGroup(texture);
        tile3=new ShaderGroup(texture);
        tile4=new ShaderGroup(texture);
        tile5=new ShaderGroup(texture);
        tile6=new ShaderGroup(texture);
        tile7=new ShaderGroup(texture);
        tile8=new ShaderGroup(texture);
        tile9=new ShaderGroup(texture);
        tile10=new ShaderGroup(texture);
        tile11=new ShaderGroup(texture);
        tile12=new ShaderGroup(texture);
        tile13=new ShaderGroup(texture);
        tile14=new ShaderGroup(texture);
        tile15=new ShaderGroup(texture);
        tile16=new ShaderGroup(texture);
        tile17=new ShaderGroup(texture);
        tile18=new ShaderGroup(texture);
        tile19=new ShaderGroup(texture);
        tile20=new ShaderGroup(texture);
        tile21=new ShaderGroup(texture);

        // Every tile has its shader enabled; none is left off.
        tile0.setUseShader(true);
        tile1.setUseShader(true);
        tile2.setUseShader(true);
        tile3.setUseShader(true);
        tile4.setUseShader(true);
        tile5.setUseShader(true);
        tile6.setUseShader(true);
        tile7.setUseShader(true);
        tile8.setUseShader(true);
        tile9.setUseShader(true);
        tile10.setUseShader(true);
        tile11.setUseShader(true);
        tile12.setUseShader(true);
        tile13.setUseShader(true);
        tile14.setUseShader(true);
        tile15.setUseShader(true);
        tile16.setUseShader(true);
        tile17.setUseShader(true);
        tile18.setUseShader(true);
        tile19.setUseShader(true);
        tile20.setUseShader(true);
        tile21.setUseShader(true);

        // Each tile gets setShaderIndex of its own suffix, the same number its listener later passes to
        // onTileSelected.
        tile0.setShaderIndex(0);
        tile1.setShaderIndex(1);
        tile2.setShaderIndex(2);
        tile3.setShaderIndex(3);
        tile4.setShaderIndex(4);
        tile5.setShaderIndex(5);
        tile6.setShaderIndex(6);
        tile7.setShaderIndex(7);
        tile8.setShaderIndex(8);
        tile9.setShaderIndex(9);
        tile10.setShaderIndex(10);
        tile11.setShaderIndex(11);
        tile12.setShaderIndex(12);
        tile13.setShaderIndex(13);
        tile14.setShaderIndex(14);
        tile15.setShaderIndex(15);
        tile16.setShaderIndex(16);
        tile17.setShaderIndex(17);
        tile18.setShaderIndex(18);
        tile19.setShaderIndex(19);
        tile20.setShaderIndex(20);
        tile21.setShaderIndex(21);

        // Offsets are fixed per tile and not derived from the index. For example, tile 6 gets
        // 0.08; tiles 7, 8, 9, 11 and 12 get 1; tiles 13 to 15 share 0.3 with tiles 1 and 2.
        // Changing one value affects only that tile.
        tile0.setUOffset(0f);
        tile1.setUOffset(0.3f);
        tile2.setUOffset(0.3f);
        tile3.setUOffset(0.225f);
        tile4.setUOffset(0.4f);
        tile5.setUOffset(0.5f);
        tile6.setUOffset(0.08f);
        tile7.setUOffset(1f);
        tile8.setUOffset(1f);
        tile9.setUOffset(1f);
        tile10.setUOffset(0.5f);
        tile11.setUOffset(1f);
        tile12.setUOffset(1f);
        tile13.setUOffset(0.3f);
        tile14.setUOffset(0.3f);
        tile15.setUOffset(0.3f);

        // Tiles 16 through 21 all take the same 0.5 offset that tiles 5 and 10 also use.
        tile16.setUOffset(0.5f);
        tile17.setUOffset(0.5f);
        tile18.setUOffset(0.5f);
        tile19.setUOffset(0.5f);
        tile20.setUOffset(0.5f);
        tile21.setUOffset(0.5f);

        // Each listener captures its own tile and a constant index, so the pair cannot drift apart
        // at runtime. select runs first, so clearSelection has reset every tile before
        // onTileSelected sees the number. Clicking an already selected tile repeats both calls and
        // reports the same index again.
        tile0.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // super.clicked runs on every click, even when clickEnabled is false; only the
                // selection and the callback are gated.
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile0);
                    onTileSelected(0);
                }
            }
        });
        tile1.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile1);
                    onTileSelected(1);
                }
            }
        });
        tile2.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile2);
                    onTileSelected(2);
                }
            }
        });
        tile3.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile3);
                    onTileSelected(3);
                }
            }
        });
        tile4.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile4);
                    onTileSelected(4);
                }
            }
        });
        tile5.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile5);
                    onTileSelected(5);
                }
            }
        });
        tile6.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile6);
                    onTileSelected(6);
                }
            }
        });
        tile7.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile7);
                    onTileSelected(7);
                }
            }
        });
        tile8.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile8);
                    onTileSelected(8);
                }
            }
        });
        tile9.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile9);
                    onTileSelected(9);
                }
            }
        });
        tile10.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile10);
                    onTileSelected(10);
                }
            }
        });
        tile11.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile11);
                    onTileSelected(11);
                }
            }
        });
        tile12.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile12);
                    onTileSelected(12);
                }
            }
        });
        tile13.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile13);
                    onTileSelected(13);
                }
            }
        });
        tile14.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile14);
                    onTileSelected(14);
                }
            }
        });
        tile15.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile15);
                    onTileSelected(15);
                }
            }
        });
        tile16.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile16);
                    onTileSelected(16);
                }
            }
        });
        tile17.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile17);
                    onTileSelected(17);
                }
            }
        });
        tile18.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile18);
                    onTileSelected(18);
                }
            }
        });
        tile19.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile19);
                    onTileSelected(19);
                }
            }
        });
        tile20.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile20);
                    onTileSelected(20);
                }
            }
        });
        // Tile 21 is the highest index any listener reports, so onTileSelected receives values
        // from 0 to 21 only.
        tile21.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(clickEnabled){
                    select(tile21);
                    onTileSelected(21);
                }
            }
        });

        // Scaling.fit is libGDX's aspect-preserving fit mode; all 22 tiles get the same value.
        tile0.setScaling(Scaling.fit);
        tile1.setScaling(Scaling.fit);
        tile2.setScaling(Scaling.fit);
        tile3.setScaling(Scaling.fit);
        tile4.setScaling(Scaling.fit);
        tile5.setScaling(Scaling.fit);
        tile6.setScaling(Scaling.fit);
        tile7.setScaling(Scaling.fit);
        tile8.setScaling(Scaling.fit);
        tile9.setScaling(Scaling.fit);
        tile10.setScaling(Scaling.fit);
        tile11.setScaling(Scaling.fit);
        tile12.setScaling(Scaling.fit);
        tile13.setScaling(Scaling.fit);
        tile14.setScaling(Scaling.fit);
        tile15.setScaling(Scaling.fit);
        tile16.setScaling(Scaling.fit);
        tile17.setScaling(Scaling.fit);
        tile18.setScaling(Scaling.fit);
        tile19.setScaling(Scaling.fit);
        tile20.setScaling(Scaling.fit);
        tile21.setScaling(Scaling.fit);
        // One Cell variable is reused for every tile. Each block passes a tile to tileTable.e in
        // index order 0 to 21, then makes the same two a calls on the returned cell, (100, 120)
        // and (3, 1, 3, 1), so every tile cell is configured identically.
        Cell cell;

        cell=tileTable.e(tile0);
        cell.a(100, 120);
        cell.a(3,1,3,1);

        cell=tileTable.e(tile1);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile2);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile3);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile4);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile5);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile6);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile7);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile8);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile9);
        cell.a(100, 120);
        cell.a(3,1,3,1);

        cell=tileTable.e(tile10);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile11);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile12);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile13);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile14);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile15);
        cell.a(100, 120);
        cell.a(3,1,3,1);

        cell=tileTable.e(tile16);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile17);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile18);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile19);
        cell.a(100, 120);
        cell.a(3,1,3,1);

        cell=tileTable.e(tile20);
        cell.a(100, 120);
        cell.a(3,1,3,1);


        cell=tileTable.e(tile21);
        cell.a(100, 120);
        cell.a(3,1,3,1);

        // scrollPane goes into this Table only after tileTable is filled, and its returned cell
        // gets a(1, 5, 1, 5), values that differ from those used on the tile cells.
        e(scrollPane).a(1,5,1,5);

        // The picker adds itself to parent during construction; a null parent fails here with a
        // NullPointerException after all tiles are already built.
        parent.a(this);

        // Tile 0 starts selected, but onTileSelected is not called here, so the subclass learns of
        // the initial choice only through selectFirst or a click. A call to the abstract callback
        // from here would run subclass code before the subclass constructor body had run.
        select(tile0);
    }

    /**
     * clearSelection calls a(false) on all 22 tiles and then the given tile alone gets a(true), so
     * afterwards exactly one tile's latest a call is a(true). The argument should be one of the
     * tile fields; any other group would get a(true) while every tile is reset.
     */
    private void select(ShaderGroup tile){
        clearSelection();
        tile.a(true);
    }

    /**
     * Implemented by the subclass. position is the tile's number, 0 to 21, and the call always
     * comes after select has finished: on each click while clickEnabled is true, and on each
     * selectFirst call.
     */
    public abstract void onTileSelected(int position);

    /**
     * Follows the same path as a click on tile 0, select then onTileSelected(0), but without
     * checking clickEnabled.
     */
    public void selectFirst(){
        select(tile0);
        onTileSelected(0);
    }

    /**
     * Public, so outside callers can leave every tile with a(false); within this class only select
     * sets one back to true.
     */
    public void clearSelection(){
        // All 22 fields are listed by hand across these three lines. A tile left out here would
        // keep its a(true) state when another tile is selected.
        tile0.a(false);tile1.a(false);tile2.a(false);tile3.a(false);tile4.a(false);tile5.a(false);tile6.a(false);tile7.a(false);tile8.a(false);tile9.a(false);
        tile10.a(false);tile11.a(false);tile12.a(false);tile13.a(false);tile14.a(false);tile15.a(false);tile16.a(false);tile17.a(false);tile18.a(false);tile19.a(false);
        tile20.a(false);tile21.a(false);
    }



}
