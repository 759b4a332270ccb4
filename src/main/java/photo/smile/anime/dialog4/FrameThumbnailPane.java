/*
 * Builds a scrollable grid of thumbnail buttons from the shared asset loader. Slot 0 is a fixed
 * button showing the noImagePath texture, and each later slot i stands for overlay asset index i -
 * 1. Draws run updateVisibleItems, which loads and swaps in textures for slots that pass the range
 * test and releases the others, using imageShown to record which slots hold a real texture.
 * resetItems clears the loader's overlays and puts every later slot back to its placeholder. An
 * overlayTextures load error halts the draw-driven updates until that reset. Clicks reach
 * subclasses through onImageChosen and onNoneSelected.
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

public abstract class FrameThumbnailPane extends ScrollPane {
    /**
     * One more than OverlayConfig.frameOffset, because slot 0 is the none button; slots 1 to
     * frameOffset map to asset indices 0 to frameOffset - 1.
     */
    private static int itemCount = OverlayConfig.frameOffset + 1;
    /**
     * Static, so every instance shares it; the constructor sets it to 2 before the loop reads it.
     */
    private static int columns = 4;

    private Table table;
    /**
     * buttons, images and imageShown all have itemCount entries and are indexed by grid slot, not
     * by asset index.
     */
    private Image[] buttons;
    private h[] images;
    /**
     * True once a slot holds its loaded texture instead of the placeholder, which keeps the swap
     * and the release each to once per showing.
     */
    private boolean[] imageShown;

    /**
     * The load error listener sets this false and resetItems sets it back, so after one failed
     * load the grid stops updating on draw until the next reset.
     */
    private boolean assetsLoaded = true;

    public FrameThumbnailPane(Table table) {
        super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.table = table;
        b(false, false);
        c(true, false);

        table.d(Align.top);
        buttons = new Image[itemCount];
        images = new h[itemCount];
        imageShown = new boolean[itemCount];
        // Every cell size and row condition in the loop below reads this value of 2.
        columns = 2;

        for (int i = 0; i < itemCount; i++) {
            if (i == 0) {
                // Slot 0 gets no colour actions, and the loops in resetItems and
                // updateVisibleItems start at 1, so its texture is never swapped.
                images[0] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class));
                buttons[0] = new Image(images[0]);
                images[0].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                buttons[0].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // This slot calls onNoneSelected directly, with no Layout.lowMemory check.
                        onNoneSelected();
                    }
                });

                // Both size arguments are Layout.width / columns - 10, for example 720 / 2 - 10 =
                // 350; the later slots use the same numbers, so all cells match.
                table.e(buttons[0]).a(Layout.width / columns - 10, Layout.width / columns - 10).a(10, 0, 10, 5);
                buttons[0].setScaling(Scaling.none);
                imageShown[0] = false;
            } else {
                // Later slots start on the "reset" atlas region, while resetItems and a release
                // put "wait" there instead.
                images[i] = new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("reset"));
                buttons[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // Captured as i - 1 so the callback names the asset index; slot 3 builds
                // OverlayConfig.framePath + "2).png".
                final int finalI = i - 1;
                buttons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        // With Layout.lowMemory true and Layout.keepImage false, the click opens
                        // the controller's rewarded dialog and onImageChosen is not called.
                        if (Layout.lowMemory && !Layout.keepImage) {
                            GameResources.getInstance().controller.showRewardedDialog();
                        } else {
                            onImageChosen(OverlayConfig.framePath + finalI + ").png");
                        }
                    }
                });

                // With columns at 2 this holds for slots 1, 3, 5 and so on, and only those cells
                // get the trailing h() call.
                if (i % columns == columns - 1) {
                    table.e(buttons[i]).a(Layout.width / columns - 10, Layout.width / columns - 10).a(10, 0, 10, 5).h();
                } else {
                    table.e(buttons[i]).a(Layout.width / columns - 10, Layout.width / columns - 10).a(10, 0, 10, 5);
                }

                // The same pair of 0.2 second colour actions is attached here, in resetItems and
                // on release, so each placeholder state carries it.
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

        // The listener only clears assetsLoaded; slots already showing textures keep them.
        GameResources.getInstance().assetLoader.overlayTextures.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor descriptor, Throwable throwable) {
                assetsLoaded = false;
            }
        });
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        // updateVisibleItems runs after the pane has drawn itself, and only while assetsLoaded is
        // true and both j0() and i0() return false.
        if (assetsLoaded && !j0() && !i0()) updateVisibleItems();
    }

    public abstract void onImageChosen(String fileName);

    public void resetItems() {
        // The loader is cleared before each imageShown flag is set false, so the next update
        // treats every slot in range as not yet shown.
        GameResources.getInstance().assetLoader.clearOverlays();
        assetsLoaded = true;

        // Starts at 1 so slot 0 keeps its noImagePath texture.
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
                // Slot i always pairs with asset index i - 1, here and in every loader call below.
                if (GameResources.getInstance().assetLoader.hasOverlayTexture(i - 1)) {
                    if (!imageShown[i]) {
                        // These steps run only on the change from placeholder to texture; later
                        // draws with the slot still in range skip them through imageShown.
                        buttons[i].j();
                        buttons[i].a(Color.e);
                        // The texture comes from overlayTextures under overlayPaths[i - 1], and
                        // Scaling.fit then replaces the placeholder's Scaling.none.
                        images[i].a(GameResources.getInstance().assetLoader.overlayTextures.a(GameResources.getInstance().assetLoader.overlayPaths[i - 1], Texture.class));
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        buttons[i].setScaling(Scaling.fit);
                        imageShown[i] = true;
                    }
                } else {
                    if (!imageShown[i]) {
                        // The load is requested and finishLoadingOverlay is called for the same
                        // index, but nothing is swapped on this pass; the branch above does that
                        // on a later call once hasOverlayTexture returns true.
                        GameResources.getInstance().assetLoader.loadOverlay(i - 1);
                        GameResources.getInstance().assetLoader.finishLoadingOverlay(i - 1);
                    }
                }
            } else {
                // Shown slots are released once per showing; a slot whose texture loaded without
                // being shown is released as well.
                if (imageShown[i]) {
                    GameResources.getInstance().assetLoader.releaseOverlay(i - 1);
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
                    // Clearing the flag lets the slot load and show again when it passes the range
                    // test later.
                    imageShown[i] = false;
                } else if (GameResources.getInstance().assetLoader.hasOverlayTexture(i - 1)) {
                    GameResources.getInstance().assetLoader.releaseOverlay(i - 1);
                }
            }
        }
    }

    /**
     * Called only from the slot 0 click listener.
     */
    public abstract void onNoneSelected();
}
