/*
 * Runs the editor's flow of panels and dialogs. The constructor builds each panel, dialog and
 * player control as an anonymous subclass whose callbacks call back into this scene. Each
 * transition stores an Anime.Ty state on the app held by GameResources, then slides panels in or
 * out. handleState turns the current state into its back action. The abstract hooks hand editing
 * values to a subclass, which applies them to the face model. The shared field fromBack records
 * how the confirm dialog was opened and decides what its button handler does.
 */
package photo.smile.anime.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.Anime;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.support.ScreenHost;
import photo.smile.anime.effects.EyeFrames;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.eye.group.ActionPanel;
import photo.smile.anime.eye.group.BottomPanel;
import photo.smile.anime.eye.group.DialogPanel;
import photo.smile.anime.export2.ExportDialog;
import photo.smile.anime.editor.gizmo.FaceController;
import photo.smile.anime.dialog3.DialogController;
import photo.smile.anime.dialogs.SettingsPanel;

public abstract class BaseScene extends com.badlogic.gdx.scenes.scene2d.g {
    /**
     * Options control, slid in for state E; its transform, value, options and eye callbacks
     * forward one-to-one to the abstract hooks.
     */
    private DialogController playerOne;

    /**
     * Settings panel, slid in for state B; its level changes go straight to listener.setFrame.
     */
    private SettingsPanel playerTwo;

    private BottomPanel menuPanel;

    /**
     * Panel shown once the flow reaches FINAL; its go button opens menuDialog in state THOAI2.
     */
    private DialogPanel sidePanel;

    private com.badlogic.gdx.utils.r0.a_2 viewport;

    /**
     * One exit dialog shared by THOAI1 and THOAI2; its handler branches on the app state, so the
     * state must be set before it is shown.
     */
    private ToggleDialog menuDialog;

    private DetectDialog confirmDialog;

    private ExportDialog choiceDialog;

    private FaceController board;

    /**
     * Set only by showConfirmDialog; when true, a confirm choice calls editorCallback.update
     * instead of returning to the menu panel.
     */
    private boolean fromBack;

    /**
     * Hub panel for state AB, from which the options, settings, board and final steps are reached.
     */
    private ActionPanel endPanel;

    /**
     * EditorCallback passed in by the subclass; here it only receives playerTwo's level changes.
     */
    private EditorCallback listener;

    public BaseScene(final AppConfig config, ScreenHost screenHost, final Anime anime, EditorCallback callback) {
        this.listener = callback;
        viewport = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800f);
        a(viewport);

        // The callbacks read these fields only when they fire, so all components must be assigned
        // before the first click; viewport.a() runs after all of them.
        createMenuPanel();
        createBoard();
        createEndPanel();
        createSidePanel();
        createMenuDialog();
        createPlayerTwo();
        createPlayerOne();

