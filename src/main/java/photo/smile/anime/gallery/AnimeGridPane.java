/*
 * Shows a scrolling grid of image cells. Slot 0 is a fixed cell that calls onNewClicked. Every
 * later slot i stands for face asset i-1 of the shared asset loader, and clicking it passes a path
 * to openPhoto. The constructor fills contentTable in slot order, giving each image slot the
 * "wait" atlas region and colour actions. After each a(batch, parentAlpha) call, refreshVisible
 * requests loads for cells in the visible band, swaps in finished textures and unloads cells that
 * left it. reload drops every face asset and returns all image slots to the waiting state.
 */
package photo.smile.anime.gallery;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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

public abstract class AnimeGridPane extends ScrollPane {

    /**
     * Sets both the cell size and which slots get the extra h() call. With 3 columns those are
     * slots 2, 5 and 8; slot 0 counts as the first cell of row one.
     */
    private static int columns = 3;
    /**
     * Read once when the class is initialised. A later change to StickerConfig.plantCount does not
     * resize the grid. Example: animeCount 9 gives 10 slots.
     */
    private static int itemCount = StickerConfig.plantCount + 1;

    private Table contentTable;
    /**
     * Parallel arrays that are all itemCount long and indexed by slot. Slot i from 1 up maps to
     * asset index i-1 in every assetLoader call.
     */
    private Image[] buttons;
    private com.badlogic.gdx.graphics.g2d.h[] images;
    /**
     * True only while a slot shows its loaded face texture rather than the placeholder. Slot 0
     * always stays false.
     */
    private boolean[] loaded;

    /**
     * Once cleared by the error listener below, only reload() sets this back to true, so per-frame
     * refreshing stops until the next reload.
     */
    private boolean autoRefresh = true;

    /**
     * Runs the superclass's a first. It then refreshes only when autoRefresh is set and both j0()
     * and i0() return false.
     */
    @Override
    public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if(autoRefresh && !j0() && !i0()) refreshVisible();
    }

    /**
     * The table passed in becomes the pane's content. It is also kept, because refreshVisible
     * reads its entries by slot index through Y().
     */
    public AnimeGridPane(Table contentTable) {
        super(contentTable, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath,Skin.class));
        this.contentTable = contentTable;
        b(false, false);
        c(true, false);
        contentTable.d(2);

        // Cells are added to contentTable in slot order, 0 through itemCount-1.
        buttons = new Image[itemCount];
        images = new com.badlogic.gdx.graphics.g2d.h[itemCount];
        loaded = new boolean[itemCount];
        for(int i=0; i < itemCount; i++) {
            // Slot 0 uses the noImagePath texture and never takes part in loading or unloading.
            if(i == 0) {
                Texture t = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class);
                images[0] = new com.badlogic.gdx.graphics.g2d.h(t);
                buttons[0] = new Image(images[0]);
                images[0].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                buttons[0].b(new ClickListener(){
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onNewClicked();
                    }
                });
                // Each cell gets a third of Layout.width less 10. For example, a gridSize of
                // 600 gives 190.
                contentTable.e(buttons[0]).a(Layout.width/columns-10,Layout.width /columns-10).a(10,0,10,5);
                buttons[0].setScaling(Scaling.none);
                loaded[0] = false;
            } else {
                TextureAtlas.AtlasRegion region = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait");
                images[i] = new com.badlogic.gdx.graphics.g2d.h(region);
                buttons[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // Each listener keeps its own index. For example, slot 4 opens
                // StickerConfig.plantPath followed by "3).png".
                final int photoIndex = i - 1;
                buttons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        openPhoto(StickerConfig.plantPath + photoIndex +").png");
                    }
                });
                if(i % columns == columns - 1)
                    contentTable.e(buttons[i]).a(Layout.width/columns-10,Layout.width /columns-10).a(10,0,10,5).h();
                else contentTable.e(buttons[i]).a(Layout.width/columns-10,Layout.width /columns-10).a(10,0,10,5);
                // Colour actions move between Color.E and Color.e over 0.2 seconds each.
                // refreshVisible sets the colour to Color.e once the real texture is shown.
                buttons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));
                buttons[i].setScaling(Scaling.none);
                loaded[i] = false;
            }
        }

        // Any load error from faceLoader stops the automatic refresh; the descriptor and throwable
        // are not used.
        GameResources.getInstance().assetLoader.faceLoader.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor descriptor, Throwable throwable) {
                autoRefresh = false;
            }
        });
    }

    /**
     * Slot 0 is left as it is. Every image slot gets the same waiting state the constructor gives
     * it, so the next refresh requests whatever is visible again.
     */
    public void reload() {
        GameResources.getInstance().assetLoader.disposeFace();
        autoRefresh = true;

        for(int i=1; i < itemCount; i++) {
            TextureAtlas.AtlasRegion region = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait");
            images[i].a(region);
            images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            buttons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));

            buttons[i].setScaling(Scaling.none);
            loaded[i] = false;
        }
    }

    // Shows loaded textures for cells in the visible area and resets cells that scrolled out of view.
    public void refreshVisible() {
        for(int i=1; i < itemCount; i++) {
            // A cell counts as visible when contentTable.o() minus the cell's g() lies between
            // e0() and e0() + o() + the cell's f(). Example: 1000 - 700 = 300 lies in [200, 200 +
            // 400 + 190 = 790], so the cell counts.
            if(contentTable.o() - contentTable.Y().get(i).g() >= e0() &&
                    contentTable.o() - contentTable.Y().get(i).g() <= e0() + o() + contentTable.Y().get(i).f()) {
                if(GameResources.getInstance().assetLoader.isFaceLoaded(i - 1)) {
                    // The loaded flag makes the texture swap happen once, not on every later call.
                    if(!loaded[i]) {
                        buttons[i].j();
                        buttons[i].a(Color.e);
                        // Reads faceNames[i - 1], so faceNames must have at least itemCount - 1
                        // entries.
                        Texture t = GameResources.getInstance().assetLoader.faceLoader.a(GameResources.getInstance().assetLoader.faceNames[i - 1], Texture.class);
                        images[i].a(t);
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        // Shown images use Scaling.fit; the placeholder uses Scaling.none.
                        buttons[i].setScaling(Scaling.fit);
                        loaded[i] = true;
                    }
                } else {
                    if(!loaded[i]) {
                        // Both calls are repeated, in this order, on every refresh while the cell
                        // stays visible and its face is not ready.
                        GameResources.getInstance().assetLoader.preloadFace(i - 1);
                        GameResources.getInstance().assetLoader.loadFace(i - 1);
                    }
                }
            } else {
                // Cells whose texture was shown are unloaded and reset, and so are the textures of
                // cells that finished loading without being shown.
                if(loaded[i]) {
                    // Unloads the face first, then puts the cell back in the same state the
                    // constructor and reload give it.
                    GameResources.getInstance().assetLoader.unloadFace(i - 1);
                    TextureAtlas.AtlasRegion region = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait");
                    images[i].a(region);
                    images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    buttons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));

                    buttons[i].setScaling(Scaling.none);
                    loaded[i] = false;
                } else if (GameResources.getInstance().assetLoader.isFaceLoaded(i - 1)) {
                    GameResources.getInstance().assetLoader.unloadFace(i - 1);
                }
            }
        }
    }

    /**
     * Called when slot 0 is clicked.
     */
    public abstract void onNewClicked();
    /**
     * Receives StickerConfig.plantPath, then the slot index minus 1, then ").png". For example, 0
     * for the first image slot.
     */
    public abstract void openPhoto(String photoPath);
}
