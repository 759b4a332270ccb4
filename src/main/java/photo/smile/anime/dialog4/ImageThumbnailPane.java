/*
 * Fills a scroll pane with a grid of image thumbnails. Slot 0 is a none button and slot i stands
 * for normal asset index i - 1. Each qualifying draw runs updateVisibleItems, which loads the
 * normalTextures entry for each slot that passes the range test, swaps it in once, and releases it
 * when the slot fails the test. imageShown carries per-slot state between draws. resetItems calls
 * clearNormals and puts every later slot back to the "wait" placeholder, and a normalTextures load
 * error stops the draw-driven updates until then. Chosen names go to subclasses through
 * onImageChosen and onNoneSelected.
 */
package photo.smile.anime.dialog4;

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
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.overlay.OverlayConfig;

public abstract class ImageThumbnailPane extends ScrollPane {
    /**
     * Slot count is OverlayConfig.overlayOffset plus the none slot, so asset indices run from 0 to
     * overlayOffset - 1.
     */
    private static int itemCount = OverlayConfig.overlayOffset + 1;
    /**
     * Static and shared by all instances; the constructor replaces it with 2 before the grid is
     * built.
     */
    private static int columns = 4;

    private Table table;
    private Image[] buttons;
    private h[] images;
    /**
     * Indexed by grid slot like buttons and images; set true only once a loaded texture has
     * replaced the placeholder.
     */
    private boolean[] imageShown;

    /**
     * The normalTextures error listener clears this and resetItems sets it again, so one load
     * failure stops the updates from draw until the next reset.
     */
    private boolean assetsLoaded = true;

    public ImageThumbnailPane(Table table) {
        super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.table = table;
        b(false, false);
        c(true, false);

        table.d(Align.top);
        buttons = new Image[itemCount];
        images = new h[itemCount];
        imageShown = new boolean[itemCount];
        // The cell sizes and row conditions below all read this value.
        columns = 2;

        for (int i = 0; i < itemCount; i++) {
            if (i == 0) {
                // Slot 0 gets the noImagePath texture and no colour actions, and it is outside the
                // loops that start at 1.
                images[0] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class));
                buttons[0] = new Image(images[0]);
                images[0].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                buttons[0].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onNoneSelected();
                    }
                });

                // Each size argument is Layout.width / columns - 10, for example 350 when the
                // width is 720.
                table.e(buttons[0]).a(Layout.width / columns - 10, Layout.width / columns - 10).a(10, 0, 10, 5);
                buttons[0].setScaling(Scaling.none);
                imageShown[0] = false;
            } else {
                // Image slots start on the "wait" region, the same one resetItems and a release
                // restore.
                images[i] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                buttons[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // Captured as i - 1, so slot 4 passes OverlayConfig.overlayPath + "3).jpg" to
                // onImageChosen.
                final int finalI = i - 1;
                buttons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // Unlike the frame grid, there is no Layout.lowMemory check here, so every
                        // click reaches onImageChosen.
                        onImageChosen(OverlayConfig.overlayPath + finalI + ").jpg");
                    }
                });

                // True for slots 1, 3, 5 and so on when columns is 2; only those cells get the
                // trailing h() call.
                if (i % columns == columns - 1) {
                    table.e(buttons[i]).a(Layout.width / columns - 10, Layout.width / columns - 10).a(10, 0, 10, 5).h();
                } else {
                    table.e(buttons[i]).a(Layout.width / columns - 10, Layout.width / columns - 10).a(10, 0, 10, 5);
                }

                // These 0.2 second colour actions are attached again in resetItems and on release,
                // so every placeholder carries them.
                buttons[i].a(
                        Actions.a(
                                Actions.b(
                                        Actions.color(Color.E, 0.2f, Interpolation.f_2),
                                        Actions.color(Color.e, 0.2f, Interpolation.g)
                                )
                        )
                );
                buttons[i].setScaling(Scaling.none);
                imageShown[i] = false;
            }
        }

        // The listener only sets assetsLoaded false; it does not touch slots that already show a
        // texture.
        GameResources.getInstance().assetLoader.normalTextures.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor descriptor, Throwable throwable) {
                assetsLoaded = false;
            }
        });
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        // Updates happen after the pane has drawn, and only while assetsLoaded is true and j0()
        // and i0() both return false.
        if (assetsLoaded && !j0() && !i0()) updateVisibleItems();
    }

    public abstract void onImageChosen(String fileName);

    public void resetItems() {
        // clearNormals runs first, then every imageShown flag is cleared, so the next update
        // treats slots in range as not yet shown.
        GameResources.getInstance().assetLoader.clearNormals();
        assetsLoaded = true;

        // Slot 0 is skipped and keeps its noImagePath texture.
        for (int i = 1; i < itemCount; i++) {
            images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
            images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            buttons[i].a(
                    Actions.a(
                            Actions.b(
                                    Actions.color(Color.E, 0.2f, Interpolation.f_2),
                                    Actions.color(Color.e, 0.2f, Interpolation.g)
                            )
                    )
            );
            buttons[i].setScaling(Scaling.none);
            imageShown[i] = false;
        }
    }

    public void updateVisibleItems() {
        for (int i = 1; i < itemCount; i++) {

            // Show thumbnails whose cell lies in the visible scroll range, release the others
            if (table.o() - table.Y().get(i).g() >= e0()
                    && table.o() - table.Y().get(i).g() <= e0() + o() + table.Y().get(i).f()) {
                // Asset index i - 1 pairs with slot i in this and every later loader call.
                if (GameResources.getInstance().assetLoader.hasNormalTexture(i - 1)) {
                    if (!imageShown[i]) {
                        // The guard on imageShown limits this swap to one run per showing.
                        buttons[i].j();
                        buttons[i].a(Color.e);
                        // The texture is fetched from normalTextures by normalPaths[i - 1], and
                        // Scaling.fit replaces Scaling.none.
                        images[i].a(GameResources.getInstance().assetLoader.normalTextures.a(GameResources.getInstance().assetLoader.normalPaths[i - 1], Texture.class));
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        buttons[i].setScaling(Scaling.fit);
                        imageShown[i] = true;
                    }
                } else {
                    if (!imageShown[i]) {
                        // loadNormal and then finishLoadingNormal are called for the index, but
                        // the slot is not swapped on this pass; the branch above does that once
                        // hasNormalTexture returns true.
                        GameResources.getInstance().assetLoader.loadNormal(i - 1);
                        GameResources.getInstance().assetLoader.finishLoadingNormal(i - 1);
                    }
                }
            } else {
                // Shown slots are released and reset; a slot whose texture loaded without being
                // shown is only released.
                if (imageShown[i]) {
                    GameResources.getInstance().assetLoader.releaseNormal(i - 1);
                    images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                    images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    buttons[i].a(
                            Actions.a(
                                    Actions.b(
                                            Actions.color(Color.E, 0.2f, Interpolation.f_2),
                                            Actions.color(Color.e, 0.2f, Interpolation.g)
                                    )
                            )
                    );
                    buttons[i].setScaling(Scaling.none);
                    // With the flag cleared, the slot is loaded and shown again when it passes the
                    // range test later.
                    imageShown[i] = false;
                } else if (GameResources.getInstance().assetLoader.hasNormalTexture(i - 1)) {
                    GameResources.getInstance().assetLoader.releaseNormal(i - 1);
                }
            }
        }
    }

    /**
     * Only the slot 0 listener calls this.
     */
    public abstract void onNoneSelected();
}
