/*
 * Edits a target image through draggable handles in one of two modes. In straight mode, three
 * anchors are derived from the target: dragging anchorA or anchorB recomputes the target from its
 * distance to anchorC, and dragging anchorC carries the target with it. In curved mode, four
 * corners move freely, and the mirror points and control points of a two-segment curve are rebuilt
 * from them. A caller picks with pickAnchor or pickCorner, which store the handle index and a
 * pointer offset, then calls dragTo for each move and resetDrag on release; the curved flag set by
 * applyCurve decides which pick dragTo reads. Each a() pass draws an outline, markers and curves
 * with a ShapeRenderer after the group's own pass.
 */
package photo.smile.anime.editor.gizmo;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.EyeFrames;
import photo.smile.anime.dialog2.MinIndex;
import photo.smile.anime.eye.group.EyeGroup;

public class TransformGizmo extends Group {

    private h         sprite;
    private EyeFrames selectionImage;
    private ShapeRenderer shapeRenderer;
    private EyeFrames     boundsImage;

    /**
     * The offset from the pointer to the picked handle at pick time. For example, a corner at
     * (100,50) and a touch at (95,48) store (5,2), and dragTo adds this offset to every later
     * pointer position.
     */
    private float dragOffsetX, dragOffsetY;
    /**
     * Passed as the last argument of both curve calls in drawOverlay.
     */
    private static final int   circleApproximation           = 300;
    /**
     * Starts at 4, the same value straight mode passes to e(), and is replaced by the zoom given
     * to applyCurve while curved.
     */
    private              float curveTension                  = 4f;
    private              Vector2 origin = new Vector2(0, 0);
    /**
     * The straight-mode handles. updateAnchors recomputes them from the target after every change.
     */
    private Vector2 anchorA = new Vector2(), anchorB = new Vector2(), anchorC = new Vector2();
    /**
     * 0 means nothing is picked. The pick methods store an index here, and resetDrag clears both
     * fields.
     */
    private int pickedAnchor = 0, pickedCorner = 0;
    private Vector2 midpoint = new Vector2(0, 0);

    /**
     * The curved-mode handles: cornerA and cornerB are where both curve segments start and end,
     * and cornerC and cornerD, through their mirror points, supply the control points.
     */
    private Vector2 cornerA = new Vector2(0, 0), cornerB = new Vector2(0, 0), cornerC = new Vector2(0, 0);
    private Vector2 controlA = new Vector2(0, 0), controlB = new Vector2(0, 0);
    private Vector2 mirrorA  = new Vector2(0, 0), mirrorB = new Vector2(0, 0);
    private Vector2 cornerD  = new Vector2(0, 0);
    private Vector2 controlC = new Vector2(0, 0), controlD = new Vector2(0, 0);
    private Vector2 mirrorC  = new Vector2(0, 0), mirrorD = new Vector2(0, 0);

    /**
     * Holds four Bezier links, each from cornerC or cornerD to one mirror point. updateCurves
     * reads them by index 0 to 3, so their order must match controlA to controlD.
     */
    private Array<Path<Vector2>> handleLinks = new Array<>();

    private EyeFrames target;
    /**
     * Picks the dragTo branch and what drawOverlay draws; only applyCurve assigns it.
     */
    private boolean curved = false;


    public TransformGizmo(Table parent) {


        // This must run before layoutCorners, which reaches updateCurves and reads handleLinks by
        // index; createTarget must also come first, because layoutCorners reads the target.
        initHandleLinks();
        sprite = GameResources.getInstance().batchRegion;
        sprite.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        selectionImage = new EyeFrames(new h((TextureRegion) GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)
                                                      .d("selection")));
        selectionImage.e(4000, 4000);
        selectionImage.c(-selectionImage.A() / 2, -selectionImage.o() / 2);
        selectionImage.b(selectionImage.A() / 2, selectionImage.o() / 2);

        boundsImage = new EyeFrames(sprite);
        boundsImage.c(-boundsImage.A() / 2, -boundsImage.o() / 2);
        boundsImage.b(boundsImage.A() / 2, boundsImage.o() / 2);


        c(selectionImage);
        c(boundsImage);

        createTarget();
        a(origin);

        shapeRenderer = new ShapeRenderer();
        layoutCorners();


