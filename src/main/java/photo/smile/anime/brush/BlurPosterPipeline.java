/*
 * Renders a sticker's source image offscreen once, optionally through the shared effect shader,
 * then blurs that result with the blur shader and later draws it with a chosen blend mode. setup
 * must run first: it sizes the offscreen buffers, copies the effect settings from the source view
 * and creates renderTarget. The first draw only does the offscreen passes and sets blurDone. Later
 * draws send outputRegion to the caller's batch. configure clears blurDone so the passes repeat,
 * and getOutput or refresh release the buffers when done.
 */
package photo.smile.anime.brush;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.RectangleUtil;
import photo.smile.anime.ui.buffer.Assets;

/**
 * Holds the rendering state used to build the final sticker output.
 */
public class BlurPosterPipeline extends com.badlogic.gdx.scenes.scene2d.ui.Image {

    /**
     * Source sticker stored by setup; its transform supplies the placement values for the first
     * offscreen draw.
     */
    private StickerItem sourceScreen;
    /**
     * Offscreen buffers created in setup at fboWidth by fboHeight; every pass draws into
     * nextBuffer() and then reads its result from currentBuffer().
     */
    private Assets renderTarget;
    private int fboWidth, fboHeight;
    private Vector2 center = new Vector2();
    /**
     * Sent to the blur shader as chch on each blur pass.
     */
    private int channelMode = 1;
    /**
     * Sent as ak to the blur shader, both in the constructor and on each pass.
     */
    private float akAmount = 1.f;
    /**
     * Sent as blurSize; configure replaces it.
     */
    private int blurSize = 5;
    /**
     * Checked at the start of each draw; nothing in this class sets it false, so blurDone alone
     * decides whether offscreen work happens.
     */
    private boolean needsDraw = true;
    /**
     * False means the next draw rebuilds outputRegion offscreen; setup and configure set it false,
     * and the passes set it true.
     */
    private boolean blurDone = false;
    /**
     * When false, the horizontal blur pass is skipped.
     */
    private boolean blurEnabled = true;
    /**
     * When true, the blurred result is read with a negative height and a second, vertical blur
     * pass runs, whether or not blurEnabled is set.
     */
    private boolean flipped = false;
    public float mosaicAmount = 0.0f;
    public float mosaicSize = 0.0f;
    public float levelA = 1.0f;
    public float levelB = 0.0f;
    public float levelC = 0.0f;
    /**
     * A value of -200 marks an effect as off; the pixel ratio uniform is only sent while pixelSize
     * is above -99.
     */
    public float pixelSize = -200;
    public float posterAmount = -200;
    public float invertAmount = -200;
    public float grayscaleAmount = -200;
    /**
     * Values 2, 3 and 4 pick special blend factors in draw; any other value uses the default.
     */
    public int blendMode = 0;
    public boolean effectsEnabled = true;
    /**
     * Computed in setup from the enlarged sticker size and maxSize; with positive sizes it is
     * always at least 1, because the smaller value divides the larger.
     */
    private float scale = 1.0f;
    /**
     * Multiplies width and height in setup, e.g. a width of 400 becomes 480.
     */
    private float margin = 1.2f;
    private h workRegion;
    private h outputRegion;
    private ShaderProgram effectShader;
    private final ShaderProgram blurShader;

    /**
     * Both regions start from the given region's e() value. The blur shader gets its starting
     * uniforms here: zero offsets, akAmount, blurSize, 0 for u_texture and 1 for u_mask. Draw sets
     * the per-pass values again.
     */
    public BlurPosterPipeline(h region, com.badlogic.gdx.utils.r0.c config) {
        super(region);
        workRegion = new h(region.e());
        outputRegion = new h(region.e());
        effectShader = GameResources.getInstance().effectShader;

        blurShader = GameResources.getInstance().blurShader;
        blurShader.b();
        blurShader.a("texelWidthOffset", 0.0f);
        blurShader.a("texelHeightOffset", 0.0f);
        blurShader.a("ak", akAmount);
        blurShader.a("blurSize", blurSize);
        blurShader.a("u_texture", 0);
        blurShader.a("u_mask", 1);
        blurShader.d();


    }

