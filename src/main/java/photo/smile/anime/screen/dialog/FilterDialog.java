/*
 * Builds a color-picking window with a preview image and three rows (hue, light, and black-white),
 * each row pairing a slider with one or more image strips. Slider change listeners recompute the
 * preview with ColorMath.hsvToRgb or a single equal-component ratio. Tapping the preview sends its
 * components first to the shared screenControl's setTint, then to the subclass's applyColor, and
 * then closes the dialog through setEditing(true). setEditing(false) opens the dialog on the stage
 * kept from construction. Every skin and atlas lookup goes through
 * GameResources.getInstance().assetLoader.
 */
package photo.smile.anime.screen.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.filterwidgets.ImageSlider;
import photo.smile.anime.ui.support.ColorMath;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;

public abstract class FilterDialog extends Window {

    /**
     * show() attaches this listener. Its touchDown returns false, so under scene2d's rules it does
     * not take touch focus, and later drag or up events for that pointer are not sent to it.
     */
    protected InputListener clickBlocker = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };
    private ImageSlider hueSlider;
    private ImageSlider bwSlider;
    private ImageSlider lightSlider;
    private Image preview;
    private k hueGroup;
    private com.badlogic.gdx.scenes.scene2d.ui.g previewBox;
    private k bwGroup;
    private k lightGroup;
    private Image hueBar;
    private Image bwBar;
    private Image brightBar;
    private Image whiteBar;

    /**
     * Starts false. It becomes true only after setEditing(false), and becomes false again after
     * setEditing(true).
     */
    private boolean editing = false;

    /**
     * setEditing shows and hides the dialog on this stage, not on any stage passed to show or
     * hide.
     */
    private com.badlogic.gdx.scenes.scene2d.g stage;

    public FilterDialog(final com.badlogic.gdx.scenes.scene2d.g stage) {
        super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.stage = stage;
        e0().d(1);
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        e(Layout.width, 260.0f);
        this.c(-A() / 2.0f, Layout.bottomBarHeight + 70.0f + Layout.padding - 400.0f);
        f(false);
        d(2);
        d(true);
        this.b(new ClickListener() {

            @Override
            public boolean touchDown(final InputEvent event, final float x, final float y, final int pointer,
                    final int button) {
                event.j();

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Unlike the other two, lightSlider is built with -100 as its first argument. This matches
        // the light listener below, which branches on the sign of lightSlider.S().
        hueSlider = new ImageSlider(0, 100, 1, false,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        bwSlider = new ImageSlider(0, 100, 1, false,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        lightSlider = new ImageSlider(-100, 100, 1, false,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

        hueSlider.refreshBackground();
        bwSlider.resetBackground();
        lightSlider.reloadBackground();

        hueSlider.m(0);
        bwSlider.m(50);
        lightSlider.m(0);


        preview = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("xn"));
        hueGroup = new k();
        previewBox = new com.badlogic.gdx.scenes.scene2d.ui.g();
        bwGroup = new k();
        lightGroup = new k();
        hueBar = new Image(
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("hue"));
        bwBar = new Image(
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("bw"));
        brightBar = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dentrang"));
        whiteBar = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));

        // Color preview
        previewBox.c(preview);
        preview.setScaling(Scaling.fit);
        preview.a(Color.E);

        // In each row the strip images are added before the slider. The light row adds whiteBar
        // first, and the hue listener later tints whiteBar.
        hueGroup.c(hueBar);
        hueGroup.c(hueSlider);
        hueSlider.e(Layout.width - Layout.margin, Layout.margin * 2);

        hueBar.e(Layout.width - Layout.margin, 8);
        hueBar.c(0, 21);

        bwGroup.c(bwBar);
        bwGroup.c(bwSlider);
        bwSlider.e(Layout.width - Layout.margin, Layout.margin * 2);
        bwBar.e(Layout.width - Layout.margin, 8);
        bwBar.c(0, 21);

        lightGroup.c(whiteBar);
        lightGroup.c(brightBar);
        lightGroup.c(lightSlider);
        lightSlider.e(Layout.width - Layout.margin, Layout.margin * 2);
        brightBar.e(Layout.width - Layout.margin, 8);
        brightBar.c(0, 21);

        whiteBar.e(Layout.width - Layout.margin, 8);
        whiteBar.c(0, 21);
        whiteBar.c(1.0f, 0, 0, 1);

        // The preview cell gets a third of the row width (Layout.width - Layout.margin) that each
        // slider row gets, and all rows get Layout.margin * 2. Rows are added in the order
        // preview, hue, light, black-white.
        Cell cell = e(previewBox);
        cell.a((Layout.width - Layout.margin) / 3, Layout.margin * 2);
        cell.b(Layout.padding);
        cell.a(18);

        cell.h();
        Cell argh = e(hueGroup);
        argh.a(Layout.width - Layout.margin, Layout.margin * 2);
        argh.h();

        Cell cell2 = e(lightGroup);
        cell2.a(Layout.width - Layout.margin, Layout.margin * 2);
        cell2.h();

        Cell cell3 = e(bwGroup);
        cell3.a(Layout.width - Layout.margin, Layout.margin * 2);
        cell3.h();

        // Hue is always hueSlider.S() divided by hueSlider.P(). At zero or above, (100 - S) / 100
        // is passed as the second hsvToRgb argument and 1 as the third. Below zero, 1 is passed as
        // the second and (100 + S) / 100 as the third. For example, 25 gives 0.75 as the second
        // argument, and -40 gives 0.6 as the third.
        lightSlider.b(new ChangeListener() {
            @Override
            public void changed(final ChangeListener.ChangeEvent event, final Actor actor) {
                if (lightSlider.S() >= 0) {
                    float hue = (hueSlider.S() / hueSlider.P());
                    float light = ((float) (100 - lightSlider.S()) / 100.0f);

                    // hsvToRgb fills this three-element array, and its entries are then passed on
                    // as the first three components.
                    float[] result = new float[3];
                    ColorMath.hsvToRgb(hue, light, 1, result);
                    preview.c(result[0], result[1], result[2], 1);
                } else {
                    float hue = (hueSlider.S() / hueSlider.P());
                    float mod = ((float) (100 + lightSlider.S()) / 100.0f);

                    float[] result = new float[3];
                    ColorMath.hsvToRgb(hue, 1f, mod, result);
                    preview.c(result[0], result[1], result[2], 1);

                }
            }
        });

        // Converts the hue with 1 for both other arguments and gives the result to whiteBar.
        // lightSlider is then passed 0, and the preview takes whiteBar.m(), so the preview follows
        // the newly chosen hue.
        hueSlider.b(new ChangeListener() {
            @Override
            public void changed(final ChangeListener.ChangeEvent event, final Actor actor) {
                float hue = (hueSlider.S() / hueSlider.P());
                float[] result = new float[3];
                ColorMath.hsvToRgb(hue, 1, 1, result);
                whiteBar.c(result[0], result[1], result[2], 1);
                lightSlider.m(0);
                preview.a(whiteBar.m());

            }
        });

        // The same quotient goes into all three components without reading the hue slider. For
        // example, a quotient of 0.5 gives (0.5, 0.5, 0.5, 1).
        bwSlider.b(new ChangeListener() {
            @Override
            public void changed(final ChangeListener.ChangeEvent event, final Actor actor) {
                float mod = bwSlider.S() / bwSlider.P();
                preview.c(mod, mod, mod, 1.0f);

            }
        });



        // The order is fixed: the shared screen's setTint runs first, then applyColor receives the
        // same three fields of preview.m(), and then setEditing(true) disables touch and hides the
        // dialog.
        previewBox.b(new ClickListener() {
            @Override
            public void clicked(final InputEvent event, final float x, final float y) {
                super.clicked(event, x, y);
                GameResources.getInstance().screenControl.setTint(preview.m().a, preview.m().b,
                        preview.m().c, true);
                applyColor(preview.m().a, preview.m().b, preview.m().c);
                setEditing(true);

            }
        });

    }

    /**
     * Subclass hook. It receives the picked components after the shared screen has already been
     * tinted with them.
     */
    public abstract void applyColor(float r, float g, float b);


    /**
     * setEditing(false) calls this with the stored stage. clickBlocker is passed to c on every
     * call before the dialog is added to the stage.
     */
    public void show(final com.badlogic.gdx.scenes.scene2d.g stage) {
        j();
        c(clickBlocker);
        stage.a(this);
    }

    /**
     * The stage argument is not read; only I() is called.
     */
    public void hide(final com.badlogic.gdx.scenes.scene2d.g stage) {
        I();
    }

    /**
     * done = true ends editing: the flag is cleared, touch is disabled, and the dialog is hidden.
     * done = false shows the dialog first and then sets the flag and enables touch.
     */
    public void setEditing(final boolean done) {

        if (done) {
            editing = false;
            a(Touchable.disabled);
            hide(stage);
        } else {
        	show(stage);
            editing = true;
            a(Touchable.enabled);
        }
    }

    public boolean isEditing() {
        return editing;
    }

}
