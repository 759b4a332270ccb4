/*
 * Builds an abstract table of five image buttons (back, reset, exchange, image effects, go) whose
 * clicks reach the subclass's abstract callbacks only while buttonsEnabled is true. animate
 * handles both directions. A hide clears the flag at once and attaches an action with a step that
 * calls hide(stage) and, if asked, onHidden(). A show calls show(stage) first and attaches an
 * action with a step that sets the flag. Clicks are therefore dropped before the first show and
 * during any slide, until the showing step runs. The stage given to the constructor is kept for
 * animate, while show and hide take it as an argument.
 */
package photo.smile.anime.eye.group;

import com.badlogic.gdx.e;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.PlainButton;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

public abstract class ActionPanel extends Table {

	// -----------------------------------------------------------------------
	// ATTRIBUTES
	// -----------------------------------------------------------------------

	private PlainButton backButton, resetButton, exchangeButton, imageFxButton, goButton;
	/**
	 * False from construction until the step attached by a showing animate runs, and cleared as
	 * soon as a hiding animate starts; every click listener checks it, so it is the only gate
	 * between taps and the abstract callbacks.
	 */
	private boolean buttonsEnabled;

	/**
	 * One instance is created per panel, and show and the hiding action both reference it, so it
	 * must stay the same object for the panel's life; it is protected so subclasses can reach it.
	 */
	protected InputListener touchBlocker;
    /**
     * Kept from the constructor so the steps built inside animate can call show and hide without a
     * parameter of their own.
     */
    private g stage;

	// -----------------------------------------------------------------------
	// CONSTRUCTORS
	// -----------------------------------------------------------------------

    public ActionPanel(g stage) {
        // The skin comes from the shared GameResources asset loader by skinPath; the same lookup
        // is repeated below for the "default-pane" entry.
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		buttonsEnabled = false;
        this.stage = stage;
	    touchBlocker = new InputListener() {
		    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.a();
			    return false;
		    }
	    };
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("default-pane"));
        d(10, 10, 10, 10);
        // The first argument scales 800 by the display's width-to-height ratio: getWidth 1280 and
        // getHeight 720 give 1280 * 800 / 720, about 1422, while the second stays fixed at 70.
        e(e.b.getWidth() * 800 / e.b.getHeight(), 70);

        c(-A() / 2, -500);

        b(new InputListener());

        // Each button pairs a label from Labels with an object built from the atlas at atlasPath
        // and the entry name passed as a string.
        backButton = new PlainButton(Labels.backLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("back"))));
        resetButton = new PlainButton(Labels.resetLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"))));
        exchangeButton = new PlainButton(Labels.exchangeLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("echange"))));
        imageFxButton = new PlainButton(Labels.imageFxLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("imagefx"))));
        goButton = new PlainButton(Labels.goLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));

        // All five buttons get the same four values, with only the first nonzero at three padding
        // units.
        backButton.d(Layout.padUnit * 3, 0, 0, 0);
        resetButton.d(Layout.padUnit * 3, 0, 0, 0);
        exchangeButton.d(Layout.padUnit * 3, 0, 0, 0);
        imageFxButton.d(Layout.padUnit * 3, 0, 0, 0);
        goButton.d(Layout.padUnit * 3, 0, 0, 0);

	    // super.clicked is called whatever the flag holds; the flag only decides whether
	    // onBackClicked runs, and the four listeners below follow the same pattern.
	    backButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
				if (buttonsEnabled) {
					onBackClicked();
				}
		    }
	    });

	    resetButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
				if (buttonsEnabled) {
					onResetClicked();
				}
		    }
	    });

	    exchangeButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
				if (buttonsEnabled) {
					onExchangeClicked();
				}
		    }
	    });

	    imageFxButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
				if (buttonsEnabled) {
					onImageFxClicked();
				}
		    }
	    });

	    goButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
				if (buttonsEnabled) {
					onGoClicked();
				}
		    }
	    });

        // Five equal cells, each a fifth of Layout.width and 70 high; a panelWidth of 800
        // would give 160 per button.
        e(backButton).a(Layout.width / 5, 70);
        e(resetButton).a(Layout.width / 5, 70);
        e(exchangeButton).a(Layout.width / 5, 70);
        e(imageFxButton).a(Layout.width / 5, 70);
        e(goButton).a(Layout.width / 5, 70);
	}

    
	/**
	 * duration goes into the inner Actions.a call alongside B() and Layout.moveDuration; hiding
	 * picks the direction, and notifyHidden matters only when hiding.
	 */
	public void animate(final float duration, final boolean hiding, final boolean notifyHidden){
		n action;
        if(hiding){
			// Cleared before the action is built, so taps during the whole slide-out are ignored,
			// not only after it ends.
			buttonsEnabled = false;
            action = com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), duration, Layout.moveDuration, com.badlogic.gdx.math.Interpolation.e),
                    com.badlogic.gdx.scenes.scene2d.actions.Actions.a(touchBlocker, true), new com.badlogic.gdx.scenes.scene2d.a_2() {
                @Override
                public boolean a(float delta) {
                    // Runs from inside the action, so this happens only when the action reaches
                    // this step, not when animate returns.
                    hide(stage);
                    // With notifyHidden false the panel is hidden silently and the subclass gets
                    // no onHidden call.
                    if(notifyHidden){
	                    onHidden();
                    }
                    return true;
                }
            });
        }else{
            // show runs before the action is created, so the panel has already been passed to
            // stage.a when the slide-in is attached.
            show(stage);
            action = com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), duration, Layout.moveDuration, com.badlogic.gdx.math.Interpolation.e),
                    new com.badlogic.gdx.scenes.scene2d.a_2() {
                @Override
                public boolean a(float delta) {
					// Enabling here rather than directly in the else branch keeps clicks off until
					// this step of the showing action runs.
					buttonsEnabled = true;
                    return true;
                }
            });
        }

        // The one action chosen above is handed to a(action); animate returns without waiting for
        // it.
        a(action);
	}
	
	/**
	 * Called by animate before a slide-in; because it is public, calling it directly passes the
	 * panel to stage.a without touching buttonsEnabled, so the buttons stay inert until a showing
	 * animate's step runs.
	 */
	public void show(g stage) {
		j();
		c(touchBlocker);
        stage.a(this);
	}

	/**
	 * Reached from the hiding step of animate; a direct call leaves buttonsEnabled as it was and
	 * triggers no onHidden.
	 */
	public void hide(g stage) {
        I();
	}
	
	/**
	 * Each click callback runs only while buttonsEnabled is true; onHidden runs only from the
	 * hiding step of animate when notifyHidden is true.
	 */
	public abstract void onBackClicked();
    public abstract void onHidden();
	public abstract void onResetClicked();
	public abstract void onExchangeClicked();
	public abstract void onImageFxClicked();
	abstract public void onGoClicked();

}
