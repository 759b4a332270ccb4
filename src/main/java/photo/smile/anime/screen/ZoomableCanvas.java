/*
 * Hosts a CanvasView and turns touches into brush strokes, pinch zoom and a one-shot capture of
 * the rendered scene. The raw pointer overrides start, extend and end a stroke on the CanvasView
 * drawer while only one pointer is down. A listener on the CanvasView rescales and moves it during
 * a pinch, clamping scale and position. setMode prepares a frame buffer and clears idle; the next
 * renderFrame renders once into that buffer, then either hands its texture to GameResources and
 * starts a transition, or restores transforms, before drawing the stage as usual. Touch handling
 * acts only while the app state is TOC_DRAW.
 */
package photo.smile.anime.screen;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.e0;

import photo.smile.anime.Anime;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.Assets;
import photo.smile.anime.ui.buffer.RenderTarget2;

public class ZoomableCanvas extends com.badlogic.gdx.scenes.scene2d.g {

    private RenderTarget2 frameBuffer, altFrameBuffer; // buffer for capturing current frame

    private float captureWidth, captureHeight; // capture area
    private boolean idle = true; // no capture pending
    private boolean swapBuffer;
    private boolean restoring = false;
    /**
     * twoFingers is set when a lone first pointer goes down in TOC_DRAW and marks a stroke in
     * progress; it is cleared when a further pointer arrives or the stroke ends.
     */
    private boolean flipX = false, twoFingers;
    private boolean flipY = true;
    private boolean captureReady = false;

    private static Vector2 temp = new Vector2();

    private CanvasView canvasView; // canvas view
    private com.badlogic.gdx.utils.r0.a_2 buffer; // stage viewport
    private AppConfig exporter; // receives the captured area

