/*
 * An abstract bar of five buttons in one row: cancel, reset, flip, crop and go, each a fifth of
 * Layout.width and 70 high. Subclasses supply the five abstract handlers. Each click listener
 * calls its handler only while the static active flag is true. toggleActive changes the flag and,
 * through attachTo or detach, puts the bar back on parent or calls I().
 */
package photo.smile.anime.panel;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;

public abstract class BottomToolbar extends Table {

    private g parent;
    private ListenerButton cropButton, resetButton, flipButton, goButton, cancelButton;


    // Khoa cac listener ben ngoai.
    protected InputListener noTouchListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    /**
     * Starts true and is static, so toggling one bar changes whether the buttons of every
     * BottomToolbar respond.
     */
    private static boolean active = true;


    public BottomToolbar(g parent) {
        // Gets the skin from the asset manager under skinPath; the same lookup is repeated below
        // for the den drawable.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parent = parent;

        a(GameResources.getInstance().assetLoader
                .assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));

        e(Layout.width, 70);
        // The first argument depends on A(), so this must come after the e(Layout.width, 70) call.
        c(-A() / 2f, Layout.panelY);

        cropButton = new ListenerButton(Labels.cropLabel, new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btcrop"))));
        resetButton = new ListenerButton(Labels.resetLabel,
                new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"))));
        flipButton = new ListenerButton(Labels.flipLabel,
                new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btflip"))));

        goButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
        cancelButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("cancel"))));

        goButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        cancelButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        // Crop and flip check active before super.clicked, while reset, go and cancel call super
        // first; in each case the handler runs only if active is true at that moment.
        cropButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (active)
                    onCrop();
                super.clicked(event, x, y);
            }
        });
        flipButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (active) onFlip();
                super.clicked(event, x, y);
            }
        });
        resetButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) onReset();
            }
        });
        goButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) onGo();
            }
        });
        cancelButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) onCancel();
            }
        });

        // Cells are added left to right from cancel to go; with Layout.width 500 each cell is 100
        // wide.
        e(cancelButton).a(Layout.width / 5, 70);
        e(resetButton).a(Layout.width / 5, 70);
        e(flipButton).a(Layout.width / 5, 70);
        e(cropButton).a(Layout.width / 5, 70);
        e(goButton).a(Layout.width / 5, 70);

        // The bar adds itself to parent at construction, so it is already there before any
        // toggleActive call.
        parent.a(this);
    }

    /**
     * Passing true clears active and then calls detach. Passing false calls attachTo first and
     * sets active afterwards, so the buttons respond again only once the bar is back on parent.
     */
    public void toggleActive(final float y, final boolean active) {
        if (active) {
            this.active = false;
            detach(parent);
        } else {
            attachTo(parent);
            this.active = true;
        }
    }

    /**
     * Each call runs j(), adds noTouchListener and then adds the bar to the given parent;
     * toggleActive passes the stored parent field.
     */
    public void attachTo(g parent) {
        // Bat listener cho column nay.
        j();
        c(noTouchListener);
        parent.a(this);
    }

    public void detach(g parent) {
        I();
    }

    /**
     * Each abstract handler runs from its own button's click listener, and only while active is
     * true.
     */
    public abstract void onCrop();

    public abstract void onReset();

    public abstract void onGo();

    public abstract void onCancel();

    public abstract void onFlip();
}
