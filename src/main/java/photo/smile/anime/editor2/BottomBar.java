/*
 * Builds an abstract bar of four image buttons, cancel, elist, reset and go, each made from the
 * atlas region of that name, and sends each click to an abstract hook that a subclass supplies. A
 * static touchable flag gates all four hooks and is shared by every instance. setActive flips that
 * flag and calls hide or show with the group given to the constructor.
 */
package photo.smile.anime.editor2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;
import photo.smile.anime.sticker.StickerConfig;

public abstract class BottomBar extends Table {

    private g group;
    private ListenerButton resetButton;
    private ListenerButton cancelButton;
    private ListenerButton elistButton;
    private ListenerButton goButton;
    /**
     * Static, so setActive(true) on any one bar silences the click hooks of every BottomBar until
     * some bar calls setActive(false).
     */
    private static boolean touchable = true;

    /**
     * Returning false means this listener does not take the touch, so it gets no later drag or up
     * events for that pointer.
     */
    protected InputListener touchBlocker =new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    public BottomBar(g group){
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile, Skin.class));
        this.group=group;
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinFile,Skin.class).a("den"));
        e(Layout.width, StickerConfig.frameRate);
        // The -400 base matches the offset StickerEditorController uses to place its colour picker
        // just above this bar.
        c(-A()/2,Layout.bottomBarHeight-400);
        cancelButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasFile, TextureAtlas.class).b("cancel"))));
        elistButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasFile, TextureAtlas.class).b("elist"))));
        goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasFile, TextureAtlas.class).b("go"))));
        resetButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasFile, TextureAtlas.class).b("reset"))));

        // Unlike the other three listeners, this one runs its hook before super.clicked; each hook
        // fires only while touchable is true.
        cancelButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (touchable){
                    onCancel();
                }
                super.clicked(event, x, y);
            }
        });

        // Only this button works on its own image before its hook runs, and both that work and
        // onElist are skipped while touchable is false.
        elistButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (touchable){
                    elistButton.i0().j();
                    elistButton.i0().a(Color.e);
                    onElist();
                }
            }
        });

        goButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (touchable)
                    onGo();
            }
        });

        resetButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (touchable)
                    onReset();
            }
        });

        // Combines two 0.2-second colour actions on the elist image, to Color.i and then to
        // Color.e; the click handler above also works on this image with Color.e before calling
        // onElist.
        elistButton.i0().a(Actions.a(Actions.b(Actions.color(Color.i, 0.2f), Actions.color(Color.e, 0.2f))));

        // Each button gets Layout.width/4 with StickerConfig.frameRate, the pair the bar itself
        // gets with the full Layout.width, so the four quarters add up to it: a width of 720 gives
        // 180 per button.
        e(cancelButton).a(Layout.width/4,StickerConfig.frameRate);
        e(elistButton).a(Layout.width/4,StickerConfig.frameRate);
        e(resetButton).a(Layout.width/4,StickerConfig.frameRate);
        e(goButton).a(Layout.width/4,StickerConfig.frameRate);

    }

    public void show(g parent){
        j();
        c(touchBlocker);
        parent.a(this);
    }

    public void hide(g blur){
        I();
    }

    /**
     * The flag reads inverted: true clears touchable and then hides the bar, while false shows the
     * bar and only then sets touchable again.
     */
    public void setActive(boolean active){
        if (active){
            touchable = false;
            hide(group);
        }else{
            show(group);
            touchable = true;
        }
    }

    public abstract void onCancel();
    public abstract void onGo();
    public abstract void onReset();
    public abstract void onElist();
}
