/*
 * Builds a scrolling three-column grid of Image buttons in which slot 0 calls onFirstClick and
 * each later slot i stands for effect item i-1 and calls openPhoto with that item's path. Item
 * textures load lazily through the asset loader's nose calls. After each super.a call, while
 * enabled is true and j0() and i0() both return false, refreshVisible requests photos for slots
 * that pass its position test, shows them once isNoseLoaded reports them, and releases them once
 * they fail. The loaded array marks the slots that show a fetched texture. An error listener on
 * noseLoader clears enabled until reloadImages sets it again.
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
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.sticker.StickerConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;

public abstract class PhotoGridPane2 extends ScrollPane {
    private Table table;
    /**
     * Sets both the row breaks and the cell edge; for example, a Layout.width of 600 gives 600 / 3
     * - 10 = 190.
     */
    private static int columns = 3;
    /**
     * One slot per effect item plus slot 0, so an effectCount of 8 gives slots 0 to 8 and item
     * indices 0 to 7.
     */
    private static int count = StickerConfig.effectCount + 1;

    /**
     * Per slot, true only while that slot shows a texture taken from noseLoader; slot 0 stays
     * false and is never read, since both later loops start at 1.
     */
    private boolean loaded[];
    /**
     * Gates refreshVisible in a; only the noseLoader error listener clears it and only
     * reloadImages sets it back.
     */
    private boolean enabled = true;
    private Image buttons[];
    /**
     * Kept beside buttons so later steps act on the same object each Image was built from instead
     * of building a new Image.
     */
    private h images[];

    /**
     * Receives StickerConfig.effectPath followed by the item index and ").png"; the subclass
     * decides what opening means.
     */
    public abstract void openPhoto(String path);
    /**
     * Called for slot 0, which has no item index and never loads anything lazily.
     */
    public abstract void onFirstClick();

    public PhotoGridPane2(Table table) {
        // The table becomes the widget this ScrollPane scrolls.
        super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        this.table = table;

        b(false,false);
        c(true, false);

        table.d(2);

        buttons = new Image[count];
        images = new h[count];
        loaded = new boolean[count];

        // Cells are added in slot order, so the first row holds slot 0 followed by photos 0 and 1.
        for (int i=0;i<count;i++) {
            Texture loadImage;

            if (i == 0) {
                loadImage = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class);
                images[0] = new h(loadImage);
                buttons[0] = new Image(images[0]);

                images[0].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                buttons[0].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onFirstClick();
                    }
                });

                Cell cell = table.e(buttons[0]);

                cell.a(Layout.width / columns - 10, Layout.width / columns - 10);
                cell.a(10,0,10,5);
                // Slot 0 keeps Scaling.none for good, because only slots 1 and up ever switch to
                // Scaling.fit.
                buttons[0].setScaling(Scaling.none);
                loaded[0] = false;
            }
            else {
                // Photo slots use the same "wait" region of the eyePackPath atlas as their
                // placeholder, and reloadImages and refreshVisible put that region back too.
                TextureAtlas.AtlasRegion region = GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait");
                images[i] = new h(region);
                buttons[i] = new Image(images[i]);

                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                // Copied into a final local so each listener keeps its own index; slot 7, for
                // example, opens effectPath + "6).png".
                final int imageIndex = i-1;

                buttons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        openPhoto(StickerConfig.effectPath+imageIndex+").png");
                    }
                });

                // the last cell of each row starts a new row
                if(i % columns == columns-1) {
                    // With 3 columns, slots 2, 5, 8 and so on take this branch, and slot 0 counts
                    // as the first cell of the first row.
                    Cell cell = table.e(buttons[i]);
                    cell.a(Layout.width / columns - 10, Layout.width / columns - 10);
                    cell.a(10,0,10,5);
                    cell.h();
                }
                else {
                    Cell cell = table.e(buttons[i]);
                    cell.a(Layout.width / columns - 10, Layout.width / columns - 10);
                    cell.a(10,0,10,5);
                }

                // Two Actions.color steps of 0.2 seconds each, the same pair queued whenever a
                // slot returns to the placeholder.
                buttons[i].a(Actions.a(
                        Actions.b(
                        Actions.color(Color.E,0.2f, Interpolation.f_2),
                                Actions.color(Color.e,0.2f, Interpolation.g))));
                // Scaling.none keeps the placeholder at its own size until refreshVisible swaps in
                // a real photo with Scaling.fit.
                buttons[i].setScaling(Scaling.none);

                loaded[i] = false;
            }
        }

        // Any photo load error stops thumbnail refreshing until reloadImages sets enabled back to
        // true.
        GameResources.getInstance().assetLoader.noseLoader.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor asset, Throwable t) {
                // Read on the next call of a, so refreshVisible stops from then on and every slot
                // keeps whatever it shows.
                enabled = false;
            }
        });
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        if (enabled) {
            // No photo is requested or released while j0() or i0() returns true.
            if (!j0() && !i0())
                refreshVisible();
        }
    }

    /**
     * Puts every photo slot back on the placeholder with loaded false, so the next draw requests
     * the visible photos again, and turns refreshing back on. Slot 0 is left as it is.
     */
    public void reloadImages() {
        GameResources.getInstance().assetLoader.disposeNose();
        enabled = true;

        for (int i=1;i<count;i++) {
            images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
            images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            buttons[i].a(Actions.a(
                    Actions.b(
                            Actions.color(Color.E,0.2f, Interpolation.f_2),
                            Actions.color(Color.e,0.2f, Interpolation.g))));
            buttons[i].setScaling(Scaling.none);
            // Without this reset, a slot still marked loaded would never be requested again,
            // because refreshVisible requests only slots whose flag is false.
            loaded[i] = false;
        }
    }

    // Shows thumbnails of cells inside the visible area and releases those scrolled out of it.
    public void refreshVisible() {
            // Slot 0 is skipped; slot i maps to loader index i - 1, so with a count of 9 the
            // indices 0 to 7 are checked on every call.
            for (int i = 1; i < count; i++) {
                if (table.o() - table.Y().get(i).g() >= e0() && table.o() - table.Y().get(i).g() <= e0() + o() + table.Y().get(i).f()) {
                    if (GameResources.getInstance().assetLoader.isNoseLoaded(i-1)) {
                        if (!loaded[i]) {
                            buttons[i].j();
                            buttons[i].a(Color.e);

                            // The texture is taken under noseNames[i - 1] only after isNoseLoaded
                            // reports it, so a photo still loading leaves the placeholder showing.
                            images[i].a(GameResources.getInstance().assetLoader.noseLoader.a(GameResources.getInstance().assetLoader.noseNames[i - 1], Texture.class));

                            images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                            buttons[i].setScaling(Scaling.fit);

                            // After this point the slot is skipped on later calls for as long as
                            // it stays in range.
                            loaded[i] = true;
                        }
                    } else {
                        if (!loaded[i]) {
                            // Both calls repeat on every call of a while the photo is in range and
                            // not yet reported loaded; the slot changes only once isNoseLoaded
                            // turns true.
                            GameResources.getInstance().assetLoader.preloadNose(i - 1);
                            GameResources.getInstance().assetLoader.loadNose(i - 1);
                        }
                    }
                } else {
                    // Slots that show a texture release it, and loaded goes false so that
                    // scrolling back in requests the photo again. A texture that loaded without
                    // being shown is released too.
                    if (loaded[i]) {
                        GameResources.getInstance().assetLoader.unloadNose(i - 1);

                        images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

                        buttons[i].a(Actions.a(
                                Actions.b(
                                        Actions.color(Color.E, 0.2f, Interpolation.f_2),
                                        Actions.color(Color.e, 0.2f, Interpolation.g))));
                        buttons[i].setScaling(Scaling.none);
                        // The flag clears only after the placeholder, colour actions and
                        // Scaling.none are restored, which leaves the slot as the constructor
                        // built it.
                        loaded[i] = false;
                    } else if (GameResources.getInstance().assetLoader.isNoseLoaded(i - 1)) {
                        GameResources.getInstance().assetLoader.unloadNose(i - 1);
                    }
                }
            }
    }
}