    /**
     * Writes the three level values as ccc, bbb and ddd; draw calls it right after handing the
     * effect shader to the batch.
     */
    private void applyLevels(float levelA, float levelB, float levelC) {
        effectShader.a("ccc", levelA);
        effectShader.a("bbb", levelB);
        effectShader.a("ddd", levelC);
    }

    /**
     * Mosaic uniforms go first, then levels; draw follows this with applyPosterEffects.
     */
    private void applyEffects(float mosaicAmount, float mosaicSize, float levelA, float levelB, float levelC) {
        applyMosaic(mosaicAmount, mosaicSize);
        applyLevels(levelA, levelB, levelC);
    }

    /**
     * Draws outputRegion with an RGB tint of 1 and the fourth tint component taken from m().d; it
     * is reached only once blurDone is true.
     */
    private void drawOutput(Batch batch) {

        batch.a(1, 1, 1, m().d);

        batch.a(outputRegion, B(), C(), q(), r(), A(), o(), v(), w(), u());
    }

    private void applyPosterEffects(float posterAmount, float pixelSize, float invertAmount, float grayscaleAmount) {
        effectShader.a("dkposter", posterAmount);
        effectShader.a("dkpixel", pixelSize);
        effectShader.a("dkinvert", invertAmount);
        effectShader.a("dkgrayscale", grayscaleAmount);
    }

    private void applyMosaic(float mosaicAmount, float mosaicSize) {
        effectShader.a("dkmausac", mosaicAmount);
        effectShader.a("aaa", mosaicSize);
    }

    /**
     * Releases the buffers through dispose2 and disposes workRegion's e(), but leaves
     * outputRegion's e() alone so the returned region can still be used; refresh disposes that
     * too.
     */
    public h getOutput() {
        workRegion.b(renderTarget.nextBuffer().getFrameBuffer().o());
        renderTarget.dispose2();
        if (workRegion.e() != null) workRegion.e().dispose();
        I();
        return outputRegion;
    }

    /**
     * Does the same release as getOutput and also disposes outputRegion's e(); setup must run
     * again before drawing, since it creates a new renderTarget.
     */
    public void refresh() {
        workRegion.b(renderTarget.nextBuffer().getFrameBuffer().o());
        renderTarget.dispose2();
        if (workRegion.e() != null) workRegion.e().dispose();
        if (outputRegion.e() != null) outputRegion.e().dispose();
        I();
    }

    public void reset() {
        refresh();
    }

    /**
     * Picks scale from the enlarged larger side and maxSize, then sizes the buffer. For width 400,
     * height 300 and maxSize 1024: squareSize is 480, scale is 1024/480 ≈ 2.133, fboWidth is
     * (int)(480/2.133) = 225 and fboHeight is (int)(360/2.133) = 168. For width 2000 and height
     * 1000: squareSize is 2400, scale is 2.34375, and the buffer is 1024 by 512.
     */
    public void setup(float x, float y, int width, int height, StickerItem screen, int maxSize) {
        float squareSize = Math.max(width, height) * margin;
        if (squareSize < maxSize) scale = (float) maxSize / squareSize;
        else scale = squareSize / maxSize;
        float fboCenterX = x, fboCenterY = y;

        // width / 2 and height / 2 are integer divisions, so odd sizes round down, e.g. 401 gives
        // 200.
        center = RectangleUtil.lerp(new Vector2(fboCenterX, fboCenterY), new Vector2(x + width / 2, y + height / 2), margin);

        fboWidth = (int) (width * margin / scale);
        fboHeight = (int) (margin * height / scale);
        sourceScreen = screen;

        // Both regions start from the source view's region, with Linear filtering and the view's
        // e().v() and e().t() values.
        outputRegion.b(screen.getTransform().view.getRegion().e());
        outputRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        outputRegion.c(screen.getTransform().view.getRegion().e().v(), screen.getTransform().view.getRegion().e().t());

        workRegion.b(screen.getTransform().view.getRegion().e());
        workRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        workRegion.c(screen.getTransform().view.getRegion().e().v(), screen.getTransform().view.getRegion().e().t());
        e(fboWidth, fboHeight);
        c(center.x, center.y);
        b(screen.q(), screen.r());
        // Effect settings are copied once as plain values; later changes on the source view don't
        // reach this pipeline until setup runs again.
        mosaicAmount = screen.getTransform().T().mosaicAmount;
        mosaicSize = screen.getTransform().T().mosaicSize;
        levelA = screen.getTransform().T().levelA;
        levelB = screen.getTransform().T().levelB;
        levelC = screen.getTransform().T().levelC;
        pixelSize = screen.getTransform().T().pixelSize;
        posterAmount = screen.getTransform().T().posterAmount;
        invertAmount = screen.getTransform().T().invertAmount;
        grayscaleAmount = screen.getTransform().T().grayscaleAmount;
        blendMode = screen.getTransform().T().blendMode;
        effectsEnabled = screen.getTransform().T().effectsEnabled;
        a(screen.getTransform().T().m());
        e(scale);
        // A new buffer set is created on every setup; the two flags below make the next draw
        // rebuild the output.
        renderTarget = new Assets(fboWidth, fboHeight, true);
        blurDone = false;
        needsDraw = true;
    }

