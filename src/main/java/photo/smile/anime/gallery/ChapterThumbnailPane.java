/*
 * Shows a scrolling grid of tappable thumbnails. Slot 0 is a header image from noImagePath that
 * calls onHeaderClicked, and each later slot i stands for mouth asset i-1 and passes emojiPath,
 * that index and ").png" to openPage. Every non-header slot starts on the "wait" region from the
 * eyePackPath atlas. On each call of the overridden a, refreshThumbnails tests every slot against
 * the scroll range: it asks the asset loader to load mouth assets for slots in range, swaps each
 * one in once isMouthLoaded reports true, and unloads slots out of range. An error from
 * mouthLoader stops these refreshes until reloadImages runs, and subclasses supply openPage and
 * onHeaderClicked.
 */
package photo.smile.anime.gallery;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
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
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.sticker.StickerConfig;

public abstract class ChapterThumbnailPane extends ScrollPane{

    /**
     * Cells per row, used by the modulo test in the constructor and as the divisor of Layout.width
     * for every cell size.
     */
    private static int columns = 3;
    /**
     * One slot for the header plus one per mouth asset, so slot i maps to asset index i-1; an
     * emojiCount of 12 gives arrays of 13 entries.
     */
    private static int pageCount = StickerConfig.emojiCount + 1;
    private Table contentTable;
    private Image[] buttons;
    /**
     * Parallel to buttons: each Image is built from the h at the same index, and later swaps call
     * a on images[i] instead of building a new Image.
     */
    private com.badlogic.gdx.graphics.g2d.h[] images;
    /**
     * True only while slot i shows its loaded mouth texture; refreshThumbnails uses it to swap in
     * the texture only once and to know what to reset. Slot 0 stays false.
     */
    private boolean[] selected;
    /**
     * Any error on mouthLoader turns this off until reloadImages turns it back on.
     */
    private boolean autoRefresh = true;

