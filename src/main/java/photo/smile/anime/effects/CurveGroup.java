/*
 * Draws an Image's texture through a polygon mesh whose outline comes from two cubic Bezier
 * curves. updateCurve takes a frame from EyeFrames and six points, rescales the points into a
 * 130-unit box, samples both curves into the vertices array, triangulates that outline by ear
 * clipping and replaces the mesh. The draw override works through its own SpriteRenderer between
 * calls on the batch. It passes blend codes picked by blendMode and alphaOnly, optionally selects
 * a shader by the same blendMode, draws the mesh, then passes the default codes again. loadTexture
 * swaps the region's texture, and setZoom resizes around the center saved by updateCurve.
 */
package photo.smile.anime.effects;

import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ShortArray;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.PolygonMesh;
import photo.smile.anime.app.render.SpriteRenderer;

public class CurveGroup extends Image {
	
	private TextureRegion region;
	private PolygonMesh mesh;
	public boolean alphaOnly = false;
	private SpriteRenderer renderer;
	private ShaderProgram shader;
	private float uOffset = 0.0f;
	private float uScale = 1.0f;
	private float vOffset = 0.0f;
	private float vScale = 0.0f;
	private int blendMode = 0;
	private Vector2 pointA = new Vector2(0.0f, 0.0f);
	private Vector2 pointB = new Vector2(0.0f, 0.0f);
	private Vector2 pointC = new Vector2(0.0f, 0.0f);
	private Vector2 pointD = new Vector2(0.0f, 0.0f);
	private Vector2 pointE = new Vector2(0.0f, 0.0f);
	private Vector2 pointF = new Vector2(0.0f, 0.0f);
	/**
	 * Holds the sampled outline as x,y pairs. updateCurve writes 2*(segments+1) floats per curve,
	 * which is 204 in all at the default of 50 segments, so Layout.curveVertexCount must be at
	 * least that.
	 */
	private float[] vertices = new float[Layout.curveVertexCount];
	private float regionWidth = 0.0f;
	private float regionHeight = 0.0f;
	private float centerX = 0.0f;
	private float centerY = 0.0f;
	private Array<Path<Vector2>> curves;
	/**
	 * Number of steps per curve. Each curve is sampled at segments+1 positions from 0 to 1
	 * inclusive, so 50 gives 51 points per curve.
	 */
	private int segments = 50;
	private Vector2 tmp;
	private boolean useShader = false;
	private boolean ownsTexture = false;
	
	public CurveGroup(TextureRegion region) {
		super(region);
		
		this.curves = new Array<Path<Vector2>>();
		// The first curve runs from pointA to pointB with pointC and pointD as controls. The
		// second runs from pointB back to pointA through pointF and pointE, so together they close
		// one loop.
		this.curves.add(new Bezier<Vector2>(new Vector2[]{pointA, pointC, pointD, pointB}));
		this.curves.add(new Bezier<Vector2>(new Vector2[]{pointB, pointF, pointE, pointA}));
		this.tmp = new Vector2();
		this.region = region;
		float vertices[] = new float[] {2,2, 10,2, 2,10};
		// A single small triangle gives draw a mesh to use before updateCurve first replaces it.
		this.mesh = new PolygonMesh(region, vertices, new short[] {0, 1, 2}, 3*2);
		this.renderer = new SpriteRenderer();
		this.shader = GameResources.getInstance().defaultShader;
		
		this.c(1.0f, 1.0f, 1.0f, 0.5f);
	}
	
	private void applyUniforms(float uScale, float vOffset, float vScale) {
		
		this.shader.a("ccc", uScale);
		this.shader.a("bbb", vOffset);
		this.shader.a("ddd", vScale);
	}
	
