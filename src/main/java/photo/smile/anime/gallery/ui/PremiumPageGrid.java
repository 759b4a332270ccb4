package photo.smile.anime.gallery.ui;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.dialog2.EyeConstants;

/**
 * Scrolling grid of premium page thumbnails. Cell 0 is the cover button; cell i (i ≥ 1) shows
 * asset i-1 of the third set, so thirdPaths must hold at least pageCount-1 entries.
 */
public abstract class PremiumPageGrid extends ScrollPane {
    /**Grid table*/
    private com.badlogic.gdx.scenes.scene2d.ui.Table table;
    /**Page regions*/
    private h[] images;
    /**Page image actors*/
    private Image[] cells;
    /**Whether each page shows its loaded texture*/
    private boolean[] pageLoaded;
    /**Number of grid columns*/
    private static int columns = 4;
    /**Number of cells in the grid, the cover cell included*/
    private static int pageCount = EyeConstants.eyeHeight + 1;
    /**Cleared when an asset fails to load; stops refreshing the pages*/
    private boolean enabled = true;

    public PremiumPageGrid(com.badlogic.gdx.scenes.scene2d.ui.Table table) {
        super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.table = table;
        this.b(false, false);
        this.c(true, false);
        table.d(2);
        // Per-cell actors, regions and load flags
        cells = new Image[pageCount];
        images = new h[pageCount];
        pageLoaded = new boolean[pageCount];
        // Number of grid columns
        columns = Layout.width/100;
        for(int i = 0; i < pageCount; i++){
            // The first cell is the cover button
            if(i == 0){
                images[i] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class));
                cells[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                cells[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onCoverClicked();
                    }
                });
                Cell cell = table.e(cells[i]);
                cell.a(90,90);
                cell.a(10,0,10,5);
                // This stays false because refresh and reset start at index 1, so the cover always
                // keeps its noImagePath texture.
                pageLoaded[i] = false;
            }
            // paid image
            else {
                images[i] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                cells[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // The listener captures a copy of i-1, so cell 3 opens eyeKPath + "2).png" once
                // access is allowed.
                final int pathIndex = i-1;
                cells[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // The prompt shows only when premium is enabled and still locked. With
                        // premium disabled, or once unlocked, the page opens directly.
                        if(Layout.premiumEnabled && !Layout.premiumUnlocked)
                            GameResources.getInstance().controller.showRewardedDialog();
                        else
                            openPage(EyeConstants.eyeKPath+pathIndex+").png");
                    }
                });
                // Last column of a row
                if (i%columns == columns-1){
                    Cell cell = table.e(cells[i]);
                    cell.a(90,90);
                    cell.a(5,0,5,5);
                    cell.h();
                }
                // The remaining grid elements are normally placed
                else{
                    Cell cell = table.e(cells[i]);
                    cell.a(90,90);
                    cell.a(5,0,5,5);
                }
                // Looping colour animation while the page is waiting
                cells[i].a(Actions.a(Actions.b(Actions.color(Color.E,
                                .2f, Interpolation.f_2),
                        Actions.color(Color.e,.2f,Interpolation.g))));
                // The wait region is drawn at its own size with Scaling.none; a loaded texture
                // switches to Scaling.fit.
                cells[i].setScaling(Scaling.none);
                // Not loaded yet
                pageLoaded[i] = false;
            }
        }
        // Any load failure on thirdAssets stops page refreshing until reset() sets enabled back to
        // true.
        GameResources.getInstance().assetLoader.thirdAssets.setErrorListener(new AssetErrorListener() {
            // A failed load stops refreshing the pages
            @Override
            public void error(AssetDescriptor assetDescriptor, Throwable throwable) {
                enabled = false;
            }
        });
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        // Pages are refreshed on every draw, but only while enabled is true and both j0() and i0()
        // are false.
        if(enabled && !j0()){
            if(!i0())
                refreshVisiblePages();
        }
    }

    public abstract void openPage(String path);

    public void reset(){
        GameResources.getInstance().assetLoader.clearThird();
        enabled = true;
        // Index 0 is skipped, so the cover cell is left as it is.
        for(int i = 1; i < pageCount; i++){
            // Back to the "wait" placeholder
            images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
            images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            cells[i].a(Actions.a(Actions.b(Actions.color(Color.E,
                    .2f, Interpolation.f_2),
                    Actions.color(Color.e,.2f,Interpolation.g))));
            cells[i].setScaling(Scaling.none);
            // Not loaded yet
            pageLoaded[i] = false;
        }
    }

    /**
     * A cell counts as in range when table.o() minus the cell's g() lies between e0() and e0() +
     * o() + the cell's f(). Cell i always maps to third-set index i-1.
     */
    public void refreshVisiblePages(){
        for(int i = 1; i < pageCount; i++){
            // Grid image in the current display range
            if(table.o() - table.Y().get(i).g() >= e0()
                    && table.o() - table.Y().get(i).g() <= e0() + o() + table.Y().get(i).f()){
                // Page texture has loaded
                if(GameResources.getInstance().assetLoader.isThirdLoaded(i-1)){
                    // The pageLoaded guard applies the texture once, not on every frame.
                    if(!pageLoaded[i]){
                        cells[i].j();
                        cells[i].a(Color.e);
                        // Page image
                        images[i].a((Texture)GameResources.getInstance().assetLoader.thirdAssets.a(GameResources.getInstance().assetLoader.thirdPaths[i-1],Texture.class));
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        cells[i].setScaling(Scaling.fit);
                        pageLoaded[i] = true;
                    }
                }
                // Page texture not loaded yet
                else {
                    // The request repeats on each draw until isThirdLoaded reports the asset for
                    // index i-1.
                    if(!pageLoaded[i]){
                        GameResources.getInstance().assetLoader.preloadThird(i-1);
                        GameResources.getInstance().assetLoader.loadThird(i-1);
                    }
                }
            }
            // Not the grid image within the current display range
            else{
                // The grid image is not in the current display range, and the grid image has been marked as loaded
                if(pageLoaded[i]){
                    // Cells marked loaded are unloaded and reset; a cell whose texture loaded
                    // without being shown is only unloaded.
                    GameResources.getInstance().assetLoader.unloadThird(i-1);
                    // Set the image to the default "wait" image
                    images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                    images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    cells[i].a(Actions.a(Actions.b(Actions.color(Color.E,
                            .2f, Interpolation.f_2),
                            Actions.color(Color.e,.2f,Interpolation.g))));
                    cells[i].setScaling(Scaling.none);
                    pageLoaded[i] = false;
                } else if (GameResources.getInstance().assetLoader.isThirdLoaded(i-1)) {
                    GameResources.getInstance().assetLoader.unloadThird(i-1);
                }
            }
        }
    }

    public abstract void onCoverClicked();
}
