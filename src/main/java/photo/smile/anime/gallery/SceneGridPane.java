/*
 * Shows a scrollable three-column grid whose cell 0 starts a capture and whose other cells each
 * stand for one file under StickerConfig.petPath, cell i using asset index i-1. Construction fills
 * every cell with a placeholder and routes clicks to the abstract openImage or onCaptureClick.
 * Each draw, while ready holds, refreshVisible requests the hat asset of each cell in view from
 * assetLoader, shows it once loaded and releases assets that left the view. An error reported by
 * hatLoader clears ready without logging, and resetThumbs disposes the hat assets and re-enables
 * refreshing.
 */
package photo.smile.anime.gallery;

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
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.sticker.StickerConfig;

public abstract class SceneGridPane extends ScrollPane {
    /**
     * Cells per row; the cell size and the row test in the constructor both derive from it.
     */
    private static int columns = 3;
    /**
     * One extra slot for the capture cell. This is read once at class load, so later changes to
     * StickerConfig.petCount do not resize the grid.
     */
    private static int itemCount = StickerConfig.petCount+1;
    private Table table;
    /**
     * thumbButtons, thumbImages and thumbLoaded run in parallel by cell index, so entry i belongs
     * to hat index i-1 and entry 0 to the capture cell.
     */
    private Image[] thumbButtons;
    private h[] thumbImages;
    /**
     * True only while cell i shows its real texture; refreshVisible uses it to decide whether to
     * load, swap in or release.
     */
    private boolean[] thumbLoaded;
    private boolean ready = true;
    public SceneGridPane(Table table) {
        super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.table = table;
        b(false,false);
        c(true,false);

        table.d(2);
        thumbButtons = new Image[itemCount];
        thumbImages = new h[itemCount];
        thumbLoaded = new boolean[itemCount];
        for(int i=0; i<itemCount; i++) {
            if(i==0) {
                // the first cell triggers the capture action instead of opening an image
                thumbImages[0] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class));
                thumbImages[0].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                thumbButtons[0] = new Image(thumbImages[0]);
                thumbButtons[0].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onCaptureClick();
                    }
                });
                // Every cell uses the same size, a third of Layout.width less 10: with a
                // cellSize of 300 each cell is 300/3-10 = 90 on both sides.
                table.e(thumbButtons[0]).a(Layout.width/columns-10, Layout.width/columns-10).a(10,0,10,5);
                thumbButtons[0].setScaling(Scaling.none);
                thumbLoaded[0] = false;
            } else {
                // Content cells start on the "wait" region of the eyePackPath atlas until
                // refreshVisible finds their hat asset loaded.
                thumbImages[i] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                thumbImages[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                thumbButtons[i] = new Image(thumbImages[i]);
                // Captured per cell: cell 1 gives number 0 and opens petPath+"0).png".
                final int number = i-1;
                thumbButtons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        openImage(StickerConfig.petPath+number+").png");
                    }

                });
                // True for cells 2, 5, 8 and so on with three columns, the only cells given the
                // trailing h() call; cell 0 is counted in the test.
                if(i%columns == columns-1) {
                    table.e(thumbButtons[i]).a(Layout.width/columns-10, Layout.width/columns-10).a(10,0,10,5).h();
                } else {
                    table.e(thumbButtons[i]).a(Layout.width/columns-10, Layout.width/columns-10).a(10,0,10,5);
                }
                // A color sequence of two 0.2-second steps, Color.E then Color.e, also queued by
                // resetThumbs and by refreshVisible whenever a cell falls back to the placeholder.
                thumbButtons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));
                thumbButtons[i].setScaling(Scaling.none);
                thumbLoaded[i] = false;
            }
        }

        // After one load failure this pane stops swapping thumbnails in or out until resetThumbs
        // sets ready back to true.
        GameResources.getInstance().assetLoader.hatLoader.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor descriptor, Throwable throwable) {
                // stop refreshing thumbnails once an asset fails to load
                ready = false;
            }
        });
    }

    /**
     * Draws through super, then refreshes, so thumbnails follow the scroll position every frame
     * unless ready is false or j0() or i0() return true.
     */
    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if(ready && !j0() && !i0())
            refreshVisible();
    }
    /**
     * Disposes all hat assets, then resets cells 1 onward to the placeholder with thumbLoaded
     * false so the next draw requests whatever is in view again.
     */
    public void resetThumbs() {
        GameResources.getInstance().assetLoader.disposeHat();
        ready = true;

        for(int i=1; i<itemCount; i++) {
            thumbImages[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
            thumbImages[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            thumbButtons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));
            thumbButtons[i].setScaling(Scaling.none);
            thumbLoaded[i] = false;
        }
    }
    public void refreshVisible() {
        // Worked example of the visibility test: table.o() 800 minus a cell g() of 500 gives 300;
        // with e0() 200, o() 400 and cell f() 90 the range is 200..690, so the cell is visible.
        for(int i=1; i<itemCount; i++) {
            // cells inside the visible scroll area get their thumbnail, the others fall back to the placeholder
            if(table.o()-(table.Y().get(i).g()) >= e0()
                    && table.o()-(table.Y().get(i).g()) <= e0()+o()+table.Y().get(i).f()) {
                // Once isHatLoaded reports the asset, the texture named by hatNames[i-1] in
                // hatLoader replaces the placeholder, with Scaling.fit instead of Scaling.none;
                // thumbLoaded makes this happen once per appearance.
                if(GameResources.getInstance().assetLoader.isHatLoaded(i-1)) {
                    if (!thumbLoaded[i]) {
                        thumbButtons[i].j();
                        thumbButtons[i].a(Color.e);
                        thumbImages[i].a(GameResources.getInstance().assetLoader.hatLoader.a(GameResources.getInstance().assetLoader.hatNames[i-1], Texture.class));
                        thumbImages[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        thumbButtons[i].setScaling(Scaling.fit);
                        thumbLoaded[i] = true;
                    }
                } else {
                    if (!thumbLoaded[i]) {
                        // Repeated on every frame until the asset is reported loaded, so
                        // preloadHat and loadHat can be called many times for one index.
                        GameResources.getInstance().assetLoader.preloadHat(i - 1);
                        GameResources.getInstance().assetLoader.loadHat(i - 1);
                    }
                }
            } else if (thumbLoaded[i]) {
                // Cells that actually show their thumbnail release the asset here. A cell that is
                // still loading when it scrolls away releases it once the load finishes.
                GameResources.getInstance().assetLoader.unloadHat(i-1);
                // Back to the placeholder so the cell no longer draws the texture just unloaded.
                thumbImages[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                thumbImages[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                thumbButtons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));
                thumbButtons[i].setScaling(Scaling.none);
                thumbLoaded[i] = false;
            } else if (GameResources.getInstance().assetLoader.isHatLoaded(i-1)) {
                // Releases a hat asset that finished loading for a cell now out of view and never
                // shown.
                GameResources.getInstance().assetLoader.unloadHat(i-1);
            }
        }
    }
    /**
     * Receives petPath, the zero-based asset index and ").png" joined into one string.
     */
    public abstract void openImage(String path);
    public abstract void onCaptureClick();

}