        b(-sprite.q() / 2, -sprite.m() / 2, sprite.q(), sprite.m());
    }


    /**
     * The arguments arrive in the order A, C, D, B rather than alphabetically, and layoutCorners
     * follows that order.
     */
    private void setCorners(float ax, float ay, float cx, float cy, float dx, float dy, float bx, float by) {

        cornerA.c(ax, ay);
        cornerB.c(bx, by);
        cornerC.c(cx, cy);
        cornerD.c(dx, dy);


    }


    /**
     * Indices 1 to 4 match the corner order used by pickCorner; any other value zeroes the offset,
     * so a drag then tracks the raw pointer.
     */
    private void setCornerOffset(int pickedAnchor, float x, float y) {
        if (pickedAnchor == 1) {
            dragOffsetX = cornerA.x - x;
            dragOffsetY = cornerA.y - y;
        } else if (pickedAnchor == 2) {
            dragOffsetX = cornerB.x - x;
            dragOffsetY = cornerB.y - y;
        } else if (pickedAnchor == 3) {
            dragOffsetX = cornerC.x - x;
            dragOffsetY = cornerC.y - y;
        } else if (pickedAnchor == 4) {
            dragOffsetX = cornerD.x - x;
            dragOffsetY = cornerD.y - y;
        } else {
            dragOffsetX = dragOffsetY = 0;
        }

    }

    private void drawOverlay(Batch worldBatch) {
        worldBatch.d();


        shapeRenderer.b(worldBatch.j());
        shapeRenderer.a(worldBatch.k());
        shapeRenderer.c(origin.x, origin.y, -0);
        shapeRenderer.b(v(), w(), 0);


        //line around

        shapeRenderer.a(ShapeRenderer.ShapeType.Line);
        com.badlogic.gdx.e.g.a(3);
        shapeRenderer.a(Color.s);
        // a target with negative width and height is outlined from its opposite corner
        if (target.A() >= 0 || target.o() >= 0) {
            shapeRenderer.b(target.B(), target.C(), target.A(), target.o());
        } else {
            shapeRenderer.b(target.B() + target.A(), target.C() + target.o(), -target.A(), -target.o());
        }
        shapeRenderer.d();


        // In straight mode this draws a filled box and two ringed markers on anchorA and anchorB.
        // In curved mode it draws both curve segments and markers on all four corners.
        if (!curved) {
            shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
            // The box is one tenth of A()*v() wide and is centred at B()+A()*v()/2. With B() 0,
            // A() 100 and v() 1 it spans 45 to 55, which is the point updateAnchors gives anchorC.
            shapeRenderer.b(target.B() + target.A() * target.v() / 2 - target.A() * target.v() / 10 / 2, target.C() + target.o() * target.w() / 2 - target.o() * target.w() / 10 / 2,
                    target.A() * target.v() / 10, target.o() * target.w() / 10);
            shapeRenderer.a(Color.x);
            // Each marker is an outer circle of radius 10/w() with an inner circle of radius 8/w()
            // drawn over it, leaving a ring 2/w() thick. With w() 2 the radii are 5 and 4.
            shapeRenderer.a(anchorA.x, anchorA.y, 10 / (float) w());
            shapeRenderer.a(anchorB.x, anchorB.y, 10 / (float) w());

            shapeRenderer.a(Color.E);
            shapeRenderer.a(anchorA.x, anchorA.y, 8 / (float) w());
            shapeRenderer.a(anchorB.x, anchorB.y, 8 / (float) w());
        } else {
            shapeRenderer.a(ShapeRenderer.ShapeType.Line);
            shapeRenderer.a(Color.E);
            shapeRenderer.a(cornerA.x, cornerA.y, controlA.x, controlA.y, controlB.x, controlB.y, cornerB.x, cornerB.y, circleApproximation);

            // The second segment runs from cornerB back to cornerA, with controlD before controlC,
            // so the two segments share their ends and close a loop.
            shapeRenderer.a(cornerB.x, cornerB.y, controlD.x, controlD.y, controlC.x, controlC.y, cornerA.x, cornerA.y, circleApproximation);


            shapeRenderer.d();

            shapeRenderer.a(ShapeRenderer.ShapeType.Filled);
            shapeRenderer.a(Color.x);
            shapeRenderer.a(cornerA.x, cornerA.y, 10 / (float) w());
            shapeRenderer.a(cornerB.x, cornerB.y, 10 / (float) w());
            shapeRenderer.a(cornerC.x, cornerC.y, 10 / (float) w());
            shapeRenderer.a(cornerD.x, cornerD.y, 10 / (float) w());
            shapeRenderer.a(Color.E);
            shapeRenderer.a(cornerA.x, cornerA.y, 8 / (float) w());
            shapeRenderer.a(cornerB.x, cornerB.y, 8 / (float) w());
            shapeRenderer.a(cornerC.x, cornerC.y, 8 / (float) w());
            shapeRenderer.a(cornerD.x, cornerD.y, 8 / (float) w());
        }
        shapeRenderer.d();
        worldBatch.b();


    }


    /**
     * With B() 0, C() 0, A() 100 and o() 40, cornerA lands at (-25,20), cornerC at (50,40),
     * cornerD at (50,0) and cornerB at (125,20). This step resets any curve shape dragged earlier.
     */
    private void layoutCorners() {


        setCorners(target.B() - target.A() / 4, target.C() + target.o() / 2,
                target.B() + target.A() / 2, target.C() + target.o(),
                target.B() + target.A() / 2, target.C(),
                target.B() + target.A() * 5 / 4, target.C() + target.o() / 2);
        updateCurves();


    }


    private void updateAnchors() {

        // With B() 0, C() 0, A() 100, o() 40 and v() and w() both 1, anchorA is (100,20), anchorB
        // is (100,0) and anchorC is (50,20).
        anchorA.c(target.B() + target.A() * target.v(), target.C() + target.o() * target.w() / 2);
        anchorB.c(target.B() + target.A() * target.v(), target.C());
        anchorC.c(target.B() + target.A() / 2 * target.v(), target.C() + target.o() / 2 * target.w());


    }

    private void updateCurves() {
        midpoint.c((cornerA.x + cornerB.x) / 2, (cornerA.y + cornerB.y) / 2);
        // Example: cornerA (0,0) and cornerB (10,0) give a midpoint of (5,0). With cornerC at
        // (5,5), mirrorB is (0,5) and mirrorA is (10,5), so cornerC is shifted by half the A to B
        // gap in each direction.
        mirrorB.c(cornerC.x + (cornerA.x - midpoint.x), cornerC.y + (cornerA.y - midpoint.y));
        mirrorA.c(cornerC.x + (cornerB.x - midpoint.x), cornerC.y + (cornerB.y - midpoint.y));
        mirrorD.c(cornerD.x + (cornerA.x - midpoint.x), cornerD.y + (cornerA.y - midpoint.y));
        mirrorC.c(cornerD.x + (cornerB.x - midpoint.x), cornerD.y + (cornerB.y - midpoint.y));

        // Each control vector is passed with 0.35 to the link at the same index, in the order
        // initHandleLinks set.
        handleLinks.get(0).a(controlA, 0.35f);
        handleLinks.get(1).a(controlB, 0.35f);
        handleLinks.get(2).a(controlC, 0.35f);
        handleLinks.get(3).a(controlD, 0.35f);
    }

    private void createTarget() {
        target = new EyeFrames(new h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.blueImagePath, Texture.class)));
        target.getRegion().e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        target.b(false);
        c(target);
        // The anchors are filled here so they are valid before layoutCorners or the first draw
        // reads them.
        updateAnchors();
    }

    private void placeTarget(Vector2 origin) {


        // Sizes the target from a quarter of its region's q() and m(), then offsets it by half of
        // A() and o() around origin scaled by EyeGroup.zoom.
        target.e(target.getRegion().q() / 4, target.getRegion().m() / 4);
        target.c(-target.A() / 2 + origin.x * EyeGroup.zoom, -target.o() / 2 + origin.y * EyeGroup.zoom);
        target.b(target.B() + target.A() / 2, target.C() + target.o() / 2);
        updateAnchors();


    }

    private void initHandleLinks() {
        handleLinks.add(new Bezier<>(cornerC, mirrorB));
        handleLinks.add(new Bezier<>(cornerC, mirrorA));
        handleLinks.add(new Bezier<>(cornerD, mirrorD));
        handleLinks.add(new Bezier<>(cornerD, mirrorC));
    }

    public void setSprite(h sprite) {
        this.sprite.a(sprite);

        // boundsImage also sets the limits that anchorC must stay inside in dragTo, so those
        // limits follow the new sprite.
        boundsImage.e(sprite.e().v(), sprite.e().t());
        boundsImage.c(-boundsImage.A() / 2, -boundsImage.o() / 2);
        boundsImage.b(boundsImage.A() / 2, boundsImage.o() / 2);

    }


    public void setPosition(Vector2 center, float x, float y) {

        c(x, y);

        // GizmoPanel passes x and y so that their sum with this scaled center is half of the
        // panel's A() and o(). The origin is reset to (0,0) and applied again on each call.
        b(center.x * EyeGroup.zoom, center.y * EyeGroup.zoom);
        origin.c(0, 0);
        a(origin);

    }

    public void setPositionAndCurve(Vector2 center, float x, float y, boolean curved) {

        c(x, y);
        b(center.x * EyeGroup.zoom, center.y * EyeGroup.zoom);
        // Curved placement passes curveTension to e() and keeps the target where it is. Straight
        // placement passes 4 and recentres the target on center. Both branches end in
        // layoutCorners, which resets the corners from the target.
        if (curved) {
            e(curveTension);
            origin.c(0, 0);
            a(origin);
        } else {
            e(4f);
            origin.c(0, 0);
            a(origin);

            placeTarget(center);
        }

        layoutCorners();
    }

    public void resetDrag() {
        pickedCorner = 0;
        pickedAnchor = 0;
    }


    public int pickAnchor(float x, float y) {

        try {
            // The distances to anchorA, anchorB and anchorC go to MinIndex.indexOfMin in that
            // order, and setAnchorOffset handles results 1 to 3. If anything is thrown, the pick
            // is cleared and 0 is returned.
            pickedAnchor = MinIndex.indexOfMin(Math.sqrt(Math.pow(x - anchorA.x, 2) + Math.pow(y - anchorA.y, 2)), Math.sqrt(Math.pow(x - anchorB.x, 2) + Math.pow(y - anchorB.y, 2)), Math.sqrt(Math.pow(x - anchorC.x, 2) + Math.pow(y - anchorC.y, 2)));

            setAnchorOffset(pickedAnchor, x, y);
            return pickedAnchor;
        } catch (Throwable e) {
            pickedAnchor = 0;
            return 0;
        }

    }

    public void dragTo(float x, float y) {


        // After the picked anchor moves, updateAnchors and layoutCorners rebuild every handle from
        // the target. The anchors therefore end where the target places them, not exactly under
        // the pointer.
        if (!curved) {

            switch (pickedAnchor) {
                case 1:
                    anchorA.c(x + dragOffsetX, y + dragOffsetY);
                    // With anchorA.x at 150 and anchorC.x at 100, e() receives 100 for both
                    // arguments.
                    target.e(2 * (anchorA.x - anchorC.x), 2 * Math.abs(anchorA.x - anchorC.x));
                    target.c(-target.A() / 2 + target.q(), -target.o() / 2 + target.r());

                    break;
                case 2:
                    anchorB.c(x + dragOffsetX, y + dragOffsetY);
                    // With anchorB at (150,60) and anchorC at (100,100), e() receives 100 and 80.
                    target.e(2 * (anchorB.x - anchorC.x), -2 * (anchorB.y - anchorC.y));
                    target.c(-target.A() / 2 + target.q(), -target.o() / 2 + target.r());


                    break;
                case 3:


                    // the centre only moves while it stays inside the bounds image
                    if (x + dragOffsetX >= boundsImage.B() && x + dragOffsetX <= boundsImage.B() + boundsImage.A() && y + dragOffsetY >= boundsImage.C() && y + dragOffsetY <= boundsImage.C() + boundsImage.o()) {
                        anchorC.c(x + dragOffsetX, y + dragOffsetY);
                    }


                    // The target is recentred on anchorC even when the check above left anchorC in
                    // place.
                    target.c(-target.A() / 2 + anchorC.x, -target.o() / 2 + anchorC.y);
                    target.b(target.B() + target.A() / 2, target.C() + target.o() / 2);
                    break;
                default:
                    com.badlogic.gdx.e.a.c("ko biet", "");
            }

            updateAnchors();
            layoutCorners();
        } else {
            // Only the picked corner moves; updateCurves then rebuilds the mirrors and controls,
            // and the target and anchors stay unchanged.
            switch (pickedCorner) {
                case 1:
                    cornerA.c(x + dragOffsetX, y + dragOffsetY);

                    break;
                case 2:
                    cornerB.c(x + dragOffsetX, y + dragOffsetY);

                    break;
                case 3:
                    cornerC.c(x + dragOffsetX, y + dragOffsetY);

                    break;
                case 4:
                    cornerD.c(x + dragOffsetX, y + dragOffsetY);

                    break;
                default:
                    com.badlogic.gdx.e.a.c("ko biet", "");
            }

            updateCurves();

        }
    }

    public int pickCorner(float x, float y) {
        try {
            // Works like pickAnchor over the four corners in the order A, B, C, D, with
            // setCornerOffset handling results 1 to 4.
            pickedCorner = MinIndex.indexOfMin(Math.sqrt(Math.pow(x - cornerA.x, 2) + Math.pow(y - cornerA.y, 2)), Math.sqrt(Math.pow(x - cornerB.x, 2) + Math.pow(y - cornerB.y, 2)), Math.sqrt(Math.pow(x - cornerC.x, 2) + Math.pow(y - cornerC.y, 2)), Math.sqrt(Math.pow(x - cornerD.x, 2) + Math.pow(y - cornerD.y, 2)));

            setCornerOffset(pickedCorner, x, y);
            return pickedCorner;
        } catch (Throwable e) {
            pickedCorner = 0;
            return 0;
        }
    }

    /**
     * These getters return the gizmo's own vectors, so a caller sees every later drag and any
     * change a caller makes alters the drawn curve.
     */
    public Vector2 getCornerA() {
        return cornerA;
    }

    public Vector2 getCornerB() {
        return cornerB;
    }

    public Vector2 getControlA() {
        return controlA;
    }

    public Vector2 getControlB() {
        return controlB;
    }

    public Vector2 getControlC() {
        return controlC;
    }

    public Vector2 getControlD() {
        return controlD;
    }

    public void applyCurve(float targetZoom, boolean isCurve, Vector2 targetOrigin, float parentHalfWidth, float parentHalfHeight) {


        curved = isCurve;
        // When the flag is switched off, only the flag changes; tension, position and corners keep
        // their values.
        if (curved) {
            curveTension = targetZoom;
            // With anchorC at (100,60) and zoom 2, targetOrigin becomes (50,30), b() gets
            // (100,60), and c() gets the parent halves minus those values.
            targetOrigin.c(anchorC.x / EyeGroup.zoom, anchorC.y / EyeGroup.zoom);
            c(-targetOrigin.x * EyeGroup.zoom + parentHalfWidth, -targetOrigin.y * EyeGroup.zoom + parentHalfHeight);
            b(targetOrigin.x * EyeGroup.zoom, targetOrigin.y * EyeGroup.zoom);
            origin.c(0, 0);
            a(origin);

        }
    }

    /**
     * This is the anchor counterpart of setCornerOffset, covering indices 1 to 3.
     */
    public void setAnchorOffset(int pickedAnchor, float x, float y) {
        if (pickedAnchor == 1) {
            dragOffsetX = anchorA.x - x;
            dragOffsetY = anchorA.y - y;
        } else if (pickedAnchor == 2) {
            dragOffsetX = anchorB.x - x;
            dragOffsetY = anchorB.y - y;
        } else if (pickedAnchor == 3) {
            dragOffsetX = anchorC.x - x;
            dragOffsetY = anchorC.y - y;


        } else {
            dragOffsetX = dragOffsetY = 0;
        }

    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);


        // The overlay comes after super.a, so it is drawn over everything super.a draws.
        drawOverlay(batch);

    }


    public EyeFrames getTarget() {
        return target;
    }

    public void applyZoom(float zoom) {
        // The zoom goes straight to e(); curveTension is left unchanged.
        e(zoom);
        origin.c(0, 0);
        a(origin);
    }
}