	private void selectShader(int shaderIndex, float uOffset)
    {
        // Indices 1, 2, 4 and 5 pick effect shaders. Index 3, index 0 and every other value fall
        // back to defaultShader.
        ShaderProgram shader = shaderIndex == 1 ? GameResources.getInstance().effectShader1 :
        	shaderIndex == 2 ? GameResources.getInstance().effectShader2 :
        		shaderIndex == 3 ? GameResources.getInstance().defaultShader :
        			shaderIndex == 4 ? GameResources.getInstance().effectShader4 :
        				shaderIndex == 5 ? GameResources.getInstance().effectShader5 : GameResources.getInstance().defaultShader;

        this.shader = shader;
        // uOffset is passed under the name "aaa" as part of selection, so every path that selects
        // a shader also sends it.
        this.shader.a("aaa", uOffset);
    }
	
	public void applyShader(int shaderIndex, float uOffset, float uScale, float vOffset, float vScale)
    {
        this.selectShader(shaderIndex, uOffset);
        this.applyUniforms(uScale, vOffset, vScale);
    }

	 @Override
     public void a(Batch batch, float parentAlpha) {
		 
		 batch.d();
		 this.renderer.b(batch.j());
		 this.renderer.a(batch.k());
		 
		 // blendMode chooses the numeric code pair passed to the renderer, and below it is also
		 // the index that selects the shader. Mode 4, for example, means both the (770, 1) pair
		 // and effectShader4.
		 if (this.blendMode == 2) {
				this.renderer.a(774, 771);
			}
			else if (this.blendMode == 3) {
				this.renderer.a(774, 32770);
			}
			else if (this.blendMode == 4) {
				this.renderer.a(770, 1);
			}
			else if (!this.alphaOnly)
	        {
				// Modes 0, 1 and any value above 4 reach this branch. With alphaOnly false, both a
				// four-code call and a two-code call are made.
				this.renderer.a(770, 771, 770, 771);
				this.renderer.a(770, 771);
	        }
	        else
	        {
	        	// alphaOnly makes the third code 1 instead of 770 and skips the two-code call.
	        	this.renderer.a(770, 771, 1, 771);
	        }
		 
		 this.renderer.b();
		 if (this.useShader)
	        {
	            // The shader is selected before it is handed to the renderer. applyShader then
	            // selects the same shader again before sending the remaining values.
	            this.selectShader(this.blendMode, this.uOffset);
	            this.renderer.a(this.shader);

	            this.applyShader(this.blendMode, this.uOffset, this.uScale, this.vOffset, this.vScale);
	        }

		 this.renderer.a(m());

		 this.renderer.a(mesh, B(), C(), q(), r(), A(), o(), v(), w(), u());
		 
		 this.renderer.d();

	        // alphaOnly lasts for one draw only: it is cleared here and the default code pairs are
	        // passed again, so callers must set it before each frame that needs it.
	        this.alphaOnly = false;
	        this.renderer.a(770, 771, 770, 771);
	        this.renderer.a(770, 771);
		 
		 batch.b();
	     batch.a((ShaderProgram)null);
     }
	 
	 public void loadTexture(String filname, boolean embedded) {
		 
		 // The current texture is disposed unless the previous call loaded the embedded one.
		 // ownsTexture starts false, so the first call disposes the texture that the constructor's
		 // region came with.
		 if (!this.ownsTexture)
		 {
			 this.region.e().dispose();
		 }
		 this.ownsTexture = embedded;
			 

		 if (embedded) {
			// Embedded mode reuses the texture behind GameResources' batchRegion instead of
			// reading a file, and that texture is skipped by the dispose on the next call.
			this.region.a(GameResources.getInstance().batchRegion.e());
		 }
		 else {
			Texture texture = new Texture(filname);
			this.region.a(texture);
		 }
			GLTexture texture = this.region.e();
			texture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Every load resets blendMode to 0, whatever mode was set before.
			this.blendMode = 0;
	 }
	 
