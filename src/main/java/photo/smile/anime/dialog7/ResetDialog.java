/*
 * A panel with reset and erase buttons that ignores clicks until toggle(false) shows it and sets
 * active. Each button first calls toggle(true); reset then calls onShow and erase calls clearTint
 * on the shared screenControl. Unlike BaseDialog, construction never passes it to stage.a; only
 * show does.
 */
package photo.smile.anime.dialog7;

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
 * Dialog with reset and erase buttons.
 */
public class ResetDialog extends Table {

    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    /**
     * Starts false, so clicks before the first toggle(false) do nothing.
     */
    private boolean active = false;
    private com.badlogic.gdx.scenes.scene2d.g stage;

    private ListenerButton resetButton;
    private ListenerButton eraseButton;
    private ListenerButton cancelButton;

    public ResetDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage;
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));

        e(Layout.width,Layout.sideMargin *2);

        c(-A()/2,Layout.bottomBarHeight+70+Layout.padding - 400);

        d(true);

        b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        resetButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("reset"))));
        eraseButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("bterase"))));
        cancelButton = new ListenerButton(new TextureRegionDrawable(new TextureRegion(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,TextureAtlas.class).b("cancel"))));

        // toggle(true) sets active to false, so any further click on any button is ignored until
        // the panel is toggled on again.
        resetButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {

                    toggle(true);
                    GameResources.getInstance().screenControl.onShow();
                }

            }
        });

        eraseButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {
                    toggle(true);
                    GameResources.getInstance().screenControl.clearTint();
                }

            }
        });

        cancelButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {
                    toggle(true);
                }

            }
        });

        // Two cells of Layout.width/2 each; a width of 600 gives 300 per button.
        e(resetButton).a(Layout.width/2,Layout.rowHeight);
        e(eraseButton).a(Layout.width/2,Layout.rowHeight);

    }

    /**
     * Public and takes its own stage argument, but toggle passes the stage stored at construction.
     */
    public void show(com.badlogic.gdx.scenes.scene2d.g stage) {
        j();
        c(inputBlocker);
        stage.a(this);
    }

    public void hide(com.badlogic.gdx.scenes.scene2d.g stage) {
        I();
    }


    /**
     * true clears active before hiding; false shows the panel before setting active, so the
     * buttons never act while it is hidden.
     */
    public void toggle(boolean state) {
        if(state) {
            active = false;
            hide(stage);
        }
        else {
            show(stage);
            active = true;
        }
    }

    /**
     * True only between toggle(false) and the next toggle(true), including the one each button
     * click makes.
     */
    public boolean isActive() {
        return active;
    }

}
