package photo.smile.anime.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

import photo.smile.anime.Anime;
import photo.smile.anime.blur.BlurWidget;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.ShaderGroup;
import photo.smile.anime.ui.support.Layout;

/**
 * Actor group holding the image viewport and the BlurWidget drawer. Both are kept at the same
 * position and origin.
 */
public class CanvasView extends com.badlogic.gdx.scenes.scene2d.Group {
    private com.badlogic.gdx.scenes.scene2d.g parent;

	public float zoom=1; 			// region width per viewport width
    public Vector2 offset = new Vector2(0,0);

    private BlurWidget drawer;
	private h region;
	private ShaderGroup viewport;

	// Debugging attributes
	public boolean debugEnabled = true;
	private ShapeRenderer shapeRenderer = new ShapeRenderer(); 

	private Vector2 touchPos = new Vector2();

	/**
	 * Constructor
	 * @param parentP stage the view is added to
	 */
	public CanvasView(com.badlogic.gdx.scenes.scene2d.g parentP) {
		super();

        parent = parentP;

        // Settings
		c(0.0F, 0.0F);

		 // Image
		ShaderProgram.t = false;
        region = new h(GameResources.getInstance().batchRegion);
		// The viewport is built from a copy of the shared batch region. Later setRegion calls
		// change this copy.
		viewport = new ShaderGroup(region);
        viewport.setBlendMode(5);
		updateLayout();
		
		// Drawer
		createDrawer();
		
		// Add
		parentP.a(this);
	}

    /**
     * Sizes the viewport and the drawer together and sets the drawer's brush directly, without
     * scaling by v().
     */
    private void applyZoom(float width, float height, int scale)
    {
        viewport.e(width, height);
        drawer.e(width, height);
        drawer.setBrushSize(scale);
    }

	/**
	 * Draw Canvas Debug
	 */
	private void drawDebug(com.badlogic.gdx.graphics.g2d.Batch x) {
		x.d();
		shapeRenderer.b(x().s().f);
		
		// Outline at the last touch position
		if (GameResources.getInstance().app.getState() == Anime.Ty.TOC_DRAW)
		{
			shapeRenderer.a(Color.s);
			shapeRenderer.a(ShapeRenderer.ShapeType.Line);
			// The radius is defaultSize in this view's drawing units. It is not scaled by the
			// brush conversion.
			shapeRenderer.a(touchPos.x, touchPos.y, EditorDefaults.defaultSize);
		}
		
		shapeRenderer.d();
		x.b();
	}

	/**
	 * Create drawer
	 */
	private void createDrawer()
	{
		drawer = new BlurWidget(
				new h(),
				parent.y()
		);
	}
	
	/**
	 * Update layout
	 */
	public void updateLayout() {
        // This vertical offset must match the one in ZoomableCanvas.clampPosition.
        c(0.0F, (Layout.bottomBarHeight + 70.0F - Layout.BOTTOM_MARGIN) / 2.0F);
        b(0.0F, 0.0F);
		e(1.0F);
		viewport.e(1.0F);

		// Fits the region into an area 730 minus both margins high. If the area is wider than the
		// region's aspect ratio, height is the limit. Example: a 600-high area and a 300 by 600
		// region give a 300 by 600 viewport.
		if (Layout.width / (730.0F - Layout.bottomBarHeight- Layout.BOTTOM_MARGIN)
				> region.q() / region.m()) {
		    viewport.e( (730.0F - Layout.bottomBarHeight- Layout.BOTTOM_MARGIN) * region.q() / region.m(), 730.0F - Layout.bottomBarHeight- Layout.BOTTOM_MARGIN);
        } else {
            viewport.e(Layout.width, (float) (com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * region.m() / region.q()));
        }

        viewport.c(-viewport.A()/2.0F, -viewport.o()/2.0F);
        viewport.b(viewport.A()/2.0F, viewport.o()/2.0F);
        // Example: a 1000-wide region shown 500 wide gives zoom 2. ZoomableCanvas.clampScale
        // builds its limits from 1/zoom.
        zoom = region.q() / viewport.A();

        c(viewport);
	}

	public ShaderGroup getViewport() {
		return viewport;
	}

