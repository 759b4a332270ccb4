/*
 * Builds a stage with a fixed-size viewport that holds a main bottom toolbar, three tool panels
 * and one shared confirm dialog. Each main-toolbar button first sets the app state and moves the
 * toolbar away with -500. It then either opens a panel or shows the dialog. Each panel's back or
 * confirm handler passes a mode to cropCallback.isModeAllowed, hides the crop overlay, moves the
 * panel away and calls resetAnimation to bring the toolbar back. The dialog's yes and cancel
 * results depend on the app state set just before it was shown, so that state is the link between
 * the buttons and the dialog.
 */
package photo.smile.anime.editor4;

import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.Anime;
import photo.smile.anime.panel.BottomToolbar;
import photo.smile.anime.panel.CropPanel;
import photo.smile.anime.panel.RotatePanel;
import photo.smile.anime.panel.TopToolbar;
import photo.smile.anime.dialog2.ToggleDialog;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

/**
 * Stage with the bottom toolbar, three tool panels and one confirm dialog. Panel callbacks pass a
 * mode to cropCallback: 0 on cancel, 1 on crop confirm, 2 on flip confirm, and 3 on rotate confirm.
 */
public abstract class CropMenu extends g {
    /**
     * TopToolbar shown by onFlip. Both of its handlers close it, and its confirm handler passes
     * mode 2.
     */
    private TopToolbar flipPanel;
    /**
     * CropPanel shown by onCrop while the state is MENUCAT.
     */
    private CropPanel optionPanel;
    /**
     * RotatePanel shown by onReset while the state is MENUXOAY.
     */
    private RotatePanel confirmPanel;
    private BottomToolbar mainPanel;

