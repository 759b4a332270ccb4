/*
 * A stage holding a translucent crop box and a corner handle over a CanvasView, which it also
 * renders into an off-screen RenderTarget2 to capture a crop or rotation. Dragging the box moves
 * it. Dragging the handle resizes the box through clampSelection, which applies the aspect ratio
 * and the size bounds. performAction picks a begin method by mode. That method sizes cropBuffer,
 * registers it with GameResources, hides the selection, repositions the canvas, resizes the
 * viewport to the capture size and clears ready. The next render call then makes the single
 * capture pass and restores the viewport. The fields ready, hasSnapshot, snapWidth and snapHeight
 * carry state from the begin methods to render, so a begin call must come before that render.
 */
package photo.smile.anime.editor4;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.Anime;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.RenderTarget2;

public class CropSelection extends g {
    private com.badlogic.gdx.scenes.scene2d.ui.Image cropBox;
    private com.badlogic.gdx.scenes.scene2d.ui.Image handleImage;
    /**
     * Reused for every handle touch, so no new vector is made per event.
     */
    private Vector2 touchPoint = new Vector2();
    private boolean dragging;
    /**
     * true means no capture is pending. The begin methods set it false and render sets it back.
     */
    private boolean ready = true;

    /**
     * Replaced by each begin method. render disposes its frame buffer after a box, handle or
     * rotate capture.
     */
    private RenderTarget2 cropBuffer;
    private boolean restoreRequested = false;
    private boolean locked = false;
    /**
     * Set true by the begin methods. It makes render pass the buffer to restoreAfterCapture.
     */
    private boolean hasSnapshot = false;
    /**
     * Capture size in buffer pixels, written by each begin method and used to size the viewport
     * during the capture pass.
     */
    private int snapWidth = 0;
    private int snapHeight = 0;
    /**
     * Normal size Layout.width by 800. It is switched to snapWidth by snapHeight during a capture
     * and set back in render.
     */
    private com.badlogic.gdx.utils.r0.a_2 viewport = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800);
    private CanvasView canvas;

    static {
        new Vector2();
        new Vector2();
        new Vector2();
    }

    /**
     * canvas is created before buildActors, so the listeners and clampSelection can reach it
     * later.
     */
    public CropSelection(AppConfig config, MainScreen controller) {
        a(viewport);
        viewport.a();
        canvas = new CanvasView(this);
        buildActors();
    }

    private void onReset() {
    }

    /**
     * Places the handle with its half-A() and half-o() offset on cropBox.B()+A(), C()+o().
     * clampSelection and the drag listener use the same formula.
     */
    private void updateHandlePosition() {
        handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
    }

    /**
     * Derives the box from the handle position. Free mode applies when cropRatio is 0 or the state
     * is not MENUCAT: both extents come from the handle centre minus cropBox.B() and C().
     * Otherwise only h is taken from the handle, and c becomes A()*cropRatio; for example, 200
     * with ratio 1.5 gives 300.
     */
    private void clampSelection() {
        onReset();
        if (Layout.cropRatio == 0 || GameResources.getInstance().app.getState() != Anime.Ty.MENUCAT) {
            cropBox.e((handleImage.B()+handleImage.A()/2-cropBox.B()), (handleImage.C()+handleImage.o()/2-cropBox.C()));
        } else {
            cropBox.h(handleImage.B()+handleImage.A()/2-cropBox.B());
            cropBox.c(cropBox.A()*Layout.cropRatio);
        }
        // Each of A() and o() has a floor of 100 and a ceiling of max(image o(), A())*canvas.v() -
        // 50. For example, 400 and 300 at v()=2 give 750. When a bound is breached, h or c gets
        // the bound and the handle is re-placed.
        if (cropBox.A() < 100) {
            cropBox.h(100f);
            handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
        } else if (cropBox.A() > Math.max(canvas.getImageActor().o(), canvas.getImageActor().A()) * canvas.v() - 50) {
            cropBox.h((Math.max(canvas.getImageActor().o(), canvas.getImageActor().A()))*canvas.v() - 50);
            handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
        }
        if (cropBox.o() < 100) {
            cropBox.c(100f);
            handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
        } else if (cropBox.o() > Math.max(canvas.getImageActor().o(), canvas.getImageActor().A()) * canvas.v() - 50) {
            cropBox.c((Math.max(canvas.getImageActor().o(), canvas.getImageActor().A()))*canvas.v() - 50);
            handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
        }
        // After the floor is hit, the ratio is re-applied from the clamped side. For example,
        // ratio 0.5 with o() at 100 gives h(200), and ratio 2 with A() at 100 gives c(200).
        if (GameResources.getInstance().app.getState() == Anime.Ty.MENUCAT) {
            if (Layout.cropRatio < 1 && cropBox.o() == 100 && Layout.cropRatio != 0) {
                cropBox.h(cropBox.o() / Layout.cropRatio);
            }
            if (Layout.cropRatio > 1 && cropBox.A() == 100 && Layout.cropRatio != 0) {
                cropBox.c(cropBox.A() * Layout.cropRatio);
            }
        }
        // Final re-placement, so the handle ends on the box corner even when no bound was hit.
        handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
    }

    private void buildActors() {
        cropBox = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));
        cropBox.a(true);
        handleImage = new com.badlogic.gdx.scenes.scene2d.ui.Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("detect"));
        handleImage.a(true);

        cropBox.c(0, 0, 0, 0.3f);
        handleImage.c(0, 0, 0, 0);

        // Moves the box by the drag delta times cropBox.v(), then puts the handle back on the
        // moved corner.
        cropBox.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {
            @Override
            public void a(InputEvent event, float x, float y, float deltaX, float deltaY) {
                cropBox.c(cropBox.B() + cropBox.v() * deltaX, cropBox.C() + cropBox.v() * deltaY);
                updateHandlePosition();
                handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
                super.a(event, x, y, deltaX, deltaY);
            }
        });
        handleImage.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // touchPoint takes the local x, y and is passed through handleImage.b before use.
                touchPoint.c(x, y);
                handleImage.b(touchPoint);
                dragging = true;
                // The handle is centred on the touch point first. clampSelection then sizes the
                // box from it and snaps the handle back to the box corner.
                handleImage.c((-handleImage.A()/2 + touchPoint.x), -handleImage.o()/2 + touchPoint.y);
                clampSelection();
                return super.touchDown(event, x, y, pointer, button);
            }
            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);
                touchPoint.c(x, y);
                handleImage.b(touchPoint);
                dragging = true;
                handleImage.c((-handleImage.A()/2 + touchPoint.x), -handleImage.o()/2 + touchPoint.y);
                clampSelection();
            }
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
            }
        });
        // Sets the starting box once the actors exist.
        layoutSelection();
    }

    /**
     * The capture size is the box extent * CanvasView.scale / canvas.v(), truncated to int. For example,
     * 200 * 2 / 0.5 = 800. It returns false before touching any state if either size truncates to
     * 0.
     */
    private boolean beginCropFromBox() {
        snapWidth = (int) (cropBox.A()*CanvasView.scale/canvas.v());
        snapHeight = (int) (cropBox.o()*CanvasView.scale/canvas.v());
        if (snapWidth <= 0 || snapHeight <= 0) {
            return false;
        }
        cropBuffer = new RenderTarget2(snapWidth, snapHeight, true);
        GameResources.getInstance().setRenderTarget(cropBuffer);
        hasSnapshot = true;
        setSelectionVisible(false);
        canvas.resetView(false);
        // Unlike the handle version, this version also subtracts half of (bottomBarHeight + 70 -
        // topInset) from the second axis, as the comment below describes.
        canvas.d(1, -1);
        // The offset uses the box centre in capture pixels; the second axis is also shifted by
        // half of (bottomBarHeight + 70 - topInset).
        canvas.c(-(cropBox.A()/2+cropBox.B())*CanvasView.scale/canvas.v(), (cropBox.o()/2+cropBox.C()-(Layout.bottomBarHeight+70.0F-Layout.topInset)/2.0F)*CanvasView.scale/canvas.v());
        // The viewport is switched to the capture size. render later puts back Layout.width by
        // 800.
        viewport.a((float) snapWidth, (float) snapHeight);
        viewport.a();
        locked = locked;
        // restoreRequested false sends render down the hasSnapshot path, and ready false arms that
        // one pass.
        restoreRequested = false;
        ready = false;
        return true;
    }

    /**
     * Same as beginCropFromBox, but the offset is measured from the canvas B() and C() instead of
     * the fixed layout terms.
     */
    private boolean beginCropFromHandle() {
        // startX and startY are read before resetView, so the offset uses the canvas position as
        // it was when the call began.
        float startY = canvas.C();
        float startX = canvas.B();
        snapWidth = (int) (cropBox.A()*CanvasView.scale/canvas.v());
        snapHeight = (int) (cropBox.o()*CanvasView.scale/canvas.v());
        // Returns false, with no state changed, when either size truncates to 0.
        if (snapWidth <= 0 || snapHeight <= 0) {
            return false;
        }
        cropBuffer = new RenderTarget2(snapWidth, snapHeight, true);
        GameResources.getInstance().setRenderTarget(cropBuffer);
        hasSnapshot = true;
        setSelectionVisible(false);
        canvas.resetView(false);
        canvas.d(1, -1);
        canvas.c(-(cropBox.A()/2+cropBox.B()-startX)*CanvasView.scale/canvas.v(), (cropBox.o()/2+cropBox.C()-startY)*CanvasView.scale/canvas.v());
        viewport.a((float) snapWidth, (float) snapHeight);
        viewport.a();
        locked = locked;
        restoreRequested = false;
        ready = false;
        return true;
    }

    /**
     * disposeSkin runs before setSkinTexture, so it acts on the skin held before this capture. The
     * new skin comes from the buffer region, which is read before render disposes the frame
     * buffer.
     */
    private void restoreAfterCapture(int offsetX, int offsetY, int pixmapWidth, int pixmapHeight) {
        GameResources.getInstance().disposeSkin();
        GameResources.getInstance().setSkinTexture(cropBuffer.getRegion().e());
        canvas.refresh();
        setSelectionVisible(false);
        // The image actor gets d(0f) after the canvas is refreshed.
        canvas.getImageActor().d(0f);
    }

    public CanvasView getContent() {
        return canvas;
    }

    /**
     * Captures the whole image rather than the box. Unlike the other two begin methods, it has no
     * zero-size check and always returns true.
     */
    public boolean beginCropRotated() {
        // Buffer sides are swapped when |u()/90| % 2 equals 1. For example, 90 and 270 give 1 and
        // 3 and are swapped, 180 gives 2 and is not, and 135 gives 1.5 and is not.
        cropBuffer = (Math.abs(canvas.getImageActor().u() / 90) % 2) == 1
                ? new RenderTarget2(snapWidth = (int) (canvas.getImageActor().o()*CanvasView.scale), snapHeight = (int) (canvas.getImageActor().A()*CanvasView.scale), true)
                : new RenderTarget2(snapWidth = (int) (canvas.getImageActor().A()*CanvasView.scale), snapHeight = (int) (canvas.getImageActor().o()*CanvasView.scale), true);
        GameResources.getInstance().setRenderTarget(cropBuffer);
        hasSnapshot = true;
        setSelectionVisible(false);
        canvas.resetView(false);
        canvas.d(1, -1);
        viewport.a((float) snapWidth, (float) snapHeight);
        viewport.a();
        locked = locked;
        restoreRequested = false;
        ready = false;
        return true;
    }

    /**
     * Resets the box with e(200, 200) and places it at minus half of A() and o(), with
     * Layout.imageCenterY added to the second. The handle then goes to the corner.
     */
    public void layoutSelection() {
        cropBox.e(200, 200);
        cropBox.c(-cropBox.A()/2, -cropBox.o()/2+Layout.imageCenterY);
        handleImage.c((-handleImage.A()/2 + cropBox.B()+cropBox.A()), -handleImage.o()/2 + cropBox.C()+cropBox.o());
    }

    /**
     * Showing passes both actors to a(...) and calls layoutSelection, so every show starts again
     * from the default box. Hiding calls I() on each.
     */
    public void setSelectionVisible(boolean active) {
        if (active) {
            a(cropBox);
            a(handleImage);
            layoutSelection();
        } else {
            cropBox.I();
            handleImage.I();
        }
    }

    public void render(float delta) {
        // One-shot pass after a begin call. It draws into cropBuffer, returns the viewport to
        // Layout.width x 800 (the size set at construction), hands on the result, and
        // disposes the frame buffer. Because ready is set first, later frames skip this until the
        // next begin.
        if (!ready) {
            ready = true;
            if (restoreRequested) {
                restoreRequested = false;
                cropBuffer.getFrameBuffer().b();
                com.badlogic.gdx.e.f.a(1f, 0f, 0f, 1f);
                // GL_COLOR_BUFFER_BIT
                com.badlogic.gdx.e.f.t(16384);
                a(delta);
                q();
                cropBuffer.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
                viewport.a((float) Layout.width, 800);
                viewport.a();
                canvas.resetView(true);
            } else {
                // hasSnapshot decides whether the captured buffer is handed on to
                // restoreAfterCapture after the pass.
                if (!hasSnapshot) {
                    cropBuffer.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(0f, 0f, 1f, 1f);
                    com.badlogic.gdx.e.f.t(16384);
                    a(delta);
                    q();
                    cropBuffer.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
                    viewport.a((float) Layout.width, 800);
                    viewport.a();
                } else {
                    cropBuffer.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(0f, 0f, 0f, 1f);
                    com.badlogic.gdx.e.f.t(16384);
                    a(delta);
                    q();
                    cropBuffer.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
                    viewport.a((float) Layout.width, 800);
                    viewport.a();
                    // Runs after the viewport is restored and before the dispose below, so the
                    // region is read while the frame buffer still exists.
                    restoreAfterCapture(0, 0, snapWidth, snapHeight);
                }
                cropBuffer.getFrameBuffer().dispose();
            }
        }
        // Every call ends with a normal pass at the current viewport, including the frame that
        // made a capture.
        a(delta);
        q();
    }

    public void resize(int width, int height) {
        viewport.a(width, height);
    }

    /**
     * Mode 1 captures from the box, 2 captures the rotated image and 3 captures from the handle.
     * Any other value, 0 included, resets the canvas layout and returns true. Only modes 1 and 3
     * can return false, when a capture size truncates to 0.
     */
    public boolean performAction(int into) {
        boolean result = true;
        if (into == 1) {
            result = beginCropFromBox();
        } else if (into == 2) {
            result = beginCropRotated();
        } else if (into == 3) {
            result = beginCropFromHandle();
        } else {
            canvas.resetLayout();
        }
        return result;
    }
}
