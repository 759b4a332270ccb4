/*
 * Builds the editing view: a ShaderGroup background fitted to a copied texture region, plus a text
 * layer (ShadowLabelGroup). The text layer sits inside a pannable content group, with three handle
 * images for rotating, corner scaling and uniform scaling. The constructor only fits the
 * background and adds the group to the stage. initTransform must run before anything that touches
 * the text layer or handles, since it creates them. Handle listeners set the shared dragging flag,
 * which blocks pinch, pan and tap while a handle is held. updateControls keeps the handles on the
 * label, and the static scaleFactor lets fitToScreen map the text to the region's pixels.
 */
package photo.smile.anime.editor3;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.effects.ShaderGroup;

/**
 * Editing group holding the background image, the text layer and its drag handles.
 */
public class TransformEditor extends com.badlogic.gdx.scenes.scene2d.Group {

    /**
     * Static ratio of the region's q() to the fitted background width, set by each resetLayout and
     * shared by every instance. For example, a region q() of 1080 on a background 309.4 wide gives
     * about 3.49.
     */
    public static float scaleFactor = 1f;

    // Text layer
    private ShadowLabelGroup transform;

    // Source texture region
    private com.badlogic.gdx.graphics.g2d.h viewport;

    // Background image
    private ShaderGroup background;

    /**
     * Parent of the text layer. Its position is the text's pan offset, and its scale multiplies
     * pan deltas and corner-scaling results.
     */
    private com.badlogic.gdx.scenes.scene2d.Group content;

    // Text control handles
    private com.badlogic.gdx.scenes.scene2d.ui.Image cornerButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image rotateButton;
    private com.badlogic.gdx.scenes.scene2d.ui.Image squareButton;

    // Text transformation states
    private float startScaleX;
    private float startScaleY;
    private float startRotation;

    /**
     * Pinch pointer copies offset by the start scale; they are used only to compute the twist
     * angle.
     */
    private Vector2 startTouch0 = new Vector2();
    private Vector2 startTouch1 = new Vector2();
    private Vector2 startTouch2 = new Vector2();
    private Vector2 startTouch3 = new Vector2();

    /**
     * True while any handle is touched; touchUp clears it, so pinch, pan and tap resume.
     */
    private boolean dragging = false;

    // Control positions and drag vectors
    private Vector2 cornerPos = new Vector2();
    private Vector2 rotatePos = new Vector2();
    private Vector2 squarePos = new Vector2();
    private Vector2 cornerOffset = new Vector2();
    private Vector2 rotateOffset = new Vector2();
    private Vector2 squareOffset = new Vector2();
    private Vector2 cornerDrag = new Vector2();
    private Vector2 rotateDrag = new Vector2();
    private Vector2 squareDrag = new Vector2();

    /**
     * Holds the last value returned by clampDelta.
     */
    private float clampedDelta;

    private g stage;

    public TransformEditor(g stage) {
        super();

        this.stage = stage;

        ShaderProgram.t = false;

        // The editor keeps its own region built from batchRegion; setViewport later copies new
        // regions into it.
        viewport = new com.badlogic.gdx.graphics.g2d.h(photo.smile.anime.asset.GameResources.getInstance().batchRegion);

        background = new ShaderGroup(viewport);
        background.setBlendMode(5);

        // The layout is fitted before the group joins the stage; the text layer does not exist
        // until initTransform.
        resetLayout();

        stage.a(this);
    }

