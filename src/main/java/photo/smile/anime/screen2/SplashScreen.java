/*
 * Abstract screen that shows Labels.splashImage as an image on a stage with an 800 by 800
 * viewport. a(float) calls clearScreen and then renderStage. A four-part chain added to stage ends
 * with a step that calls onFadeComplete, which each subclass supplies. fadeOutAndDispose releases
 * the stage and the logo texture later, after repeated postRunnable rounds. dispose() itself does
 * nothing.
 */
package photo.smile.anime.screen2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.m;
import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.ui.support.Labels;

public abstract class SplashScreen implements m {
	private g stage;
	private com.badlogic.gdx.utils.r0.c viewport;
	private Texture logoTexture;

	public SplashScreen () {
		viewport = new com.badlogic.gdx.utils.r0.a_2(800f, 800f);

		stage = new g();
		stage.a(viewport);

		logoTexture = new Texture(Labels.splashImage);
		com.badlogic.gdx.scenes.scene2d.Actor logo = new com.badlogic.gdx.scenes.scene2d.ui.Image(logoTexture);
		logoTexture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Same half-size pattern as LoadingScreen's label, plus 50f on the second argument.
		logo.c(-logo.A()/2f, -logo.o()/2f + 50f);
		logo.b(logo.A()/2f, logo.o()/2f);
		
		stage.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0f),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.c(0.5f), com.badlogic.gdx.scenes.scene2d.actions.Actions.b(0f), 
				new com.badlogic.gdx.scenes.scene2d.a_2() {
			@Override
			public boolean a(float delta) {
				onFadeComplete();
				return true;
			}
		}));

		stage.a(logo);
		viewport.a();
		com.badlogic.gdx.e.d.a(true);
	}

	private void renderStage(float delta) {
		stage.a(delta);
		stage.q();
	}

	private void clearScreen () {
		com.badlogic.gdx.e.f.a(0.4f, 1f, 0.2f, 1f);
		// GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.e.f.t(16384);
	}

	public abstract void onFadeComplete ();

	@Override
	public void resume () {
	}

	@Override
	public void a (float delta) {
		clearScreen();
		renderStage(delta);
	}

	@Override
	public void a (int width, int height) {
		viewport.a(width, height);
	}

	@Override
	public void pause () {
	}

	@Override
	public void a () {
	}

	@Override
	public void show () {
	}

	public void fadeOutAndDispose () {
		// Re-posts itself for 35 frames before disposing the stage and the logo texture.
		com.badlogic.gdx.e.a.postRunnable(new Runnable() {
			// next captures this anonymous instance, so each re-post runs the same object. frames
			// therefore keeps counting down instead of starting again at 35.
			private final Runnable next = this;
			private int frames = 35;
			
			@Override
			public void run () {
				// Post-decrement: runs that see frames from 35 down to 1 each re-post, 35 in all.
				// The 36th run sees 0 and disposes.
				if (frames-- > 0)
					com.badlogic.gdx.e.a.postRunnable(next);
				else {
					stage.dispose();
					logoTexture.dispose();
				}
			}
		});
	}

	/**
	 * Empty, so stage and logoTexture are released only through fadeOutAndDispose.
	 */
	@Override
	public void dispose() {
	}
}