    /**
     * Virtual size Layout.width by 800, handed to the stage in the constructor and updated by
     * resize.
     */
    private com.badlogic.gdx.utils.r0.a_2 viewport = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800);
    /**
     * One dialog shared by the cancel and go buttons. Its yes and cancel handling branches on the
     * app state set just before show.
     */
    private ToggleDialog actionBar;

    /**
     * config, cube and controller are not kept. The handlers reach the callback through
     * GameResources.getInstance().cropCallback when they run. viewport.a() runs only after every
     * actor has been built.
     */
    public CropMenu(AppConfig config, CropCallback cube, Anime controller) {
        a(viewport);
        buildMainPanel();
        buildConfirmPanel();
        buildOptionPanel();
        buildFlipPanel();
        buildActionBar();
        viewport.a();
    }

    /**
     * Shared tail of every panel close path. It brings the main toolbar back to Layout.panelY with
     * the false flag, the same form used to open panels, and returns the state to MENUCATBANDAU.
     */
    private void resetAnimation() {
        mainPanel.toggleActive(Layout.panelY, false);
        GameResources.getInstance().app.setState(Anime.Ty.MENUCATBANDAU);
    }

    private void buildActionBar() {
        actionBar = new ToggleDialog("*", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)) {
            {
                f0().X().e(50);
                j0().X().a(300, 40);
                i0().X().a(150, 40);
                f(false);
            }

            @Override
            public com.badlogic.gdx.scenes.scene2d.ui.Dialog show(com.badlogic.gdx.scenes.scene2d.g stage, com.badlogic.gdx.scenes.scene2d.a_2 action) {
                setEnabled(true);
                super.show(stage, action);
                return this;
            }

            @Override
            protected void a(Object object) {
                super.a(object);
                if (getEnabled()) {
                    setEnabled(false);
                    // The cancel button was registered with the literal "c" below, and the same
                    // interned literal makes this reference comparison match it.
                    if (object == "c") {
                        // Cancel undoes the exit prompt only in the two prompt states. The toolbar
                        // comes back at bottomBarHeight - 400 instead of Layout.panelY.
                        if (GameResources.getInstance().app.getState() == Anime.Ty.CATANH_SURETHOAI1 || GameResources.getInstance().app.getState() == Anime.Ty.CATANH_SURETHOAI2) {
                            GameResources.getInstance().app.setState(Anime.Ty.MENUCATBANDAU);
                            mainPanel.toggleActive(Layout.bottomBarHeight - 400, false);
                            return;
                        }
                    } else {
                        // Yes after onCancel disposes the skin, hides the overlay, shows
                        // batchRegion's texture on the intro screen and selects screen 0. The skin
                        // is not copied into the background.
                        if (GameResources.getInstance().app.getState() == Anime.Ty.CATANH_SURETHOAI1) {
                            GameResources.getInstance().disposeSkin();
                            GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                            GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                            GameResources.getInstance().sceneHolder.selectScreen(0);
                            return;
                        }
                        // Yes after onGo keeps the edit. When skinTexture exists, the old
                        // background is disposed and skinTexture becomes the background. The field
                        // is then nulled so the texture is held only as the background. The screen
                        // switch follows, and then prepareImage.
                        if (GameResources.getInstance().app.getState() == Anime.Ty.CATANH_SURETHOAI2) {
                            if (GameResources.getInstance().skinTexture != null) {
                                GameResources.getInstance().disposeBackground();
                                GameResources.getInstance().setBackgroundTexture(GameResources.getInstance().skinTexture);
                                GameResources.getInstance().skinTexture = null;
                            }
                            GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                            GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                            GameResources.getInstance().sceneHolder.selectScreen(0);
                            GameResources.getInstance().editorListener.prepareImage(false, false, true, false);
                            return;
                        }
                    }
                    // Reached for cancel in any state other than the two prompt states, or for yes
                    // in a state other than those two.
                    com.badlogic.gdx.e.a.a("thoat", "loi");
                }
            }
        };
        // Buttons carry the objects "c" and "b". Only "c" is tested in the handler, so any other
        // object is treated as yes.
        actionBar.a(Labels.confirmExitMessage);
        actionBar.a(Labels.cancelLabel, "c");
        actionBar.a(Labels.yesLabel, "b");
    }

    /**
     * Both handlers close the panel the same way. The result of isModeAllowed is ignored here, so
     * the flip panel always closes.
     */
    private void buildFlipPanel() {
        flipPanel = new TopToolbar(this) {
            @Override
            public void onBack() {
                // Mode 0 marks cancel. The overlay is hidden, -500 with true moves the panel out,
                // and resetAnimation restores the toolbar.
                GameResources.getInstance().cropCallback.isModeAllowed(0);
                GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                flipPanel.toggleActive(-500, true);
                resetAnimation();
            }

            @Override
            public void onReset() {
                GameResources.getInstance().cropCallback.isModeAllowed(2);
                GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                flipPanel.toggleActive(-500, true);
                resetAnimation();
            }
        };
    }

    /**
     * Unlike the flip panel, the confirm handler closes only when isModeAllowed(1) returns true.
     */
    private void buildOptionPanel() {
        optionPanel = new CropPanel(this) {
            @Override
            public void onBack() {
                GameResources.getInstance().cropCallback.isModeAllowed(0);
                GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                optionPanel.setCollapsed(-500, true);
                resetAnimation();
            }

            @Override
            public void onGo() {
                // On false the panel stays open with the state still MENUCAT and a toast is shown.
                if (GameResources.getInstance().cropCallback.isModeAllowed(1)) {
                    GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                    optionPanel.setCollapsed(-500, true);
                    resetAnimation();
                } else {
                    GameResources.getInstance().controller.showLongToast("Too small image, save it before continue");
                }
            }
        };
    }

    /**
     * Same pattern as the crop panel, with mode 3 as the confirm gate and MENUXOAY as the state
     * while open.
     */
    private void buildConfirmPanel() {
        confirmPanel = new RotatePanel(this) {
            @Override
            public void onBack() {
                GameResources.getInstance().cropCallback.isModeAllowed(0);
                GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                confirmPanel.setCollapsed(-500, true);
                resetAnimation();
            }

            @Override
            public void onGo() {
                // When mode 3 is refused, the panel stays open and only the toast is shown.
                if (GameResources.getInstance().cropCallback.isModeAllowed(3)) {
                    GameResources.getInstance().cropCallback.onVisibilityChanged(false);
                    confirmPanel.setCollapsed(-500, true);
                    resetAnimation();
                } else {
                    GameResources.getInstance().controller.showLongToast("Too small image, save it before continue");
                }
            }
        };
    }

    /**
     * Exposes the main toolbar so other code can move or query it.
     */
    public BottomToolbar getMainPanel() {
        return mainPanel;
    }

    /**
     * Each handler sets the app state before anything else. Dialog and panel handlers read that
     * state later.
     */
    public void buildMainPanel() {
        mainPanel = new BottomToolbar(this) {
            @Override
            public void onCancel() {
                // CATANH_SURETHOAI1 makes the dialog's yes discard the edit.
                GameResources.getInstance().app.setState(Anime.Ty.CATANH_SURETHOAI1);
                mainPanel.toggleActive(-500, true);
                actionBar.show(CropMenu.this,
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.0F),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.8f, 0.4f, com.badlogic.gdx.math.Interpolation.c)));
                actionBar.c(-actionBar.A()/2, -actionBar.o()/2);
            }

            @Override
            public void onCrop() {
                GameResources.getInstance().app.setState(Anime.Ty.MENUCAT);
                mainPanel.toggleActive(-500, true);
                // The crop panel opens and the overlay is made visible, so the crop box can be
                // used.
                optionPanel.setCollapsed(Layout.panelY, false);
                GameResources.getInstance().cropCallback.onVisibilityChanged(true);
            }

            @Override
            public void onFlip() {
                GameResources.getInstance().app.setState(Anime.Ty.MENUFLIP);
                mainPanel.toggleActive(-500, true);
                flipPanel.toggleActive(Layout.panelY, false);
                // Flip hides the overlay, unlike crop and rotate, which show it.
                GameResources.getInstance().cropCallback.onVisibilityChanged(false);
            }

            @Override
            public void onGo() {
                // CATANH_SURETHOAI2 makes the dialog's yes move skinTexture into the background
                // before leaving.
                GameResources.getInstance().app.setState(Anime.Ty.CATANH_SURETHOAI2);
                mainPanel.toggleActive(-500, true);

                actionBar.show(CropMenu.this,
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.0F),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.8f, 0.4f, com.badlogic.gdx.math.Interpolation.c)));
                // The dialog is offset by minus half of its A() and o(), the same placement used
                // in onCancel.
                actionBar.c(-actionBar.A()/2, -actionBar.o()/2);
            }

            @Override
            public void onReset() {
                GameResources.getInstance().app.setState(Anime.Ty.MENUXOAY);
                mainPanel.toggleActive(-500, true);
                // The rotate panel opens with the overlay visible.
                confirmPanel.setCollapsed(Layout.panelY, false);
                GameResources.getInstance().cropCallback.onVisibilityChanged(true);
            }
        };
    }

    /**
     * Forwards the new window size to the shared viewport.
     */
    public void resize(int width, int height) {
        viewport.a(width, height);
    }

}