    // Create the dragger controls
    private void createControls() {
        // The atlas must already be loaded in the asset manager. This method also needs the text
        // layer, because setControlsVisible at the end uses it.
        TextureAtlas atlas = photo.smile.anime.asset.GameResources.getInstance().assetLoader.assets.a(photo.smile.anime.asset.GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class);

        rotateButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlas.b("btquay"));
        cornerButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlas.b("btgoc"));
        squareButton = new com.badlogic.gdx.scenes.scene2d.ui.Image(atlas.b("btvuong"));

        // All three handle listeners follow one pattern: store the local touch point in the drag
        // and position vectors, pass the position through the button's a(), set dragging, apply
        // the transform and reposition the handles.
        rotateButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                rotateDrag.c(x, y);
                rotatePos.c(x, y);
                rotateButton.a(rotatePos);

                dragging = true;

                rotateByHandle();
                updateControls();

                // The inherited touchDown result is returned, so the press is handled by
                // ClickListener, which also keeps touchDragged and touchUp coming.
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                rotateDrag.c(x, y);
                rotatePos.c(x, y);
                rotateButton.a(rotatePos);

                dragging = true;

                rotateByHandle();
                updateControls();
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Clearing the flag lets pinch, pan and tap on the text work again.
                super.touchUp(event, x, y, pointer, button);
                dragging = false;
            }
        });

        cornerButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                cornerDrag.c(x, y);
                cornerPos.c(x, y);
                cornerButton.a(cornerPos);

                dragging = true;
                scaleByCorner();
                updateControls();
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                cornerDrag.c(x, y);
                cornerPos.c(x, y);
                cornerButton.a(cornerPos);

                dragging = true;
                scaleByCorner();
                updateControls();
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                dragging = false;
            }
        });

        squareButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                squareDrag.c(x, y);
                squarePos.c(x, y);
                squareButton.a(squarePos);

                dragging = true;
                scaleBySquare();
                updateControls();
                return super.touchDown(event, x, y, pointer, button);
            }

            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                squareDrag.c(x, y);
                squarePos.c(x, y);
                squareButton.a(squarePos);

                dragging = true;
                scaleBySquare();
                updateControls();
            }

            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                dragging = false;
            }
        });

        setControlsVisible(true);
    }

    private void scaleByCorner() {

        cornerButton.a(cornerDrag);
        // The touch point passes through the button's a() and then content's c(), so it is
        // measured relative to content.
        content.c(cornerDrag);

        // Remove angle offset
        cornerDrag.b(-transform.u());

        // A point with x or y exactly 0 leaves the scale unchanged. Otherwise scale is offset over
        // half the label size, times content scale. For a label 200 by 100 and an unrotated point
        // (150, 75) with content scale 1, transform.d receives (1.5, 1.5).
        if (cornerDrag.x != 0f && cornerDrag.y != 0f) // Avoid dividing zero
            if (transform.getTextLabel().A() != 0f && transform.getTextLabel().o() != 0f) // Avoid dividing zero
                transform.d(cornerDrag.x / (transform.getTextLabel().A() / 2f) * content.v(),
                        cornerDrag.y / (transform.getTextLabel().o() / 2f) * content.w());
    }

    // Pinch scale clamped to [-15, 15] and never exactly zero
    private float clampDelta(float td, float sd, float os) {
        float delta = os * td / sd;
        clampedDelta = delta;
        if (delta > 15)
            return clampedDelta = 15;
        else if (delta < -15)
            return clampedDelta = -15;
        else if (clampedDelta == 0)
            return clampedDelta = 0.001f;
        else
            return clampedDelta;
    }

    private void rotateByHandle() {
        rotateButton.a(rotateDrag);
        // The point is brought into content's space the same way as in scaleByCorner.
        content.c(rotateDrag);

        // The handle sits at the label's left-edge midpoint (see updateControls). The point's b()
        // angle is reduced by 180 only while the text's x scale v() is positive.
        if (transform.v() > 0)
            transform.d(rotateDrag.b() - 180f);
        else
            transform.d(rotateDrag.b());
    }

    private void scaleBySquare() {

        squareButton.a(squareDrag);
        content.c(squareDrag);

        // Uniform scaling divides the touch point's a(0, 0) by the label's half diagonal. For a
        // 200 by 100 label that diagonal is about 111.8, so 223.6 gives a ratio of 2. Each axis
        // keeps its sign, so an x scale of -1.5 becomes -2.
        if (squareDrag.x != 0f && squareDrag.y != 0f) // Avoid dividing zero
            if (transform.getTextLabel().A() != 0f && transform.getTextLabel().o() != 0f) { // Avoid dividing zero
                float outerRadius = squareDrag.a(0, 0);
                double innerRadius = Math.sqrt(Math.pow(transform.getTextLabel().A() / 2f, 2) + Math.pow(transform.getTextLabel().o() / 2f, 2));

                float scaleRatio = (float) (outerRadius / innerRadius);
                transform.d(transform.v() * scaleRatio / Math.abs(transform.v()),
                        transform.w() * scaleRatio / Math.abs(transform.w()));
            }
    }

    /**
     * Sets the text label's a() flag. When visible, the three handles are added to this group;
     * otherwise I() is called on each.
     */
    public void setControlsVisible(boolean visible) {
        transform.getTextLabel().a(visible);
        if (visible) {
            c(rotateButton);
            c(squareButton);
            c(cornerButton);
        } else {
            cornerButton.I();
            rotateButton.I();
            squareButton.I();
        }
    }

    public void resetLayout() {
        // Resets this group's position, origin and scale before the background is refitted.
        c(0f, (Layout.bottomBarHeight + 70f - Layout.topBarHeight) / 2f);
        b(0f, 0f);

        // Reset scale
        e(1f);
        background.e(1f);

        // Fit the background into the free area, keeping the aspect ratio
        if (Layout.width / (730f - Layout.bottomBarHeight - Layout.topBarHeight) > viewport.q()
                / viewport.m()) {
            background.e((730f - Layout.bottomBarHeight - Layout.topBarHeight) * viewport.q() / viewport.m(),
                    730f - Layout.bottomBarHeight - Layout.topBarHeight);
        } else {
            // The else branch uses the full layout width. Screen width × 800 / height is integer
            // arithmetic, so 720 × 800 / 1280 truncates to 450 before the aspect factor is
            // applied.
            background.e(Layout.width,
                    com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight()
                            * viewport.m() / viewport.q());
        }
        // Placing the background at minus half its size, with its origin at half its size, centers
        // it on this group's origin. Scaling and rotation then act around that center.
        background.c(-background.A() / 2f, -background.o() / 2f);
        background.b(background.A() / 2f, background.o() / 2f);

        scaleFactor = viewport.q() / background.A();

        c(background);
    }

    public ShaderGroup getBackground() {
        return background;
    }

    public ShadowLabelGroup getTransform() {
        return transform;
    }

    /**
     * Needs the text layer and all three handles, so it must not run before initTransform.
     */
    public void updateControls() {

        // Control offsets in text label space
        cornerOffset.c(transform.textLabel.A(), transform.textLabel.o());
        // In label space the corner handle sits at (width, height), the rotate handle at the
        // left-edge midpoint and the square handle at (width, 0).
        rotateOffset.c(0, transform.textLabel.o() / 2f);
        squareOffset.c(transform.textLabel.A(), 0f);

        // Convert the offsets into this group's space
        transform.getTextLabel().a(this, cornerOffset);
        transform.getTextLabel().a(this, rotateOffset);
        transform.getTextLabel().a(this, squareOffset);

        // Each handle is shifted by half its own size so its center lands on the converted point.
        rotateButton.c(-rotateButton.A() / 2f + rotateOffset.x, -rotateButton.o() / 2f + rotateOffset.y);
        cornerButton.c(-cornerButton.A() / 2f + cornerOffset.x, -cornerButton.o() / 2f + cornerOffset.y);
        squareButton.c(-squareButton.A() / 2f + squareOffset.x, -squareButton.o() / 2f + squareOffset.y);
    }

    /**
     * Creates the text layer, the content group and their listeners, then the handles. It must run
     * once before any method that uses the text layer or the handles.
     */
    public void initTransform() {

        transform = new ShadowLabelGroup(stage);
        content = new com.badlogic.gdx.scenes.scene2d.Group();

        transform.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {
            @Override
            public void a(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
                    Vector2 pointer2) {

                startTouch0.c(initialPointer1.x, initialPointer1.y).b(startScaleX, startScaleY);
                startTouch1.c(initialPointer2.x, initialPointer2.y).b(startScaleX, startScaleY);
                startTouch2.c(pointer1.x, pointer1.y).b(startScaleX, startScaleY);
                startTouch3.c(pointer2.x, pointer2.y).b(startScaleX, startScaleY);

                // Difference vectors of the initial and current pointer pairs; only their
                // directions feed the angle.
                Vector2 sp1 = startTouch1.d(startTouch0).d();
                Vector2 cp1 = startTouch3.d(startTouch2).d();
                // The atan2 difference is multiplied by 180 here and divided by π on the next
                // line. For a pair that turns from horizontal to vertical, π/2 gives 90; -π/2
                // gives -90 and wraps to 270.
                float angle = (float) (Math.atan2(cp1.y, cp1.x) - Math.atan2(sp1.y, sp1.x)) * 180f;
                angle = (float) ((angle / Math.PI + 360.0) % 360.0); // degrees wrapped to [0, 360)

                // While a handle is held, pinch gestures change nothing.
                if (!dragging) {
                    // Each axis scale is its start scale times the ratio of the pointers' current
                    // b_5 spread to their initial one, limited by clampDelta. The twist angle is
                    // added to the start rotation.
                    transform.d(
                            clampDelta(pointer1.b_5(pointer2), initialPointer1.b_5(initialPointer2),
                                    startScaleX),
                            clampDelta(pointer1.b_5(pointer2), initialPointer1.b_5(initialPointer2),
                                    startScaleY));
                    transform.d(angle + startRotation);
                    updateControls();
                }

                super.a(event, initialPointer1, initialPointer2, pointer1, pointer2);
            }

            // Track group scale value
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                transform.j();
                startScaleX = transform.v();
                startScaleY = transform.w();
                startRotation = transform.u() % 360f;
                super.b(event, x, y, pointer, button);
            }
        });
        content.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {

            public void a(InputEvent event, float x, float y, float deltaX, float deltaY) {
                if (!dragging) {
                    // Both pan deltas are multiplied by content's x scale v(), including the
                    // vertical one.
                    content.c(content.B() + content.v() * deltaX,
                            content.C() + content.v() * deltaY);
                    updateControls();
                }
                super.a(event, x, y, deltaX, deltaY);
            }

            // A tap that is not part of a handle drag opens the host's text input.
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                if (!dragging)
                    photo.smile.anime.asset.GameResources.getInstance().editorHost.showTextInput();
                super.a(event, x, y, pointer, button);
            }
        });
        // Content belongs to this group and holds the text layer, while the handles are added
        // directly to this group.
        c(content);
        content.c(transform);

        // createControls needs the text layer created above; updateControls then places the new
        // handles.
        createControls();
        updateControls();

    }

    public void resize(int width, int height) {
        // Sets the text layer's offset; EditorScreen.setOffset reaches the text layer through
        // this.
        transform.setOffset(width, height);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);
    }

    public void setViewport(com.badlogic.gdx.graphics.g2d.h value) {
        // The new region is copied into the existing one, and the background is refitted to its
        // aspect ratio.
        viewport.a(value);
        resetLayout();
    }

    public void setTexturePath(String value) {
        // The label size may change with the text, so the handles are repositioned after it.
        transform.setText(value);
        updateControls();
    }

    public void setMirrored(boolean value, int centerX, int centerY) {
        transform.setShadowVisible(value);
        transform.setOffset(centerX, centerY);
    }

    /**
     * EditorScreen's text input delivers entered text here through two posted runnables.
     */
    public void setOverlayPath(String value) {
        transform.setTextAndRefresh(value);
        updateControls();
    }

    public void setBlendPath(String value) {
        // Sets the text on both labels; unlike the other text setters, it does not reposition the
        // handles.
        transform.setBothText(value);
    }

    public void setLocked(boolean value) {
        // Passes the same flag to the background and to both labels.
        background.setAlphaOnly(value);
        transform.getShadowLabel().setAlphaBlend(value);
        transform.getTextLabel().setAlphaBlend(value);
    }

    public void setRotation(int value) {
        // The value is used as a font size, so the handles are repositioned afterwards.
        transform.setFontSize(value);
        updateControls();
    }

    public void fitToScreen(boolean applyOffset, boolean mirror) {
        // The background is resized to viewport.e()'s v() and t() at scale 1, centered as in
        // resetLayout.
        background.e(viewport.e().v(),
                viewport.e().t());

        // Center the background on its origin
        background.c(-background.A() / 2f, -background.o() / 2f);
        background.b(background.A() / 2f, background.o() / 2f);
        background.e(1f);

        // Text scale and pan are both multiplied by scaleFactor. With 3.49, a scale of 1 becomes
        // 3.49 and a pan of (10, 20) becomes (34.9, 69.8). Each call multiplies them again.
        getTransform().d(getTransform().v() * scaleFactor, getTransform().w() * scaleFactor);
        content.c(content.B() * scaleFactor, content.C() * scaleFactor);

        // With applyOffset, the group sits at Layout.imageCenterY, scaled by 1/scaleFactor.
        // Without it, the group sits at the origin; mirror flips it vertically and returns before
        // the scale reset, so the flip is kept.
        if (applyOffset) {
            c(0f, Layout.imageCenterY);
            e(1f / TransformEditor.scaleFactor);
        } else {
            c(0f, 0f);
            if (mirror) {
                b(0f, 0f);
                d(1f, -1f);
                return;
            }
            e(1f);
        }
    }

    public void setEditable(boolean value) {
        getTransform().getTextLabel().a(value);
        // The three handles are cleared first. They are re-added and repositioned only when value
        // is true.
        cornerButton.I();
        rotateButton.I();
        squareButton.I();
        if (value) {
            c(rotateButton);
            c(squareButton);
            c(cornerButton);
            updateControls();
        } else {
            cornerButton.I();
            rotateButton.I();
            squareButton.I();
        }
    }
}