    public ChapterThumbnailPane(Table table){
        super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        contentTable = table;
        b(false, false);
        c(true, false);
        table.d(2);

        buttons = new Image[pageCount];
        images = new com.badlogic.gdx.graphics.g2d.h[pageCount];
        selected = new boolean[pageCount];

        for (int i=0; i < pageCount; i++){
            // Slot 0 gets no asset index and no color action, and refreshThumbnails and
            // reloadImages both start at 1, so the header keeps its image.
            if(i==0){
                images[i] = new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class));
                buttons[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                buttons[0].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        onHeaderClicked();
                    }
                });
                Cell headerCell=  table.e(buttons[0]);
                // Both arguments are Layout.width / columns - 10; a width of 720 gives 720 / 3 -
                // 10 = 230.
                headerCell.a(Layout.width / columns -10, Layout.width / columns -10);
                headerCell.a(10f, 0f, 10f, 5f);
                buttons[0].setScaling(Scaling.none);
                selected[0] = false;
            }else{
                images[i] = new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                buttons[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // Fixed per iteration so each listener keeps its own index; for i = 1 the path is
                // emojiPath followed by 0).png.
                final int currentId = i - 1;
                buttons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        openPage(StickerConfig.emojiPath+currentId+").png");
                    }
                });
                // True for i = 2, 5, 8 and so on, so h is called on every third cell, counting the
                // header as the first.
                if(i%columns == columns -1){
                    Cell cell =table.e(buttons[i]);
                    cell.a(Layout.width / columns -10, Layout.width / columns -10);
                    cell.a(10f, 0f, 10f, 5f);
                    cell.h();
                }else{
                    Cell cell =table.e(buttons[i]);
                    cell.a(Layout.width / columns -10, Layout.width / columns -10);
                    cell.a(10f, 0f, 10f, 5f);
                }
                // The same action sequence that reloadImages and refreshThumbnails run whenever a
                // slot goes back to the wait region.
                buttons[i].a(Actions.a(Actions.b(
                        Actions.color(Color.E, 0.2f, Interpolation.f_2),
                        Actions.color(Color.e, 0.2f, Interpolation.g))));
                buttons[i].setScaling(Scaling.none);
                selected[i] = false;
            }
        }
        // An error from mouthLoader for any asset clears autoRefresh, whichever slot asked for it.
        GameResources.getInstance().assetLoader.mouthLoader.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor assetDescriptor, Throwable throwable) {
                autoRefresh = false;
            }
        });
    }

    /**
     * Runs the superclass a first, then refreshThumbnails on every call while autoRefresh holds
     * and both j0() and i0() return false.
     */
    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
        if(autoRefresh && !j0() && !i0()){
            refreshThumbnails();
        }
    }

    public abstract void openPage(String pageUrl);

    /**
     * disposeMouth runs before autoRefresh is set again, and then every non-header slot returns to
     * the wait region with selected cleared, so the next refresh loads the in-range slots afresh.
     */
    public void reloadImages(){
        GameResources.getInstance().assetLoader.disposeMouth();
        autoRefresh = true;
        for (int i = 1; i < pageCount; i++) {
            images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
            images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            buttons[i].a(Actions.a(Actions.b(
                    Actions.color(Color.E, 0.2f, Interpolation.f_2),
                    Actions.color(Color.e, 0.2f, Interpolation.g))));
            buttons[i].setScaling(Scaling.none);
            selected[i] = false;
        }
    }

    /**
     * Looks up contentTable.Y().get(i) for slot i, which depends on the constructor having passed
     * the buttons to table.e in index order, header first.
     */
    public void refreshThumbnails() {
        // Cells inside the visible scroll range get their thumbnail; cells scrolled out fall back to the placeholder.
        for (int i = 1; i < pageCount; i++) {
            // With d = contentTable.o() minus the entry's g(), the slot is in range when e0() <= d
            // <= e0() + o() + the entry's f(); for example d = 300, e0() = 200, o() = 400 and f()
            // = 240 gives 200 <= 300 <= 840.
            if ((contentTable.o() - contentTable.Y().get(i).g()) >= e0() && (contentTable.o() - contentTable.Y().get(i).g()) <= e0() + o() + contentTable.Y().get(i).f()) {
                if(GameResources.getInstance().assetLoader.isMouthLoaded(i-1)){
                    // The texture is set only once per load; later calls skip this until the slot
                    // leaves the range and selected is cleared.
                    if(!selected[i]){
                        buttons[i].j();
                        buttons[i].a(Color.e);
                        // mouthNames[i - 1] is the key given to mouthLoader.a with Texture.class,
                        // and Scaling.fit replaces the none used for the placeholder.
                        images[i].a(GameResources.getInstance().assetLoader.mouthLoader.a(GameResources.getInstance().assetLoader.mouthNames[i - 1], Texture.class));
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        buttons[i].setScaling(Scaling.fit);
                        selected[i] = true;
                    }
                }else{
                    if(!selected[i]){
                        // Repeated on every refresh while the slot stays in range and
                        // isMouthLoaded(i-1) is still false.
                        GameResources.getInstance().assetLoader.preloadMouth(i-1);
                        GameResources.getInstance().assetLoader.loadMouth(i-1);
                    }
                }
            } else {
                // Selected cells are unloaded and reset when they leave the range; an unselected
                // cell whose thumbnail has loaded is only unloaded.
                if(selected[i]){
                    GameResources.getInstance().assetLoader.unloadMouth(i-1);
                    images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                    images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    buttons[i].a(Actions.a(Actions.b(
                            Actions.color(Color.E, 0.2f, Interpolation.f_2),
                            Actions.color(Color.e, 0.2f, Interpolation.g))));
                    buttons[i].setScaling(Scaling.none);
                    selected[i] = false;
                } else if (GameResources.getInstance().assetLoader.isMouthLoaded(i-1)) {
                    GameResources.getInstance().assetLoader.unloadMouth(i-1);
                }
            }
        }
    }

    public abstract void onHeaderClicked();
}
