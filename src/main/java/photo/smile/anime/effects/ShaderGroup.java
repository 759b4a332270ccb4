/*
 * Draws an Image's texture region through the batch with an optional effect shader and a chosen
 * blend, and keeps a selection flag. shaderIndex picks one of 21 effect shaders or defaultShader,
 * which is sent with the u/v values and the reciprocal region size. blendMode picks the blend
 * codes independently, and alphaOnly changes the default branch for one draw only. After each
 * draw, a null shader and the default code pairs are passed again. setSelected and isSelected keep
 * selection on the actor's debug flag.
 */
package photo.smile.anime.effects;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import photo.smile.anime.asset.GameResources;

public class ShaderGroup extends Image {
	
	private TextureRegion region;
	private ShaderProgram shader;
	private float uOffset = 0.0f;
	private float uScale = 1.0f;
	private float vOffset = 0.0f;
	private float vScale = 0.0f;
	private int shaderIndex = 0;
	private int blendMode = 0;
	private float regionWidth;
	private float regionHeight;
	private boolean useShader = false;
	private boolean alphaOnly = false;
	
	public ShaderGroup(TextureRegion region) {
		super(region);
		
		this.region = region;
		this.shader = GameResources.getInstance().defaultShader;
		this.regionWidth = this.region.b();
		// Sizes are read once, so "wh" keeps the constructor region's reciprocals: a 512-wide
		// region gives 0.001953125.
		this.regionHeight = this.region.a();
	}
	
	private void applyUniforms(float uScale, float vOffset, float vScale) {
		
		this.shader.a("wh", 1.0f / this.regionWidth, 1.0f / this.regionHeight);
		this.shader.a("ccc", uScale);
		this.shader.a("bbb", vOffset);
		this.shader.a("ddd", vScale);
	}

	private void selectShader(int shaderIndex, float uOffset)
    {
        // Unlike PlainShaderGroup, index 3 maps to effectShader3 here. Index 0, negative values
        // and values above 21 use defaultShader.
        ShaderProgram shader = shaderIndex == 1 ? GameResources.getInstance().effectShader1 :
        	shaderIndex == 2 ? GameResources.getInstance().effectShader2 :
        		shaderIndex == 3 ? GameResources.getInstance().effectShader3 :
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
            this.selectShader(this.shaderIndex, this.uOffset);
            batch.a(this.shader);

            this.applyShader(this.shaderIndex, this.uOffset, this.uScale, this.vOffset, this.vScale);
        }
        
        // Here blendMode is separate from shaderIndex. Modes 2 to 5 pass a fixed code pair, and
        // any other value falls through to the alphaOnly choice.
        if (this.blendMode == 2) {
			batch.a(774, 771);
		}
		else if (this.blendMode == 3) {
			batch.a(774, 1);
		}
		else if (this.blendMode == 4) {
			batch.a(770, 1);
		}
		else if (this.blendMode == 5) {
			batch.a(1, 771);
		}
		else if (!this.alphaOnly)
        {
            // Without alphaOnly, a four-code call and a two-code call are both made.
            batch.a(770, 771, 770, 771);
            batch.a(770, 771);
        }
        else
        {
            // alphaOnly makes the third code 1 instead of 770 and skips the two-code call.
            batch.a(770, 771, 1, 771);
        }

		 batch.a(this.m());

        batch.a(this.region, B(), C(), q(), r(), A(), o(), v(), w(), u());
        batch.d();
        batch.b();

        // alphaOnly is cleared after every draw, so it must be set again for each frame. The
        // default code pairs follow, so the batch ends with the same codes as the default branch.
        this.alphaOnly = false;
        batch.a((ShaderProgram)null);
        batch.a(770, 771, 770, 771);
        batch.a(770, 771);
     }
	 
	 
	 public void setAlphaOnly(boolean alphaOnly) {
		 this.alphaOnly = alphaOnly;
	 }
	 
	 public void setBlendMode(int blendMode) {
		 
		 // Read only during draw. A mode stays in force until it is changed.
		 this.blendMode = blendMode;
	 }
	 
	 public void setUseShader(boolean useShader) {
		 this.useShader = useShader;
	 }
	 
	 public void setShaderIndex(int shaderIndex) {
		 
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

	 /**
	  * A selected tile is marked by the actor's debug outline, the same mark TilePicker sets.
	  */
	 public void setSelected(boolean selected) {
		 a(selected);
	 }

	 /**
	  * Reads the debug flag, so it reports true whenever debug is on, however that flag was set.
	  */
	 public boolean isSelected() {
		 return getDebug();
	 }
}
