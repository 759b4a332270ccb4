/*
 * Mirrors the sticker board in a second group added to the given stage. layout copies the board's
 * B/C, q/r and v values, sizes an inner ShaderGroup canvas and adds it as a child. setTexture
 * swaps the frame's texture, resizes the canvas from it and runs layout again. Each draw renders
 * the children and then, only in the STICKER_DRAW state, a line shape at drawPoint sized by
 * StickerConfig.maxLayers, the value the board's setCropSize stores.
 */
package photo.smile.anime.sticker;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.h;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.ShaderGroup;

public class StickerDrawView extends Group {
    private Vector2 bottomLeft = new Vector2(), bottomRight = new Vector2(), topLeft = new Vector2();
    private StickerBoard host;
    private com.badlogic.gdx.graphics.g2d.h frame;
    private ShapeRenderer shapeRenderer = new ShapeRenderer();
    private Vector2 drawPoint = new Vector2();
    public Vector2 touchPoint = new Vector2(0, 0);
    private h outline = new h(new float[]{0, 0, 0, 1, 1, 1, 1, 0});
    private ShaderGroup canvas;

    public StickerDrawView(g stage, StickerBoard host) {
        this.host = host;
        ShaderProgram.t = false;
        frame = new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().batchRegion);
        canvas = new ShaderGroup(frame);
        canvas.e(5);
        layout();
        new Rectangle((int) canvas.B(), (int) canvas.C(), (int) canvas.A(), (int) canvas.o());
        new Rectangle(1, 1, 1, 1);
        stage.a(this);
    }

    /**
     * The batch calls bracket the shape renderer, which is finished on every draw but gets a shape
     * only in the STICKER_DRAW state.
     */
    private void drawGuide(Batch batch) {
        batch.d();

        shapeRenderer.b(x().s().f);
        if (GameResources.getInstance().app.getState() == Anime.Ty.STICKER_DRAW) {
            shapeRenderer.a(Color.s);
            shapeRenderer.a(ShapeRenderer.ShapeType.Line);
            shapeRenderer.a(drawPoint.x, drawPoint.y, StickerConfig.maxLayers);
        }
        shapeRenderer.d();
        batch.b();
    }

    public void layout() {
        c(host.B(), host.C());
        b(host.q(), host.r());
        e(host.v());
        canvas.e(1.0f);
        // Unlike the board's layoutCanvas, this size is fixed at canvasWidth by 1600. The y offset
        // is lowered by half of zoom + 120 - toolIndex, the same amount the board adds.
        canvas.e(StickerConfig.canvasWidth, 1600.0f);
        canvas.c(-canvas.A() / 2, -canvas.o() / 2 - (StickerConfig.zoom + 120.0f - StickerConfig.toolIndex) / 2.0f);
        bottomLeft.c(canvas.B(), canvas.C());
        bottomRight.c(canvas.B() + canvas.A(), canvas.C());
        topLeft.c(canvas.B(), canvas.C() + canvas.o());
        frame.q();
        canvas.A();
        c(canvas);
    }

    public ShaderGroup getCanvas() {
        return canvas;
    }

    public void setTexture(Texture texture) {
        frame.a(texture);
        frame.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        frame.a(false, true);
        // The frame's values are reset from the new texture before the canvas is resized from
        // them.
        frame.c(texture.v(), texture.t());
        canvas.e(frame.q(), frame.m());
        canvas.b(frame.q() / 2.0f, frame.m() / 2.0f);
        canvas.c(-frame.q() / 2.0f, -frame.m() / 2.0f);
        layout();
    }

    @Override
    public void a(Batch batch, float alpha) {
        super.a(batch, alpha);
        drawGuide(batch);
    }

    public void setOutline(float[] points) {
        // Replaces the outline's vertices; the board's selectItemAt passes a sticker polygon's
        // vertex array here.
        outline.a(points);
    }

    public void setDrawPoint(float x, float y) {
        drawPoint.c(x, y);
    }

}
