/*
 * Places three drag points on a face and captures the scene off screen. setTexture positions the
 * points and sets Layout.sizeIndex. Each touch moves a point, clamps it against bounds taken from
 * the model and its face, and recomputes the three static pivots. While a drag is active, render
 * draws a zoomed window around the touch. After initialize, the first render without a drag draws
 * once into a RenderTarget2. It then either hands the output on through a transition, or calls
 * showBannerAd and rebuilds the model, depending on resetGame.
 */
package photo.smile.anime.dialog2;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.effects.EyeFrames;
import photo.smile.anime.ui.buffer.RenderTarget2;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.eye.group.EyeGroup;
import photo.smile.anime.screen2.MainScreen;

public class FaceEditScene extends g {

    /**
     * These are static, so every instance writes the same three vectors. The constructor,
     * setTexture and clampDragPoint recompute all three with one shared formula, which must stay
     * identical in all three places.
     */
    public static Vector2 rightPivot = new Vector2();
    public static Vector2 leftPivot = new Vector2();
    public static Vector2 centerPivot = new Vector2();

    /**
     * Draws texture, the region set up by createTexture and applyTextureScale; during a drag,
     * render moves it next to the active point.
     */
    private Image dragPreviewButt;

    /**
     * True from a point's touchDown until its touchUp; render uses it to choose between the
     * preview path and the pending off-screen pass.
     */
    private boolean _dragging = false;
    /**
     * activeButt is the point touched most recently, and clampDragPoint corrects only this one.
     */
    private Image activeButt, detectButt, detectButt2, mafButt;
    /**
     * Scratch vectors shared by all three listeners and render. temp2 holds the touch after
     * activeButt.b. temp1 is a separate copy handed to model.getFace().e and later used by the
     * zoom window, so whatever e does to temp1 leaves temp2 unchanged.
     */
    private Vector2 temp1 = new Vector2();
    private Vector2 temp2 = new Vector2();
    private AppConfig renderer;
    private RenderTarget2 frameBuffer;
    /**
     * False means one off-screen pass is pending in render; starting true means nothing is
     * captured before initialize runs.
     */
    private boolean _dirty = true;
    com.badlogic.gdx.utils.r0.a_2 viewport;

    /**
     * _pictureWait is copied from resetGame and picks the render branch for the pending pass; optA
     * and optB are only forwarded to showBannerAd.
     */
    private boolean _pictureWait = false;
    private boolean optA = false;
    private boolean optB = true;

    private EyeGroup model;

    public FaceEditScene(AppConfig renderer, MainScreen screen) {
        super();

        this.renderer = renderer;

        // The viewport starts at Layout.width by 800, the same values render passes back to it
        // after each off-screen pass.
        viewport = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800);
        a(viewport);
        viewport.a();

        model = new EyeGroup(this);
        model.c(1, 1, 1, 0);
        // The order matters. createTexture must run before createButtons because the preview Image
        // is built from texture, and the pivots come last because they read the buttons.
        createTexture();
        createButtons();

