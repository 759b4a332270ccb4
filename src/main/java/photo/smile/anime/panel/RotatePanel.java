/*
 * A table with one row holding back, a rotation slider and go, built like CropPanel. Moving the
 * slider passes rotationSlider.S() to cropCallback.onScaleChanged right away, and unlike the
 * buttons that listener does not check active. Back and go call the abstract onBack and onGo only
 * while active is true; setCollapsed sets it after attaching to the parent group and clears it
 * before detaching. This active is a static separate from CropPanel's and is shared by all
 * RotatePanel instances.
 */
package photo.smile.anime.panel;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.ListenerButton;

public abstract class RotatePanel extends Table {


    private Slider rotationSlider;

    private ListenerButton goButton;
    private ListenerButton backButton;

    /**
     * Set once in the constructor and used only by setCollapsed.
     */
    private com.badlogic.gdx.scenes.scene2d.g parentGroup;

    // Handles touch-down on the panel so it does not pass through
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            // Returning false means libGDX sends this listener no later touchUp or touchDragged
            // for the same touch.
            return false;
        }
    };

    // Buttons only react while the panel is shown
    private static boolean active;

    public RotatePanel(com.badlogic.gdx.scenes.scene2d.g parentGroup) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        this.parentGroup = parentGroup;

        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));
        e(Layout.width, 70.0F);
        c(-A() / 2, Layout.panelY);

        // The arguments are min -45, max 45, step 1 and horizontal, giving 91 positions from -45
        // to 45.
        rotationSlider = new Slider(-45, 45, 1, false, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
        backButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));

        rotationSlider.m(0);
        goButton.d(Layout.padding * 2, 0, 0, 0);
        backButton.d(Layout.padding * 2, 0, 0, 0);

        // Runs on every change whether or not the panel is active, and leaves Layout untouched.
        rotationSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                GameResources.getInstance().cropCallback.onScaleChanged(rotationSlider.S());
            }
        });

        goButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {
                    onGo();
                }
            }
        });

        backButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {
                    onBack();
                }
            }
        });

        // Widths of one, four and one sixths of Layout.width add up to Layout.width; for 600 that
        // is 100, 400 and 100.
        e(backButton).a(Layout.width / 6, 70.0F);
        e(rotationSlider).a(Layout.width / 6 * 4, 70.0F);
        e(goButton).a(Layout.width / 6, 70.0F);

    }

    /**
     * Off clears active and then detaches; on attaches and then sets active. Since active is
     * static, this affects every RotatePanel.
     */
    public void setCollapsed(float value, boolean finalValue) {
        if (finalValue) {
            active = false;
            detachFrom(parentGroup);
        } else {
            attachTo(parentGroup);
            active = true;
        }
    }

    public void attachTo(com.badlogic.gdx.scenes.scene2d.g parentGroup) {
        j();
        c(touchBlocker);
        parentGroup.a(this);
    }

    public void detachFrom(com.badlogic.gdx.scenes.scene2d.g parentGroup) {
        I();
    }

    /**
     * Called from the back and go buttons after super.clicked, and only while active is true.
     */
    public abstract void onBack();

    public abstract void onGo();
}
