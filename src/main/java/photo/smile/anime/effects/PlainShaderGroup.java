/*
 * Draws an Image's texture region through the batch, optionally under one of the effect shaders
 * held by GameResources. shaderIndex chooses the shader. The u/v fields are sent with it under the
 * names "aaa" to "ddd", along with "wh", the reciprocal of the region size read at construction.
 * The setters only store values and draw reads them on every frame, so they can change in any
 * order between frames. No blend codes are passed, and null is passed as the shader after each
 * draw.
 */
package photo.smile.anime.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import photo.smile.anime.asset.GameResources;

public class PlainShaderGroup extends Image {

	private TextureRegion region;
	private ShaderProgram shader;
	private float uOffset = 0.0f;
	private float uScale = 1.0f;
	private float vOffset = 0.0f;
	private float vScale = 0.0f;
	private int shaderIndex = 0;
	private float regionWidth;
	private float regionHeight;
	private boolean useShader = false;
	
	public PlainShaderGroup(TextureRegion region) {
		super(region);
		this.region = region;
		this.shader = GameResources.getInstance().defaultShader;
		// The region size is read once, here. applyUniforms sends its reciprocals, so a later
		// change to the region does not alter "wh".
		this.regionWidth = this.region.b();
		this.regionHeight = this.region.a();
	}
	
	private void applyUniforms(float uScale, float vOffset, float vScale) {
		
		// With a 256 by 128 region, "wh" gets 0.00390625 and 0.0078125. A zero size gives
		// infinity, not an exception.
		this.shader.a("wh", 1.0f / this.regionWidth, 1.0f / this.regionHeight);
		this.shader.a("ccc", uScale);
		this.shader.a("bbb", vOffset);
		this.shader.a("ddd", vScale);
	}

	private void selectShader(int shaderIndex, float uOffset)
    {
        // Indices 1 to 21 pick effectShaderN, except 3, which maps to defaultShader. Index 0,
        // negative values and values above 21 also use defaultShader.
        ShaderProgram shader = shaderIndex == 1 ? GameResources.getInstance().effectShader1 :
        	shaderIndex == 2 ? GameResources.getInstance().effectShader2 :
        		shaderIndex == 3 ? GameResources.getInstance().defaultShader :
        			shaderIndex == 4 ? GameResources.getInstance().effectShader4 :
        				shaderIndex == 5 ? GameResources.getInstance().effectShader5 :
        					shaderIndex == 6 ? GameResources.getInstance().effectShader6 :
            					shaderIndex == 7 ? GameResources.getInstance().effectShader7 :
            						shaderIndex == 8 ? GameResources.getInstance().effectShader8 :
                						shaderIndex == 9 ? GameResources.getInstance().effectShader9 :
                							shaderIndex == 10 ? GameResources.getInstance().effectShader10 :
                								shaderIndex == 11 ? GameResources.getInstance().effectShader11 :
                									shaderIndex == 12 ? GameResources.getInstance().effectShader12 :
                										shaderIndex == 13 ? GameResources.getInstance().effectShader13 :
                											shaderIndex == 14 ? GameResources.getInstance().effectShader14 :
                												shaderIndex == 15 ? GameResources.getInstance().effectShader15 :
                													shaderIndex == 16 ? GameResources.getInstance().effectShader16 :
                														shaderIndex == 17 ? GameResources.getInstance().effectShader17 :
                															shaderIndex == 18 ? GameResources.getInstance().effectShader18 :
                																shaderIndex == 19 ? GameResources.getInstance().effectShader19 :
                																	shaderIndex == 20 ? GameResources.getInstance().effectShader20 :
                																		shaderIndex == 21 ? GameResources.getInstance().effectShader21 :
                        											GameResources.getInstance().defaultShader;

        this.shader = shader;
        this.shader.a("aaa", uOffset);
    }
	
	private void applyShader(int shaderIndex, float uOffset, float uScale, float vOffset, float vScale)
    {
        this.selectShader(shaderIndex, uOffset);
        this.applyUniforms(uScale, vOffset, vScale);
    }

	 @Override
     public void a(Batch batch, float parentAlpha) {
		 
		 batch.d();
	     batch.b();
        if (this.useShader)
        {
            // The shader is selected and handed to the batch before applyShader selects it again
            // and sends its values. With useShader false, no shader is passed before drawing.
            this.selectShader(this.shaderIndex, this.uOffset);
            batch.a(this.shader);

            this.applyShader(this.shaderIndex, this.uOffset, this.uScale, this.vOffset, this.vScale);
        }
		 batch.a(this.m());

        // Unlike ShaderGroup, no blend codes are passed here, and the full region is drawn.
        batch.a(this.region, B(), C(), q(), r(), A(), o(), v(), w(), u());
        batch.d();
        batch.b();

        // Null is passed whether or not a shader was set.
        batch.a((ShaderProgram)null);
     }
	 
	 public void setUseShader(boolean useShader) {
		 this.useShader = useShader;
	 }
	 
	 public void setShaderIndex(int shaderIndex) {
		 
		 // Read only in draw, and only when useShader is true.
		 this.shaderIndex = shaderIndex;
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