	 public void updateCurve(EyeFrames frames, Vector2 pointA, Vector2 pointB, Vector2 pointC, Vector2 pointD, Vector2 pointE, Vector2 pointF) {
		 
		 this.e(frames.A(), frames.o());
		 this.c(frames.B(), frames.C());
		 this.b(-this.B(), -this.C());
		 this.regionWidth = frames.A();
		 this.regionHeight = frames.o();
		 // regionWidth, regionHeight and the center are saved so that setZoom can resize from this
		 // frame around this same point.
		 this.centerX = frames.B() + frames.A() / 2;
		 this.centerY = frames.C() + frames.o() / 2;
		 // Points are shifted by B() and C() and scaled into a 130-unit box. With A() at 65, B()
		 // at 10 and pointA.x at 40, the stored x is (40-10)*2 = 60. A zero A() or o() gives an
		 // infinite float scale, not an exception.
		 float scaleX = 130.0f / this.A();
		 float scaleY = 130.0f / this.o();
		 this.pointA.c((pointA.x - B()) * scaleX, (pointA.y - C()) * scaleY);
		 this.pointB.c((pointB.x - B()) * scaleX, (pointB.y - C()) * scaleY);
		 this.pointC.c((pointC.x - B()) * scaleX, (pointC.y - C()) * scaleY);
		 this.pointD.c((pointD.x - B()) * scaleX, (pointD.y - C()) * scaleY);
		 this.pointE.c((pointE.x - B()) * scaleX, (pointE.y - C()) * scaleY);
		 this.pointF.c((pointF.x - B()) * scaleX, (pointF.y - C()) * scaleY);
			    
		 
		// Sample both curves into one outline: the first curve fills the start of the array, the second follows it.
		for (int i = 0, j = segments + 1; i < j; i++) {
                    
            Path<Vector2> crv = this.curves.get(0);
            float crv_position = (float) i / segments;
            crv.a(tmp, crv_position);
            vertices[i * 2] = tmp.x;
            vertices[i * 2 + 1] = tmp.y;
        }
        
        for (int i = 0, j = segments + 1; i < j; i++) {                    
            Path<Vector2> crv = this.curves.get(1);
            float crv_position = (float) i / segments;
            crv.a(tmp, crv_position);
            // The second curve starts at float index 102, which is 2*(50+1). It follows the first
            // curve directly only while segments is 50.
            vertices[i * 2 + 102] = tmp.x;
            vertices[i * 2 + 102 + 1] = tmp.y;
        }
        
        // Curve 1's first sample repeats curve 0's last point (pointB), and curve 1's last sample
        // repeats curve 0's first point (pointA). The whole array is passed to the triangulator.
        ShortArray indices = (new EarClippingTriangulator()).a(vertices);
        short[] originalTriangles = indices.b();
        
		 // Each call builds a new triangulator and a new mesh from the fresh indices.
		 this.mesh = new PolygonMesh(region, vertices, originalTriangles, Layout.curveVertexCount);
		 
		 
	 }
	 
	 public void setAlphaOnly(boolean alphaOnly) {
		 this.alphaOnly = alphaOnly;
	 }
	 
	 public void setBlendMode(int blendMode) {
		 
		 // draw reads blendMode both for the code pair and as the shader index.
		 this.blendMode = blendMode;
	 }
	 
	 public void setUseShader(boolean useShader) {
		 this.useShader = useShader;
	 }
	 
	 public void setZoom(float zoom) {
		 
		 // Scales the size saved by updateCurve rather than the current size, so repeated zooms
		 // don't compound. The second call re-centres: with centerX 250 and A() at 200, it passes
		 // 150.
		 this.e(this.regionWidth * zoom, this.regionHeight * zoom);
		 this.c(this.centerX - this.A() / 2.0f, this.centerY - this.o() / 2.0f);
	 }
	 
	 public void setVOffset(float vOffset) {
		 
		 this.vOffset = vOffset;
	 }
	 
	 public void setVScale(float vScale) {
		 
		 this.vScale = vScale;
	 }
	 
	 public void setUScale(float uScale) {
		 
		 this.uScale = uScale;
	 }
	 
	 public void setUOffset(float uOffset) {
		 
		 this.uOffset = uOffset;
	 }
}
