/*
 * Wraps a TransformGizmo and turns pointer input on the panel into picks and drags on that gizmo.
 * Each touch point is converted from panel coordinates into gizmo coordinates, then sent to
 * pickAnchor when curvedMode is false or to pickCorner when it is true. Later drags inside the
 * margins go to dragTo, and release clears the pick. The other methods place the gizmo from a
 * point scaled by EyeGroup.zoom and forward curve and zoom settings; curvedMode is only changed
 * through setCurved, which also sets the gizmo's own flag.
 */
package photo.smile.anime.editor.gizmo;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.eye.group.EyeGroup;

public class GizmoPanel extends Table {
    /**
     * The single gizmo, created with this panel as its parent argument; every public method below
     * forwards to it.
     */
    private TransformGizmo gizmo;
    private Vector2 pointerPosition = new Vector2();
    private boolean curvedMode = false;

    public GizmoPanel(com.badlogic.gdx.scenes.scene2d.Group parent) {
        gizmo = new TransformGizmo(this);
        c(gizmo);
        // pointerPosition is reused for every event and passed through localToDescendantCoordinates with the gizmo, so
        // picking and dragging use the same coordinates.
        b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pointerPosition.c(x, y);
                GizmoPanel.this.localToDescendantCoordinates(gizmo, pointerPosition);
                // Picking stores the handle index and the pointer offset that dragTo adds back, so
                // the handle keeps its distance from the finger instead of jumping under it.
                if (!curvedMode) {
                    gizmo.pickAnchor(pointerPosition.x, pointerPosition.y);
                } else {
                    gizmo.pickCorner(pointerPosition.x, pointerPosition.y);
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                // Drags within Layout.edgeMargin of any edge, or while Layout.pinching is set,
                // are ignored. With a margin of 20 and A()=400, x must lie strictly between 20 and
                // 380.
                if (x > Layout.edgeMargin && x < GizmoPanel.this.A() - Layout.edgeMargin && y > Layout.edgeMargin && y < GizmoPanel.this.o() - Layout.edgeMargin) {
                    if (!Layout.pinching) {
                        boolean curved = curvedMode;
                        pointerPosition.c(x, y);
                        GizmoPanel.this.localToDescendantCoordinates(gizmo, pointerPosition);
                        gizmo.dragTo(pointerPosition.x, pointerPosition.y);
                    }
                }
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // With both picks cleared, a drag that arrives without a new touchDown falls into
                // dragTo's default branch and moves no handle.
                GizmoPanel.this.resetDrag();
            }
        });
        W();

    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);


    }


    /**
     * The offsets are chosen so that origin scaled by EyeGroup.zoom plus the passed x and y gives
     * A()/2 and o()/2. With origin (50,30), zoom 2, A() 400 and o() 300, the gizmo receives x 100
     * and y 90.
     */
    public void setDragTarget(Vector2 origin, boolean curved) {


        gizmo.setPositionAndCurve(origin, -origin.x * EyeGroup.zoom + A() / 2, -(origin.y * EyeGroup.zoom - o() / 2), curved);

    }

    /**
     * Sets both the panel's curvedMode, read by touchDown, and the gizmo's flag, read by dragTo,
     * so the picker and the drag branch agree. applyCurve may overwrite targetOrigin with the
     * gizmo's anchorC divided by the zoom.
     */
    public void setCurved(boolean curved, Vector2 targetOrigin, float targetZoom) {
        curvedMode = curved;
        gizmo.applyCurve(targetZoom, curved, targetOrigin, A() / 2, o() / 2);

    }

    public void setBoundsAndShow(float x, float y, float width, float height) {

        c(x, y);
        e(width, height);
        d(true);

    }

    public void resetDrag() {
        gizmo.resetDrag();
    }

    /**
     * Uses the same placement formula as setDragTarget, but leaves the curve state and the target
     * image alone.
     */
    public void setTarget(Vector2 position) {
        gizmo.setPosition(position, -position.x * EyeGroup.zoom + A() / 2, -(position.y * EyeGroup.zoom - o() / 2));

    }

    public TransformGizmo getGizmo() {
        return gizmo;

    }

    public void applyZoom(float targetZoom) {
        gizmo.applyZoom(targetZoom);

    }
}