        rightPivot.c(-model.B() + detectButt2.B() + detectButt2.A() / 2, -model.C() + detectButt2.C() + detectButt2.o() / 2);
        leftPivot.c(-model.B() + detectButt.B() + detectButt.A() /2 , -model.C() + detectButt.C() + detectButt.o() / 2);
        centerPivot.c(-model.B() + detectButt3.B() + detectButt3.A() / 2, -model.C() + detectButt3.C() + detectButt3.o() / 2);
    }

    private h texture;
    private Image detectButt3;

    private void createButtons() {
        // Preview
        dragPreviewButt = new Image(texture) {

            @Override
            public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
                batch.a((ShaderProgram) null);
                super.a(batch, parentAlpha);
            }
        };

        // mafButt receives the same 150 by 150 further down, and render copies the preview's B and
        // C to it on every drag frame, so the two stay matched.
        dragPreviewButt.e(150, 150);
        dragPreviewButt.b(dragPreviewButt.A() / 2, dragPreviewButt.o() / 2);

        // Drag points
        detectButt = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class)
                .b("detect"));

        detectButt2 = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class)
                .b("detect"));

        detectButt3 = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class)
                .b("detect"));

        // All three listeners repeat one sequence: record the active point, copy the converted
        // touch into temp2 and temp1, mark the drag, place the point around temp2, then clamp it
        // and refresh the pivots. touchDragged repeats touchDown so the point keeps following the
        // touch.
        detectButt.b(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                activeButt = detectButt;

                temp2.c(x, y);
                activeButt.b(temp2);
                temp1.c(temp2.x, temp2.y);
                model.getFace().e(temp1);
                _dragging = true;
                activeButt.c(-activeButt.A() / 2 + temp2.x, -activeButt.o() / 2 + temp2.y);
                // Clamping runs after the placement above because it only overrides the coordinate
                // that crossed a bound.
                clampDragPoint();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                activeButt = detectButt;
                temp2.c(x, y);
                activeButt.b(temp2);
                temp1.c(temp2.x, temp2.y);
                model.getFace().e(temp1);
                _dragging = true;
                activeButt.c(-activeButt.A() / 2 + temp2.x, -activeButt.A() / 2 + temp2.y);
                clampDragPoint();

            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);

                // Clearing the flag lets the next render run any pending pass and stop drawing the
                // preview.
                _dragging = false;
            }
        });

        detectButt2.b(new ClickListener() {
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                activeButt = detectButt2;
                temp2.c(x, y);
                activeButt.b(temp2);
                temp1.c(temp2.x, temp2.y);
                model.getFace().e(temp1);
                _dragging = true;
                activeButt.c(-activeButt.A() / 2 + temp2.x, -activeButt.A() / 2 + temp2.y);
                clampDragPoint();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                activeButt = detectButt2;
                temp2.c(x, y);
                activeButt.b(temp2);
                temp1.c(temp2.x, temp2.y);
                model.getFace().e(temp1);
                _dragging = true;
                activeButt.c(-activeButt.A() / 2 + temp2.x, -activeButt.A() / 2 + temp2.y);
                clampDragPoint();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                _dragging = false;
            }

        });


        detectButt3.b(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Like the other two points, this point updates temp1 and the face, so the zoomed
                // preview follows it.
                activeButt = detectButt3;
                temp2.c(x, y);
                activeButt.b(temp2);
                temp1.c(temp2.x, temp2.y);
                model.getFace().e(temp1);
                _dragging = true;
                activeButt.c(-activeButt.A() / 2 + temp2.x, -activeButt.A() / 2 + temp2.y);

                clampDragPoint();
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchDragged(InputEvent event, float x, float y, int pointer) {
                super.touchDragged(event, x, y, pointer);

                activeButt = detectButt3;
                temp2.c(x, y);
                activeButt.b(temp2);
                temp1.c(temp2.x, temp2.y);
                model.getFace().e(temp1);
                _dragging = true;
                activeButt.c(-activeButt.A() / 2 + temp2.x, -activeButt.A() / 2 + temp2.y);
                clampDragPoint();
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                _dragging = false;
            }
        });

        mafButt = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class)
                .b("maf"));

        mafButt.e(150, 150);
    }

    private void createTexture() {
        // applyTextureScale repeats these three steps for a new source region, so a change here
        // needs the same change there.
        texture = new h( GameResources.getInstance().batchRegion.e());
        texture.a(75, 75);
        texture.c( GameResources.getInstance().batchRegion.e().v(),  GameResources.getInstance().batchRegion.e().t());
    }

    /**
     * Only activeButt is corrected, and only on the side whose bound temp2 crosses; temp2 and
     * temp1 keep the unclamped touch. For example, with model.B() 400 and a face A() of 300 the x
     * bounds are 250 and 550, so a touch at x 600 sets the button to -A()/2 + 550.
     */
    private void clampDragPoint() {

        if (temp2.x > model.B() + model.getFace().A() / 2) {
            activeButt.i(-activeButt.A() / 2 + model.B() + model.getFace().A() / 2);
        }

        if (temp2.x < model.B() - model.getFace().A() / 2) {
            activeButt.i(-activeButt.A() / 2 + model.B() - model.getFace().A() / 2);
        }

        if (temp2.y > model.C() + model.getFace().C() + model.getFace().o()) {
            activeButt.j(-activeButt.o() / 2 + model.C() + model.getFace().C() + model.getFace().o());
        }

        if (temp2.y < model.C() + model.getFace().C()) {
            activeButt.j(-activeButt.o() / 2 + model.C() + model.getFace().C());
        }

        // All three pivots are refreshed after clamping, not just the active one.
        rightPivot.c(-model.B() + detectButt2.B() + detectButt2.A() / 2, -model.C() + detectButt2.C() + detectButt2.o() / 2);
        leftPivot.c(-model.B() + detectButt.B() + detectButt.A() / 2, -model.C() + detectButt.C() + detectButt.o() / 2);
        centerPivot.c(-model.B() + detectButt3.B() + detectButt3.A() / 2, -model.C() + detectButt3.C() + detectButt3.o() / 2);
    }

    private void applyTextureScale(h texture) {
        // The parameter shadows the field: this.texture is the preview region and texture is the
        // new source.
        this.texture.a(texture);
        this.texture.a(75, 75);

        this.texture.c(texture.e().v(), texture.e().t());

        // Larger sources get smaller indices. For example, a larger side of 2.5 × Layout.width
        // gives 2.5 and index 2. Only 1 to 7 are assigned, so the divisions by sizeIndex in render
        // never divide by zero.
        float sz = Math.max(texture.e().v(), texture.e().t());
        float srcValue = sz / Layout.width;

        if(srcValue >= 3){
            Layout.sizeIndex = 1;

        }else if(srcValue >= 2){
            Layout.sizeIndex = 2;

        }else if(srcValue >= 1){
            Layout.sizeIndex = 3;

        }else {
            if(srcValue >= 0.8){
                Layout.sizeIndex = 4;

            }else if(srcValue >= 0.5){
                Layout.sizeIndex = 5;

            }else if(srcValue >= 0.2){
                Layout.sizeIndex = 6;

            }else {
                Layout.sizeIndex = 7;
            }
        }
    }

    public EyeGroup getModel() {
        return model;
    }

    /**
     * The same three values feed both targets. With scale they become UScale, VOffset and VScale
     * on both face and overlay; with offset they go to setEyeOffset. Both flags may be true, and
     * with neither the call does nothing.
     */
    public void applyTransform(float settingsX, float settingsY, float settingsZ, boolean scale, boolean offset) {
        if(scale){
            model.getFace().setUScale(settingsX);
            model.getFace().setVOffset(settingsY);
            model.getFace().setVScale(settingsZ);

            model.getOverlay().setUScale(settingsX);
            model.getOverlay().setVOffset(settingsY);
            model.getOverlay().setVScale(settingsZ);
        }

        if(offset){
            model.setEyeOffset(settingsX, settingsY, settingsZ);
        }
    }

    /**
     * Face and overlay always get the same frame, and time is written as their U offset.
     */
    public void setFrame(int frame, float time) {
        model.getFace().setShaderIndex(frame);
        model.getFace().setUOffset(time);

        model.getOverlay().setShaderIndex(frame);
        model.getOverlay().setUOffset(time);
    }

    public void setModelFrame(int frame, float progress, boolean b, boolean animate) {
        model.setEyeFrame(frame, progress, b, animate);
    }

    public void setTexture(h t) {
        model.setFaceRegion(t);

        // Drag points
        detectButt.c(-model.getFace().A() / 4 - detectButt.A() / 2, model.C() - detectButt.o() / 2);
        detectButt2.c(model.getFace().A() / 4 - detectButt2.A() / 2, model.C() - detectButt2.o() / 2);
        detectButt3.c(-detectButt3.A() / 2, model.C() - detectButt3.o() / 2);

        rightPivot.c(-model.B() + detectButt2.B() + detectButt2.A() / 2, -model.C() + detectButt2.C() + detectButt2.o() / 2);
        leftPivot.c(-model.B() + detectButt.B() + detectButt.A() / 2, -model.C() + detectButt.C() + detectButt.o() / 2);
        centerPivot.c(-model.B() + detectButt3.B() + detectButt3.A() / 2, -model.C() + detectButt3.C() + detectButt3.o() / 2);

        // Runs last and sets Layout.sizeIndex from t, which the zoom window math in render divides
        // by.
        applyTextureScale(t);
    }

    public void setLandmarks(
            EyeFrames lelf,
            Vector2 left,
            Vector2 leup,
            Vector2 lelo,
            Vector2 rile,
            Vector2 riup,
            Vector2 rilo,

            EyeFrames relf,
            Vector2 rerf,
            Vector2 reup,
            Vector2 relo,
            Vector2 rire,
            Vector2 riup2,
            Vector2 rilo2) {

        // All fourteen arguments pass on unchanged and in the same order: the lelf group of seven,
        // then the relf group of seven.
        model.setEyeKeyframes(lelf, left, leup, lelo, rile, riup, rilo, relf, rerf, reup, relo, rire, riup2, rilo2);
    }

    public void setEnabled(boolean value) {
        // Face, overlay and both eyes always receive the same flag.
        model.getFace().setUseShader(value);
        model.getOverlay().setUseShader(value);
        model.getLeftEye().setUseShader(value);
        model.getRightEye().setUseShader(value);
    }

    /**
     * Re-adds the model and allocates a fresh RenderTarget2. Clearing _dirty arms one off-screen
     * pass in render.
     */
    public void initialize(boolean resetGame, boolean continueGame, boolean trans, boolean trackin) {
        optB = trans;

        model.I();

        // A reset switches the face back to the shared batchRegion and turns tracking and shaders
        // on; otherwise this method keeps the current region and flags.
        if (resetGame) {
            model.setFaceRegion( GameResources.getInstance().batchRegion);
            setTracking(true);
            setEnabled(true);
        }

        // The face is laid out before the RenderTarget2 and viewport are sized from its A() and
        // o(). Both truncate to int, so 720.6 becomes 720.
        model.layoutFace(false, true);
        a(model);

        frameBuffer = new RenderTarget2((int) model.getFace().A(), (int) model.getFace().o(), true);

        viewport.a((float) (int) model.getFace().A(), (float) (int) model.getFace().o());
        viewport.a();

        optA = continueGame;
        // A reset sends the pending pass down the showBannerAd branch of render; otherwise it
        // takes the transition branch.
        _pictureWait = resetGame;

        _dirty = false;
    }

    public void render(float deltaTime) {

        // The pending pass waits while a point is dragged; setting _dirty first limits it to one
        // pass per initialize.
        if (!_dragging) {
            if (!_dirty) {
                _dirty = true;

                // Hide buttons
                detectButt3.I();
                detectButt2.I();
                detectButt.I();
                // Render face
                if (!_pictureWait) {
                    // After the draw, the frame buffer's output becomes the background texture and
                    // the side points go to setButtonsVisible(false). Cleanup waits for the
                    // transition's Runnable, which hides the editor, disposes the RenderTarget2
                    // and calls prepareImage.
                    frameBuffer.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(0, 0, 0, 1);
                    // GL_COLOR_BUFFER_BIT
                    com.badlogic.gdx.e.f.t(16384);

                    model.setFaceVisible(true);

                    a(deltaTime);
                    q();

                    frameBuffer.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());

                    // Passes back the constructor's Layout.width by 800 values, replacing the
                    // face-sized values that initialize set.
                    viewport.a((float) Layout.width, 800);
                    viewport.a();

                    GameResources.getInstance().disposeBackground();
                    GameResources.getInstance().setBackgroundTexture(frameBuffer.getFrameBuffer().o());

                    // Hide drag points
                    setButtonsVisible(false);
                    GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                    GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                        @Override
                        public void run() {
                            GameResources.getInstance().editorCallback.hide();
                            frameBuffer.dispose();
                            GameResources.getInstance().editorListener.prepareImage(false, false, true, false);
                        }
                    });

                } else {
                    // The flag is cleared first so this branch runs once. showBannerAd then gets
                    // the face's B() plus half its A(), C() plus half its o(), then A() and o(),
                    // each truncated to int, along with optA and optB.
                    _pictureWait = false;
                    frameBuffer.getFrameBuffer().b();
                    com.badlogic.gdx.e.f.a(0, 0, 0, 1);
                    // GL_COLOR_BUFFER_BIT
                    com.badlogic.gdx.e.f.t(16384);

                    a(deltaTime);
                    q();

                    renderer.showBannerAd((int) (model.getFace().B() + model.getFace().A() / 2), (int) (model.getFace().C() + model.getFace().o() / 2), (int) model.getFace().A(), (int) model.getFace().o(), optA, optB);

                    frameBuffer.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());

                    viewport.a((float) Layout.width, 800);
                    viewport.a();

                    // The model is rebuilt here with tracking on, and the RenderTarget2 is
                    // disposed right away rather than after a transition.
                    resetModel(true);

                    frameBuffer.dispose();
                }

            }
            // Runs on every non-drag frame, so on the frame of a pass a and q run twice: once for
            // the pass and once here.
            a(deltaTime);
            q();

            // The preview and mafButt get I() on every non-drag frame and are passed to a on every
            // drag frame.
            dragPreviewButt.I();
            mafButt.I();

        } else {
            a(deltaTime);
            q();

            a(dragPreviewButt);

            a(mafButt);
            // Show the enlarged area around the drag point
            texture.a((int) (temp1.x * EyeGroup.zoom - 150 / Layout.sizeIndex / 2), (int) (-(temp1.y - model.getFace().o()) * EyeGroup.zoom - 150 / Layout.sizeIndex / 2), 150 / Layout.sizeIndex, 150 / Layout.sizeIndex);

            // A touch above 175 puts the preview at temp2.y - 225, otherwise at temp2.y + 75; for
            // example, y 300 gives 75 and y 100 gives 175.
            if(temp2.y > 175){
                dragPreviewButt.c(temp2.x - dragPreviewButt.A() / 2, temp2.y - 225);

            }else {
                dragPreviewButt.c(temp2.x - dragPreviewButt.A() / 2, temp2.y + 75);
            }
            mafButt.c(dragPreviewButt.B(), dragPreviewButt.C());
        }
    }

    /**
     * Always runs I(), tracking on, layoutFace(true, false) and a, in that order; initialize
     * passes layoutFace(false, true) instead.
     */
    public void resetModel(boolean reset) {

        model.I();
        setTracking(true);
        model.layoutFace(true, false);
        a(model);
    }

    /**
     * This method and setBottomButtonVisible keep the side points and the bottom point apart. Each
     * true branch calls the other with false, and that branch only calls I(), so the two never
     * recurse.
     */
    public void setButtonsVisible(boolean value) {
        if (value) {
            a(detectButt);
            a(detectButt2);
            setBottomButtonVisible(false);

        } else {
            detectButt.I();
            detectButt2.I();
        }
    }

    /**
     * The next off-screen pass in render passes Layout.width by 800 to the viewport, overriding
     * these values.
     */
    public void resize(int width, int height) {
        viewport.a(width, height);
    }

    public void setBottomButtonVisible(boolean value) {
        if (value) {
            a(detectButt3);
            setButtonsVisible(false);

        } else {
            detectButt3.I();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        model.disposeTextures();
    }

    /**
     * Without 2-eyes (Layout.selectedA) the eyes are hidden and the overlay shown, and the early
     * return skips the final overlay hide. With it, eyes are shown, overlay hidden. When disabled,
     * both are hidden.
     */
    public void setTracking(boolean enable) {

        if (enable) {
            if (!Layout.selectedA) {
                model.setEyesVisible(false);
                model.setOverlayVisible(true);
                return;
            }
            model.setEyesVisible(true);

        } else {
            model.setEyesVisible(false);
        }
        model.setOverlayVisible(false);
    }

}
