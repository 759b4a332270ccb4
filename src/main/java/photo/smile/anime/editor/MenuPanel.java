/*
 * Builds a bottom editor toolbar as a Table. Seven tool buttons sit in an inner table wrapped by a
 * scroll pane, with a back button on one side and a go button on the other. The back and go
 * buttons shift the scroll pane by twice Layout.scrollStep. A tool click whose guard passes first
 * calls the subclass's onActionSelected and then one of showTool1 to showTool7 on the shared
 * editorListener. The instance flag enabled ties the handlers to setHidden: hiding clears it
 * before anything else, and showing sets it again only in the step that follows the Layout.panelY
 * motion.
 */
package photo.smile.anime.editor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.widgets2.ListenerButton;

/**
 * Bottom strip of editor tool buttons in a scroll pane between back and go buttons. A tool button
 * acts only while the panel is enabled, Layout.transitioning is false and the app state is BANDAU_MENU.
 */
public abstract class MenuPanel extends Table
{
	private ListenerButton backButton;
	private ListenerButton goButton;
	private ListenerButton cropButton;
	private ListenerButton eyeButton;
	private ListenerButton imageFxButton;
	private ListenerButton fxButton;
	private ListenerButton effectListButton;
	private ListenerButton textButton;
	private ListenerButton colorButton;
	/**
	 * Kept so that setHidden can hand the same stage to show and hide; the caller of the
	 * constructor supplies it.
	 */
	private com.badlogic.gdx.scenes.scene2d.g parentStage;
	private Table buttonTable;
	private ScrollPane scrollPane;
	
	/**
	 * Back and go check only this flag, while the tool buttons also need the other two conditions.
	 * It starts true, only setHidden(true) clears it, and the step queued by setHidden(false) sets
	 * it again.
	 */
	private boolean enabled;

	public MenuPanel(final com.badlogic.gdx.scenes.scene2d.g parentStage)
	{
		// The skin comes from the same GameResources singleton that later supplies every button
		// image, using the loader's skinPath with Skin.class.
		super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		
		// Touch-stopping listener; created but never attached
		new com.badlogic.gdx.scenes.scene2d.InputListener()
		{
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button)
			{
				event.a();
				return false;
			}
		};
		
		enabled = true;
		
		this.parentStage = parentStage;

		// buttonTable holds only the seven tool buttons, and scrollPane wraps it; the back and go
		// handlers work on scrollPane, never on buttonTable.
		buttonTable = new Table();
		scrollPane = new ScrollPane(buttonTable);
		scrollPane.b(false, false);
		scrollPane.c(false, true);

		e(Layout.width, 70.0f);
		c(-A() / 2.0f, -500.0f);