    /**
     * canvasView does not exist until setupListeners runs at the end, so every other method relies
     * on the constructor having finished. main and assets are not used.
     */
    public ZoomableCanvas(AppConfig exporter, MainScreen main, Assets assets) {
        this.exporter = exporter;
        buffer = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800.0F);
        a(buffer);
        buffer.a();
        setupListeners();
    }

    /**
     * Apply the default brush size for the current scale
     */
    private void applyDefaultZoom()
    {
        // CanvasView.setScale gives brush size 1 when 50 is at most canvasView.v(), else (int)(50
        // / v()); with v() at 2 the brush is 25, at 60 it is 1.
        canvasView.setScale(EditorDefaults.defaultSize);
    }

    /**
     * Read from canvasView.v() on each touch-down in TOC_DRAW; clampScale multiplies it by the
     * pinch ratio.
     */
    private float startScale;
    /**
     * Last value produced by clampScale, whether clamped or not.
     */
    private float scale;
    private float startX;
    private float startY;
    /**
     * Touch-down coordinates of pointer 0 and pointer 1; the pinch handler uses their midpoint to
     * place the canvas.
     */
    private float downX, downY, secondDownX, secondDownY;

    /**
     * Clamps canvasView.B() to ±(drawer.A() × v() / 2) and canvasView.C() to ±(drawer.o() × w() /
     * 2), plus the same vertical offset, (Layout.bottomBarHeight + 70 − Layout.BOTTOM_MARGIN) / 2,
     * that CanvasView.updateLayout applies. Example: drawer.A() 400 and v() 2 give an x range of
     * −400 to 400, so 450 becomes 400.
     */
    private void clampPosition() {
        if (canvasView.B() < -canvasView.getDrawer().A() * canvasView.v() / 2) {
            canvasView.i(-canvasView.getDrawer().A() * canvasView.v() / 2);
        }
        if (canvasView.B() > canvasView.getDrawer().A() * canvasView.v() / 2) {
            canvasView.i(canvasView.getDrawer().A() * canvasView.v() / 2);
        }
        if (canvasView.C() < -canvasView.getDrawer().o() * canvasView.w() / 2
            +(Layout.bottomBarHeight + 70.0F - Layout.BOTTOM_MARGIN) / 2.0F) {
            canvasView.j(-canvasView.getDrawer().o() * canvasView.w() / 2
                +(Layout.bottomBarHeight + 70.0F - Layout.BOTTOM_MARGIN) / 2.0F);
        }
        if (canvasView.C() > canvasView.getDrawer().o() * canvasView.w() / 2
            +(Layout.bottomBarHeight + 70.0F - Layout.BOTTOM_MARGIN) / 2.0F) {
            canvasView.j(canvasView.getDrawer().o() * canvasView.w() / 2
                +(Layout.bottomBarHeight + 70.0F - Layout.BOTTOM_MARGIN) / 2.0F);
        }
    }

    /**
     * Reused for every pinch event instead of allocating a new vector each time.
     */
    private Vector2 pinchCenter = new Vector2(0, 0);

    /**
     * Creating the CanvasView also adds it to this container, since its constructor calls
     * parentP.a(this). Two listeners follow: one on the CanvasView for pinch and touch-down, and
     * one on its drawer.
     */
    private void setupListeners()
    {
        canvasView = new CanvasView(this);

        canvasView.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {
            @Override
            public void a(
                    InputEvent event_m,
                    float x,
                            float y,
                            float amountX,
                            float amountY
            ) {
                super.a(event_m, x, y, amountX, amountY);
            }

            @Override
            public void a(InputEvent event_m
                    , Vector2 initialPointer1,
                            Vector2 initialPointer2,
                            Vector2 pointer1,
                            Vector2 pointer2
            ) {
                // Two-finger pinch: zoom around the midpoint of both pointers.
                float x = (pointer1.x + pointer2.x) / 2;
                float y = (pointer1.y + pointer2.y) / 2;
                pinchCenter.c(x, y);

                canvasView.b(pinchCenter);
                canvasView.offset.a(pinchCenter);

                // Scale and position change only while drawing; in other states only the center
                // updates above and the super call run.
                if (GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW
                )
                {
                    // The current pointer measure is divided by the initial one and applied to
                    // startScale, so zoom is relative to the scale at touch-down and does not
                    // compound per event.
                    canvasView.e(clampScale(pointer1.b_5(pointer2), initialPointer1.b_5(initialPointer2)));

                    // Places the canvas so the midpoint of the two recorded down points, times the
                    // new scale, lands on the pinch center. Example: down points (100,200) and
                    // (300,200), v() 2 and center (250,300) give (−150, −100).
                    canvasView.c(
                            -(downX + secondDownX) / 2 * canvasView.v() + pinchCenter.x,
                            -(downY + secondDownY) / 2 * canvasView.v() + pinchCenter.y);
                    // Brush size and clamping run after the move so both use the new scale.
                    applyDefaultZoom();
                    clampPosition();

                }
                super.a(event_m, initialPointer1, initialPointer2, pointer1, pointer2);
            }

            @Override
            public void b(
                    InputEvent event_m, float x, float y, int pointer, int button)
            {
                // startScale is refreshed whenever any pointer goes down, so each new pinch starts
                // from the current scale.
                if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW ) {
                    startScale = canvasView.v();
                    // Pointer indexes other than 0 and 1 record no coordinates.
                    if (pointer == 0) {
                        downX = x;
                        downY = y;
                    }
                    if (pointer == 1) {
                        startX = canvasView.B();
                        startY = canvasView.C();
                        secondDownX = x;
                        secondDownY = y;

                    }
                }
                super.b(event_m, x, y, pointer, button);
            }

            @Override
            public void c(
                    InputEvent event_m, float x, float y, int pointer, int button)
            {
                super.c(event_m, x, y, pointer, button);
            }
        });

        // Copies each drawer event position into dragPos after the default handling.
        canvasView.getDrawer().b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {
            @Override
            public void a(InputEvent event, float x, float y, int pointer, int button) {
                super.a(event, x, y, pointer, button);
                dragPos.c(x, y);
            }
        });


    }

    // Pinch scale relative to the start scale, kept within the allowed zoom range
    private float clampScale(float length1, float length2) {
        // Example: startScale 2 with lengths 300 over 100 gives 6. A zero length2 makes the ratio
        // infinite, which the upper bound then caps.
        scale = startScale * length1 / length2;
        float limit;
        // With zoom 0.5, 1 / zoom is 2, so this branch keeps scale in [1, 15]; a result of 0.5
        // falls through to limit = 1 and returns 1.
        if (1 / canvasView.getZoom() < 15) {
            if (scale <= 15 && scale >= 1 / (canvasView.getZoom() * 2)) {
                return scale;
            }
            if (scale > 15) {
                scale = 15;
                return 15;
            }
            limit = canvasView.getZoom() * 2;
        } else {
            // When 1 / zoom is 15 or more, the upper bound becomes 1 / zoom itself, while the
            // lower bound stays 1 / (2 × zoom).
            if (scale <= 1 / canvasView.getZoom() && scale >= 1 / (canvasView.getZoom() * 2)) {
                return scale;
            }
            if (scale > 1 / canvasView.getZoom()) {
                limit = canvasView.getZoom();
            } else {
                limit = canvasView.getZoom() * 2;
            }
        }
        // Also stores the clamped value in scale.
        return scale = 1 / limit;
    }

    // View change hook; does nothing
    private void onViewChanged(float zoom, float x, float y, float width, float height)
    {

    }

    private void captureToPixmap(int x, int y, int w, int h) {
        Pixmap pixmap = e0.a(x, y, w, h);
        // The pixmap draw into the buffer's pixmap happens between clear() and upload().
        canvasView.getDrawer().getBuffer().clear();
        canvasView.getDrawer().getBuffer().getPixmap().drawPixmap(pixmap, 0, 0);
        canvasView.getDrawer().getBuffer().upload();
        canvasView.syncDrawer();
        canvasView.getDrawer().setSkipDraw(false);
        canvasView.resetTransforms();
        canvasView.applyTransforms(true, true);
        clampPosition();
        onViewChanged(
            canvasView.v(),
            canvasView.B(), canvasView.C(),
            canvasView.getDrawer().A(),
            canvasView.getDrawer().o()
        );
        applyDefaultZoom();
        GameResources.getInstance().screenControl.setEnabled(true);
        GameResources.getInstance().screenControl.setZoom(2);
        GameResources.getInstance().screenControl.setPaused(false);
        canvasView.getDrawer().fadeBuffer();

        Layout.writePng(com.badlogic.gdx.e.e.c("pix2.cim"), pixmap);
        pixmap.dispose();
    }



    /**
     * dragStarted is cleared at each stroke start. pointerCount counts touch-downs in TOC_DRAW and
     * is forced to 0 on cancellation and on every release.
     */
    private boolean dragStarted;
    private int pointerCount;

    /**
     * Returns canvas view
     */
    public CanvasView getCanvasView() {
        return canvasView;
    }

    /**
     * Set texture
     * @param textureAtlas_r
     */
    public void setTextureRegion(h textureAtlas_r) {
        canvasView.setRegion(textureAtlas_r);
        canvasView.reloadTexture();
    }

    /**
     * Only switches CanvasView's touch-outline drawing on or off; the input overrides below do not
     * read this flag.
     */
    public void setInputEnabled(boolean enabled) {
        canvasView.setDebugEnabled(enabled);
    }

    /**
     * Arms a capture for the next renderFrame: idle becomes false and frameBuffer is replaced with
     * one sized to the truncated viewport width and height. In restore mode the shared batch
     * region is loaded first and the screen control is left alone. Otherwise the screen control is
     * disabled until renderFrame enables it again.
     */
    public void setMode(boolean restoring, boolean flip, boolean flipSketch) {
        this.flipY = flipSketch;

        if (restoring) {

            canvasView.I();
            canvasView.setRegion(GameResources.getInstance().batchRegion);
            canvasView.fitToScreen(false, true);
            a(canvasView);
        }
        else {
            GameResources.getInstance().screenControl.setEnabled(false);
            canvasView.I();
            canvasView.fitToScreen(false, true);
            a(canvasView);
            canvasView.getViewport().a(false);
        }


        // The frame buffer and buffer are both sized from the viewport after fitToScreen has run.
        frameBuffer = new RenderTarget2(
            (int) canvasView.getViewport().A(),
            (int) canvasView.getViewport().o(),
            true
        );
        buffer.a(
            (float) (int) canvasView.getViewport().A(),
            (float) (int) canvasView.getViewport().o()
        );

        buffer.a();

        swapBuffer = false;
        this.flipX = flip;
        this.restoring = restoring;
        // Must come last, since renderFrame checks idle to start the capture.
        idle = false;
    }

    /**
     * Drag: continues the stroke only in TOC_DRAW, with fewer than two counted pointers and a
     * stroke in progress. Drawing waits until the dist value from movePos.b_5(downPos) exceeds 10;
     * after that, dragStarted keeps it going without the check.
     */
    @Override
    public boolean a(int x, int y, int pointer) {
        movePos.c(x, y);
        if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW && pointerCount < 2) {
            if(twoFingers == true ) {
                if(!dragStarted) {
                    float dist = movePos.b_5(downPos);
                    if (!(dist > 10)) {
                        return super.a(x, y, pointer);
                    }
                    else {
                        dragStarted = true;
                    }
                }
                // panPos and zoomPos start as the same screen point but go through separate
                // canvasView and drawer methods, so the outline and the stroke each get their own
                // copy.
                panPos.c(x, y);
                zoomPos.c(x, y);
                canvasView.d(panPos);
                canvasView.b(panPos);
                canvasView.getDrawer().d(zoomPos);
                canvasView.setTouchPos(panPos.x, panPos.y);
                canvasView.getDrawer().strokeTo(zoomPos.x, zoomPos.y);
            }
        }
        return super.a(x, y, pointer);
    }

    /**
     * Runs any pending capture once, then draws the stage on every call. Setting idle first means
     * another capture needs another setMode.
     */
    public void renderFrame(float delta) {
        if (!idle) {
            idle = true;

            // RECORD SCENE
            if (!restoring) {

                if (swapBuffer) {
                    // Backup the canvas content
                    altFrameBuffer.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(0.0F, 0.0F, 0.0F, 0.0F);
                    com.badlogic.gdx.e.f.t(16384);
                    a(delta);
                    q();
                    captureToPixmap(0, 0, (int)canvasView.getDrawer().A(), (int)canvasView.getDrawer().o());
                    altFrameBuffer.getFrameBuffer().b(buffer.e(), buffer.f(), buffer.d(), buffer.c());
                    buffer.a(Layout.width, 800.0F);
                    buffer.a();
                    altFrameBuffer.getFrameBuffer().dispose();
                    canvasView.getDrawer().setActive(false);
                } else {
                    // Renders the stage into frameBuffer with the view locked. The stage viewport
                    // is then set back to Layout.width by 800, as in the constructor.
                    frameBuffer.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(0.0F, 0.0F, 0.0F, 1.0F);
                    com.badlogic.gdx.e.f.t(16384);
                    // CanvasView.setLocked turns on alpha-only mode on the viewport and invert on
                    // the drawer before this render.
                    canvasView.setLocked(true);
                    a(delta);
                    q();
                    frameBuffer.getFrameBuffer().b(buffer.e(), buffer.f(), buffer.d(), buffer.c());
                    buffer.a(Layout.width, 800.0F);
                    buffer.a();

                    // The old background is disposed before the frame buffer texture replaces it.
                    GameResources.getInstance().screenControl.setEnabled(true);
                    GameResources.getInstance().disposeBackground();
                    GameResources.getInstance().setBackgroundTexture(frameBuffer.getFrameBuffer().o());
                    GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                    // frameBuffer is disposed only inside the transition callback, after the
                    // screen control and before the editor listener prepares the image.
                    GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                        @Override
                        public void run() {
                            GameResources.getInstance().screenControl.dispose();
                            frameBuffer.dispose();
                            GameResources.getInstance().editorListener.prepareImage(false, false, true, false);
                        }
                    });
                }

            } else { // FRAME IS BEING RESTORED

                // RESTORE

                restoring = false; // End operation
                // Restore pass: the same render into frameBuffer, but cleared with colour values
                // 1, 0, 0, 1, after which the buffer is disposed at once.
                frameBuffer.getFrameBuffer().b();
                com.badlogic.gdx.e.f.a(1.0F, 0.0F, 0.0F, 1.0F);
                com.badlogic.gdx.e.f.t(16384);
                a(delta);
                q();

                if (captureReady) {
                    exporter.showBannerAd(0, 0, (int)captureWidth, (int)captureHeight, flipX, flipY);
                }

                frameBuffer.getFrameBuffer().b(buffer.e(), buffer.f(), buffer.d(), buffer.c());
                frameBuffer.dispose();
                buffer.a(Layout.width, 800.0F);
                buffer.a();
                // Resets drawer and viewport first, then reapplies both to canvasView.
                canvasView.resetTransforms();
                canvasView.applyTransforms(true, true);
            }
        }

        // Normal per-frame draw; on a capture frame it redraws the stage after the capture.
        a(delta);
        q();
    }

    /**
     * Passes the new size to buffer, as ButtonPanel.resize does.
     */
    public void resize(int i, int i1) {
        buffer.a(i, i1);
    }

    /**
     * Package-visible; written by the drawer listener.
     */
    Vector2 dragPos = new Vector2(0, 0);
    private Vector2 tap = new Vector2(0,0);
    /**
     * Set on every touch-down; it is the origin for the drag threshold.
     */
    private Vector2 downPos = new Vector2(0,0);
    private Vector2 movePos = new Vector2(0,0);
    private Vector2 upPos = new Vector2(0,0);
    private Vector2 panPos = new Vector2(0, 0);
    private Vector2 zoomPos = new Vector2(0, 0);

    /**
     * Touch-down: a lone pointer 0 starts a stroke, while any further pointer resets pointerCount
     * to 0 and clears twoFingers, which stops drawing. Example: the first finger makes the count 1
     * and begins the stroke; a second makes it 2, so the count drops to 0 and later drags no
     * longer stroke.
     */
    @Override
    public boolean b(int x, int y, int pointer, int button) {
        downPos.c(x, y);
        if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW) {
            pointerCount++;
            if( pointerCount < 2 && pointer < 1){
                twoFingers = true;
                dragStarted = false;
                panPos.c(x, y);
                zoomPos.c(x, y);
                canvasView.d(panPos);
                canvasView.b(panPos);
                canvasView.getDrawer().d(zoomPos);
                canvasView.setTouchPos(panPos.x, panPos.y);
                canvasView.getDrawer().beginStroke(zoomPos.x, zoomPos.y, false);
            }
            else{
                pointerCount = 0;
                twoFingers= false;
            }
        }
        return super.b(x, y, pointer, button);
    }

    /**
     * Touch-up: ends the stroke at the release point only when the count returns to 0 with a
     * stroke in progress. The count is then forced to 0, so a release after a cancelled stroke
     * that drives it to −1 still leaves it at 0.
     */
    @Override
    public boolean c(int x, int y, int pointer, int button) {
        movePos.c(x, y);
        if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW) {
            pointerCount--;
            if (twoFingers && pointerCount == 0) {
                twoFingers = false;
                panPos.c(x, y);
                zoomPos.c(x, y);
                canvasView.d(panPos);
                canvasView.b(panPos);
                canvasView.getDrawer().d(zoomPos);
                canvasView.setTouchPos(panPos.x, panPos.y);
                canvasView.getDrawer().endStroke(zoomPos.x, zoomPos.y, false);
            }
            pointerCount = 0;
        }
        return super.c(x, y, pointer, button);
    }
}
