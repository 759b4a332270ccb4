/*
 * Owns eight screen objects plus a GameMenuScreen background, and keeps one of the screens as
 * currentScreen. a(float) updates currentScreen between background.n() and background.q(), and
 * a(int,int) passes it the new size. The constructor registers this object through
 * GameResources.init, builds every screen, and starts on introScreen with stage holding background
 * and introScreen's viewer. selectScreen and runTransition switch screens by handing a Runnable to
 * the app's menu calls. That Runnable empties stage, adds background back first, then the chosen
 * screen's actors, and sets currentScreen to match. The ScreenHost methods forward to background,
 * and the input methods return constants, except b(int,int,int,int), which also calls
 * listener.onResumeCheck.
 */
package photo.smile.anime.screen2;

import com.badlogic.gdx.h;
import com.badlogic.gdx.i;
import com.badlogic.gdx.m;

import photo.smile.anime.Anime;
import photo.smile.anime.editor.EditorController;
import photo.smile.anime.editor4.EditorPanel;
import photo.smile.anime.dialog2.GameController;
import photo.smile.anime.overlay.OverlayScreen2;
import photo.smile.anime.scene.GameScreen;
import photo.smile.anime.sticker.EditorScreen;
import photo.smile.anime.screen.PhotoScreen;
import photo.smile.anime.asset.AssetLoader;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.ScreenHost;
import photo.smile.anime.ui.buffer.Assets;

public class MainScreen implements m, i, ScreenHost {
	private AppConfig listener;
	
	/**
	 * Kept across every screen switch. Each switch Runnable re-adds it to stage first, and
	 * a(float) and a(int,int) call it whichever screen is current.
	 */
	private GameMenuScreen background;
	private h stage;
	
	private EditorController introScreen;
	private GameController effectScreen;
	private EditorPanel frameScreen;
	private PhotoScreen borderScreen;
	private OverlayScreen2 filterScreen;
	private photo.smile.anime.editor3.EditorScreen stickerScreen;
	private photo.smile.anime.sticker.EditorScreen textScreen;
	private GameScreen cropScreen;
	
	/**
	 * Must stay paired with the actors on stage. Every Runnable that swaps stage contents also
	 * assigns this field, so update and setSize reach the screen whose actors were just added.
	 */
	private Layer currentScreen;
	private Assets uiContext;

	public MainScreen(Anime anime, AppConfig listener, AssetLoader loader) {
		this.listener = listener;
		// This object is passed twice, as two of the five arguments. The call runs before any
		// screen object is created.
		GameResources.getInstance().init(listener, anime, this, this, loader);
		
		introScreen = new EditorController(this, anime);
		effectScreen = new GameController(this, uiContext, anime);
		frameScreen = new EditorPanel(this, uiContext, anime);
		borderScreen = new PhotoScreen(this, uiContext, anime);
		filterScreen = new OverlayScreen2(this, uiContext, anime);
		stickerScreen = new photo.smile.anime.editor3.EditorScreen(this, uiContext, anime);
		textScreen = new photo.smile.anime.sticker.EditorScreen(this, anime);
		cropScreen = new GameScreen(this, anime);
		
		background = new GameMenuScreen(listener, anime);

		// Set before initStage so the starting pair, introScreen and its viewer, matches what
		// selectScreen(0) and runTransition restore.
		currentScreen = introScreen;
		initStage();
	}

	private void initStage () {
		stage = new h();
		stage.a(background);
		stage.a(introScreen.getViewer());
	}

	private void clearFrame () {
		com.badlogic.gdx.e.f.a(0.1f, 0.1f, 0.1f, 1f);
		// GL_COLOR_BUFFER_BIT
		com.badlogic.gdx.e.f.t(16384);
		com.badlogic.gdx.e.f.a(3f);
	}

	@Override
	public void a (float delta) {
		// clearFrame runs first. The layer's update then sits between background.n() and
		// background.q().
		clearFrame();
		
		background.n();
		currentScreen.update(delta);
		background.q();
	}

	@Override
	public void a (int width, int height) {
		// Only currentScreen gets setSize here. A screen picked later through selectScreen gets no
		// size from that switch, only from the next a(int,int) call.
		currentScreen.setSize(width, height);
		background.resize(width, height);
	}

	@Override
	public void fadeOutThen(Runnable task) {
		background.fadeOutThen(task);
	}

	public void reset () {
	}
	