		// Each image is looked up by name in the atlas at atlasPath. Back and go take no label,
		// and each tool button takes its text from the matching Labels field.
		backButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
		goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
		cropButton = new ListenerButton(Labels.crop, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("btcrop"))));
		eyeButton = new ListenerButton(Labels.cutEye, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("cuteye"))));
		imageFxButton = new ListenerButton(Labels.imageFx, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("imagefx"))));
		fxButton = new ListenerButton(Labels.fx, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("fx"))));
		effectListButton = new ListenerButton(Labels.effectList, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("elist"))));
		textButton = new ListenerButton(Labels.text, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("bttext"))));
		colorButton = new ListenerButton(Labels.color, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("color"))));

		// Built but never used
		new ListenerButton(Labels.save, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
		new ListenerButton(Labels.save, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
		new ListenerButton(Labels.save, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
		new ListenerButton(Labels.save, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
		new ListenerButton(Labels.save, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));

		// Back and go get five times Layout.padding in the first and third arguments, while the
		// tool buttons get Layout.padding once; with a padding of 4 that is 20 against 4.
		backButton.d(Layout.padding * 5, 0, Layout.padding * 5, 0);
		goButton.d(Layout.padding * 5, 0, Layout.padding * 5, 0);

		cropButton.d(Layout.padding, 0, Layout.padding, 0);
		eyeButton.d(Layout.padding, 0, Layout.padding, 0);
		imageFxButton.d(Layout.padding, 0, Layout.padding, 0);
		fxButton.d(Layout.padding, 0, Layout.padding, 0);
		effectListButton.d(Layout.padding, 0, Layout.padding, 0);
		textButton.d(Layout.padding, 0, Layout.padding, 0);
		colorButton.d(Layout.padding, 0, Layout.padding, 0);

		backButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() 
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				if (enabled)
				{
					// Passes the current d0() plus twice Layout.scrollStep, and passes e0(), A()
					// and o() through unchanged. For example, a scrollStep of 30 adds 60 on each
					// click.
					scrollPane.d(scrollPane.d0() + (Layout.scrollStep * 2), scrollPane.e0(), scrollPane.A(), scrollPane.o());
				}

			}
		});

		goButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if (enabled)
				{
					// Mirrors the back handler with the same amount subtracted, so with a
					// scrollStep of 30 each click passes d0() minus 60.
					scrollPane.d(scrollPane.d0() - (Layout.scrollStep * 2), scrollPane.e0(), scrollPane.A(), scrollPane.o());
				}

				
			}
		});

		cropButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() 
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				// All three conditions must hold. If any one fails, the click does nothing at all,
				// not even onActionSelected.
				if(enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					// In this handler and in every other tool handler, onActionSelected runs
					// before the editorListener call, so the subclass reacts first.
					onActionSelected();
					GameResources.getInstance().editorListener.showTool1();
				}
				
			}
		});

		eyeButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				if(enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onActionSelected();
					GameResources.getInstance().editorListener.showTool2();
				}
				
			}
		});

		imageFxButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				if(enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onActionSelected();
					GameResources.getInstance().editorListener.showTool3();
				}
			
			}
		});

		fxButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				if(enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onActionSelected();
					GameResources.getInstance().editorListener.showTool4();
				}
				
			}
		});

		effectListButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() 
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				if(enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					// Only this tool handler works on its button's i0() before acting. It calls
					// j() and then a(Color.e), which is the same Color.e that ends the colour
					// steps queued at construction.
					effectListButton.i0().j();
					effectListButton.i0().a(Color.e);
					onActionSelected();
					GameResources.getInstance().editorListener.showTool5();
				}
			}
		});

		textButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() 
		{
			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				if(enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onActionSelected();
					GameResources.getInstance().editorListener.showTool6();
				}
			
			}
		});

		colorButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener()
		{

			@Override
			public void clicked(InputEvent event, float x, float y)
			{
				super.clicked(event, x, y);
				
				if(enabled && !Layout.transitioning && GameResources.getInstance().app.getState() == Anime.Ty.BANDAU_MENU)
				{
					onActionSelected();
					GameResources.getInstance().editorListener.showTool7();
				}
				
			}
		});

		// Runs once at construction on effectListButton.i0(). It chains a colour step to Color.i
		// over 0.2 seconds and one to Color.e over 0.2 seconds, 0.4 seconds per pass, wrapped by
		// Actions.b and then Actions.a.
		effectListButton.i0().a(Actions.a(Actions.b(Actions.color(Color.i, 0.2f), Actions.color(Color.e, 0.2f))));
		
		// Cells follow this call order, not build order, so effectListButton lands second although
		// it is built fifth. Every tool cell gets 85 and 70.
		buttonTable.e(cropButton).a(85, 70);
		buttonTable.e(effectListButton).a(85, 70);
		buttonTable.e(eyeButton).a(85, 70);		
		buttonTable.e(imageFxButton).a(85, 70);		
		buttonTable.e(fxButton).a(85, 70);		
		buttonTable.e(textButton).a(85, 70);		
		buttonTable.e(colorButton).a(85, 70);		
		
		// Back and go sit in the outer table at 35 and 70, outside the scroll pane, and the scroll
		// pane cell between them gets a(1, 1, 1, 1).
		e(backButton).a(35, 70);
		e(scrollPane).a(1, 1, 1, 1);
		e(goButton).a(35, 70);

		// The panel hands itself to parentStage only after all children and listeners are in
		// place.
		parentStage.a(this);
	}

	/**
	 * Called by each of the seven tool handlers once their guard passes, just before the matching
	 * showTool call.
	 */
	public abstract void onActionSelected();
	
	public void show(com.badlogic.gdx.scenes.scene2d.g stage)
	{
		// j() runs before stage.a(this); unlike SubMenuPanel.show, no touch listener is passed in
		// here.
		j();
		stage.a(this);
	}
	
	public void hide(com.badlogic.gdx.scenes.scene2d.g stage)
	{
		I();
	}
	
	/**
	 * Hiding clears enabled first and then passes the constructor's own -A()/2 and -500 offsets
	 * again. Showing animates to Layout.panelY over Layout.animDuration.
	 */
	public void setHidden(boolean hide)
	{
		if(hide)
		{
			// Cleared before hide runs, so no button handler acts from here until setHidden(false)
			// has finished its motion.
			enabled = false;
			hide(parentStage);
			c(-A() / 2.0f, -500.0f);
		}
		else
		{
			show(parentStage);
			a(Actions.b(Actions.a(B(), Layout.panelY, Layout.animDuration, Interpolation.e), new a_2(){

				@Override
				public boolean a(float delta) {
					// Until this step runs, every click stays ignored, including clicks during the
					// slide-in. Calling setHidden(false) with no hide before it leaves enabled
					// true, since only the hide branch clears it.
					enabled = true;
					return true;
				}
			}));
		}
	}
}
