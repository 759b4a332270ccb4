/*
 * Shows a base image and an overlay, each a ShaderGroup over a region that starts as a copy of
 * GameResources.batchRegion, with the overlay held inside panGroup. Drag and pinch listeners on
 * panGroup move and zoom it only while the app state is OVERLAY_MENU. computeZoom bounds the zoom
 * using the static scale. layout fits both actors to the area above the bottom bars, keeping the
 * region's q()/m() ratio, and recomputes scale. show instead sizes them to the full texture for
 * ImageScreen's offscreen pass, converting the pan position by that scale.
 */
package photo.smile.anime.overlay;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.utils.a_2;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.effects.ShaderGroup;

public class ZoomableCanvas extends Group {
	private ShaderGroup imageActor, overlayActor;
	private h imageRegion, overlayRegion;
	/**
	 * Static, so all instances share it; layout and relayout write it, and computeZoom and show
	 * read it.
	 */
	public static float scale = 1.0f;
	private float zoom, baseZoom;
	private Group panGroup = new Group() ;
	private Vector2 pinchCenter = new Vector2(0,0);
	public ZoomableCanvas(final g parent) {
		super();
		new Vector2(0,0);
		ShaderProgram.t = false;
		imageRegion = new h( GameResources.getInstance().batchRegion);
		overlayRegion = new h(GameResources.getInstance().batchRegion);

		imageActor = new ShaderGroup(imageRegion);
		imageActor.setBlendMode(5);
		overlayActor = new ShaderGroup(overlayRegion);
		panGroup.c(overlayActor);


		panGroup.b(new a_2() {
			@Override
			public void a(InputEvent event, float x, float y, float deltaX, float deltaY) {
				// While the overlay menu is active, dragging moves the pan group
				// by the drag delta scaled by its zoom.
				if (GameResources.getInstance().app.getState() == Anime.Ty.OVERLAY_MENU) {
					// Moves by the drag delta times the group's v(): a 5 unit drag at a v() of 2
					// moves it 10.
					panGroup.c(panGroup.B() +
							deltaX * panGroup.v(),
							panGroup.C() +
									deltaY * panGroup.v());
				}
				super.a(event, x, y, deltaX, deltaY);
			}

			@Override
			public void a(InputEvent event, Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
				// Midpoint of the initial pointers: (100, 200) and (300, 400) give (200, 300).
				float newX = (initialPointer1.x + initialPointer2.x) / 2;
				float newY = (initialPointer1.y + initialPointer2.y) / 2;
				pinchCenter.c(newX, newY);
				panGroup.a(pinchCenter);
				if (GameResources.getInstance().app.getState() == Anime.Ty.OVERLAY_MENU) {
					float zoomX = computeZoom(pointer1.b_5(pointer2), initialPointer1.b_5(initialPointer2));

					panGroup.e(zoomX);


					panGroup.c((-newX +  panGroup.A()) * panGroup.v() + pinchCenter.x,
							(-newY +  panGroup.o()) * panGroup.w() + pinchCenter.y);
					clampPan();
				}
				super.a(event, initialPointer1, initialPointer2, pointer1, pointer2);
			}

			@Override
			public void b(InputEvent event, float x, float y, int pointer, int button) {
				panGroup.j();
				// Zoom captured at touch down, so each pinch scales from where the gesture began
				// instead of compounding on every event.
				baseZoom = panGroup.v();
				super.b(event, x, y, pointer, button);
			}

			@Override
			public void c(InputEvent event, float x, float y, int pointer, int button) {
				super.c(event, x, y, pointer, button);
			}

		});

		parent.a(this);
		layout();
	}

	/** Clamps the overlay actor so that it stays within its scaled bounds. */
	private void clampPan() {
		// Holds B() between -A()*v() and 0, and C() between -o()*w() and 0; with an A() of 400 and
		// a v() of 2, B() stays between -800 and 0.
		if (overlayActor.B() < -overlayActor.A() * overlayActor.v()) {
			overlayActor.i( -overlayActor.A() * overlayActor.v() );
		}
		if (overlayActor.B() > 0) {
			overlayActor.i(0);
		}
		if (overlayActor.C() < -overlayActor.o() * overlayActor.w()) {
			overlayActor.j( -overlayActor.o() * overlayActor.w() );
		}
		if (overlayActor.C() > 0) {
			overlayActor.j(0);
		}
	}

	/**
	 * Returns baseZoom times current over initial pinch distance, clamped and stored in zoom. The
	 * range is 1/(2*scale) to 15 when 1/scale is below 15, else 1/(2*scale) to 1/scale. With scale
	 * 0.5 the range is 1 to 15, so baseZoom 2 at distances of 300 over 100 gives 6. With scale
	 * 0.05 the range is 10 to 20, so 25 becomes 20.
	 */
	private float computeZoom(float currentPinchDistance, float initialPinchDistance) {
		// Increasing / decreasing pointer distance causes
		// the zoom to follow – but this must never be allowed
		// to go out of reasonable bounds.

		this.zoom = baseZoom *
				currentPinchDistance /
				initialPinchDistance;

		if (1 / scale < 15) {
			if (this.zoom <= 15 && this.zoom >= 1 / (scale * 2))
				return this.zoom;
			else if (this.zoom > 15){
				return this.zoom = 15;
			}
			else
				return this.zoom = 1 / (scale * 2);
		} else if (this.zoom <= 1 / scale && this.zoom >= 1 / (scale * 2))
			return this.zoom;
		else if (this.zoom > 1 / scale)
			return this.zoom = 1 / scale;
		else
			return this.zoom = 1 / (scale * 2);
	}

