/*
 * Builds a scrolling grid of image buttons in which slot 0 is a fixed button that forwards to
 * onAddClick, and each later slot stands for one superhero image. The constructor creates all
 * buttons, images and table cells up front, and each later slot starts on the "wait" placeholder
 * from the eye pack atlas. After each superclass draw, the overridden a(Batch, float) may call
 * updateVisibility. That method asks the glasses loader for images of slots in range, swaps
 * finished textures in, and unloads and resets slots that fall out of range. An error from the
 * glasses loader halts that work until reloadImages disposes the glasses assets and resets the
 * slots.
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
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

/**
 * Subclasses supply only openPhoto and onAddClick; the grid handles layout and image lifetime
 * itself.
 */
public abstract class ImageGridPane extends ScrollPane {

    // The private fields of the grid pane.
    private Table table;
    /**
     * Used to divide Layout.width into cell sides and to pick which slots get the extra cell.h()
     * call, namely those where index % 3 == 2.
     */
    private static int columns = 3;
    /**
     * Cleared by the glasses loader error listener and set again only in reloadImages; while it is
     * false, the draw override skips updateVisibility, so no slot loads, swaps or unloads.
     */
    private boolean loadEnabled = true;
    /**
     * One slot per superhero plus slot 0, read once when the class initialises. Slot i (i >= 1)
     * maps to asset index i - 1: with superheroCount 12, itemCount is 13 and slot 12 uses asset
     * 11.
     */
    private static int itemCount = StickerConfig.superheroCount + 1;
    private Image[] buttons;
    private h[] images;
    /**
     * True only while the slot's image holds a texture taken from glassesLoader; updateVisibility
     * uses it to avoid a second swap and to decide what to unload.
     */
    private boolean[] loaded;

    /**
     * updateVisibility reads table.Y() entries by slot index, so it depends on the cells being
     * added here in slot order, starting with slot 0.
     */
    public ImageGridPane(Table table) {
        // Create the Scene2D scroll pane.
        super(table,
                GameResources.getInstance().assetLoader.commonAssets
                        .a(GameResources.getInstance().assetLoader.skinPath,
                                Skin.class));

        // Set the fields.
        this.table = table;

        // Configure the scroll pane.
        b(false, false);
        c(true, false);

        // Add cells to the table.
        table.d(2);
        buttons = new Image[itemCount];
        images = new h[itemCount];
        loaded = new boolean[itemCount];
        // Slot 0 and the later slots differ in image source, click target, cell call and
        // animation; every slot starts with loaded false.
        for (int index = 0; index < itemCount; index++) {

            // Create the image.
            if (index == 0) {
                images[index] = new h(
                        GameResources.getInstance().assetLoader.commonAssets
                                .a(
                                        GameResources.getInstance().assetLoader.noImagePath,
                                        Texture.class));
                buttons[index] = new Image(images[index]);
                images[index].e().a(
                        Texture.TextureFilter.Linear,
                        Texture.TextureFilter.Linear);

                // Add a click listener to the image button.
                buttons[index].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x,
                                        float y) {
                        super.clicked(event, x, y);

                        // Forward the click on the first button.
                        ImageGridPane.this.onAddClick();
                    }
                });

                // Create the table cell for the image button.
                Cell cell = table
                        .e(buttons[index]);
                // Width and height are a third of Layout.width minus 10. A cellSize of 600
                // gives 190 per side.
                cell.a(Layout.width / columns - 10,
                        Layout.width / columns - 10);
                // The same size and padding values are applied to every slot, so all cells match.
                cell.a(10.0f, 0.0f, 10.0f, 5.0f);

                // Set the button scaling.
                buttons[index].setScaling(Scaling.none);

