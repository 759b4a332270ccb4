/*
 * Builds a menu screen with a top panel of three tappable cells (a help title, a rate image and a
 * rate label), plus a bottom panel, a fade panel and a spinner, all sized from Layout and styled
 * from the skin and atlas loaded by GameResources. Taps are gated by the instance flag
 * inputEnabled and the shared static Layout.transitioning, so one tap's action sequence must
 * finish before another is accepted. Help taps pick a dialog type from the Anime state and pass it
 * to AppConfig.showDialogByType, while rate taps call showRatingDialog. The constructor builds the
 * menu before the bottom panel. The two fade methods set Layout.transitioning first and clear it
 * only in the last callback of their sequence.
 */
package photo.smile.anime.screen2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.i;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.asset.Settings;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

public class GameMenuScreen extends g implements i {
    /**
     * Target of every dialog request made by the tap callbacks.
     */
    private AppConfig listener;
    private com.badlogic.gdx.utils.r0.a_2 stage;
    protected InputListener blockInput;
    /**
     * Built in the constructor but only attached by fadeOutThen and fadeOutAndNavigate.
     */
    private Table fadePanel;
    private Table bottomPanel;
    private Table menuPanel;
    /**
     * Set back to true only at the end of a tap callback or of setMenuVisible(false). exitMenu and
     * setMenuVisible(true) clear it and never restore it.
     */
    private boolean inputEnabled;
    private Image spinner;
    /**
     * Holds the title label, with flashImage on top of it when sound was enabled at build time.
     */
    private com.badlogic.gdx.scenes.scene2d.ui.g labelStack;
    /**
     * Read only through getState() to choose which help dialog to open.
     */
    private Anime anime;
    private Image flashImage;
    /**
     * Replaced on every buildMenu call. The flash tap writes through it.
     */
    private Settings settingsManager;

