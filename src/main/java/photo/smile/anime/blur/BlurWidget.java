/*
 * Keeps a pixmap of brush dots that strokes are drawn into, copies it to a texture only when
 * something changed, and each frame draws that texture through the widget's own region, then one
 * shape per entry in points. The inner BlurBuffer owns the pixmap, texture and brush color, and
 * the widget forwards stroke, color, size, clear and fade calls to it. resize must run first
 * because it creates the buffer. Drawing is gated by the active and skipDraw flags, and invert
 * lasts a single frame.
 */
package photo.smile.anime.blur;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.r0.c;

import java.util.ArrayList;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;

/**
 * Drawing widget using BlurBuffer for blending
 */
public class BlurWidget extends Image {

    /**
     * The region given to the constructor; resize and uploadBuffer hand it the buffer texture.
     * Inside a(Batch, float) the parameter named batch shadows this field, which is why that
     * method writes this.batch.
     */
    private TextureRegion batch;
    private ShaderProgram shader;
    private com.badlogic.gdx.graphics.h frameBuffer;
    public Vector2 current = new Vector2(0,0);
    public Vector2 previous = new Vector2(0,0);

    // Blur properties
    private int blendMode = 0;
    /**
     * Read only by the constructor, which passes 2 and 8 under the names ak and blurSize; no later
     * code reads these fields again.
     */
    private float blurAmount = 2f;
    private int blurSize = 8;

    /**
     * While false, the stroke methods return at once, and the next draw skips the upload and the
     * region, sets skipDraw and sets active back to true.
     */
    private boolean active = true;
    private int width;
    private int height;
    private boolean skipDraw = false;
    /**
     * Used for the shapes in drawStrokes and kept apart from BlurBuffer's own brushSize: the two
     * start at 20 and 50 and match only after setBrushSize.
     */
    private int brushSize = 20;
    private ShapeRenderer shapes = new ShapeRenderer();
    private ArrayList<Vector2> points = new ArrayList<Vector2>();
    private boolean touched = false;
    public boolean flag;

    /**
     * Keeps a Pixmap and a Texture copy of it for drawing brush dots.
     */
    public class BlurBuffer implements Disposable {

        /** CPU pixmap buffer */
        private Pixmap pixmap;
        /** GPU mirror of pixmap */
        private Texture texture;
        private int brushSize = 50;

        private Color clearColor = new Color(0, 0, 0, 0);
        private Color brushColor = new Color(1, 0, 0, 1);

        /** True if pixmap and texture do not match */
        private boolean dirty;


        /**
         * Takes ownership of buffer, which disposePixmap later releases. The texture is built from
         * the pixmap after the two calls on it, so the two already match and dirty starts false;
         * resize passes 1 as samplerIndex.
         */
        public BlurBuffer(Pixmap buffer, int samplerIndex) {
            buffer.u();
            buffer.s();

            pixmap = buffer;
            texture = new Texture(pixmap, Pixmap.Format.RGBA8888, false);

            dirty = false;

            buffer.setColor(brushColor);

            texture.a(samplerIndex);
            com.badlogic.gdx.e.f.f(33984);

        }

        /**
         * Draws a dot into the pixmap
         *
         * @param loc Location
         */
        private void drawDot(Vector2 loc, int size) {
           pixmap.b((int)loc.x, (int)loc.y, size);
        }

        /**
         * Writes r, g and b into brushColor's fields a, b and c, leaving d as setAlpha or fade
         * left it, then hands brushColor to the pixmap. Does not set dirty, so dots already drawn
         * keep their color.
         */
        public void setColor(float r, float g, float b, boolean keepLast) {
            boolean wasTouched = touched;
            brushColor.a = r;
            brushColor.b = g;
            brushColor.c = b;

            pixmap.setColor(brushColor);
        }

        /**
         * Field d changes only while the app state is Anime.Ty.TOC_DRAW; in any other state the
         * call still hands the unchanged brushColor to the pixmap.
         */
        public void setAlpha(float a, boolean keepLast) {
            if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW) {
                brushColor.d = a;
            }

            pixmap.setColor(brushColor);


        }

        public void setSize(int size) {
            brushSize = size;
        }


        public void drawPoint(Vector2 loc) {
            drawDot(loc, brushSize);
            dirty = true;
        }

        /** Draws a line of dots from p1 to p2 into the pixmap */
        public void drawLine(Vector2 p1, Vector2 p2) {

            float dist = p2.b_5(p1);
            // The step in t shrinks as the line grows: with brushSize 50 and a distance of 100, dt
            // is 50/800 = 0.0625, giving 16 dots from t = 0 to 0.9375, plus the end dot.
            float dt = (brushSize/(dist*8f));

            // With a distance of 0 and a positive brushSize, dt is infinite in float math, so the
            // loop draws one dot at t = 0 and stops. Each step starts from a new vector copied
            // from p1, leaving p1 unchanged.
            for (float t = 0; t < 1; t += dt) {
                Vector2 pos = new Vector2(p1).a(p2, t);
                drawDot(pos, brushSize);
            }
            // make sure we drew the end point
            drawDot(p2, brushSize);
            dirty = true;
        }