	public void layout() {
		c(0, (Layout.bottomBarHeight + 70.0f - Layout.BOTTOM_BAR_HEIGHT ) / 2);
		b(0, 0);
		e(1.0f);
		panGroup.c(0, 0);

		panGroup.b(0, 0);
		panGroup.e(1.0f);
		imageActor.e(1.0f);
		overlayActor.e(1.0f);
		// The available height is 730 minus both bar heights. If Layout.width over that height
		// exceeds q()/m(), both actors take that height and a width scaled by q()/m, so 600 at a
		// ratio of 0.5 gives 300 by 600. Otherwise they take Layout.width, with a height from the
		// screen ratio times 800 and m()/q().
		if (Layout.width / (730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT) > imageRegion.q() / imageRegion.m()) {
			imageActor.e( (730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT) * (float)imageRegion.q() / imageRegion.m(), 730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT);
			overlayActor.e( (730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT) * (float)imageRegion.q() / imageRegion.m(), 730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT);
		} else {
			imageActor.e(Layout.width, com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * imageRegion.m() / imageRegion.q());
			overlayActor.e( Layout.width, com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * imageRegion.m() / imageRegion.q());
		}
		imageActor.c( -imageActor.A() / 2, -imageActor.o() / 2);
		imageActor.b( imageActor.A() / 2, imageActor.o() / 2);
		overlayActor.c(  -overlayActor.A() / 2, -overlayActor.o() / 2);
		overlayActor.b( overlayActor.A() / 2, overlayActor.o() / 2);
		// Region q() over laid-out actor A(): a q() of 1200 laid out at 600 gives 2.
		scale =(float) imageRegion.q() / (float) imageActor.A();
		// Only layout passes imageActor and then panGroup to c; relayout repeats every step above
		// but stops before these two calls.
		c(imageActor);
		c(panGroup);
	}

	public void relayout() {
		c(0, (Layout.bottomBarHeight + 70.0f - Layout.BOTTOM_BAR_HEIGHT ) / 2);
		b(0, 0);
		e(1.0f);
		panGroup.c(0, 0);

		panGroup.b(0, 0);
		panGroup.e(1.0f);
		imageActor.e(1.0f);
		overlayActor.e(1.0f);
		if (Layout.width / (730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT) > imageRegion.q() / imageRegion.m()) {
			imageActor.e( (730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT) * (float)imageRegion.q() / imageRegion.m(), 730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT);
			overlayActor.e( (730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT) * (float)imageRegion.q() / imageRegion.m(), 730.0f - Layout.bottomBarHeight - Layout.BOTTOM_BAR_HEIGHT);
		} else {
			imageActor.e(Layout.width, com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * imageRegion.m() / imageRegion.q());
			overlayActor.e( Layout.width, com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * imageRegion.m() / imageRegion.q());
		}
		imageActor.c( -imageActor.A() / 2, -imageActor.o() / 2);
		imageActor.b( imageActor.A() / 2, imageActor.o() / 2);
		overlayActor.c(  -overlayActor.A() / 2, -overlayActor.o() / 2);
		overlayActor.b( overlayActor.A() / 2, overlayActor.o() / 2);
		scale =(float) imageRegion.q() / (float) imageActor.A();
	}


	public ShaderGroup getOverlay() {
		return overlayActor;
	}
	public ShaderGroup getImage() {
		return imageActor;
	}
	@Override
	public void a(Batch batch, float parentAlpha) {
		super.a(batch, parentAlpha);
	}
	/**
	 * Copies region into imageRegion and lays out again, so actor sizes and scale follow the new
	 * region.
	 */
	public void setImageRegion(h region) {
		imageRegion.a(region);
		layout();
	}
	public void setOverlay(String path, int shader) {
				// The shared batchRegion texture is left alone; a texture loaded by an earlier
				// setOverlay call is disposed before the new one is loaded from path.
				if (overlayRegion.e() == GameResources.getInstance().batchRegion.e())
					overlayRegion.a(new Texture(path));
				else {
					overlayRegion.e().dispose();
					overlayRegion.a(new Texture(path));
				}
		layout();
		overlayActor.setBlendMode(shader);

		panGroup.c(overlayActor);

		c(panGroup);
	}

	public void show(boolean shifted, boolean flipped) {
		imageActor.e(imageRegion.e().v(), imageRegion.e().t());
		imageActor.c(  -imageActor.A() / 2, -imageActor.o() / 2);
		imageActor.b( imageActor.A() / 2, imageActor.o() / 2);
		imageActor.e(1.0f);
		overlayActor.e(imageRegion.e().v(), imageRegion.e().t());
		overlayActor.c(  -overlayActor.A() / 2, -overlayActor.o() / 2);

		// Converts the pan position to full-texture units: an x of 50 at scale 2 becomes 100.
		panGroup.c(panGroup.B() * scale, panGroup.C() * scale);
		panGroup.d(panGroup.v(), panGroup.w());

		if (shifted) {
			c(0, Layout.imageCenterY);
			e(1 / scale);
		} else {
			c(0, 0);
			// The flipped case mirrors with d(1, -1) and returns before e(1.0f); ImageScreen calls
			// show(false, true).
			if (flipped) {
				b(0, 0);
				d(1.0f, -1.0f);
				return;
			}
			e(1.0f);
		}
	}

	/**
	 * Sets alpha-only mode on both actors; ImageScreen turns it on before drawing into its render
	 * target.
	 */
	public void setFlip(boolean flip) {
		imageActor.setAlphaOnly(flip);
		overlayActor.setAlphaOnly(flip);
	}
	public void setOverlayAlpha(float alpha) {
		overlayActor.c(1, 1, 1, alpha);
	}


}