	/**
	 * setBannerVisible is only reached when the action added to the background stage calls it. The menu is then
	 * hidden right away, without waiting for that action.
	 */
	public void exitApp () {
		background.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(1f), 
				new com.badlogic.gdx.scenes.scene2d.a_2() {
			@Override
			public boolean a(float delta) {
				listener.setBannerVisible(true);
				return true;
			}
		}));
		com.badlogic.gdx.e.d.a(stage);
		showBackgroundMenu(false);
	}
	
	/**
	 * thread is passed unchanged to showMenuWithCallbacks. The second callback has the same body
	 * as the index 0 case of selectScreen, so it restores introScreen and its viewer.
	 */
	public void runTransition (Runnable thread) {
		GameResources.getInstance().app.showMenuWithCallbacks(thread, new Runnable() {
			@Override
			public void run() {
				stage.a().clear();
				stage.a(background);
				stage.a(introScreen.getViewer());
				currentScreen = introScreen;
				GameResources.getInstance().app.showEditScreen();
				com.badlogic.gdx.e.d.a(true);
			}
		});
	}
	
	public GameScreen getCropScreen () {
		return cropScreen;
	}
	
	public EditorScreen getTextScreen () {
		return textScreen;
	}
	
	public OverlayScreen2 getFilterScreen () {
		return filterScreen;
	}

	public photo.smile.anime.editor3.EditorScreen getStickerScreen () {
		return stickerScreen;
	}
	
	public EditorController getIntroScreen () {
		return introScreen;
	}
	
	public EditorPanel getFrameScreen () {
		return frameScreen;
	}
	
	public GameController getEffectScreen () {
		return effectScreen;
	}
	
	public PhotoScreen getBorderScreen () {
		return borderScreen;
	}
	
	@Override
	public void fadeOutAndNavigate(boolean menuButtonHit, boolean shownBackground) {
		background.fadeOutAndNavigate(menuButtonHit, shownBackground);
	}
	
	@Override
	public void showMenuSpinner(boolean visible) {
		background.setSpinnerVisible(visible);
	}

	/**
	 * showBackgroundMenu maps to setMenuVisible, and expandBackgroundMenu maps to exitMenu.
	 */
	@Override
	public void showBackgroundMenu(boolean visible) {
		background.setMenuVisible(visible);
	}

	@Override
	public void expandBackgroundMenu() {
		background.exitMenu();
	}

	@Override
	public void fadeInOut(boolean fadeIn, boolean fadeOut) {
	}

	/**
	 * Maps index to a screen: 0 intro, 1 frame, 2 effect, 3 filter, 4 crop, 5 text, 6 sticker, 7
	 * border. Index 0 adds one actor (getViewer); the others add two. For example, index 3 clears
	 * stage, adds background, then filterScreen's layer panel and action bar, and sets
	 * currentScreen to filterScreen. Any other index, negatives included, returns before showMenu,
	 * so nothing changes. The switch itself runs inside the Runnable given to app.showMenu, not at
	 * call time.
	 */
	public void selectScreen (int index) {
		Anime app;
		Runnable thread;
		if (index == 0) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(introScreen.getViewer());
					currentScreen = introScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		} else if (index == 1) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(frameScreen.getControlPanel());
					stage.a(frameScreen.getCropPanel());
					currentScreen = frameScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		} else if (index == 2) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(effectScreen.getScene());
					stage.a(effectScreen.getContent());
					currentScreen = effectScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		} else if (index == 3) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(filterScreen.getLayerPanel());
					stage.a(filterScreen.getActionBar());
					currentScreen = filterScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		} else if (index == 4) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(cropScreen.getMenu());
					stage.a(cropScreen.getView());
					currentScreen = cropScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		}  else if (index == 5) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(textScreen.getMenu());
					stage.a(textScreen.getPlay());
					currentScreen = textScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		} else if (index == 6) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(stickerScreen.getOverlay());
					stage.a(stickerScreen.getPanel());
					currentScreen = stickerScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		}  else if (index == 7) {
			app = GameResources.getInstance().app;
			thread = new Runnable() {
				@Override
				public void run() {
					stage.a().clear();
					stage.a(background);
					stage.a(borderScreen.getOverlay());
					stage.a(borderScreen.getPanel());
					currentScreen = borderScreen;
					GameResources.getInstance().app.showEditScreen();
					com.badlogic.gdx.e.d.a(true);
				}
			};
		} else {
			return;
		}
		
		// Every branch that reaches here assigns app and thread, and all eight read the same
		// GameResources app.
		app.showMenu(thread);
	}

	/**
	 * Input callbacks that do no work return false.
	 */
	@Override
	public boolean a(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean a(char character) {
		return false;
	}

	@Override
	public boolean a(int x, int y, int pointer) {
		return false;
	}

	@Override
	public boolean b(int keycode) {
		return false;
	}

	@Override
	public boolean c(int keycode) {
		return false;
	}

	@Override
	public boolean b(int x, int y, int pointer, int button) {
		// Passes e.a.a() and e.a.c() as strings under the tags "java" and "native", then calls
		// listener.onResumeCheck and still returns false.
		com.badlogic.gdx.e.a.c("java", ""+com.badlogic.gdx.e.a.a());
		com.badlogic.gdx.e.a.c("native", ""+com.badlogic.gdx.e.a.c());
		listener.onResumeCheck();
		return false;
	}

	@Override
	public boolean c(int x, int y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean b(int x, int y) {
		// The only input method in this class that returns true.
		return true;
	}

	@Override
	public void show() {
	}

	@Override
	public void a() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Empty: the screens, background and stage built in this class are not disposed here.
	 */
	@Override
	public void dispose() {
	}
}
