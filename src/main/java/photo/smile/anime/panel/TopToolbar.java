/*
 * An abstract bar of six buttons, each a sixth of Layout.width and 70 high: back, horizontal flip,
 * vertical flip, rotate left, rotate right and confirm. Flip and rotate clicks do not reach
 * subclass methods. They update the static mirror flags or the rotation counter and report to
 * GameResources.cropCallback through onToggle or onScaleChanged. Back and confirm call the
 * abstract onBack and onReset. Every action waits on the static active flag, which starts false,
 * so nothing responds until toggleActive runs with false. The constructor does not add the bar to
 * parent; only attachTo does.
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
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;

public abstract class TopToolbar extends Table {

    private g parent;
    private ListenerButton flipVerticalButton, flipHorizontalButton, rotateLeftButton, rotateRightButton, confirmButton, backButton;
    /**
     * Static, so both mirror states are shared by every instance and last between clicks. Each
     * flip click sends both values: after one horizontal and one vertical click, onToggle gets
     * (true, true).
     */
    private static boolean mirrorHorizontal, mirrorVertical;
    /**
     * Running total in degrees, changed by 90 on each rotate click and passed on as it is. Three
     * left clicks from 0 send -90, -180 and -270.
     */
    public int rotation = 0;

    // Khoa cac listener ben ngoai.
    protected InputListener noTouchListener = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    /**
     * Defaults to false; only toggleActive with false sets it to true.
     */
    private static boolean active;


    public TopToolbar(g parent) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parent = parent;

        a(GameResources.getInstance().assetLoader
                .assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));

        e(Layout.width, 70);
        c(-A() / 2f, Layout.panelY);

        // Both flip buttons use the btflip image and both rotate buttons use reset; what tells
        // them apart is the a(true, false) call made below.
        flipVerticalButton = new ListenerButton(
                new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btflip"))));
        // The region is kept in a local variable so that a(true, false) can be called on it after
        // the button is built.
        TextureRegion flipHorizontalRegion;
        flipHorizontalButton = new ListenerButton(
                new TextureRegionDrawable(flipHorizontalRegion = new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btflip"))));
        TextureRegion rotateLeftRegion;
        rotateLeftButton = new ListenerButton(
                new TextureRegionDrawable(rotateLeftRegion = new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"))));
        rotateRightButton = new ListenerButton(
                new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"))));
        confirmButton = new ListenerButton(
                new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
        backButton = new ListenerButton(
                new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets
                        .a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));


        flipVerticalButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        flipHorizontalButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        rotateLeftButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        rotateRightButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        confirmButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        backButton.d(3 * Layout.padding, 0, 3 * Layout.padding, 0);
        // Only the horizontal-flip and rotate-left regions get this call; their twins keep the
        // plain atlas image.
        flipHorizontalRegion.a(true, false);
        rotateLeftRegion.a(true, false);

        backButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (active) {
                    onBack();
                }
                super.clicked(event, x, y);
            }
        });
        flipVerticalButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (active) {
                    // Toggles the vertical flag, then reports it together with the unchanged
                    // horizontal one.
                    mirrorVertical = !mirrorVertical;
                    GameResources.getInstance().cropCallback.onToggle(mirrorHorizontal, mirrorVertical);
                }
                super.clicked(event, x, y);
            }
        });

        rotateLeftButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // rotation is updated inside the argument, so the callback gets the new value, for
                // example -90 when starting from 0.
                if (active)
                    GameResources.getInstance().cropCallback.onScaleChanged(rotation-=90);
                super.clicked(event, x, y);
            }
        });

        rotateRightButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Unlike rotate left, super.clicked runs first here; the value flow is the same,
                // with +90 per click.
                super.clicked(event, x, y);
                if (active)
                    GameResources.getInstance().cropCallback.onScaleChanged(rotation+=90);
            }
        });

        flipHorizontalButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {
                    mirrorHorizontal = !mirrorHorizontal;
                    GameResources.getInstance().cropCallback.onToggle(mirrorHorizontal, mirrorVertical);
                }
            }
        });

        confirmButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {
                    // Confirm clears both mirror flags without calling onToggle, then calls
                    // onReset; rotation is not changed.
                    mirrorHorizontal = false;
                    mirrorVertical = false;
                    onReset();
                }
            }
        });

        // Cells are added left to right from back to confirm; with Layout.width 600 each cell is
        // 100 wide.
        e(backButton).a(Layout.width / 6, 70);
        e(flipHorizontalButton).a(Layout.width / 6, 70);
        e(flipVerticalButton).a(Layout.width / 6, 70);
        e(rotateLeftButton).a(Layout.width / 6, 70);
        e(rotateRightButton).a(Layout.width / 6, 70);
        e(confirmButton).a(Layout.width / 6, 70);


    }

    /**
     * Works on this class's own static flag: true clears active and calls detach, and false
     * attaches the bar to parent before setting active.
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
     * The only place the bar is added to parent; j() and noTouchListener come first each time.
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
     * onReset runs from the confirm button after the mirror flags are cleared, and onBack runs
     * from the back button, both only while active is true.
     */
    public abstract void onReset();

    public abstract void onBack();

}
