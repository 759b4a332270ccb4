/*
 * Pairs a control bar with an options page of two eye panels, turning the bar's callbacks into
 * actions on that page or into two abstract hooks. The constructor creates the control bar before
 * the page, and the bar's overridden methods read faceView only when invoked, so they depend on
 * the page existing by then. Speed, auto-mode and playing callbacks go to the page, play goes to
 * onCloseRequested, and menu gathers each panel's gizmo points into applyFacePoints. slidePanels
 * moves both parts together.
 */
package photo.smile.anime.editor.gizmo;

import com.badlogic.gdx.math.Vector2;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.effects.EyeFrames;

public abstract class FaceController {
    private OptionsPage faceView;
    private ControlBar controlPanel;

    public FaceController(com.badlogic.gdx.scenes.scene2d.g stage) {
        createControlPanel(stage);
        createFaceView(stage);
    }

    public OptionsPage getFaceView() {
        return faceView;
    }

    public void createFaceView(com.badlogic.gdx.scenes.scene2d.g stage) {
        faceView = new OptionsPage(stage);
    }

    /**
     * Receives each eye's gizmo target followed by its six points in the order cornerA, cornerB,
     * controlA, controlB, controlC, controlD, with the left eye's seven values first.
     */
    public abstract void applyFacePoints(EyeFrames leftEye,
                                         Vector2 lPoint1, Vector2 lPoint2,
                                         Vector2 lPoint3, Vector2 lPoint4,
                                         Vector2 lPoint5, Vector2 lPoint6,
                                         EyeFrames rightEye,
                                         Vector2 rPoint1, Vector2 rPoint2,
                                         Vector2 rPoint3, Vector2 rPoint4,
                                         Vector2 rPoint5, Vector2 rPoint6);


    /**
     * in=true sends the control bar to -500 and the face view to 800. Otherwise they go to
     * Layout.bottomBarHeight - 400 and 0. With a height of 1280, the bar's target is 880.
     */
    public void slidePanels(boolean in, boolean newMode, boolean intermediate) {
        float fpTo;

        // The in flag picks the bar's target and is also passed through, and intermediate reaches
        // both parts unchanged; only the face view receives newMode.
        controlPanel.slideIn((float) (in ? -500 : Layout.bottomBarHeight - 400), in, intermediate);

        if (in) {
            fpTo = 800;
        } else {
            fpTo = 0;
        }
        faceView.setState(fpTo, in, newMode, intermediate);
    }

    public ControlBar getControlPanel() {
        return controlPanel;
    }

    public void createControlPanel(com.badlogic.gdx.scenes.scene2d.g stage) {
        controlPanel = new ControlBar(stage) {
            @Override
            public void onSpeedSelected(int speed) {
                // The panels are laid out for the chosen speed first, and only then are the texts
                // refreshed.
                faceView.layoutPanels(speed);
                faceView.refreshTexts();
            }

            @Override
            public void onAutoChanged(boolean manualMode) {
                faceView.updateDragTargets(manualMode);
            }

            @Override
            public void onPlay() {
                // Play does not drive playback here; it only hands off to onCloseRequested.
                onCloseRequested();
            }

            @Override
            public void setPlaying(boolean playing) {
                faceView.updateCurves(playing);
            }

            @Override
            public void onMenu() {
                // Reads all fourteen values from the current gizmos at the moment the menu
                // callback fires.
                applyFacePoints(faceView.getLeftPanel().getGizmo().getTarget(),
                        faceView.getLeftPanel().getGizmo().getCornerA(),
                        faceView.getLeftPanel().getGizmo().getCornerB(),
                        faceView.getLeftPanel().getGizmo().getControlA(),
                        faceView.getLeftPanel().getGizmo().getControlB(),
                        faceView.getLeftPanel().getGizmo().getControlC(),
                        faceView.getLeftPanel().getGizmo().getControlD(),
                        faceView.getRightPanel().getGizmo().getTarget(),
                        faceView.getRightPanel().getGizmo().getCornerA(),
                        faceView.getRightPanel().getGizmo().getCornerB(),
                        faceView.getRightPanel().getGizmo().getControlA(),
                        faceView.getRightPanel().getGizmo().getControlB(),
                        faceView.getRightPanel().getGizmo().getControlC(),
                        faceView.getRightPanel().getGizmo().getControlD());
            }
        };
    }


    /**
     * Called from the control bar's onPlay callback.
     */
    public abstract void onCloseRequested();

}
