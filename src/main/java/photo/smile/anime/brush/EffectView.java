/*
 * Draws one sticker region through the shared effect shader, keeping its mosaic, level and poster
 * values in public fields and sending them to the shader on every draw. setEffectValue turns each
 * poster-style effect on or off by storing a value or -200. blendMode and the one-shot flipped
 * flag choose the blend factors. Each draw ends by restoring the default factors and no custom
 * shader.
 */
package photo.smile.anime.brush;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import photo.smile.anime.asset.GameResources;

/**
 * Image widget that draws its region through the shared effect shader with per-view uniform values.
 */
public class EffectView extends com.badlogic.gdx.scenes.scene2d.ui.Image {
    private h region;
    private ShaderProgram shader;
    public float mosaicAmount = 0.f;
    public float mosaicSize = 0.f;
    public float levelA = 1.f;
    public float levelB = 0.f;
    public float levelC = 0.f;
    /**
     * -200 means off; setEffectValue stores it when an effect is disabled, and the pixel ratio
     * uniform is only sent while pixelSize is above -99.
     */
    public float pixelSize = -200;
    public float posterAmount = -200;
    public float invertAmount = -200;
    public float grayscaleAmount = -200;
    public int blendMode = 0;
    public boolean effectsEnabled = true;
    /**
     * Cleared after one draw, so the alternate default blend applies to a single draw; setFlipped
     * or the constructor sets it again.
     */
    public boolean flipped = false;

    public EffectView(h region, boolean flipped) {
        super(region);
        this.region = region;
        this.flipped = flipped;
        shader = GameResources.getInstance().effectShader;
        region.q();
        region.m();
    }

    private void setLevels(float levelA, float levelB, float levelC) {
        shader.a("ccc", levelA);
        shader.a("bbb", levelB);
        shader.a("ddd", levelC);
    }

    private void applyEffects(float mosaicAmount, float mosaicSize, float levelA, float levelB, float levelC) {
        applyMosaic(mosaicAmount, mosaicSize);
        setLevels(levelA, levelB, levelC);
    }

    public h getRegion() {
        return region;

    }

    /**
     * i selects the effect: 1 pixel, 2 poster, 3 invert, 4 grayscale. If b is true, f is stored;
     * if false, -200 is stored. An i of 0 turns all four off and ignores b and f; other i values
     * change nothing. E.g. setEffectValue(2, false, 0.5f) sets posterAmount to -200.
     */
    public void setEffectValue(int i, boolean b, float f) {
        if (i == 1) {
            if (b) pixelSize = f;
            else pixelSize = -200;
        } else if (i == 2) {
            if (b) posterAmount = f;
            else posterAmount = -200;

        } else if (i == 3) {
            if (b) invertAmount = f;
            else invertAmount = -200;

        } else if (i == 4) {
            if (b) grayscaleAmount = f;
            else grayscaleAmount = -200;

        } else if (i == 0) {
            pixelSize = -200;
            posterAmount = -200;
            invertAmount = -200;
            grayscaleAmount = -200;
        }
    }

    /**
     * Blend factors are raw GL enum values.
     */
    @Override
    public void a(Batch batch, float parentAlpha) {
        batch.a((ShaderProgram) null);
        batch.d();
        batch.b();

        // Blend modes 2, 3 and 4 use fixed factors; otherwise flipped picks 1 instead of 770 as
        // the third factor.
        if (blendMode == 2) batch.a(774, 771);
        else if (blendMode == 3) batch.a(774, 32770);
        else if (blendMode == 4) batch.a(770, 1);
        else {
            if (flipped)
                batch.a(770, 771, 1, 771);
            else
                batch.a(770, 771, 770, 771);

        }
        // Uniforms are written after the effect shader is handed to the batch: mosaic first, then
        // levels, then poster values.
        if (effectsEnabled) {
            batch.a(shader);
            applyEffects(mosaicAmount, mosaicSize, levelA, levelB, levelC);
            applyPosterEffects(posterAmount, pixelSize, invertAmount, grayscaleAmount);
            // Skipped while pixelSize holds -200.
            if (pixelSize > -99)
                shader.a("tylecaotrenrong", region.m() / region.q());
        }
        batch.a(m());

        batch.a(region, B(), C(), q(), r(), A(), o(), v(), w(), u());

        // Afterwards the batch has no custom shader and the default factors, and flipped is
        // cleared so it lasts one draw.
        batch.d();
        batch.b();
        batch.a((ShaderProgram) null);
        if (flipped) flipped = false;
        batch.a(770, 771, 770, 771);
        batch.a(770, 771);
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    private void applyPosterEffects(float posterAmount, float pixelSize, float invertAmount, float grayscaleAmount) {
        shader.a("dkpixel", pixelSize);
        shader.a("dkposter", posterAmount);
        shader.a("dkinvert", invertAmount);
        shader.a("dkgrayscale", grayscaleAmount);
    }

    /**
     * Any value other than 2, 3 or 4 gives the default factors.
     */
    public void setBlendMode(int mode) {
        blendMode = mode;
    }

    private void applyMosaic(float mosaicAmount, float mosaicSize) {
        shader.a("dkmausac", mosaicAmount);
        shader.a("aaa", mosaicSize);
    }

    /**
     * The level and mosaic setters only store values; the next draw sends them to the shader.
     */
    public void setLevelB(float value) {
        this.levelB = value;
    }

    public void setLevelC(float value) {
        this.levelC = value;
    }

    public void setLevelA(float value) {
        this.levelA = value;
    }

    public void setMosaicAmount(float value) {
        this.mosaicAmount = value;
    }

    public void setMosaicSize(float value) {
        this.mosaicSize = value;
    }
}
