/*
 * Holds the image actor inside a group that the user can pan and pinch-zoom, and fits the image to
 * the space between the top and bottom bars. layoutImage sizes and places the actor and stores
 * baseScale, which the zoom limits and the release snap-back are built from. Gestures take effect
 * only while the app state is AB, B, E or FINAL, and each move ends with keepInBounds. resetZoom
 * sizes the actor from region.e() so PhotoViewer can measure and render it.
 */
package photo.smile.anime.editor;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.a_2;

import java.util.ArrayList;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.effects.ShaderGroup;

public class ZoomableImage extends Group {
    /**
     * Static, so every instance shares the value from the most recent layoutImage call.
     */
    public static float baseScale = 1;
    /**
     * Reused buffer for the pinch focus: it first holds the gesture point, then whatever b leaves
     * in it.
     */
    private Vector2 extObservedMousePositionExtAxesInSandbox = new Vector2(0, 0);
	private h region;
	private ShaderGroup imageActor;
	private Vector2 start = new Vector2(0, 0);
	private ArrayList<Vector2> results = new ArrayList<Vector2>();
	/**
	 * Value of v() when the touch began. Each pinch step scales from this value, not from the
	 * previous step.
	 */
	private float startScale;
	private float currentScale;
	
    public ZoomableImage (g parent) {
    	ShaderProgram.t = false;
        region = new h(GameResources.getInstance().batchRegion);
        imageActor = new ShaderGroup (region);
        imageActor.setBlendMode(5);
        
        b (new a_2 () {
            @Override
            public void a (InputEvent event, float x, float y, float deltaX, float deltaY) {
            	if (GameResources.getInstance().app.getState() == Anime.Ty.AB ||
            			GameResources.getInstance().app.getState() == Anime.Ty.B ||
            			GameResources.getInstance().app.getState() == Anime.Ty.E ||
            			GameResources.getInstance().app.getState() == Anime.Ty.FINAL) {
	                // Each drag delta is multiplied by v() before being added to B() and C(), and
	                // the result is then clamped.
	                ZoomableImage.this.c(ZoomableImage.this.B() + ZoomableImage.this.v() * deltaX, ZoomableImage.this.C() + ZoomableImage.this.v() * deltaY);
	                keepInBounds();
            	}
                super.a (event, x, y, deltaX, deltaY);
            }
            @Override
            public void a (InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
            	// The focus is the midpoint of the two initial pointers, so (100,0) and (300,0)
            	// give (200,0). After the new factor is set, the position is the stored point
            	// minus the focus times the new v().
            	float focusX = (initialPointer1.x + initialPointer2.x) / 2;
            	float focusY = (initialPointer1.y + initialPointer2.y) / 2;
            	extObservedMousePositionExtAxesInSandbox.c(focusX, focusY);
                ZoomableImage.this.b(extObservedMousePositionExtAxesInSandbox);
				if (GameResources.getInstance().app.getState() == Anime.Ty.AB ||
						GameResources.getInstance().app.getState() == Anime.Ty.B ||
						GameResources.getInstance().app.getState() == Anime.Ty.E ||
						GameResources.getInstance().app.getState() == Anime.Ty.FINAL) {
	                // The first distance comes from the current pointers and the second from the
	                // initial ones.
	                ZoomableImage.this.e(computeScale(pointer1.b_5(pointer2), initialPointer1.b_5(initialPointer2)));
	                ZoomableImage.this.c(-focusX * ZoomableImage.this.v() + extObservedMousePositionExtAxesInSandbox.x, -focusY * ZoomableImage.this.v() + extObservedMousePositionExtAxesInSandbox.y);
	                keepInBounds();		
				}
                super.a (event, initialPointer1, initialPointer2, pointer1, pointer2);
            }
            @Override
            public void b (InputEvent event, float x, float y, int pointer, int button) {
                ZoomableImage.this.j();
                // remember the scale at the start of the gesture
                startScale = ZoomableImage.this.v();
                super.b (event, x, y, pointer, button);
            }
            @Override
            public void c (InputEvent event, float x, float y, int pointer, int button) {
            	if (GameResources.getInstance().app.getState() == Anime.Ty.AB ||
            			GameResources.getInstance().app.getState() == Anime.Ty.B ||
            			GameResources.getInstance().app.getState() == Anime.Ty.E ||
            			GameResources.getInstance().app.getState() == Anime.Ty.FINAL) {
	              	// At or below 1 / baseScale, the factor and the position (0,
	              	// Layout.imageCenterY) are each animated over half of
	              	// Layout.animationDuration.
	              	if (ZoomableImage.this.v() <= 1.0f / baseScale) {
	            		// restore image to natural scale and center position
	            		ZoomableImage.this.a(Actions.a (Actions.b (1.0f / baseScale, 1.0f / baseScale, Layout.animationDuration / 2.0f), Actions.a (0.0f, Layout.imageCenterY, Layout.animationDuration / 2.0f)));
	            	}            		
            	}
                super.c (event, x, y, pointer, button);
            }
        });
        parent.a (this);
        layoutImage ();
    }
    /**
     * Clamps B() to plus or minus half of the actor's A() times v(), and C() to
     * Layout.imageCenterY plus or minus half of o() times w(). With A() 400 and v() 2 the
     * horizontal limit is ±400.
     */
    private void keepInBounds () {
		if (B() <  - imageActor.A() * v() / 2)
		    i ( - imageActor.A() * v() / 2);
		if (B() > imageActor.A() * v() / 2)
		    i (imageActor.A() * v() / 2); 
		    
		if (C() <  - imageActor.o() * w() / 2 + Layout.imageCenterY)
	    		// bottom fully visible
	    		j ( - imageActor.o() * w() / 2 + Layout.imageCenterY);
    		if (C() > imageActor.o() * w() / 2 + Layout.imageCenterY)
	    		// top fully visible
	    		j (imageActor.o() * w() / 2 + Layout.imageCenterY);
    }
    /**
     * Returns startScale times the ratio of the two distances and stores it in currentScale. With
     * baseScale 0.5, 1 / baseScale is 2 and the range is [1, 15], so startScale 2 with distances
     * 300 and 100 gives 6, while 300 and 30 gives 20, cut to 15. With baseScale 0.05 the range is
     * [10, 20].
     */
    private float computeScale (float sourceDistance, float targetDistance) {
     	// keep the pinch scale between half the base zoom and 15, or the base zoom if that is above 15
        currentScale = startScale * sourceDistance / targetDistance;
        if ((1 / baseScale) < 15) {
        	if (currentScale <= 15 && currentScale >= 1 / (baseScale * 2))
        		return currentScale;
        	else {
        		if (currentScale > 15)
        			return currentScale = 15;
		    	else 
		    		return currentScale = 1 / (baseScale * 2);
        	}        	
        }
        else {
	    	if (currentScale > (1 / baseScale))
	    		return currentScale = 1 / baseScale;
	    	else {
		    	if (currentScale < 1 / (baseScale * 2))
		    		return currentScale = 1 / (baseScale * 2);
		    	else
		    		return currentScale;
		    	}
        }
    }  
    public void layoutImage () {
		// restore image actor to usual origin state
		c (0.0f, Layout.imageCenterY);
		b (0.0f, 0.0f);
		// restore scale
		e (1.0f);
        imageActor.e(1.0f);
        // Best Fit Code: Checking if Width/Height Ratio is greater than Image Width/Height. If it is, then
	    // Width/Height Ratio needs to fill Image and vice versa.
		if (Layout.width / (730.0f - Layout.topBarHeight - Layout.bottomBarHeight) > (float) region.e().v() / region.e().t())
		{
	        imageActor.e((730.0f - Layout.topBarHeight - Layout.bottomBarHeight) * region.e().v() / region.e().t(), 730.0f - Layout.topBarHeight - Layout.bottomBarHeight);
		} else {
	        imageActor.e(Layout.width, com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * region.e().t() / region.e().v());
		}
        imageActor.c ( - imageActor.A() / 2, - imageActor.o() / 2);
        imageActor.b (imageActor.A() / 2, imageActor.o() / 2);
        // store base scale
		baseScale = (float) region.e().v() / imageActor.A();
        c(imageActor);
    }
    public ShaderGroup getImageActor () {
		return imageActor;
	}
    @Override 
    public void a (Batch batch, float parentAlpha) {
        super.a (batch, parentAlpha);
    }
    /**
     * Updates the held region from the given one and refits at once, which also recomputes
     * baseScale.
     */
    public void setRegion (h region) {
        this.region.a(region);
        layoutImage();
    }
    /**
     * Sizes the actor from region.e().v() and t(), re-centres it and resets its own factor to 1,
     * then sets the group. With define true the group gets (0, Layout.imageCenterY) and 1 /
     * baseScale. Otherwise it gets the origin, with keepRegion choosing d(scale, -scale) over
     * e(scale). PhotoViewer.prepareImage passes define false and keepRegion true.
     */
    public void resetZoom (boolean define, boolean keepRegion, float scale) {
		imageActor.e(region.e().v(), region.e().t());
		imageActor.c( -imageActor.A() / 2, - imageActor.o() / 2);
		imageActor.e(1.0f);
    	if (define) {
    		c(0.0f, Layout.imageCenterY);
    		e(1 / baseScale);
    	}
    	else {
    		c(0.0f, 0.0f);
    		if (keepRegion) {
    			b(0.0f, 0.0f);
    			d(scale, -scale);	
    		}    		
    		else {
    			e(scale);
    		}
    	}
    }
}
