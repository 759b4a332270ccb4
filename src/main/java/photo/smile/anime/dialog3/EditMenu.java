/*
 * Bottom menu of five buttons whose presses are routed to abstract hooks that a subclass supplies:
 * back, E list, adjust, show and color. A click reaches its hook only while buttonsEnabled is
 * true. That flag is set only by the last step of animateOpen(false), which first calls
 * showOnStage to attach touchBlocker and add the menu to the stage. animateOpen(true) clears the
 * flag at once and its action chain ends by calling hideFromStage. The show hook is further gated
 * by Layout.selectedA and otherwise falls back to a short toast.
 */
package photo.smile.anime.dialog3;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.PlainButton;

public abstract class EditMenu extends Table {

    // Capture listener attached while the menu is on the stage
    protected InputListener touchBlocker = new InputListener() {

        // Returns false, so under scene2d's InputListener rules this listener takes no part in the
        // touchUp or touchDragged events of the same press; its only other work is the event.a()
        // call.
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };


    /**
     * Each of the five buttons is built from a Labels caption and an atlas region named after it,
     * and they differ only in which hook their listener calls.
     */
    private PlainButton backButton;
    private PlainButton eListButton;
    private PlainButton adjustButton;
    private PlainButton showButton;
    private PlainButton colorButton;

    /**
     * Stage passed to the constructor; animateOpen always hands this same stage to showOnStage and
     * hideFromStage.
     */
    private g parentStage;

    // Buttons react only after the open animation has finished
    private boolean buttonsEnabled = false;


    /**
     * Skin and atlas lookups go through the GameResources singleton's assetLoader at every use
     * rather than through a local variable; the last step passes the finished menu to
     * parentStage.a.
     */
    public EditMenu(final g parentStage) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        this.parentStage = parentStage;
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("den"));
        e(Layout.width, 70);
        c(-A() / 2, -500);

        backButton = new PlainButton(Labels.back, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
        eListButton = new PlainButton(Labels.eList, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("elist"))));
        adjustButton = new PlainButton(Labels.adjust, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("adjust"))));
        showButton = new PlainButton(Labels.show, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("show"))));
        colorButton = new PlainButton(Labels.color, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("color"))));

        // All five buttons get the same d call with twice Layout.margin as the first argument, so
        // a spacing change has to be made on all five lines.
        backButton.d(Layout.margin * 2, 0, 0, 0);
        eListButton.d(Layout.margin * 2, 0, 0, 0);
        adjustButton.d(Layout.margin * 2, 0, 0, 0);
        showButton.d(Layout.margin * 2, 0, 0, 0);
        colorButton.d(Layout.margin * 2, 0, 0, 0);


        backButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Presses are dropped unless buttonsEnabled is true, that is, from the end of an
                // animateOpen(false) chain until the next animateOpen(true); the same guard wraps
                // every button below.
                if (buttonsEnabled) {
                    goBack();
                }

            }
        });

        eListButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (buttonsEnabled) {
                    openEList();
                }

            }
        });
        adjustButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (buttonsEnabled) {
                    openAdjust();
                }

            }
        });
        showButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (buttonsEnabled) {
                    // Without the 2-eyes choice (Layout.selectedA), the press only shows a toast.
                    if (Layout.selectedA) {
                        openShow();
                    } else {
                        // The toast text is fixed in English here, while the button captions come
                        // from Labels.
                        GameResources.getInstance().controller.showShortToast("Not necessary for 3rd eye");
                    }
                }

            }
        });
        colorButton.b(new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (buttonsEnabled) {
                    openColor();
                }

            }
        });

        // Each of the five cells gets the same arguments, Layout.width / 5 and 70, so five of them
        // sum to Layout.width; a width of 720 gives 144 apiece. Cells are added with color before
        // adjust, which differs from the order the buttons were created in.
        e(backButton).a(Layout.width / 5, 70);
        e(eListButton).a(Layout.width / 5, 70);
        e(colorButton).a(Layout.width / 5, 70);
        e(adjustButton).a(Layout.width / 5, 70);
        e(showButton).a(Layout.width / 5, 70);

        parentStage.a(this);

    }

    /**
     * Hooks for subclasses; within this class each is called only from its button's click listener
     * and only while buttonsEnabled is true.
     */
    public abstract void openEList();

    public abstract void openColor();

    public abstract void goBack();

    public abstract void openAdjust();

    /**
     * Reached only when Layout.selectedA is also true at click time.
     */
    public abstract void openShow();

    /**
     * With open true, buttonsEnabled is cleared at once and the chain's last step calls
     * hideFromStage. With open false, showOnStage runs first so the menu is staged before the
     * chain starts, and the last step sets buttonsEnabled. Both chains begin with the same
     * Actions.a call built from B(), time and Layout.animDuration, and time is passed through
     * unchanged.
     */
    public void animateOpen(float time, final boolean open) {
        if (open) {
            buttonsEnabled = false;
        } else {
            showOnStage(parentStage);
        }
        n action = open ? Actions.a(Actions.a(B(), time, Layout.animDuration, Interpolation.e), Actions.a(touchBlocker, true), new a_2() {

            @Override
            public boolean a(float delta) {
                hideFromStage(parentStage);
                return true;
            }
        }) : Actions.b(Actions.a(B(), time, Layout.animDuration, Interpolation.e), new a_2() {

            @Override
            public boolean a(float delta) {
                buttonsEnabled = true;
                return true;
            }
        });
        a(action);

    }


    /**
     * A direct call stages the menu but leaves buttonsEnabled as it was; only the end of an
     * animateOpen(false) chain sets it.
     */
    public void showOnStage(g stage) {
        j();
        c(touchBlocker);
        stage.a(this);
    }

    public void hideFromStage(g stage) {
        I();
    }
}