        /**
         * The pixmap goes first, then the texture; each helper catches and prints its own
         * Throwable, so a failure in one does not stop the other.
         */
        @Override
        public void dispose() {
            disposePixmap();
            disposeTexture();
        }

        /**
         * Scales the brush color by a fixed factor and passes the faded alpha to the brush tool.
         */
        public void fade() {
            // Each call multiplies the fields a to d by this factor, so a field at 1.0 falls to
            // about 0.929 and then 0.864. The pixmap color and dirty are not touched here.
            float f = 0.92941177f;
            // The value passed to onUpdate equals what d will hold after this call, because it
            // uses the same factor before d is scaled.
            GameResources.getInstance().screenControl.onUpdate(brushColor.d*f);
            brushColor.a *= f;
            brushColor.b *= f;
            brushColor.c *= f;
            brushColor.d *= f;
        }

        /**
         * Clears the buffer by filling it with the clear color.
         */
        public void clear() {
            // brushColor is handed back right after n() so later dots are not drawn in clearColor;
            // dirty makes the next upload send the emptied pixmap.
            pixmap.setColor(clearColor);
            pixmap.n();
            // reset the brush color
            pixmap.setColor(brushColor);

            dirty = true;
        }

        /** Disposes of the CPU local Pixmap data */
        public void disposePixmap() {
            try {
                if (pixmap != null) {
                    pixmap.dispose();
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        public void disposeTexture() {
            try {
                texture.dispose();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }



        public Pixmap getPixmap() {
            return pixmap;
        }

        /** @return Texture representing the current state of this buffer */
        public Texture getTexture() {
            return texture;
        }


        /**
         * Uploads current pixmap data to the GPU if necessary
         */
        public void upload() {
            // Only changes from drawPoint, drawLine or clear get sent; dirty is cleared after the
            // copy, so repeated calls with no new drawing do nothing.
            if (dirty) {
                texture.a(pixmap, 0, 0);
                texture.a(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
                dirty = false;
            }
        }
    }

    /**
     * Null until resize runs; the stroke, size, color, clear and fade methods, and the upload in
     * the draw method, all reach through it.
     */
    private BlurBuffer buffer;

    public BlurWidget(TextureRegion batch, c options) {
        super(batch);
        new Vector3(1, 1, 1);
        this.batch = batch;
        new TextureRegion();

        shader = GameResources.getInstance().blurShader;

        ShaderProgram colorTintShader = GameResources.getInstance().colorTintShader;

        // If shader.p() returns false, the text from shader.o() goes to standard error and the
        // process exits; otherwise any non-empty o() text is printed and construction goes on.
        if (!shader.p()) {
            System.err.println(shader.o());
            System.exit(0);
        }
        else if (shader.o().length() != 0) {
            System.out.println(shader.o());
        }

        // set shader variables
        shader.b();
        shader.a("texelWidthOffset", 0f);
        shader.a("texelHeightOffset", 0f);
        shader.a("ak", blurAmount);
        shader.a("blurSize", blurSize);
        // bind samplers
        shader.a("u_texture", 0);
        // Index 1 matches the samplerIndex that resize gives the BlurBuffer texture, while
        // u_texture is paired with 0.
        shader.a("u_mask", 1);
        shader.d();

        // Frame buffer
        frameBuffer = new com.badlogic.gdx.graphics.h(width, height);
        frameBuffer.a(false);

        new i();
    }

    /**
     * Disposes any existing buffer and builds a new width by height one, so dots drawn before the
     * call are lost. It also resets skipDraw and active so drawing resumes.
     */
    public void resize(int width, int height) {

        this.width = width;
        this.height = height;

        if (buffer != null) {
            buffer.dispose();
        }
        buffer = new BlurBuffer(new Pixmap(width, height,
                Pixmap.Format.RGBA8888), 1);
        buffer.getPixmap().a(Pixmap.Blending.None);

        batch.b(buffer.getTexture());
        batch.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        e(buffer.getTexture().v(),buffer.getTexture().t());

        skipDraw = false;
        active = true;
    }


    private void drawStrokes(Batch batch) {

        com.badlogic.gdx.e.f.c(3042);
        com.badlogic.gdx.e.f.a(770, 771);

        shapes.b(batch.j());
        shapes.a(batch.k());
        shapes.a(ShapeRenderer.ShapeType.Filled);

        shapes.a(1f,1f,1f,0.09f);
        // one shape per recorded point, offset by the widget position
        for(int i =0 ; i < points.size(); i++) {
            shapes.a(B() + points.get(i).x,C()+points.get(i).y,brushSize);
        }

        shapes.d();

    }

    /**
     * On an active frame it uploads changed pixmap data, picks blend factors from blendMode and
     * invert, and draws the region unless skipDraw is set; on an inactive frame it only changes
     * the flags. Either way invert is then cleared, the factors are reset, and the strokes are
     * drawn.
     */
    @Override
    public void a(Batch batch, float parentAlpha) {


        batch.d();


        if(active) {
            // Upload and bind pixmaps to GPU:
            uploadBuffer(active);

            batch.b();

            // Select the blend function for drawing the buffer region
            batch.a((ShaderProgram) null);
            // Modes 2, 3 and 4 each get their own factors; any other value, including the default
            // 0, falls to the last branch, where invert picks between two four-argument forms.
            if (blendMode == 2) {
                batch.a(774, 771);
            } else if (blendMode == 3) {
                batch.a(774, 32770);
            }
            else if (blendMode == 4) {
                batch.a(770, 1);
            } else {
                if (invert ) {
                    batch.a(770, 771, 1, 771);
                }
                else {
                    batch.a(770, 771, 770, 771);
                }
            }

            // draw the buffer region
            if (!skipDraw) {
                batch.a(m());
                batch.a(this.batch, B(), C(), q(), r(), A(), o(), v(), w(), u());
            }


            batch.a(770, 771);

            batch.d();
        }
        else {
            // An inactive frame turns skipDraw on, so later active frames leave the region undrawn
            // until setSkipDraw(false) or resize, even though active is true again.
            skipDraw = true;
            active = true;
        }

        // setInvert(true) affects only the next draw, after which invert is false again.
        if(invert) {
            invert = false;
        }

        // Set on every frame, active or not, so the factors chosen for modes 2 to 4 do not carry
        // over to the strokes.
        batch.a(770, 771, 770, 771);
        batch.a(770, 771);


        // draw brush strokes
        batch.b();
        batch.a((ShaderProgram) null);

        drawStrokes(batch);
    }

    public void drawLine(Vector2 from, Vector2 to) {
        buffer.drawLine(from, to);
    }

    /**
     * Strokes follow the order beginStroke, any number of strokeTo calls, then endStroke. allowed
     * only decides whether a dot is drawn here; the call on previous happens either way.
     */
    public void beginStroke(float ix, float iy, boolean allowed) {
        if(!active) return;
        current.c(ix, iy);
        if(allowed) {
            drawPoint(current);
        }
        previous.c(current.x,current.y);
    }


    /**
     * Passes (0,0) to both vectors afterwards, so a strokeTo without a new beginStroke would draw
     * from the origin.
     */
    public void endStroke(float pX, float pY, boolean allowed) {
        if(!active) return;
        current.c( pX,  pY);
        if(allowed) {
            drawPoint(current);
        }
        previous.c(0,0);
        current.c(0,0);
    }

    public boolean invert = false;
    public void setInvert(boolean invert) {
        this.invert = invert;
    }

    public void clearBuffer(boolean keepLast) {
        buffer.clear();
    }

    public void setBrushSize(int size) {
        brushSize = size;
        buffer.setSize(size);
    }


    public void strokeTo(float x, float y) {
        if(!active) return;
        current.c(x, y);
        drawLine(previous, current);
        previous.c(current.x,current.y);
    }

    public void setBlendMode(int blendMode) {
        this.blendMode = blendMode;
    }


    public void drawPoint(Vector2 loc) {
        buffer.drawPoint(loc);
    }

    public void setSkipDraw(boolean skip) {
        skipDraw = skip;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Does nothing when fromLast is false; the draw method passes active, which is true on that
     * path. The region then gets Nearest filter arguments where resize gave Linear.
     */
    public void uploadBuffer(boolean fromLast) {

        if (fromLast) {

            // upload pixmaps to gpu
            buffer.upload();

            // point the region at the buffer texture and flip it vertically
            batch.a(buffer.getTexture());
            batch.e().a(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
            batch.a(false, true);

        }
    }

    public void fadeBuffer() {
        buffer.fade();
    }


    public void release() {
        I();

        if(buffer != null) {
            try {
                buffer.dispose();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    public BlurBuffer getBuffer() {
        return buffer;
    }

    public void setBrushColor(float r, float g, float b, boolean keepLast) {
        buffer.setColor(r, g, b, keepLast);
    }

    public void setBrushAlpha(float a, boolean keepLast) {
        buffer.setAlpha(a, keepLast);
    }

}
