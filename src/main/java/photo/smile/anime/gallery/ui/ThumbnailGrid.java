/*
 * Shows a scrollable grid of photo thumbnails whose textures are requested and released as cells
 * enter and leave a window around the pane's scroll position. Cell 0 is a fixed noImagePath
 * picture whose click calls onBack. Each cell i from 1 up stands for photo i - 1 and calls
 * openPhoto with a path built from EyeConstants.eyeDPath. The a(Batch, float) override runs
 * updateThumbnails while loading is true and both j0() and i0() are false. The arrays buttons,
 * images and loaded share one index, and loaded records whether a cell shows its photo rather than
 * the "wait" region.
 */
package photo.smile.anime.gallery.ui;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.dialog2.EyeConstants;

public abstract class ThumbnailGrid extends ScrollPane {

    private Table grid;
    /**
     * Only the error listener below clears this, and only resetThumbnails sets it back, so
     * thumbnails stop updating after an asset failure until the next reset.
     */
    private boolean loading = true;

    /**
     * Index 0 is the back cell; index i > 0 maps to asset index i - 1 in the loader's second set
     * and in secondPaths.
     */
    private Image[] buttons;
    private h[] images;
    private boolean[] loaded;

    /**
     * This field is static, so all instances share it, and each constructor overwrites it from
     * Layout.width.
     */
    private static int columns = 4;
    /**
     * Holds one extra slot for the back cell at index 0.
     */
    private static int itemCount = EyeConstants.secondEyeWidth + 1;

    public ThumbnailGrid(Table content) {
        super(content, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        this.grid = content;

        b(false, false);
        c(true, false);
        grid.d(2);

        buttons = new Image[itemCount];
        images = new h[itemCount];
        loaded = new boolean[itemCount];

        // Layout.width must be at least 100, or columns becomes 0 and the modulo below throws.
        // Example: width 480 gives 4 columns, so cells 3, 7 and 11 end rows; the first row holds
        // the back cell and photos 0 to 2.
        columns = Layout.width / 100;

        for (int i = 0; i < itemCount; i ++) {

            // Only cell 0 uses the noImagePath texture and 10 padding values; both loops elsewhere
            // start at 1, so index 0 is never changed again.
            if (i == 0) {
                images[0] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class));
                buttons[0] = new Image(images[0]);
                images[0].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                buttons[0].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onBack();
                    }
                });
                Cell cell = grid.e(buttons[0]);
                cell.a(90.0F, 90.0F);
                cell.a(10.0F, 0f, 10.0F, 5.0F);

                loaded[0] = false;
            } else {
                TextureAtlas.AtlasRegion wait = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait");
                images[i] = new h(wait);
                buttons[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // A final copy is needed for the anonymous listener to capture a per-cell index.
                // Example: cell 5 opens eyeDPath + "4).png".
                final int photoIndex = i - 1;
                buttons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        openPhoto(EyeConstants.eyeDPath + photoIndex + ").png");
                    }
                });
                // the last thumbnail of each row ends the row
                if (i % columns == columns - 1) {
                    Cell cell = grid.e(buttons[i]);
                    cell.a(90.0F, 90.0F);
                    cell.a(5.0F, 0f, 5.0F, 5.0F);
                    cell.h();
                } else {
                    Cell cell = grid.e(buttons[i]);
                    cell.a(90.0F, 90.0F);
                    cell.a(5.0F, 0f, 5.0F, 5.0F);
                }

                // Runs two 0.2-second color actions, the second ending on Color.e; Scaling.none
                // keeps the wait region at its own size until a photo replaces it.
                buttons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));
                buttons[i].setScaling(Scaling.none);

                loaded[i] = false;
            }
        }

        // stop loading thumbnails once an asset fails to load
        GameResources.getInstance().assetLoader.secondAssets.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor asset, Throwable throwable) {
                loading = false;
            }
        });

    }

    public abstract void openPhoto(String path);

    /**
     * clearSecond runs first. Then every photo cell returns to the wait state with loaded set to
     * false, so the next update requests the asset again for each cell in the window. Cell 0 is
     * left as it is.
     */
    public void resetThumbnails() {
        GameResources.getInstance().assetLoader.clearSecond();
        loading = true;

        for (int i = 1; i < itemCount; i++) {
            TextureAtlas.AtlasRegion wait = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait");
            images[i].a(wait);
            images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

            buttons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));
            buttons[i].setScaling(Scaling.none);
            loaded[i] = false;
        }
    }

    public abstract void onBack();

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Calls super first; while loading is false, this override does nothing beyond super.
        super.a(batch, parentAlpha);

        if (loading) {
            if (!j0() && !i0()) {
                updateThumbnails();
            }
        }
    }

    // loads the photos of the cells in the visible area and releases those scrolled out of it
    public void updateThumbnails() {
        // grid.Y().get(i) matches buttons[i] because the constructor adds cells in index order. A
        // cell counts as in the window when grid.o() minus its g() lies from e0() to e0() + o() +
        // its f(). Example: with grid.o() 1000 and g() 300 the value is 700, which is inside when
        // e0() is 600, o() 400 and f() 90, since 600 <= 700 <= 1090.
        for (int i = 1; i < itemCount; i++) {
            if (grid.o() - ((Cell) grid.Y().get(i)).g() >= e0()
                && grid.o() - ((Cell) grid.Y().get(i)).g() <= e0() + o() + ((Cell) grid.Y().get(i)).f()) {
                if (GameResources.getInstance().assetLoader.isSecondLoaded(i - 1)) {
                    if (!loaded[i]) {
                        // The loaded guard makes the texture swap happen once per stay in the
                        // window; Scaling.fit then scales the photo to fit while keeping its
                        // aspect ratio.
                        buttons[i].j();
                        buttons[i].a(Color.e);
                        images[i].a(GameResources.getInstance().assetLoader.secondAssets.a(GameResources.getInstance().assetLoader.secondPaths[i - 1], Texture.class));
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                        buttons[i].setScaling(Scaling.fit);

                        loaded[i] = true;
                    }
                } else {
                    if (!loaded[i]) {
                        // These calls repeat on every frame while the cell stays in the window and
                        // its asset is not yet loaded. preloadSecond always runs before
                        // loadSecond.
                        GameResources.getInstance().assetLoader.preloadSecond(i - 1);
                        GameResources.getInstance().assetLoader.loadSecond(i - 1);
                    }
                }
            } else {
                // A shown photo that leaves the window is unloaded, and its cell gets the same
                // wait state the constructor sets.
                if (loaded[i]) {
                    GameResources.getInstance().assetLoader.unloadSecond(i - 1);
                    TextureAtlas.AtlasRegion wait = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait");
                    images[i].a(wait);
                    images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                    buttons[i].a(Actions.a(Actions.b(Actions.color(Color.E, 0.2f, Interpolation.f_2), Actions.color(Color.e, 0.2f, Interpolation.g))));
                    buttons[i].setScaling(Scaling.none);
                    loaded[i] = false;
                } else if (GameResources.getInstance().assetLoader.isSecondLoaded(i - 1)) {
                    GameResources.getInstance().assetLoader.unloadSecond(i - 1);
                }
            }
        }
    }

}
