/*
 * Links the face-editing scene to the panel flow. The constructor registers this object as the
 * editor callback in GameResources, then builds the scene and an anonymous BaseScene whose hooks
 * each pass their values to the scene or its model. The EditorCallback methods that the flow calls
 * also forward to the scene. A round starts in applyTexture, which hides and disables the scene
 * and opens the confirm dialog with fromBack true. The choice then calls update() and so
 * startGame.
 */
package photo.smile.anime.dialog2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;

import photo.smile.anime.Anime;
import photo.smile.anime.ui.buffer.Assets;
import photo.smile.anime.effects.EyeFrames;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;

public class GameController extends Layer implements EditorCallback {
    public FaceEditScene content;

    public BaseScene scene;

    public GameController(MainScreen screen, Assets assets, Anime app) {
        // Registered first so the scene's later GameResources.getInstance().editorCallback calls
        // reach this object.
        GameResources.getInstance().setEditorCallback(this);
        content = new FaceEditScene(GameResources.getInstance().controller, screen);
        scene = new BaseScene(GameResources.getInstance().controller, screen, app, this) {
            @Override
            public void hidePanels() {
                // Called before the board opens in C1, so the face layout is reset and both button
                // sets are hidden.
                content.getModel().resetLayout();
                content.setBottomButtonVisible(false);
                content.setButtonsVisible(false);
            }

            @Override
            public void resetBoard() {
                content.getModel().resetLayout();
                content.setTracking(false);
            }

            @Override
            public void moveView(float value, float noise, float zoom, boolean updateSize, boolean makeVisible) {
                content.getModel().setEyeScale(value, noise, zoom, updateSize, makeVisible);
            }

            @Override
            public void setSlot(int index, float frame, boolean at_time, boolean track) {
                content.setModelFrame(index, frame, at_time, track);
            }

            @Override
            public void playSound(String sound, boolean loop, boolean preview, boolean isFrame) {
                content.getModel().setEyeImage(sound, loop, preview, isFrame);
            }

            @Override
            public void onBoardUpdate(EyeFrames line, Vector2 frame, Vector2 mission, Vector2 end, Vector2 to, Vector2 center, Vector2 direction, EyeFrames player1, Vector2 player2, Vector2 align, Vector2 size, Vector2 right, Vector2 middle, Vector2 line2) {
                content.setLandmarks(line, frame, mission, end, to, center, direction, player1, player2, align, size, right, middle, line2);
            }

            @Override
            public void onPlayerTurn(boolean info, boolean hasStart) {
                content.getModel().setEyeFlags(info, hasStart);
            }

            @Override
            public void setPaused(boolean pause) {
                // Called with false from the side panel's cancel action.
                content.resetModel(pause);
            }

            @Override
            public void setRunning(boolean running) {
                // The face is fitted again, as applyTexture does before this dialog. The confirm choice
                // then decides which buttons reappear: "a" shows the main buttons, and any other
                // key shows the bottom button.
                content.getModel().resetLayout();
                if (running) {
                    content.setButtonsVisible(true);
                } else {
                    content.setBottomButtonVisible(true);
                }
            }

            @Override
            public boolean c(int keycode) {
                // 4 is the back key
                if (keycode == 4) {
                    // Every back press goes to the flow's state dispatcher, and super.c still runs
                    // and supplies the result.
                    handleState(GameResources.getInstance().app.getState());
                }
                return super.c(keycode);
            }

            @Override
            public void setMusic(boolean play) {
                GameResources.getInstance().screenHost.showBackgroundMenu(play);
            }
        };
    }

    @Override
    public void reset() {
        // Run by the end panel's reset button.
        content.getModel().layoutFace(true, false);
    }

    private void resizeAll(int width, int height) {
        content.resize(width, height);
        scene.resize(width, height);
    }

    public void startGame() {
        // Texture, gizmo sprites and menu are set up only once a confirm choice leads here through
        // update().
        content.a(content.getModel());
        content.setTexture(GameResources.getInstance().batchRegion);
        // Both board gizmos draw the same region as the scene.
        scene.getBoard().getFaceView().getLeftPanel().getGizmo().setSprite(GameResources.getInstance().batchRegion);
        scene.getBoard().getFaceView().getRightPanel().getGizmo().setSprite(GameResources.getInstance().batchRegion);

        // Leaves the flow in state A with the menu panel shown and the top menu slid in.
        scene.returnToMenu();
        GameResources.getInstance().screenHost.showBackgroundMenu(false);
        content.setButtonsVisible(true);
    }

    public FaceEditScene getContent() {
        return content;
    }

    public BaseScene getScene() {
        return scene;
    }

    public void applyTexture(Texture texture, boolean isDark) {
        // Buttons hidden and editing disabled until the confirm choice; fromBack true makes that
        // choice call update() instead of returning straight to the menu.
        content.setButtonsVisible(false);
        content.setBottomButtonVisible(false);
        content.getModel().resetLayout();
        content.setEnabled(false);
        scene.showConfirmDialog(true);
        GameResources.getInstance().controller.showDialogByType(1);
    }

    @Override
    public void finish() {
        // Reached from the exit dialog's yes button in state THOAI2.
        content.initialize(false, false, false, false);
    }

    @Override
    public void setFrame(int index, float frame) {
        // Target of playerTwo's level changes.
        content.setFrame(index, frame);
    }

    @Override
    public void setSize(int width, int height) {
        resizeAll(width, height);
    }

    @Override
    public void setEnabled(boolean enabled) {
        content.setEnabled(enabled);
    }

    @Override
    public void update(float delta) {
        // scene.n() runs before the face scene renders and scene.q() after it.
        scene.n();
        content.render(delta);
        scene.q();
    }

    @Override
    public void update() {
        // Called by the confirm dialog when it was opened from applyTexture.
        startGame();
    }

    @Override
    public void hide() {
        // Run by the transition started from the exit dialog's yes button in state THOAI1.
        scene.getPlayerOne().getOptionsDialog().refreshAllPanes();
    }

    @Override
    public void applyTransform(float value, float noise, float zoom, boolean updateSize, boolean makeVisible) {
        getContent().applyTransform(value, noise, zoom, updateSize, makeVisible);
    }
}