	/**
	 * Sync drawer with viewport
	 */
	public void syncDrawer() {
		// Copies the viewport's size, position, origin and e-value into the drawer.
		drawer.e(viewport.A(), viewport.o());
		drawer.c(viewport.B(), viewport.C());
		drawer.b(viewport.q(), viewport.r());
		drawer.e(viewport.v());
	}

	/**
	 * Returns texture drawer
	 * @return
	 */
	public BlurWidget getDrawer() {
		return drawer;
	}

    /**
	 * Force refresh canvas view
	 */
	public void refresh()
	{
		// 50 matches the default brush size in EditorDefaults.
		fitToScreen(true, true);
        setScale(50);
	}

 	/**
	 * Returns zoom factor
	 * @return
	 */
 	public float getZoom() {
 		return zoom;
 	}
 	
 	/**
	 * Reload the region from the shared batch region and rebuild the layout
 	 */
 	public void reloadTexture() {
        // The viewport is sized to the full region before drawer.resize, so the drawer gets the
        // region's size rather than the fitted layout size. updateLayout then refits the viewport
        // and syncDrawer copies that layout.
        region.a((TextureRegion) GameResources.getInstance().batchRegion);
        region.c(GameResources.getInstance().batchRegion.q(), GameResources.getInstance().batchRegion.m());
 		// Resize viewport
 		viewport.e(region.q(), region.m());
 		viewport.b(region.q()/2.0F,region.m()/2.0F);
 		viewport.c(-region.q()/2.0F,-region.m()/2.0F);
 		
 		// Reload drawer
 		drawer.resize((int)viewport.A(), (int)viewport.o());
 		
 		// Update
 		updateLayout();
 		syncDrawer();
 		
 		// Transform
        c(drawer);
 		
 		// Refresh
 		refresh();
 	}


	@Override
	public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		if (debugEnabled) {
			drawDebug(batch);
		}
	}


    public void setRegion(h other) {
        region.a(other);
        updateLayout();
    }

    public void resetTransforms()
	{
        drawer.I();
        viewport.I();
	}

	/**
	 * Fit viewport to fullscreen
	 */
	public void fitToScreen(boolean ratio, boolean shiftUp)
	{
		applyZoom(region.q(), region.m(), 50);
		// setPosition also resets both origins to the viewport centre.
		setPosition(-viewport.A()/2.0F, -viewport.o()/2.0F);
		e(1.0f);
		if (ratio) {
            c(0.0F, Layout.imageCenterY);
			e(1.0f / zoom);
		} else {
            c(0.0F, 0.0F);
			// With shiftUp the method returns early and skips the final e(1.0F).
			if (shiftUp) {
                b(0.0F, 0.0F);
                d(1.0F, -1.0F);
				return;
			}
			e(1.0F);
		}
	}

	/**
	 * Apply transforms to elements.
	 * @param viewportState
	 * @param drawerState
	 */
	public void applyTransforms(boolean viewportState, boolean drawerState)
	{
		if (viewportState) c(viewport);
		if (drawerState) c(drawer);
	}

	/**
	 * Set brush size for the given size at the current scale
	 * @param size_f
	 */
	public void setScale(int size_f) {
        float size = (float)size_f;
        // Brush size is size divided by v(), truncated, with a minimum of 1. Example: 50 at v() 4
        // gives 12, and 50 at v() 60 gives 1.
        if (size <= v()) {
            drawer.setBrushSize(1);
        } else {
            drawer.setBrushSize((int) (size / v()));
        }
    }
	
	/**
	 * Toggle locked state of viewport and drawer
	 * @param mode
	 */
	public void setLocked(boolean mode) {
		viewport.setAlphaOnly(mode);
		drawer.setInvert(mode);
	}
	
	/**
	 * Enable/disable debugging
	 * @param mode
	 */
	public void setDebugEnabled(boolean mode) {
		debugEnabled = mode;
	}
	
	/**
	 * Set last touch position
	 * @param x
	 * @param y
	 */
	public void setTouchPos(float x, float y) {
		touchPos.c(x, y);
	}

	public void setPosition(float x, float y){
		// The drawer takes its origin from the viewport's size, not its own, so both pivot on the
		// same point.
		viewport.c(x, y);
		drawer.c(x, y);
		viewport.b(viewport.A() / 2.0F, viewport.o() / 2.0F);
		drawer.b(viewport.A() / 2.0F, viewport.o() / 2.0F);
	}

}
