/*
 * Builds a scrolling grid of flag thumbnails. Index 0 holds a header image from noImagePath whose
 * click calls onHeaderClicked, and index i from 1 up stands for eye asset i-1, whose click hands
 * flagPath, the index and ").png" to openPage. Each time the overridden a runs, refreshThumbnails
 * compares each slot's position with the scroll range: in-range slots ask the asset loader for
 * their eye asset and take its texture once isEyeLoaded reports it, and out-of-range slots are
 * unloaded and reset to the "wait" region. The autoRefresh flag ties the eyeLoader error listener
 * to reloadImages, and subclasses implement openPage and onHeaderClicked.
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

public abstract class PageThumbnailPane extends ScrollPane{

    /**
     * Cells per row; the constructor tests i % columns and divides Layout.width by it for each
     * cell size.
     */
    private static int columns = 3;
    /**
     * One extra slot for the header, so slot i holds eye asset i-1; a flagCount of 20 gives 21
     * slots, indices 0 to 20.
     */
    private static int pageCount = StickerConfig.flagCount + 1;
    private Table contentTable;
    private Image[] buttons;
    /**
     * Parallel to buttons; each button is made from the h at the same index, and changing a slot's
     * picture means calling a on that h.
     */
    private com.badlogic.gdx.graphics.g2d.h[] images;
    /**
     * Marks slots whose loaded eye texture is shown; it keeps refreshThumbnails from swapping a
     * texture in twice and tells it what to reset when a slot leaves the range.
     */
    private boolean[] selected;
    /**
     * Cleared by an asset error and set again only by reloadImages, so refreshing stops until
     * then.
     */
    private boolean autoRefresh = true;

    public PageThumbnailPane(Table table){
        super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        contentTable = table;
        b(false, false);
        c(true, false);
        table.d(2);

        buttons = new Image[pageCount];
        images = new com.badlogic.gdx.graphics.g2d.h[pageCount];
        selected = new boolean[pageCount];

        for (int i =0; i < pageCount; i++){
            // The header has no asset behind it and no color action, and the loops in reloadImages
            // and refreshThumbnails begin at 1, so it is never replaced.
            if(i == 0){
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
                // Width and height are both Layout.width / columns - 10; for a width of 900 that
                // is 900 / 3 - 10 = 290.
                headerCell.a(Layout.width / columns -10, Layout.width / columns -10);
                headerCell.a(10f, 0f, 10f, 5f);
                buttons[0].setScaling(Scaling.none);
                selected[0] = false;
            }else {
                images[i] = new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                buttons[i] = new Image(images[i]);
                images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                // Effectively final, so each anonymous listener captures its own value; slot 3
                // opens flagPath followed by 2).png.
                int currentId = i - 1;
                buttons[i].b(new ClickListener() {
                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        super.clicked(event, x, y);
                        openPage(StickerConfig.flagPath + currentId + ").png");
                    }
                });
                // Holds at i = 2, 5, 8 and so on, so h is applied to every third cell, with the
                // header counted first.
                if (i % columns == columns - 1) {
                    Cell cell = table.e(buttons[i]);
                    cell.a(Layout.width / columns -10, Layout.width / columns -10);
                    cell.a(10f, 0f, 10f, 5f);
                    cell.h();
                } else {
                    Cell cell = table.e(buttons[i]);
                    cell.a(Layout.width / columns -10, Layout.width / columns -10);
                    cell.a(10f, 0f, 10f, 5f);
                }
                // Repeated by reloadImages and refreshThumbnails whenever a slot goes back to the
                // wait region.
                buttons[i].a(Actions.a(Actions.b(
                        Actions.color(Color.E, 0.2f, Interpolation.f_2),
                        Actions.color(Color.e, 0.2f, Interpolation.g))));
                buttons[i].setScaling(Scaling.none);
                selected[i] = false;
            }
        }

        // Any asset error reported by eyeLoader turns autoRefresh off for the whole pane, not just
        // the failing slot.
        GameResources.getInstance().assetLoader.eyeLoader.setErrorListener(new AssetErrorListener() {
            @Override
            public void error(AssetDescriptor assetDescriptor, Throwable throwable) {
                autoRefresh = false;
            }
        });
    }

    /**
     * After the superclass a, refreshThumbnails runs on each call while autoRefresh is true and
     * both j0() and i0() are false.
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
     * disposeEye is called, autoRefresh is turned back on, and slots 1 onward are put back on the
     * wait region with selected cleared, so the next refresh requests every in-range asset again.
     */
    public void reloadImages(){
        GameResources.getInstance().assetLoader.disposeEye();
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
     * Reads contentTable.Y().get(i) for slot i, which holds only because the constructor passed
     * the buttons to table.e in index order, starting with the header.
     */
    public void refreshThumbnails() {
        // Cells inside the visible scroll range get their thumbnail; cells scrolled out fall back to the placeholder.
        for (int i = 1; i < pageCount; i++) {
            // Taking d = contentTable.o() minus the entry's g(), the slot counts as in range when
            // e0() <= d <= e0() + o() + the entry's f(); with d = 900, e0() = 600, o() = 400 and
            // f() = 250 the range is 600 to 1250 and d is inside.
            if ((contentTable.o() - contentTable.Y().get(i).g()) >= e0() && (contentTable.o() - contentTable.Y().get(i).g()) <= e0() + o() + contentTable.Y().get(i).f()) {
                if (GameResources.getInstance().assetLoader.isEyeLoaded(i - 1)) {
                    // The swap happens once per load; selected stays true until the slot leaves
                    // the range or reloadImages runs.
                    if (!selected[i]) {
                        buttons[i].j();
                        buttons[i].a(Color.e);
                        // eyeNames[i - 1] is the key given to eyeLoader.a with Texture.class, and
                        // Scaling.fit replaces the none used for the placeholder.
                        images[i].a(GameResources.getInstance().assetLoader.eyeLoader.a(GameResources.getInstance().assetLoader.eyeNames[i - 1], Texture.class));
                        images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                        buttons[i].setScaling(Scaling.fit);
                        selected[i] = true;
                    }
                }else{
                    if(!selected[i]){
                        // Called again on each refresh while the slot stays in range and
                        // isEyeLoaded(i-1) is still false.
                        GameResources.getInstance().assetLoader.preloadEye(i-1);
                        GameResources.getInstance().assetLoader.loadEye(i-1);
                    }
                }
            } else {
                // Cells that hold a thumbnail are unloaded; going back to the wait region and
                // clearing selected lets the cell load again when it is scrolled back. A loaded
                // thumbnail that was never shown is unloaded too.
                if(selected[i]){
                    GameResources.getInstance().assetLoader.unloadEye(i-1);
                    images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, TextureAtlas.class).b("wait"));
                    images[i].e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                    buttons[i].a(Actions.a(Actions.b(
                            Actions.color(Color.E, 0.2f, Interpolation.f_2),
                            Actions.color(Color.e, 0.2f, Interpolation.g))));
                    buttons[i].setScaling(Scaling.none);
                    selected[i] = false;
                } else if (GameResources.getInstance().assetLoader.isEyeLoaded(i-1)) {
                    GameResources.getInstance().assetLoader.unloadEye(i-1);
                }
            }
        }
    }

    public abstract void onHeaderClicked();
}
