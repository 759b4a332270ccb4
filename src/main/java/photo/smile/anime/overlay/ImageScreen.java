/*
 * Renders a ZoomableCanvas once into an offscreen RenderTarget2, then keeps drawing the stage on
 * every frame. show prepares the canvas, sizes a new render target and the viewport to the image
 * actor, and clears rendered, so the next render does the one-shot pass. Without capturing, the
 * pass draws on black with setFlip(true), hands the result to GameResources as the background
 * texture and runs a transition that hides the overlay and prepares the image. With capturing, it
 * draws on red, calls host.showBannerAd with the offsets and flags, and disposes the target at
 * once. Both paths restore the Layout.width by 800 viewport.
 */
package photo.smile.anime.overlay;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.utils.r0.a_2;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.RenderTarget2;
import photo.smile.anime.screen2.MainScreen;

public class ImageScreen extends g{
	private AppConfig host;
	private ZoomableCanvas canvas;
	private a_2 viewport;
	private RenderTarget2 fbo;
	private boolean rendered, capturing, flipped;
	private boolean fadeEnabled = true;
	private int offsetX = 0, offsetY = 0;
	static {
		new Vector2();
	}
	public ImageScreen(AppConfig host, MainScreen previousScreen) {
		super();
		new Vector2();
		rendered = true; capturing = false; flipped = false;
		this.host = host;
		viewport = new a_2(Layout.width, 800.0f);
		this.a(viewport);
		viewport.a();
		canvas = new ZoomableCanvas(this);
	}

	public ZoomableCanvas getCanvas() {
		return canvas;
	}

	public void setRegion(h region) {
		canvas.setImageRegion(region);
		canvas.getOverlay().I();
	}

	public void setImage(String path, int pad) {
		canvas.setOverlay(path, pad);
	}

	public void show(boolean capturing, boolean flipped, boolean fadeEnabled) {
		this.fadeEnabled = fadeEnabled;
		canvas.I();
		if (capturing) {
			canvas.setImageRegion(GameResources.getInstance().batchRegion);

			canvas.show(false, true);
			a(canvas);
		} else  {
			canvas.show(false, true);
			a(canvas);
			canvas.getImage().a(false);
		}

		// A fresh target is made on every show, sized from the image actor's A() and o() truncated
		// to int; the non-capturing path disposes it only inside the transition callback.
		fbo = new RenderTarget2((int)canvas.getImage().A(), (int)canvas.getImage().o(), true);
		viewport.a((float)(int)canvas.getImage().A(), (float)(int)canvas.getImage().o());
		viewport.a();
		this.flipped = flipped; this.capturing = capturing;
		rendered = false;
	}

	public void setOverlayAlpha(float alpha) {
		canvas.setOverlayAlpha(alpha);
	}

	public void render(float delta) {
		if (!rendered) {
			// Set first so the one-shot pass runs on a single frame, even though the stage is
			// drawn again below.
			rendered = true;
			if (!capturing) {
				fbo.getFrameBuffer().b();
				// 16384 is GL_COLOR_BUFFER_BIT
				com.badlogic.gdx.e.f.a(0,0,0,1); com.badlogic.gdx.e.f.t(16384);
					canvas.setFlip(true);

				a(delta);
				q();
				fbo.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
				// Puts back the Layout.width by 800 size used in the constructor, undoing the size
				// set in show.
				viewport.a(Layout.width, 800.0f);
				viewport.a();

				GameResources.getInstance().disposeBackground();
				GameResources.getInstance().setBackgroundTexture(fbo.getFrameBuffer().o());
				GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);

				GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
					@Override
					public void run() {
						GameResources.getInstance().overlayListener.onHide();
						fbo.dispose();
						GameResources.getInstance().editorListener.prepareImage(false, false, true, false);
					}
				});
			} else {
				capturing = false;
				fbo.getFrameBuffer().b();
				// 16384 is GL_COLOR_BUFFER_BIT
				com.badlogic.gdx.e.f.a(1,0,0,1); com.badlogic.gdx.e.f.t(16384);
				a(delta);
				q();
				host.showBannerAd(0, 0, offsetX, offsetY, flipped, fadeEnabled);
				fbo.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
				viewport.a(Layout.width, 800.0f);
				viewport.a();
				fbo.dispose();
			}
		}
		// Runs on every frame, including the one-shot frame, so the visible stage keeps updating.
		a(delta);
		q();
	}

	public void resize(int width, int height) {
		viewport.a(width, height);
	}
}
