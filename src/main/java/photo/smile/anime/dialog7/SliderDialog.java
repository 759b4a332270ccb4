/*
 * A panel with a slider above a ScrollLabelPanel. Moving the slider while the panel is active
 * sends the slider's S() value, cast to int, to screenControl.setMode. It uses the same toggle
 * rule as ResetDialog: toggle(false) shows and activates it, and toggle(true) deactivates and
 * hides it.
 */
package photo.smile.anime.dialog7;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

/**
 * Dialog with a brush size slider and a panel below it.
 */
public class SliderDialog extends Table {

    protected InputListener inputBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    /**
     * Starts false, so slider changes are ignored until toggle(false).
     */
    private boolean active = false;
    private com.badlogic.gdx.scenes.scene2d.g stage;

    private Slider sizeSlider;
    private ScrollLabelPanel preview;

    public SliderDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage;
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));

        e(Layout.width,160);

        c(-A()/2,Layout.bottomBarHeight+70+Layout.padding - 400);

        d(true);

        b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Built with the same stage; getPanel hands it out.
        preview = new ScrollLabelPanel(stage){

        };

        // Range 10 to 100 with step 1, horizontal.
        sizeSlider = new Slider(10,100,1,false,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        sizeSlider.m(20);
        sizeSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                // Changes that arrive while inactive are dropped, and the cast truncates any
                // fraction.
                if (active) {
                    GameResources.getInstance().screenControl.setMode((int)sizeSlider.S());

                }
            }
        });


        // Both cells get Layout.width minus Layout.sideMargin and Layout.rowHeight; a width of 600
        // with a margin of 40 gives 560.
        Cell cell = e(sizeSlider);
        cell.a(Layout.width-Layout.sideMargin,Layout.rowHeight);
        cell.b(5);
        cell.h();

        cell = e( preview);
        cell.a(Layout.width-Layout.sideMargin,Layout.rowHeight);
        cell.a(20,5,20,5);





    }

    public void show(com.badlogic.gdx.scenes.scene2d.g stage) {
        j();
        c(inputBlocker);
        stage.a(this);
    }

    public void hide(com.badlogic.gdx.scenes.scene2d.g stage) {
        I();
    }


    /**
     * Same order as ResetDialog.toggle: active is cleared before hiding and set only after
     * showing.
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

    public boolean isActive() {
        return active;
    }

    public ScrollLabelPanel getPanel() {
        return preview;
    }

}