                // The loops in updateVisibility and reloadImages start at 1 and never touch slot
                // 0, so this flag stays false.
                loaded[index] = false;
            }else{
                // Create the image.
                images[index] = new h(
                        GameResources.getInstance().assetLoader.commonAssets
                                .a(
                                        GameResources.getInstance().assetLoader.eyePackPath,
                                        TextureAtlas.class)
                                .b("wait"));
                buttons[index] = new Image(images[index]);
                images[index].e().a(
                        Texture.TextureFilter.Linear,
                        Texture.TextureFilter.Linear);

                // Add a click listener to the image button.
                int finalIndex = index;
                // finalIndex is an effectively final copy of the loop variable for the listener.
                // For example, slot 4 opens superheroPath + "3).png".
                buttons[index].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x,
                                        float y) {
                        // ClickListener's own clicked handling runs before openPhoto is called.
                        super.clicked(event, x, y);

                        // Open the photo.
                        ImageGridPane.this.openPhoto(StickerConfig.superheroPath + (finalIndex - 1) + ").png");
                    }
                });

                // Create the table cell for the image button.
                if (index % columns == columns - 1) {
                    Cell cell = table
                            .e(buttons[index]);
                    cell.a(Layout.width / columns - 10,
                            Layout.width / columns - 10);
                    cell.a(10.0f, 0.0f, 10.0f, 5.0f);
                    // Only slots 2, 5, 8 and so on reach this branch; slot 0 never gets this call.
                    cell.h();
                } else {
                    Cell cell = table
                            .e(buttons[index]);
                    cell.a(Layout.width / columns - 10,
                            Layout.width / columns - 10);
                    cell.a(10.0f, 0.0f, 10.0f, 5.0f);
                }

                // Add the placeholder colour animation.
                buttons[index].a(Actions.a(
                        Actions.b(
                                Actions.color(Color.E,
                                        0.2f, Interpolation.f_2),
                                Actions.color(Color.e,
                                        0.2f, Interpolation.g)
                        )
                ));

                // Set the button scaling.
                buttons[index].setScaling(Scaling.none);

                loaded[index] = false;
            }
        }

        // Stop loading images after an asset error.
        GameResources.getInstance().assetLoader.glassesLoader.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor asset, Throwable error) {
                // Until reloadImages runs, one asset error stops all later loading and
                // unloading in this pane. setErrorListener replaces any
                // listener sceneLoader already had.
                loadEnabled = false;
            }
        });
    }

    /**
     * updateVisibility runs after the superclass draw, and only when loadEnabled is true and both
     * j0() and i0() return false, so the load checks happen at most once per draw pass.
     */
    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);

        // Load/unload the image frames, if needed.
        if (loadEnabled)
            if (!j0() && !i0())
                updateVisibility();
    }

    /**
     * Receives StickerConfig.superheroPath followed by the slot index minus one and ").png".
     */
    public abstract void openPhoto(String photoPath);


    /**
     * Call after an asset error to resume loading. disposeGlasses runs before the slots fall back
     * to placeholders. Slot 0 is skipped because its image is the noImage texture from
     * commonAssets.
     */
    public void reloadImages() {
        // Reload the assets.
        GameResources.getInstance().assetLoader.disposeGlasses();
        loadEnabled = true;

        // Reset the image buttons.
        for (int index = 1;
             index < itemCount; index++) {
            images[index].a(
                    GameResources.getInstance().assetLoader.commonAssets
                            .a(
                                    GameResources.getInstance().assetLoader.eyePackPath,
                                    TextureAtlas.class)
                            .b("wait"));
            images[index].e().a(
                    Texture.TextureFilter.Linear,
                    Texture.TextureFilter.Linear);
            buttons[index].a(Actions.a(
                    Actions.b(
                            Actions.color(Color.E,
                                    0.2f, Interpolation.f_2),
                            Actions.color(Color.e,
                                    0.2f, Interpolation.g)
                    )
            ));
            buttons[index].setScaling(Scaling.none);
            // With the flag cleared, the next updateVisibility pass requests this slot's image
            // again and swaps it in.
            loaded[index] = false;
        }
    }


    /**
     * A slot counts as in range when table.o() minus its entry's g() is at least e0() and at most
     * e0() + o() plus its entry's f(). In range, a finished asset is swapped in once, while an
     * unfinished one is requested again on every pass until isGlassesLoaded returns true. Out of
     * range, the asset is unloaded and the placeholder is restored.
     */
    public void updateVisibility() {
        // Load/unload the images, if needed.
        for (int index = 1; index <
                itemCount; index++)
            // Check whether the cell lies in the visible scroll range.
            if (table.o() - (table.Y()
                    .get(index)).g() >=
                    e0() && table.o() -
                    (table.Y().get(index)).g()
                    <= e0() + o() + (table.Y()
                    .get(index)).f()) {
                // The asset index is the slot minus one, matching glassesNames and the click path.
                if (GameResources.getInstance().assetLoader.isGlassesLoaded(index-1)) {
                    // Make the image visible (if needed).
                    if (!loaded[index]) {
                        // j() and Color.e are applied to the button before the swap; Color.e is
                        // also the colour the placeholder steps end on.
                        buttons[index].j();
                        buttons[index].a(Color.e);

                        // Set the button image.
                        images[index].a(
                                GameResources.getInstance().assetLoader.glassesLoader
                                        .a(
                                                GameResources.getInstance().assetLoader.glassesNames[index-1],
                                                Texture.class));
                        images[index].e().a(
                                Texture.TextureFilter.Linear,
                                Texture.TextureFilter.Linear);

                        // fit scales the loaded texture into the fixed cell, while placeholders
                        // keep Scaling.none.
                        buttons[index].setScaling(Scaling.fit);
                        loaded[index] = true;
                    }
                } else {
                    // Load the image (if needed).
                    if (!loaded[index]) {
                        // Both calls repeat on each pass while the slot is in range and
                        // unfinished, with preloadGlasses always before loadGlasses.
                        GameResources.getInstance().assetLoader.preloadGlasses(index-1);
                        GameResources.getInstance().assetLoader.loadGlasses(index-1);
                    }
                }
            } else {
                // Unload the image (if needed).
                if (loaded[index] || GameResources.getInstance().assetLoader.isGlassesLoaded(index-1)) {
                    // Slots that were shown are unloaded, and so are slots whose requested image
                    // finished loading after the cell left view.
                    GameResources.getInstance().assetLoader.unloadGlasses(index-1);

                    // Set the button image.
                    images[index].a(
                            GameResources.getInstance().assetLoader.commonAssets
                                    .a(
                                            GameResources.getInstance().assetLoader.eyePackPath,
                                            TextureAtlas.class)
                                    .b("wait"));
                    images[index].e().a(
                            Texture.TextureFilter.Linear,
                            Texture.TextureFilter.Linear);

                    // Add the placeholder colour animation.
                    buttons[index].a(Actions.a(
                            Actions.b(
                                    Actions.color(Color.E,
                                            0.2f, Interpolation.f_2),
                                    Actions.color(Color.e,
                                            0.2f, Interpolation.g)
                            )
                    ));
                    // Returns to Scaling.none so the placeholder is drawn unscaled like the other
                    // waiting slots.
                    buttons[index].setScaling(Scaling.none);

                    // With the flag false and the asset unloaded, the slot is requested again when
                    // it comes back into range.
                    loaded[index] = false;
                }
            }
    }

    /**
     * Called only from slot 0's click listener, after ClickListener's own clicked handling.
     */
    public abstract void onAddClick();

}