    public GameMenuScreen(AppConfig listener, Anime an_lateAnim) {
        // Swallows touches while the menu is sliding away
        blockInput = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning false means this listener gets no further events for this touch.
                event.a();
                return false;
            }
        };
        // Starts true so the cells accept taps as soon as the screen is built.
        inputEnabled = true;

        anime = an_lateAnim;
        this.listener = listener;
        // The stage is Layout.width wide and 800 high. resize forwards the window size to it.
        stage = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800.0F);
        a(stage);

        buildMenu();
        buildBottomPanel();

        // Three help-looking objects share this skin lookup through the same GameResources
        // singleton, so the skin must be loaded before construction.
        fadePanel = new Table(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class));
        fadePanel.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class).a("den"));
        fadePanel.e(Layout.width / 2, 100.0F);
        fadePanel.c(-fadePanel.A() / 2.0F, -fadePanel.o() / 2.0F);
        fadePanel.b(new ClickListener());
        fadePanel.e(new Label(Labels.fadeText, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class)));
        fadePanel.c(1.0F, 1.0F, 1.0F, 0.0F);

        // Only attached while setSpinnerVisible(true) is in effect.
        spinner = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasAsset, TextureAtlas.class).b("wait"));
        spinner.e(100.0F, 100.0F);
        spinner.c(-spinner.A() / 2.0F, -spinner.o() / 2.0F);
        spinner.b(spinner.A() / 2.0F, spinner.o() / 2.0F);
        spinner.a(Actions.a(Actions.a(360.0F, 0.5F)));

        stage.a();
    }

    private void hideBottomPanel() {
        bottomPanel.a(Actions.b(Actions.a(bottomPanel.B(), -400.0F, Layout.slideDuration, com.badlogic.gdx.math.Interpolation.e)));
    }

    public void exitMenu() {
        // Cleared at once so no cell reacts during the slide. Nothing on this path sets it back.
        inputEnabled = false;
        hideBottomPanel();
        // Same menu target (405) and detach step as setMenuVisible(true). Unlike that method, the
        // bottom panel goes to -400 here through hideBottomPanel.
        menuPanel.a(Actions.a(
                Actions.a(menuPanel.B(), 405.0F, Layout.slideDuration, com.badlogic.gdx.math.Interpolation.e),
                Actions.a(blockInput, true), new com.badlogic.gdx.scenes.scene2d.a_2() {
                    @Override
                    public boolean a(float delta) {
                        detachMenu(GameMenuScreen.this);
                        return true;
                    }
                }));
    }

    /**
     * Each call makes a fresh Settings and copies its stored sound flag into Layout.soundEnabled.
     * While the flag is true, the flash image lies over the title and takes its taps.
     */
    public void buildMenu() {
        menuPanel = new Table(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class));
        menuPanel.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class).a("default-pane"));
        menuPanel.e(Layout.width, Layout.menuHeight);
        // The menu's resting y is 400 minus Layout.menuHeight. For example, a menuHeight of 100
        // rests at 300, and the hide paths send it to 405.
        menuPanel.c(-menuPanel.A() / 2.0F, 400.0F - Layout.menuHeight);

        flashImage = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class).a("white"));
        flashImage.e(Layout.width / 3, Layout.menuHeight);
        flashImage.a(Actions.a(Actions.b(Actions.a(0.0F), Actions.a(1.0F, 0.5F, com.badlogic.gdx.math.Interpolation.h))));

        final Label titleLabel = new Label(Labels.helpLabel, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class));
        final Image rateButton = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasAsset, TextureAtlas.class).b("rate"));
        final Label rateLabel = new Label(Labels.rateLabelText, GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class));
        labelStack = new com.badlogic.gdx.scenes.scene2d.ui.g();
        labelStack.e(titleLabel);

        settingsManager = new Settings();
        // The shared flag is read again from storage here, so a value set by the flash tap
        // survives into later builds.
        Layout.soundEnabled = settingsManager.isSoundEnabled();
        if (Layout.soundEnabled) {
            labelStack.e(flashImage);
        }

        // fillX scales the rate image to fill its cell width and keeps the image's aspect ratio.
        rateButton.setScaling(Scaling.fillX);

        rateLabel.d(1);
        rateButton.d(1);
        titleLabel.d(1);

        titleLabel.b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The title tap clears inputEnabled, like the rate button and rate label taps.
                if (inputEnabled && !Layout.transitioning) {
                    inputEnabled = false;
                    // The dialog opens only from the callback after both colour steps, so the
                    // flash shows before the dialog appears.
                    titleLabel.a(Actions.a(Actions.color(Color.E, 0.1f), Actions.color(Color.e, 0.1f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            // Dialog type by state: A or THOAICHON3 gives 1, C1 gives 2, C2 gives
                            // 3, CBA1 or CBA2 gives 6, and any other state gives 5. For example,
                            // state C2 opens type 3. The flash tap uses the same mapping.
                            if (anime.getState() == Anime.Ty.A || anime.getState() == Anime.Ty.THOAICHON3) {
                                listener.showDialogByType(1);
                            } else if (anime.getState() == Anime.Ty.C1) {
                                listener.showDialogByType(2);
                            } else if (anime.getState() == Anime.Ty.C2) {
                                listener.showDialogByType(3);
                            } else if (anime.getState() == Anime.Ty.CBA1 || anime.getState() == Anime.Ty.CBA2) {
                                listener.showDialogByType(6);
                            } else {
                                listener.showDialogByType(5);
                            }
                            // Restored only after the dialog call, so taps that land during the
                            // colour steps are ignored.
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }

                // Called whether or not the guard passed, so the ClickListener's own press
                // tracking still runs on ignored taps.
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        flashImage.b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Unlike the other three cells, this tap does not clear inputEnabled before its
                // 0.3 step. Its callback still sets it to true.
                if (inputEnabled && !Layout.transitioning) {
                    flashImage.a(Actions.b(Actions.b(0.3f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            // Stores false, so later buildMenu calls leave flashImage out of the
                            // stack. The stack that is already built keeps it.
                            settingsManager.setSoundEnabled(false);
                            Layout.soundEnabled = false;

                            if (anime.getState() == Anime.Ty.A || anime.getState() == Anime.Ty.THOAICHON3) {
                                listener.showDialogByType(1);
                            } else if (anime.getState() == Anime.Ty.C1) {
                                listener.showDialogByType(2);
                            } else if (anime.getState() == Anime.Ty.C2) {
                                listener.showDialogByType(3);
                            } else if (anime.getState() == Anime.Ty.CBA1 || anime.getState() == Anime.Ty.CBA2) {
                                listener.showDialogByType(6);
                            } else {
                                listener.showDialogByType(5);
                            }

                            inputEnabled = true;
                            return true;
                        }
                    }));
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        rateButton.b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (inputEnabled && !Layout.transitioning) {
                    // Cleared before the two 0.1 colour steps so a second tap cannot call
                    // showRatingDialog twice. The closing callback restores it.
                    inputEnabled = false;
                    rateButton.a(Actions.a(Actions.color(Color.E, 0.1f), Actions.color(Color.e, 0.1f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            listener.showRatingDialog(true);
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }

                return super.touchDown(event, x, y, pointer, button);
            }
        });

        rateLabel.b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if (inputEnabled && !Layout.transitioning) {
                    // Same guard as the rate button.
                    inputEnabled = false;
                    rateLabel.a(Actions.a(Actions.color(Color.E, 0.1f), Actions.color(Color.e, 0.1f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            listener.showRatingDialog(true);
                            inputEnabled = true;
                            return true;
                        }
                    }));
                }
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        // Each cell gets a third of Layout.width, matching the panel width set above. For example,
        // a width of 480 gives three 160-wide cells. The rate image is 15 shorter than the other
        // two.
        menuPanel.e(labelStack).a(Layout.width / 3, Layout.menuHeight);
        menuPanel.e(rateButton).a(Layout.width / 3, Layout.menuHeight - 15.0F);
        menuPanel.e(rateLabel).a(Layout.width / 3, Layout.menuHeight);

        a(menuPanel);
    }

    public void buildBottomPanel() {
        bottomPanel = new Table(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class));
        bottomPanel.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinAsset, Skin.class).a("default-pane"));
        bottomPanel.e(Layout.width, Layout.bottomBarHeight);
        // Starts at y -500, the same target setMenuVisible(true) uses. hideBottomPanel uses -400.
        bottomPanel.c(-bottomPanel.A() / 2.0F, -500.0F);
        bottomPanel.b(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }

        });

        a(bottomPanel);
    }

    public void moveMenuTo(g stage) {
        // setMenuVisible(false) passes this screen itself, so the menu panel is handed back here
        // before it slides back in.
        menuPanel.j();
        c(blockInput);
        stage.a(menuPanel);
    }

    public void fadeOutThen(final Runnable runnable) {
        // All four tap handlers check this shared flag, so taps stay ignored until the last
        // callback below clears it.
        Layout.transitioning = true;
        fadePanel.j();
        a(fadePanel);
        fadePanel.a(Actions.a(Actions.a(1.0F),
                new com.badlogic.gdx.scenes.scene2d.a_2() {
                    @Override
                    public boolean a(float delta) {
                        // The runnable runs after the first step and before the 0.2 step, while
                        // Layout.transitioning is still true.
                        runnable.run();
                        return true;
                    }
                }, Actions.b(0.2f, com.badlogic.gdx.math.Interpolation.c), new com.badlogic.gdx.scenes.scene2d.a_2() {
                    @Override
                    public boolean a(float delta) {
                        // Clearing the flag last keeps taps blocked through the whole fade.
                        fadePanel.I();
                        Layout.transitioning = false;
                        return true;
                    }
                }));
    }

    public void setMenuVisible(boolean visible) {
        if (visible) {
            // Despite the parameter name, true takes the slide-away path: bottom panel to -500,
            // menu to 405, then detachMenu. Input stays disabled afterwards.
            inputEnabled = false;
            bottomPanel.a(Actions.b(Actions.a(bottomPanel.B(), -500.0F, Layout.slideDuration, com.badlogic.gdx.math.Interpolation.e), Actions.a(blockInput, true)));
            menuPanel.a(Actions.a( Actions.a(menuPanel.B(), 405.0F, Layout.slideDuration, com.badlogic.gdx.math.Interpolation.e),
                    Actions.a(blockInput, true),
                    new com.badlogic.gdx.scenes.scene2d.a_2() {

                        @Override
                        public boolean a(float delta) {
                            detachMenu(GameMenuScreen.this);
                            return true;
                        }
                    }));
        } else {
            // false re-attaches the menu here first, then slides it back to its resting y of 400
            // minus Layout.menuHeight.
            moveMenuTo(this);
            hideBottomPanel();
            menuPanel.a(Actions.b(Actions.a(menuPanel.B(), 400.0F - Layout.menuHeight, Layout.slideDuration, com.badlogic.gdx.math.Interpolation.e), new com.badlogic.gdx.scenes.scene2d.a_2() {
                @Override
                public boolean a(float delta) {
                    // Input returns only once the slide-in has finished.
                    inputEnabled = true;
                    return true;
                }
            }));
        }
    }

    public void fadeOutAndNavigate(final boolean newGame, final boolean showGreeting) {
        // Same sequence as fadeOutThen, but the middle step asks screenHost to switch screens and
        // the following step uses 0.4 instead of 0.2.
        Layout.transitioning = true;

        fadePanel.j();
        a(fadePanel);
        fadePanel.a(Actions.a(Actions.a(1.0F),
                new com.badlogic.gdx.scenes.scene2d.a_2() {
                    @Override
                    public boolean a(float delta) {
                        GameResources.getInstance().screenHost.fadeInOut(newGame, showGreeting);
                        return true;
                    }
                }, Actions.b(0.4f, com.badlogic.gdx.math.Interpolation.c), new com.badlogic.gdx.scenes.scene2d.a_2() {
                    @Override
                    public boolean a(float delta) {
                        // Runs after screenHost.fadeInOut has returned, so Layout.transitioning
                        // stays true through the whole screen switch.
                        fadePanel.I();
                        Layout.transitioning = false;
                        return true;
                    }
                }));
    }

    public void detachMenu(g stage) {
        // Acts only on menuPanel. exitMenu and setMenuVisible(true) call it with this screen as
        // the argument.
        menuPanel.I();
    }

    public void setSpinnerVisible(boolean visible) {
        // true attaches the constructor's spinner, whose rotation action was set up once at build
        // time, and false releases it.
        if (visible) {
            a(spinner);
        } else {
            spinner.I();
        }
    }

    public void resize(int width, int height) {
        // Passes the new size straight to the stage object built in the constructor.
        stage.a(width, height);
    }
}
