/*
 * A Label whose font can be replaced at runtime from the shared assetLoader, and which draws with
 * a selectable blend. loadFont, loadFontFile, loadFontSize and setFontSmooth share one sequence.
 * Each unloads the font, runs one loader step with up to three attempts, calls o() on assetManager
 * and waits 200 ms if that throws, then puts getFont's result into the style and passes the style
 * back. resetFont does only that last part. updateLayout, fitToWidth and offsetPosition derive
 * values from the measured text, Layout.width and the label's A() and o().
 */
package photo.smile.anime.widgets2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public class ReloadableLabel extends Label {

	private GlyphLayout glyphLayout;
	public boolean alphaBlend = false;
	public int blendMode = 0;
	
	
	public ReloadableLabel(String text, FontLabelStyle style) {
		super(text, style);
		
		// The "ABC" text only seeds the layout. updateLayout measures the label's current text
		// with the same object.
		this.glyphLayout = new GlyphLayout(this.P().font, "ABC");
	}
	
	public void resetFont() {
		this.P().font = GameResources.getInstance().assetLoader.getFont();
        this.a(P());
	}
	
	public void updateLayout() {
		this.glyphLayout.a(this.P().font, this.Q());
		// Pads the measured layout values: a b of 100 and a c of 30 pass 120 and 70.
		this.e(glyphLayout.b +20f, glyphLayout.c + 40f);
	}
	
	public void fitToWidth() {
        float scale = 0.8f;
        // The factor is 0.8 times Layout.width over A(). With a width of 1000 and A() at 250 it is
        // 3.2, and a zero A() yields infinity.
        this.s().e((Layout.width / this.A()) * scale);
	}
	
	@Override
    public void a(Batch batch, float parentAlpha) {
		// Modes 2 to 4 pass a fixed code pair, and any other mode uses the alphaBlend choice.
		// Unlike ShaderGroup, alphaBlend is not cleared after drawing, so it holds until
		// setAlphaBlend changes it.
		if (this.blendMode == 2) {
			batch.a(774, 771);
		}
		else if (this.blendMode == 3) {
			batch.a(774, 32770);
		}
		else if (this.blendMode == 4) {
			batch.a(770, 1);
		}
		else if (!this.alphaBlend)
        {
            batch.a(770, 771, 770, 771);
            batch.a(770, 771);
        }
        else
        {
            batch.a(6406, 771, 1, 771);
            batch.a(770, 771);
        }
		super.a(batch, parentAlpha);
		// After the label draws, the 770/771 pair is passed again. The four-code call is not
		// repeated.
		batch.a(770, 771);
    }
	
	public void loadFont(String fileName) {
		
		// Unloading comes first, so the old font is released even if every attempt below fails.
		GameResources.getInstance().assetLoader.unloadFont();
		for (int i = 0; i < 30; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		// The load is attempted up to three times; the last failure propagates.
		try {
			GameResources.getInstance().assetLoader.loadFont(fileName);
		}
		catch (Throwable t) {
			
			for (int i = 0; i < 50; i++) {
				com.badlogic.gdx.e.a.c("value", "" + i);
			}
			try {
				GameResources.getInstance().assetLoader.loadFont(fileName);
			}
			catch (Throwable t1) {
				
				for (int i = 0; i < 50; i++) {
					com.badlogic.gdx.e.a.c("value", "" + i);
				}
				
				GameResources.getInstance().assetLoader.loadFont(fileName);
			}
		}
		
		for (int i = 0; i < 30; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		
		try {			
			// A failure here is absorbed: the thread waits 200 ms and the method carries on to
			// read the font.
			GameResources.getInstance().assetLoader.assetManager.o();
		}
		catch (Throwable t) {
			
			try {
		        Thread.sleep(200);
		    } catch(InterruptedException ex) {
		        // An interrupted sleep is only printed. Thread.sleep clears the interrupt status
		        // when it throws, so that status stays cleared.
		        ex.printStackTrace();
		    }
		}
		
		this.P().font = GameResources.getInstance().assetLoader.getFont();
        // getFont is read whatever happened above, and then TextureFilter.Linear is passed for
        // both filters of the texture reached through q().e().
        this.P().font.q().e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.a(P());
        
	}
	
	public void offsetPosition(int x, int y) {
		// Offsets from the label's centre: with A() at 200 and x at 50, the first value is -50.
		// The int arguments are widened to float.
		this.c(-this.A() / 2 + x, -this.o() / 2 + y);
	}
	
	public void loadFontFile(String fileName) {
		
		GameResources.getInstance().assetLoader.unloadFont();
		for (int i = 0; i < 30; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		try {
			// This is the same three-attempt sequence as loadFont, with setCharacters as the step.
			// A third failure propagates to the caller.
			GameResources.getInstance().assetLoader.setCharacters(fileName);
		}
		catch (Throwable t) {
			
			for (int i = 0; i < 50; i++) {
				com.badlogic.gdx.e.a.c("value", "" + i);
			}
			try {
				GameResources.getInstance().assetLoader.setCharacters(fileName);
			}
			catch (Throwable t1) {
				
				for (int i = 0; i < 50; i++) {
					com.badlogic.gdx.e.a.c("value", "" + i);
				}
				
				GameResources.getInstance().assetLoader.setCharacters(fileName);
			}
		}
		
		for (int i = 0; i < 30; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		
		try {			
			GameResources.getInstance().assetLoader.assetManager.o();
		}
		catch (Throwable t) {
			try {
		        Thread.sleep(200);
		    } catch(InterruptedException ex) {
		        ex.printStackTrace();
		    }
		}
		
		this.P().font = GameResources.getInstance().assetLoader.getFont();
	        this.P().font.q().e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	        this.a(P());
	        
	}
	
	public void loadFontSize(int fontSize) {
		
		
		GameResources.getInstance().assetLoader.unloadFont();
		for (int i = 0; i < 50; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		try {
			// fontSize is passed to setBorderWidth. The three-attempt retry matches loadFont,
			// although the opening loop here runs 50 times instead of 30.
			GameResources.getInstance().assetLoader.setBorderWidth(fontSize);
		}
		catch (Throwable t) {
			
			for (int i = 0; i < 50; i++) {
				com.badlogic.gdx.e.a.c("value", "" + i);
			}
			try {
				GameResources.getInstance().assetLoader.setBorderWidth(fontSize);
			}
			catch (Throwable t1) {
				
				for (int i = 0; i < 50; i++) {
					com.badlogic.gdx.e.a.c("value", "" + i);
				}
				
				GameResources.getInstance().assetLoader.setBorderWidth(fontSize);
			}
		}
		
		for (int i = 0; i < 30; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		
		try {			
			GameResources.getInstance().assetLoader.assetManager.o();
		}
		catch (Throwable t) {
			try {
		        Thread.sleep(200);
		    } catch(InterruptedException ex) {
		        ex.printStackTrace();
		    }
		}
		
		this.P().font = GameResources.getInstance().assetLoader.getFont();
        this.P().font.q().e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.a(P());
        
	}
	
	public void setAlphaBlend(boolean alphaBlend) {
        this.alphaBlend = alphaBlend;
    }
	
	public void setFontSmooth(boolean smooth) {
        
		GameResources.getInstance().assetLoader.unloadFont();
		for (int i = 0; i < 30; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		try {
			// This is the same sequence with loadDefaultFont(smooth) as the step. The third
			// failure propagates to the caller.
			GameResources.getInstance().assetLoader.loadDefaultFont(smooth);
		}
		catch (Throwable t) {
			
			for (int i = 0; i < 50; i++) {
				com.badlogic.gdx.e.a.c("value", "" + i);
			}
			try {
				GameResources.getInstance().assetLoader.loadDefaultFont(smooth);
			}
			catch (Throwable t1) {
				
				for (int i = 0; i < 50; i++) {
					com.badlogic.gdx.e.a.c("value", "" + i);
				}
				
				GameResources.getInstance().assetLoader.loadDefaultFont(smooth);
			}
		}
		
		for (int i = 0; i < 30; i++) {
			com.badlogic.gdx.e.a.c("value", "" + i);
		}
		
		try {			
			GameResources.getInstance().assetLoader.assetManager.o();
		}
		catch (Throwable t) {
			try {
		        Thread.sleep(200);
		    } catch(InterruptedException ex) {
		        ex.printStackTrace();
		    }
		}
		
        this.P().font = GameResources.getInstance().assetLoader.getFont();
        this.P().font.q().e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        this.a(P());
        
    }

}