    /**
     * Passes the buffer dimensions to GameResources.resize ahead of the offscreen passes.
     */
    void setViewport(int w, int h) {


        GameResources.getInstance().resize(w, h);
    }

    /**
     * The first draw renders the source into the offscreen buffer and blurs it; later draws reuse the result.
     * Blend factors are raw GL enum values.
     */
    @Override
    public void a(Batch batch, float parentAlpha) {
        batch.d();
        if (needsDraw) {


            batch.b();

            batch.a((ShaderProgram) null);
            // The first draw only does offscreen passes on the batch from GameResources; nothing
            // reaches the caller's batch until a later draw.
            if (!blurDone) {
                GameResources.getInstance().batch.a(6406, 771, 1, 771);
                GameResources.getInstance().batch.a(1, 771);
                setViewport(fboWidth, fboHeight);

                GameResources.getInstance().batch.b();
                // With effectsEnabled false, the source is drawn offscreen without the effect
                // shader.
                if (effectsEnabled) {
                    GameResources.getInstance().batch.a(effectShader);
                    applyEffects(mosaicAmount, mosaicSize, levelA, levelB, levelC);
                    applyPosterEffects(posterAmount, pixelSize, invertAmount, grayscaleAmount);
                    // Skipped while pixelSize holds the -200 off value.
                    if (pixelSize > -99)
                        effectShader.a("tylecaotrenrong", outputRegion.m() / outputRegion.q());

                }
                // First pass: clear the next buffer to all zeros, then draw workRegion tinted with
                // the actor's RGB at alpha 1.
                renderTarget.nextBuffer().getFrameBuffer().b();


                com.badlogic.gdx.e.f.a(0, 0, 0, 0);
                com.badlogic.gdx.e.f.t(16384);
                GameResources.getInstance().batch.a(new Color(m().a, m().b, m().c, 1));
                // The position centres workRegion in the buffer; the source transform's v() and
                // w() values are divided by scale to match the smaller buffer.
                GameResources.getInstance().batch.a(workRegion, (fboWidth - workRegion.q()) / 2.0f, (fboHeight - workRegion.m()) / 2.0f,
                        sourceScreen.getTransform().T().A() / 2,
                        sourceScreen.getTransform().T().o() / 2,
                        workRegion.q(),
                        workRegion.m(),
                        sourceScreen.getTransform().v() / scale,
                        sourceScreen.getTransform().w() / scale,
                        sourceScreen.getTransform().u());
                // Flushed before leaving the buffer so every queued draw lands in it.
                GameResources.getInstance().batch.flush();
                renderTarget.currentBuffer().getFrameBuffer().d();
                GameResources.getInstance().batch.d();
                // outputRegion now points at the first pass result, taken from fboHeight with
                // height -fboHeight.
                outputRegion.a(renderTarget.currentBuffer().getRegion(), 0, fboHeight, fboWidth, -fboHeight);
                outputRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


                // Horizontal pass: one texel step along x, e.g. 1/225 ≈ 0.00444 for a 225-wide
                // buffer, and zero along y.
                if (blurEnabled) {
                    GameResources.getInstance().batch.a(6406, 771, 1, 771);
                    GameResources.getInstance().batch.a(1, 771);
                    GameResources.getInstance().batch.b();
                    GameResources.getInstance().batch.a(blurShader);
                    blurShader.a("texelWidthOffset", 1.f / (float) fboWidth);
                    blurShader.a("texelHeightOffset", 0.0f / (float) (fboHeight));
                    blurShader.a("chch", channelMode);
                    blurShader.a("tyle", 0);
                    blurShader.a("ak", akAmount);
                    blurShader.a("blurSize", blurSize);


                    renderTarget.nextBuffer().getFrameBuffer().b();


                    com.badlogic.gdx.e.f.a(0, 0, 0, 0);
                    com.badlogic.gdx.e.f.t(16384);
                    GameResources.getInstance().batch.a(Color.e);

                    GameResources.getInstance().batch.a(flipped ? outputRegion.e() : outputRegion.e(), 0.0f, flipped ? fboHeight : 0.0f, fboWidth, flipped ? -fboHeight : fboHeight);
                    GameResources.getInstance().batch.flush();
                    renderTarget.currentBuffer().getFrameBuffer().d();
                    GameResources.getInstance().batch.d();

                    // The blurred result is read to match the flip flag: negative height when
                    // flipped, positive otherwise.
                    if (flipped) {
                        outputRegion.a(renderTarget.currentBuffer().getRegion(), 0, fboHeight, fboWidth, -fboHeight);


                    } else {
                        outputRegion.a(renderTarget.currentBuffer().getRegion(), 0, 0, fboWidth, fboHeight);
                    }
                    outputRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                }


                // Vertical pass: a zero step along x and 1/fboHeight along y, reading
                // outputRegion's e() at full buffer size; it runs whenever flipped is set, even
                // with blurEnabled false.
                if (flipped) {
                    GameResources.getInstance().batch.a(6406, 771, 1, 771);
                    GameResources.getInstance().batch.a(1, 771);
                    GameResources.getInstance().batch.b();
                    GameResources.getInstance().batch.a(blurShader);
                    blurShader.a("texelWidthOffset", 0.f / (float) fboWidth);
                    blurShader.a("texelHeightOffset", 1.0f / (float) (fboHeight));
                    blurShader.a("chch", channelMode);
                    blurShader.a("tyle", 0);
                    blurShader.a("ak", akAmount);
                    blurShader.a("blurSize", blurSize);


                    renderTarget.nextBuffer().getFrameBuffer().b();


                    com.badlogic.gdx.e.f.a(0, 0, 0, 0);
                    com.badlogic.gdx.e.f.t(16384);
                    GameResources.getInstance().batch.a(Color.e);

                    GameResources.getInstance().batch.a(outputRegion.e(), 0.0f, 0.0f, fboWidth, fboHeight);
                    GameResources.getInstance().batch.flush();
                    renderTarget.currentBuffer().getFrameBuffer().d();
                    GameResources.getInstance().batch.d();


                    outputRegion.a(renderTarget.currentBuffer().getRegion(), 0, 0, fboWidth, fboHeight);
                    outputRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
                }
                // Marks the offscreen work done, so later draws go straight to drawing
                // outputRegion.
                blurDone = true;
            } else {
                batch.a((ShaderProgram) null);
                // Default factors are set first; blendMode may then replace the two-value form.
                batch.a(770, 771, 770, 771);
                batch.a(770, 771);

                if (blendMode == 2) batch.a(774, 771);
                else if (blendMode == 3) batch.a(774, 32770);
                else if (blendMode == 4) batch.a(770, 1);
                else batch.a(770, 771);
                drawOutput(batch);
            }

            batch.d();

        }

        // Every draw, including the first, leaves the caller's batch with the 770/771 factors and
        // no custom shader.
        batch.a(770, 771, 770, 771);
        batch.a(770, 771);
        batch.b();
        batch.a((ShaderProgram) null);
    }

    /**
     * Stores the flip, blur and size settings and clears blurDone so the next draw repeats every
     * offscreen pass with them; the renderTarget from setup must still exist.
     */
    public void configure(boolean flip, boolean blurScreen, int blurAmount) {
        flipped = flip;
        blurEnabled = blurScreen;
        blurSize = blurAmount;
        blurDone = false;
    }
}
