/*
 * Builds a top bar of four buttons whose clicks go to the abstract onNut, onBack, onGo and onSave
 * that a subclass supplies. All four handlers share one guard, and the flag it reads is static.
 * Hiding or showing any one SubMenuPanel therefore changes that flag for every instance. Hiding
 * also calls cropCallback.onModeChanged(1) before hide. Showing passes touchBlocker to c, hands
 * the bar to the stage, and sets the flag again only in the step queued after the motion.
 */
package photo.smile.anime.editor;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;

/**
 * Top bar with four cells (nut, back, go, save), each a quarter of Layout.width and 90 tall.
 * A handler acts only while enabled, Layout.transitioning is false and the app state is BANDAU_MENU.
 */
public abstract class SubMenuPanel extends Table
{
	private ListenerButton nutButton;
	private ListenerButton backButton;
	private ListenerButton goButton;
	private ListenerButton saveButton;

	/**
	 * Static, so it starts true once for the class and is shared by every instance. A
	 * setHiddenAnimated call on any one bar blocks or frees the handlers of all of them.
	 */
	private static boolean enabled = true;

	/**
	 * Kept so setHiddenAnimated can pass the same stage to show and hide.
	 */
	private com.badlogic.gdx.scenes.scene2d.g parentStage;

	public SubMenuPanel(com.badlogic.gdx.scenes.scene2d.g parentStage)
	{
		super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		this.parentStage = parentStage;

		e(Layout.width, 90.0f);
		// setHiddenAnimated(true) passes 450 again but uses B() as the first value, not -A()/2.
		c(-A() / 2.0f, 450.0f);

		nutButton = new ListenerButton(Labels.nut, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("nut"))));
		backButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
		goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
		saveButton = new ListenerButton(Labels.save, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("save"))));

		// All four buttons get twice Layout.padding in the first argument and zero in the rest;
		// with a padding of 5 that is 10.
		nutButton.d(Layout.padding * 2, 0, 0, 0);
		backButton.d(Layout.padding * 2, 0, 0, 0);
		goButton.d(Layout.padding * 2, 0, 0, 0);
		saveButton.d(Layout.padding * 2, 0, 0, 0);

		nutButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The nut and go handlers run the guard and callback before super.clicked, while
				// back and save call super.clicked first.
				if (enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onNut();
				}
				super.clicked(event, x, y);
			}
		});

		goButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				if (enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onGo();
				}
				super.clicked(event, x, y);
			}
		});

		backButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				if (enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onBack();
				}
			}
		});

		saveButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				if (enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onSave();
				}

			}
		});

		// Each of the four cells is a quarter of Layout.width; a width of 480 gives 120 per cell,
		// which adds up to the full 480.
		e(nutButton).a(Layout.width / 4, 90.0f);
		e(backButton).a(Layout.width / 4, 90.0f);
		e(goButton).a(Layout.width / 4, 90.0f);
		e(saveButton).a(Layout.width / 4, 90.0f);

		// The bar hands itself to parentStage only after its buttons and listeners are set up.
		parentStage.a(this);
	}

	/**
	 * Each callback runs only when its button's guard passes; setHiddenAnimated calls none of
	 * them.
	 */
	public abstract void onNut();
	public abstract void onGo();
	public abstract void onSave();
	public abstract void onBack();

	/**
	 * When t is true the bar is disabled at once, calls cropCallback.onModeChanged(1) and gets the constructor's 450
	 * again. When t is false it animates to 400 - Layout.topOffset - 90; for example, a topOffset
	 * of 20 gives 290. The 90 matches the bar height.
	 */
	public void setHiddenAnimated(float duration, boolean t)
	{
		if (t)
		{
			enabled = false;
			// Runs on every hide, before hide(parentStage), whether or not the bar was showing.
			GameResources.getInstance().cropCallback.onModeChanged(1);
			hide(parentStage);			
			c(B(), 450.0f);
		}
		else
		{
			show(parentStage);
			a(Actions.b(Actions.a(B(), 400.0f - Layout.topOffset - 90.0f, Layout.animDuration, Interpolation.e), new a_2(){

				@Override
				public boolean a(float delta) {
					// Only now do the handlers act again, and because the flag is static, every
					// SubMenuPanel instance resumes at the same moment.
					enabled = true;
					return true;
				}
			}));
		}
	}

	// Stops touch events from passing through
	protected com.badlogic.gdx.scenes.scene2d.InputListener touchBlocker = new com.badlogic.gdx.scenes.scene2d.InputListener()
	{
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
		{
			event.a();
			// Returning false from touchDown means this listener does not receive the touchUp or
			// touchDragged events that follow for this touch.
			return false;
		}
	};

	public void show(com.badlogic.gdx.scenes.scene2d.g stage)
	{
		j();
		// touchBlocker is passed to c on each show, between j() and stage.a(this).
		c(touchBlocker);
		stage.a(this);
	}

	public void hide(com.badlogic.gdx.scenes.scene2d.g stage)
	{
		I();
	}

}
