/*
 * A table holding one row of six buttons: back, four crop-ratio buttons and go. A ratio click
 * writes Layout.cropRatio and marks its button through selectRatio, while back and go call the
 * abstract onBack and onGo that a subclass supplies. setCollapsed adds the panel to the parent
 * group given at construction and turns clicks on, or turns clicks off and detaches. The active
 * flag is static, so every CropPanel instance shares it.
 */
package photo.smile.anime.panel;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.ListenerButton;
import photo.smile.anime.widgets2.PlainButton;

public abstract class CropPanel extends Table {

    private PlainButton normButton;
    private PlainButton portraitButton;
    private PlainButton landscapeButton;
    private PlainButton squareButton;
    private ListenerButton goButton;
    private ListenerButton backButton;

    /**
     * Set once in the constructor; setCollapsed hands it to attachTo and detachFrom.
     */
    private com.badlogic.gdx.scenes.scene2d.g parentGroup;

    // Handles touch-down on the panel so it does not pass through
    protected InputListener touchBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            // Returning false tells libGDX this listener does not want the later touchUp and
            // touchDragged events of the same touch.
            return false;
        }
    };

    // Buttons only react while the panel is shown
    private static boolean active;

    /**
     * The skin comes from the asset loader by skinPath, both for the table and again for the "den"
     * lookup. The panel is not added to parentGroup here; that happens only in setCollapsed.
     */
    public CropPanel(com.badlogic.gdx.scenes.scene2d.g parentGroup) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        this.parentGroup = parentGroup;

        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));
        e(Layout.width, 70.0F);
        c(-A() / 2, Layout.panelY);

        normButton = new PlainButton("norm");
        squareButton = new PlainButton("1/1");
        portraitButton = new PlainButton("3:4");
        landscapeButton = new PlainButton("16:9");
        goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
        backButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));

        normButton.d(Layout.padding * 2, 0, 0, 0);
        squareButton.d(Layout.padding * 2, 0, 0, 0);
        portraitButton.d(Layout.padding * 2, 0, 0, 0);
        landscapeButton.d(Layout.padding * 2, 0, 0, 0);
        goButton.d(Layout.padding * 2, 0, 0, 0);
        backButton.d(Layout.padding * 2, 0, 0, 0);

        normButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // While inactive, a click still reaches super.clicked but leaves cropRatio and the
                // buttons unchanged. norm writes 0, a value no other button writes.
                if (active) {
                    selectRatio(normButton);
                    Layout.cropRatio = 0;
                }
                super.clicked(event, x, y);
            }
        });

        portraitButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                if (active) {
                    // The value is the label's smaller number over its larger: 3:4 gives 3 / 4 =
                    // 0.75, 16:9 gives 9 / 16 = 0.5625, and 1/1 gives 1.
                    Layout.cropRatio = 0.75f;
                    selectRatio(portraitButton);
                }
                super.clicked(event, x, y);
            }
        });

        landscapeButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Calling super.clicked before or after the active block, and writing cropRatio
                // before or after selectRatio, gives the same result, because selectRatio touches
                // only the four ratio buttons.
                super.clicked(event, x, y);
                if (active) {
                    selectRatio(landscapeButton);
                    Layout.cropRatio = 0.5625f;
                }
            }
        });

        squareButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (active) {
                    selectRatio(squareButton);
                    Layout.cropRatio = 1f;
                }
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

        // Cells go left to right in this order. Six cells of Layout.width / 6 fill the
        // Layout.width given to the table above, all 70 high; for example, a width of 720 gives
        // 120 per cell.
        e(backButton).a(Layout.width / 6, 70.0F);
        e(squareButton).a(Layout.width / 6, 70.0F);
        e(portraitButton).a(Layout.width / 6, 70.0F);
        e(landscapeButton).a(Layout.width / 6, 70.0F);
        e(normButton).a(Layout.width / 6, 70.0F);
        e(goButton).a(Layout.width / 6, 70.0F);

    }

    /**
     * All four ratio buttons, the chosen one included, get a(false) first, and only the chosen one
     * then gets W(); go and back are not touched.
     */
    private void selectRatio(PlainButton button) {
        normButton.a(false);
        squareButton.a(false);
        portraitButton.a(false);
        landscapeButton.a(false);

        button.W();
    }

    /**
     * Turning off clears active before detaching, and turning on attaches before setting active,
     * so within this call active is true only once the panel is attached. Because active is
     * static, collapsing one CropPanel stops clicks on every instance.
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

    /**
     * Works on the group passed in; setCollapsed passes the field set in the constructor.
     */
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