        createConfirmDialog();
        createChoiceDialog();
        viewport.a();
    }

    public abstract void hidePanels();

    public abstract void resetBoard();

    public FaceController getBoard() {
        return board;
    }

    public DialogController getPlayerOne() {
        return playerOne;
    }

    public abstract void setPaused(boolean b);

    public abstract void setRunning(boolean b);

    /**
     * Nut opens the exit dialog in THOAI1; go hides the editor, enters C1 and asks the controller
     * for dialog type 2 (applyTexture asks for type 1).
     */
    public void createMenuPanel() {
        menuPanel = new BottomPanel(this) {

            @Override
            public void onNutClicked() {
                showThoaiDialog1();
            }

            @Override
            public void onGoClicked() {
                showPanelH();
                GameResources.getInstance().controller.showDialogByType(2);
            }
        };
    }

    /**
     * Panels are shown by animating to Layout.bottomBarHeight - 400 with the flag false and hidden by
     * animating to -500 with the flag true; the same pair is used throughout.
     */
    public void returnToMenu() {
        // Only menuPanel is slid in; other panels keep their position, so callers hide them first
        // where needed.
        GameResources.getInstance().app.setState(Anime.Ty.A);
        menuPanel.animate(Layout.bottomBarHeight - 400, false);
    }

    public abstract void moveView(float x, float y, float zoom, boolean updateSize, boolean makeVisible);

    public abstract void setSlot(int index, float frame, boolean at_time, boolean track);

    public abstract void setMusic(boolean b);

    public abstract void playSound(String sound, boolean loop, boolean preview, boolean isFrame);

    public abstract void onPlayerTurn(boolean info, boolean hasStart);

    /**
     * Reached from the board's applyFacePoints after the landmarks are passed on; it re-enables
     * editing that showPanelIDone disabled.
     */
    public void showBoard() {
        GameResources.getInstance().app.setState(Anime.Ty.AB);
        board.slidePanels(true, true, false);
        endPanel.animate(Layout.bottomBarHeight - 400, false, false);
        GameResources.getInstance().editorCallback.setEnabled(true);
    }

    /**
     * Slides all six panels and controls out, leaving the dialogs alone, so the confirm dialog
     * opens over an empty screen.
     */
    public void resetPanels() {
        playerOne.showAll(-500f, true);
        playerTwo.open(-500f, true);
        board.slidePanels(true, false, false);
        menuPanel.animate(-500f, true);
        endPanel.animate(-500f, true, false);
        sidePanel.animate(-500f, true);
    }

    /**
     * Back-key dispatcher, called with the current state. Example: in E (options open) back runs
     * showPanelE, which hides playerOne and returns to AB with the end panel. States not listed,
     * such as THOAICHON3 while the confirm dialog is up, do nothing.
     */
    public void handleState(Anime.Ty state) {
        if (state == Anime.Ty.A) {
            System.out.println("menu,back,A");
        } else if (state == Anime.Ty.C1 || state == Anime.Ty.CBA1) {
            showPanelG();
        } else if (state == Anime.Ty.C2) {
            // C2 is entered by showPanelIDone. Back reuses the control panel's back action
            // (onRestart, back to C1) instead of a separate path.
            board.getControlPanel().onRestart();
        } else if (state == Anime.Ty.CBA2 || state == Anime.Ty.AB) {
            // nothing to go back to in these states
        } else if (state == Anime.Ty.E) {
            showPanelE();
        } else if (state == Anime.Ty.B) {
            showPanelF();
        } else if (state == Anime.Ty.FINAL) {
            System.out.println("menu,final");
        } else if (state == Anime.Ty.THOAI1) {
            // Back here has the same outcome as the menu dialog's "c" button, and it also slides in
            // the top menu (setMusic(false)).
            GameResources.getInstance().app.setState(Anime.Ty.A);
            // Disabling the shared dialog before moving on; THOAI2 does the same but lands in
            // FINAL with the side panel instead.
            menuDialog.disable();
            setMusic(false);
            menuPanel.animate(Layout.bottomBarHeight - 400, false);
        } else if (state == Anime.Ty.THOAI2) {
            GameResources.getInstance().app.setState(Anime.Ty.FINAL);
            menuDialog.disable();
            setMusic(false);
            sidePanel.animate(Layout.bottomBarHeight - 400, false);
        } else if (state == Anime.Ty.THOAIS) {
            // Returns to FINAL with the side panel, as choiceDialog's own handler does after a
            // press.
            GameResources.getInstance().app.setState(Anime.Ty.FINAL);
            choiceDialog.dismiss();
            sidePanel.animate(Layout.bottomBarHeight - 400, false);
        }
    }

    /**
     * Used by the board's close request and by back in C1/CBA1; fromBack is false, so a choice
     * returns to state A with the menu panel.
     */
    private void showPanelG() {
        boolean tap = Layout.selectedA;
        board.slidePanels(true, true, false);
        showConfirmDialog(false);
    }

    private void showPanelH() {
        // The subclass hook clears the face buttons before the board slides in for C1.
        hidePanels();
        menuPanel.animate(-500f, true);
        GameResources.getInstance().app.setState(Anime.Ty.C1);
        board.slidePanels(false, true, false);
    }

    /**
     * Side panel cancel: undoes FINAL back to AB, calls setPaused(false) and re-enables editing.
     */
    private void showPanelICancel2() {
        GameResources.getInstance().app.setState(Anime.Ty.AB);
        setPaused(false);
        sidePanel.animate(-500f, true);
        endPanel.animate(Layout.bottomBarHeight - 400, false, false);
        GameResources.getInstance().editorCallback.setEnabled(true);
    }

    public void showConfirmDialog(boolean isFromBack) {
        // THOAICHON3 has no branch in handleState, so back is ignored while this dialog is up;
        // fromBack is stored before show so the handler reads this call's value.
        GameResources.getInstance().app.setState(Anime.Ty.THOAICHON3);
        this.fromBack = isFromBack;
        resetPanels();
        confirmDialog.show(this,
                com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0f),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.8f, 0.4f, com.badlogic.gdx.math.Interpolation.c)));
        confirmDialog.c(-confirmDialog.A() / 2, 250f);
    }

    /**
     * Shared by playerOne's onClose and back in state E.
     */
    private void showPanelE() {
        GameResources.getInstance().app.setState(Anime.Ty.AB);
        playerOne.showAll(-500f, true);
        endPanel.animate(Layout.bottomBarHeight - 400, false, false);
    }

    /**
     * Same as showPanelE for playerTwo and state B.
     */
    private void showPanelF() {
        GameResources.getInstance().app.setState(Anime.Ty.AB);
        playerTwo.open(-500f, true);
        endPanel.animate(Layout.bottomBarHeight - 400, false, false);
    }

    private void showThoaiDialog1() {
        // State must be THOAI1 before show, since the dialog's handler only acts in THOAI1 or
        // THOAI2.
        GameResources.getInstance().app.setState(Anime.Ty.THOAI1);
        menuPanel.animate(-500f, true);
        menuDialog.show(this, com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.8f, 0.4f, com.badlogic.gdx.math.Interpolation.c)));
        menuDialog.c(-menuDialog.A() / 2, -menuDialog.o() / 2);
    }

    private void showThoaiDialog2() {
        // Same as showThoaiDialog1 but from the side panel, so the handler later returns to FINAL
        // rather than A.
        GameResources.getInstance().app.setState(Anime.Ty.THOAI2);
        sidePanel.animate(-500f, true);
        menuDialog.show(this, com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0f),
                com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.8f, 0.4f, com.badlogic.gdx.math.Interpolation.c)));
        menuDialog.c(-menuDialog.A() / 2, -menuDialog.o() / 2);
    }

    /**
     * Pure forwarding: each callback passes its arguments unchanged to the matching abstract hook,
     * and onClose returns to AB.
     */
    private void createPlayerOne() {
        playerOne = new DialogController(this) {
            @Override
            public void onClose() {
                showPanelE();
            }

            @Override
            public void onTransform(float value, float noise, float zoom, boolean updateSize, boolean makeVisible) {
                moveView(value, noise, zoom, updateSize, makeVisible);
            }

            @Override
            public void onValueChange(int index, float frame, boolean force, boolean notifyChange) {
                setSlot(index, frame, force, notifyChange);
            }

            @Override
            public void onOptionsApply(String name, boolean freeze, boolean animate, boolean updateSize) {
                playSound(name, freeze, animate, updateSize);
            }

            @Override
            public void onEyeChange(boolean info, boolean hasStart) {
                onPlayerTurn(info, hasStart);
            }
        };
    }

    /**
     * Level changes skip the hooks and go to the EditorCallback given to the constructor.
     */
    private void createPlayerTwo() {
        playerTwo = new SettingsPanel(this) {

            @Override
            public void onClose() {
                showPanelF();
            }

            @Override
            public void onLevelChanged(int index, float frame) {
                listener.setFrame(index, frame);
            }

        };
    }

    /**
     * Exchange opens options (E), image effects open settings (B), back opens the board (C2), go
     * ends in FINAL, and reset lays the face out again through editorCallback.
     */
    public void createEndPanel() {
        endPanel = new ActionPanel(this) {
            @Override
            public void onBackClicked() {
                showPanelIDone();
            }

            @Override
            public void onExchangeClicked() {
                GameResources.getInstance().app.setState(Anime.Ty.E);
                endPanel.animate(-500f, true, false);
                playerOne.showAll(Layout.bottomBarHeight - 400, false);
            }

            @Override
            public void onGoClicked() {
                GameResources.getInstance().app.setState(Anime.Ty.FINAL);
                // The only endPanel.animate call here whose third argument is true.
                endPanel.animate(-500f, true, true);
            }

            @Override
            public void onHidden() {
                // Side panel is slid in from here rather than from onGoClicked.
                sidePanel.animate(Layout.bottomBarHeight - 400, false);
            }

            @Override
            public void onImageFxClicked() {
                GameResources.getInstance().app.setState(Anime.Ty.B);
                endPanel.animate(-500f, true, false);
                playerTwo.open(Layout.bottomBarHeight - 400, false);
            }

            @Override
            public void onResetClicked() {
                GameResources.getInstance().editorCallback.reset();
            }
        };
    }

    private void showPanelIDone() {
        // Layout is reset and tracking stopped before the board opens; editing stays off until
        // showBoard turns it on again.
        resetBoard();
        endPanel.animate(-500f, true, false);
        GameResources.getInstance().app.setState(Anime.Ty.C2);
        board.slidePanels(false, false, true);
        GameResources.getInstance().editorCallback.setEnabled(false);
    }

    private void createSidePanel() {
        sidePanel = new DialogPanel(this)  {

            @Override
            public void onCancelClicked() {
                showPanelICancel2();
            }

            @Override
            public void onGoClicked() {
                showThoaiDialog2();
            }
        };
    }

    /**
     * Receives the arguments of applyFacePoints in the same order: a left EyeFrames and six
     * points, then a right EyeFrames and six points.
     */
    public abstract void onBoardUpdate(EyeFrames line, Vector2 frame, Vector2 mission,
                                   Vector2 end, Vector2 to, Vector2 center, Vector2 direction,
                                   EyeFrames player1, Vector2 player2, Vector2 align, Vector2 size,
                                   Vector2 right, Vector2 middle, Vector2 line2);

    private void createBoard() {
        board = new FaceController(this) {
            @Override
            public void onCloseRequested() {
                showPanelG();
            }

            @Override
            public void applyFacePoints(EyeFrames leftFrame, Vector2 leftStart, Vector2 leftMid, Vector2 leftEnd, Vector2 leftCenter, Vector2 leftLift, Vector2 leftLift2, EyeFrames rightFrame, Vector2 rightStart, Vector2 rightMid, Vector2 rightEnd, Vector2 rightCenter, Vector2 rightLift, Vector2 rightLift2) {
                // The preset follows Layout.selectedA, which the confirm dialog sets; it is
                // applied before the points are forwarded and before showBoard moves to AB.
                playerOne.getTransformDialog().applyPreset(Layout.selectedA);
                onBoardUpdate(leftFrame, leftStart, leftMid, leftEnd, leftCenter, leftLift, leftLift2,
                        rightFrame, rightStart, rightMid, rightEnd, rightCenter, rightLift, rightLift2);
                showBoard();
            }
        };
    }

    private void createMenuDialog() {
        menuDialog = new ToggleDialog(Labels.returnHomeMessage,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)) {

            {
                f0().X().e(50f);
                j0().X().a(300f, 40f);
                i0().X().a(150f, 40f);
                f(false);
            }

            @Override
            public com.badlogic.gdx.scenes.scene2d.ui.Dialog show(com.badlogic.gdx.scenes.scene2d.g stage,
                    com.badlogic.gdx.scenes.scene2d.a_2 event) {
                // The flag is raised on every show so the handler accepts exactly one press per
                // showing.
                setEnabled(true);
                super.show(stage, event);
                return this;
            }

            @Override
            protected void a(Object object) {
                // A second press is ignored until the dialog is shown again.
                if (getEnabled()) {
                    setEnabled(false);
                    // Comparing references works because the same literal "c" is registered as the
                    // no button, and Java interns string literals.
                    if (object == "c") {
                        if (GameResources.getInstance().app.getState() == Anime.Ty.THOAI1) {
                            GameResources.getInstance().app.setState(Anime.Ty.A);
                            menuPanel.animate(Layout.bottomBarHeight - 400, false);
                            return;
                        } else if (GameResources.getInstance().app.getState() == Anime.Ty.THOAI2) {
                            GameResources.getInstance().app.setState(Anime.Ty.FINAL);
                            sidePanel.animate(Layout.bottomBarHeight - 400, false);
                            return;
                        }
                    } else {
                        if (GameResources.getInstance().app.getState() == Anime.Ty.THOAI1) {
                            // Yes in THOAI1 shows the texture on the intro screen and runs a
                            // transition whose runnable calls editorCallback.hide.
                            GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                            GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                                @Override
                                public void run() {
                                    GameResources.getInstance().editorCallback.hide();
                                }
                            });
                            return;
                        } else if (GameResources.getInstance().app.getState() == Anime.Ty.THOAI2) {
                            // Yes in THOAI2 ends editing through editorCallback.finish.
                            GameResources.getInstance().editorCallback.finish();
                            return;
                        }
                    }
                    // Reached only when the state is neither THOAI1 nor THOAI2, since every other
                    // branch returns.
                    com.badlogic.gdx.e.a.a("thoat", "loi");
                }
            }
        };
        menuDialog.a(Labels.confirmExitMessage);
        // "c" is the no key; the handler treats any other key, including "b", as yes.
        menuDialog.a(Labels.noLabel, "c");
        menuDialog.a(Labels.yesLabel, "b");
    }

    private void createChoiceDialog() {
        choiceDialog = new ExportDialog(Labels.saveAndShareLabel,
               GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)) {

            @Override
            protected void a(Object object) {
                // One press per pending period; super.a still runs on every press.
                if (isPending()) {
                    setPending(false);
                    if (object == "a") {
                        // The second fadeOutAndNavigate argument is true only for the format box's first
                        // entry (index 0).
                        if (getFormatBox().P() == 0) {
                            GameResources.getInstance().screenHost.fadeOutAndNavigate(true, true);
                        } else {
                            GameResources.getInstance().screenHost.fadeOutAndNavigate(true, false);
                        }
                    } else if (object == "b") {
                        if (getFormatBox().P() == 0) {
                            GameResources.getInstance().screenHost.fadeOutAndNavigate(false, true);
                        } else {
                            GameResources.getInstance().screenHost.fadeOutAndNavigate(false, false);
                        }
                    }
                    // Any handled press, including keys other than "a" and "b", returns to FINAL
                    // with the side panel.
                    sidePanel.animate(Layout.bottomBarHeight - 400, false);
                    GameResources.getInstance().app.setState(Anime.Ty.FINAL);
                }

                super.a(object);
            }
        };
    }

    /**
     * "a" sets Layout.selectedA true and any other key sets it false, which later picks the board
     * preset. Example: applyTexture opens this with fromBack true; pressing "a" calls
     * editorCallback.update, leading to startGame and returnToMenu.
     */
    private void createConfirmDialog() {
        confirmDialog = new DetectDialog(Labels.startLabel,
                GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)) {
            @Override
            public com.badlogic.gdx.scenes.scene2d.ui.Dialog show(com.badlogic.gdx.scenes.scene2d.g stage,
                    com.badlogic.gdx.scenes.scene2d.a_2 event) {
                // Re-arms the one-press guard each time the dialog opens.
                setDetectEnabled(true);
                super.show(stage, event);
                return this;
            }

            @Override
            protected void a(Object object) {
                if (getDetectEnabled()) {
                    setDetectEnabled(false);
                    if (object == "a") {
                        Layout.selectedA = true;
                        if (!fromBack) {
                            menuPanel.animate(Layout.bottomBarHeight - 400, false);
                            // The choice also decides which face buttons the subclass shows again.
                            setRunning(true);
                            GameResources.getInstance().app.setState(Anime.Ty.A);
                        } else {
                            GameResources.getInstance().editorCallback.update();
                        }
                    } else {
                        Layout.selectedA = false;
                        if (!fromBack) {
                            menuPanel.animate(Layout.bottomBarHeight - 400, false);
                            setRunning(false);
                            GameResources.getInstance().app.setState(Anime.Ty.A);
                        } else {
                            GameResources.getInstance().editorCallback.update();
                        }
                    }
                }
                super.a(object);
            }
        };
    }

    public void resize(int width, int height) {
        // Only the viewport is resized here; the owning controller resizes the face scene
        // separately.
        viewport.a(width, height);
    }
}
