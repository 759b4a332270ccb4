/*
 * Builds a bar of five image buttons from the shared skin and atlas and passes itself to stage.a
 * at the end of construction. Clicks go to abstract hooks that subclasses fill in: toggle for the
 * xn button, and onErase, onList, onCancel and onGo for the others. These run only while
 * buttonsEnabled is true. setHidden is the public switch: it disables the buttons and hides the
 * bar, or shows the bar and enables them again.
 */
package photo.smile.anime.dialog7;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;

/**
 * Toolbar dialog with five buttons whose actions are left to subclasses.
 */
public abstract class BaseDialog extends Table {

    /**
     * touchDown returns false after event.a(), so this listener does not take the touch for later
     * drag or up events; show passes it to c().
     */
    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };


    private com.badlogic.gdx.scenes.scene2d.g stage;
    public ListenerButton xnButton;
    public ListenerButton eraseButton;
    public ListenerButton listButton;
    public ListenerButton cancelButton;
    public ListenerButton goButton;

    /**
     * Checked by every button listener; setHidden clears it before hiding and sets it only after
     * showing.
     */
    private boolean buttonsEnabled = true;

    public BaseDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage;
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        d(10,10,10,10);

        // The first argument scales with the aspect ratio: a 1080 by 1920 screen gives
        // 1080*800/1920 = 450, while the second stays at 70.
        e(com.badlogic.gdx.e.b.getWidth()*800/com.badlogic.gdx.e.b.getHeight(),70);

        c(-A()/2,Layout.bottomBarHeight - 400);

        b(new InputListener());

        // Add toolbar buttons
        xnButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("xn"))));
        eraseButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("bterase"))));
        listButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("elist"))));
        cancelButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("cancel"))));
        goButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("go"))));

        xnButton.i0().a(Color.E);



        xnButton.d(Layout.padding*3,0,Layout.padding*3,0);
        eraseButton.d(Layout.padding*3,0,Layout.padding*3,0);
        listButton.d(Layout.padding*3,0,Layout.padding*3,0);
        cancelButton.d(Layout.padding*3,0,Layout.padding*3,0);
        goButton.d(Layout.padding*3,0,Layout.padding*3,0);

        // Each of the five listeners calls super first and then runs its hook only while
        // buttonsEnabled is true; the xn button goes to toggle(true) rather than to a hook of its
        // own.
        xnButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(buttonsEnabled)toggle(true);

            }
        });

        eraseButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(buttonsEnabled)onErase();

            }
        });

        listButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(buttonsEnabled)onList();

            }
        });

        cancelButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(buttonsEnabled)onCancel();

            }
        });

        goButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if(buttonsEnabled)onGo();

            }
        });


        // Cells are added in the order cancel, xn, erase, list, go, not in field order, and each
        // gets Layout.width/5 and 70; a Layout.width of 500 gives 100 per button.
        e(cancelButton).a(Layout.width/5,70);
        e(xnButton).a(Layout.width/5,70);
        e(eraseButton).a(Layout.width/5,70);
        e(listButton).a(Layout.width/5,70);
        e(goButton).a(Layout.width/5,70);



        // A new instance therefore reaches the stage with its buttons enabled before setHidden is
        // ever called.
        stage.a(this);

    }



    /**
     * Private and reached only through setHidden, which passes the stored stage.
     */
    private void show(com.badlogic.gdx.scenes.scene2d.g stage) {
        j();
        c(inputBlocker);
        stage.a(this);
    }

    private void hide(com.badlogic.gdx.scenes.scene2d.g stage) {
        I();
    }

    /**
     * The fourth argument is fixed at 1f, so only the first three values vary.
     */
    public void setXnButtonColor(float r, float g, float b) {
        xnButton.i0().c(r,g,b,1f);

    }

    /**
     * When last is true the buttons are disabled before hiding; when it is false the bar is shown
     * before they are enabled.
     */
    public void setHidden(float alpha, boolean last) {
        if(last) {
            buttonsEnabled = false;
            hide(stage);
        }
        else {
            show(stage);
            buttonsEnabled = true;
        }

    }

    public abstract void toggle(boolean state);

    public abstract void onErase();

    public abstract void onList();

    public abstract void onCancel();

    public abstract void onGo();


}
