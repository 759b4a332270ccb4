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
 * Scrolling grid of image buttons with three cells per row. Slot 0 is a fixed "add" button. Slots
 * 1 and up show a placeholder until their cell scrolls into view, then swap in the matching body
 * image from bodyLoader.
 */
public abstract class ThumbnailGridPane3 extends ScrollPane {

    // The private fields of the grid pane.
    private Table table;
    private static int columns = 3;
    private boolean loadEnabled = true;
    /**
     * One extra slot for the add button, so slot n maps to body index n - 1. A maxThumbIndex of 12
     * gives 13 slots and body indices 0 to 11.
     */
    private static int itemCount = StickerConfig.narutoCount + 1;
    private Image[] buttons;
    private h[] images;
    private boolean[] loaded;

    public ThumbnailGridPane3(Table table) {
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
        // buttons, images and loaded are parallel and indexed by slot, so each is sized to
        // itemCount.
        buttons = new Image[itemCount];
        images = new h[itemCount];
        com.badlogic.gdx.scenes.scene2d.ui.g[] groups = new com.badlogic.gdx.scenes.scene2d.ui.g[itemCount];
        loaded = new boolean[itemCount];

        for (int index = 0; index < itemCount; index++) {

            // Create the image.
            if (index == 0) {
                // Slot 0 keeps this texture for good, because reloadImages and updateVisibility
                // both start at slot 1.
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
                        ThumbnailGridPane3.this.onAddClick();
                    }
                });

                // Create the table cell for the image button.
                Cell cell = table
                        .e(buttons[index]);
                // Each side is a third of Layout.width minus 10. A cellSize of 600 gives 190.
                cell.a(Layout.width / columns - 10,
                        Layout.width / columns - 10);
                cell.a(10.0f, 0.0f, 10.0f, 5.0f);

                // Set the button scaling.
                buttons[index].setScaling(Scaling.none);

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
                // finalIndex is an effectively final copy of the loop index, which the anonymous
                // listener needs to capture it. Slot 4 opens narutoPath + "3).png".
                buttons[index].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x,
                                        float y) {
                        super.clicked(event, x, y);

                        // Open the photo.
                        ThumbnailGridPane3.this.openPhoto(StickerConfig.narutoPath + (finalIndex - 1) + ").png");
                    }
                });

                // Create the table cell for the image button.
                if (index % columns == columns - 1) {
                    // Only slots 2, 5, 8 and so on (the last of each group of three, counting slot
                    // 0) get the extra h() call.
                    Cell cell = table
                            .e(buttons[index]);
                    cell.a(Layout.width / columns - 10,
                            Layout.width / columns - 10);
                    cell.a(10.0f, 0.0f, 10.0f, 5.0f);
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

                // loaded turns true only in updateVisibility, after the body texture has replaced
                // the placeholder.
                loaded[index] = false;
            }
        }

        // Stop loading images after an asset error.
        GameResources.getInstance().assetLoader.bodyLoader.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor asset, Throwable error) {
                // Until reloadImages runs, one bodyLoader error freezes loading and
                // unloading for this pane. setErrorListener replaces any
                // listener bodyLoader had before.
                loadEnabled = false;
            }
        });
    }

    /**
     * Draws first, then reruns the visibility check on every frame while loading is enabled and
     * both j0() and i0() are false.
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
     * Receives the path built from the clicked slot's body index.
     */
    public abstract void openPhoto(String photoPath);

    /**
     * Calls reloadScene, then returns slots 1 and up to the placeholder with loaded cleared, so
     * the next draw requests every visible body image again. Slot 0 is untouched.
     */
    public void reloadImages() {
        // Reload the assets.
        GameResources.getInstance().assetLoader.disposeBody();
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
            loaded[index] = false;
        }
    }


    /**
     * Runs on every draw. Slots in the visible range are loaded or shown, and slots outside it are
     * unloaded. Both range bounds are inclusive.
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
                // While isBodyLoaded is false, the slot falls to the load request below, which
                // repeats on each frame.
                if (GameResources.getInstance().assetLoader.isBodyLoaded(index-1)) {
                    // Make the image visible (if needed).
                    if (!loaded[index]) {
                        buttons[index].j();
                        buttons[index].a(Color.e);

                        // Set the button image.
                        images[index].a(
                                GameResources.getInstance().assetLoader.bodyLoader
                                        .a(
                                                GameResources.getInstance().assetLoader.bodyNames[index-1],
                                                Texture.class));
                        images[index].e().a(
                                Texture.TextureFilter.Linear,
                                Texture.TextureFilter.Linear);

                        int thumbWidth = (Layout.width / columns - 10) / Math.max(images[index].e().v(), images[index].e().t());

                        // Scaling.fit sizes the loaded image to the cell while keeping its aspect
                        // ratio. The placeholder uses Scaling.none.
                        buttons[index].setScaling(Scaling.fit);
                        loaded[index] = true;
                    }
                } else {
                    // Load the image (if needed).
                    if (!loaded[index]) {
                        // preloadBody comes before loadBody. Both are called again on every frame
                        // until isBodyLoaded reports true, so repeated calls must be harmless.
                        GameResources.getInstance().assetLoader.preloadBody(index-1);
                        GameResources.getInstance().assetLoader.loadBody(index-1);
                    }
                }
            } else {
                // Unload the image (if needed).
                if (loaded[index]) {
                    // Slots already shown are unloaded and reset here. A requested but never shown
                    // body keeps loaded false and is unloaded below once it has loaded.
                    GameResources.getInstance().assetLoader.unloadBody(index-1);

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

                    int thumbWidth = (Layout.width / columns - 10) / Math.max(images[index].e().v(), images[index].e().t());

                    // Add the placeholder colour animation.
                    buttons[index].a(Actions.a(
                            Actions.b(
                                    Actions.color(Color.E,
                                            0.2f, Interpolation.f_2),
                                    Actions.color(Color.e,
                                            0.2f, Interpolation.g)
                            )
                    ));
                    buttons[index].setScaling(Scaling.none);

                    loaded[index] = false;
                } else if (GameResources.getInstance().assetLoader.isBodyLoaded(index-1)) {
                    GameResources.getInstance().assetLoader.unloadBody(index-1);
                }
            }
    }

    /**
     * Called when slot 0 is clicked.
     */
    public abstract void onAddClick();



}
