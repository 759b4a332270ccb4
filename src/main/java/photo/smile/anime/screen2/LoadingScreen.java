/*
 * Shows one label, Labels.loadingText followed by a row of dots, on a stage built with an 800 by
 * 800 viewport. Callers attach one of three action chains to that label: runAfterDelay,
 * runLoadingSequence or playExitSequence. Each step in a chain passes a new dot count to the label
 * and may also run callbacks, so the text and the work move forward together. a(float) calls
 * clearScreen and then renderStage, whose two calls on stage take that frame's delta.
 */
package photo.smile.anime.screen2;

import com.badlogic.gdx.m;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.AssetLoader;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;

public class LoadingScreen implements m {
	private Anime anime;
	/**
	 * Only playExitSequence uses this, in its fourth step.
	 */
	private AppConfig listener;
	private g stage;
	private com.badlogic.gdx.utils.r0.c viewport;
	private Label loadingLabel;

	public LoadingScreen (Anime app, AppConfig listener, AssetLoader loader) {
		anime = app;
		this.listener = listener;
		// The viewport is handed to stage before any actor is added.
		viewport = new com.badlogic.gdx.utils.r0.a_2(800f, 800f);
		stage = new g();
		stage.a(viewport);
		
		// The label starts with the longest text, five dots. The skin comes from
		// loader.commonAssets under loader.skinPath, and this class never disposes it.
		loadingLabel = new Label(Labels.loadingText+".....", loader.commonAssets.a(loader.skinPath, Skin.class));
		// A() and o() are read once here, on the five-dot text, and both calls use half of each
		// value with opposite signs. Later, shorter texts do not cause them to be read again.
		loadingLabel.c(-loadingLabel.A()/2f, -loadingLabel.o()/2f);
		loadingLabel.b(loadingLabel.A()/2f, loadingLabel.o()/2f);
		stage.a(loadingLabel);
		viewport.a();
		com.badlogic.gdx.e.d.a(true);
	}

	private void renderStage(float delta) {
		stage.a(delta);
		stage.q();
	}
	private void clearScreen () {
		com.badlogic.gdx.e.f.a(0.1f, 0.1f, 0.1f, 1f);
		// GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.e.f.t(16384);
	}

	@Override
	public void a (int width, int height) {
		viewport.a(width, height);
	}

	@Override
	public void a (float delta) {
		clearScreen();
		renderStage(delta);
	}

	/**
	 * This chain has a single step, wrapped with 0.5f. The three-dot text is passed to the label
	 * before next runs.
	 */
	public void runAfterDelay (final Runnable next) {
		loadingLabel.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.5f, new com.badlogic.gdx.scenes.scene2d.a_2() {
			@Override
			public boolean a(float delta) {
				loadingLabel.a(Labels.loadingText+"...");
				next.run();
				return true;
			}
			
		}));
	}
	
	/**
	 * Three steps, built with 0.25f, 0.15f and 0.15f, pass one, two and three dots. next is placed
	 * in the second step and finished in the third.
	 */
	public void runLoadingSequence (final Runnable next, final Runnable finished) {
		n sequence = new n(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.25f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						loadingLabel.a(Labels.loadingText+".");
						// Dialog 1000 needs both a value above 8 from c(10) and no interstitial
						// shown by showInterstitial.
						if (com.badlogic.gdx.math.MathUtils.c(10) > 8 && !GameResources.getInstance().controller.showInterstitial()) {
							GameResources.getInstance().controller.showDialogByType(1000);
						}
						return true;
					}
				}),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.15f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						loadingLabel.a(Labels.loadingText+"..");
						next.run();
						return true;
					}
				}),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.15f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						loadingLabel.a(Labels.loadingText+"...");
						finished.run();
						return true;
					}
				})
				);
		loadingLabel.a(sequence);
	}
	
	/**
	 * Five steps, each built with 0.5f, pass one up to five dots. The second step disposes
	 * whatever batchRegion.e() returns and then resets the edit screen. The third passes false to
	 * controller.setBannerVisible, and the fourth calls listener.onResumeCheck.
	 */
	public void playExitSequence () {
		n sequence = new n(
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.5f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						loadingLabel.a(Labels.loadingText+".");
						return true;
					}
				}),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.5f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						loadingLabel.a(Labels.loadingText+"..");
						GameResources.getInstance().batchRegion.e().dispose();
						anime.getEditScreen().reset();
						return true;
					}
				}),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.5f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						GameResources.getInstance().controller.setBannerVisible(false);
						loadingLabel.a(Labels.loadingText+"...");
						return true;
					}
				}),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.5f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						listener.onResumeCheck();
						loadingLabel.a(Labels.loadingText+"....");
						return true;
					}
				}),
				com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.5f, new com.badlogic.gdx.scenes.scene2d.a_2() {
					@Override
					public boolean a(float delta) {
						loadingLabel.a(Labels.loadingText+".....");
						return true;
					}
				})
		);
		// The five steps are wrapped with 1 and then chained by Actions.b to a last step. That
		// step calls loadButtonTextures on the main screen before showMainScreen, so the textures
		// are requested first.
		loadingLabel.a(
			com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(1, sequence), 
					new com.badlogic.gdx.scenes.scene2d.a_2() {
				@Override
				public boolean a(float delta) {
					anime.getMainScreen().loadButtonTextures();
					anime.showMainScreen();
					return true;
				}
			}));
	}
	

	@Override
	public void pause () {
	}

	@Override
	public void a () {
	}

	@Override
	public void show() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		// Only stage is disposed here; the label's skin is left to loader.commonAssets.
		stage.dispose();
	}
}
