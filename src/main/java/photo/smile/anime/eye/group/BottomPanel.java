/*
 * Builds an abstract table with a go button and a nut button whose clicks reach onGoClicked and
 * onNutClicked only while clicksEnabled is true. Unlike ActionPanel and DialogPanel, it passes
 * itself to stage.a in its constructor. Its click gate is also static and starts true, so every
 * BottomPanel shares it and clicks pass before any animation. animate clears the gate when a hide
 * starts and sets it in a step of the showing action. That same step opens the tutorial dialog
 * once if Layout.tutorialEnabled is set.
 */
package photo.smile.anime.eye.group;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.m;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.widgets2.PlainButton;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

public abstract class BottomPanel extends Table {

	// -----------------------------------------------------------------------
	// ATTRIBUTES
	// -----------------------------------------------------------------------

	private PlainButton goButton, nutButton;

	/**
	 * Static, so a hide on any BottomPanel instance blocks clicks on all of them until some show's
	 * step sets it again; it starts true, unlike the instance flags in the other panels.
	 */
	private static boolean clicksEnabled = true;

    /**
     * Shared by show and the hiding action in the same way as in ActionPanel, so it must remain
     * one instance.
     */
    protected InputListener touchBlocker;
    private g stage;

    /**
     * Static and never cleared, so the tutorial dialog opens at most once while the class stays
     * loaded, however many panels are built.
     */
    private static boolean tutorialShown;

	// -----------------------------------------------------------------------
	// CONSTRUCTORS
	// -----------------------------------------------------------------------

    public BottomPanel(g stage) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath,
		        Skin.class));
        this.stage = stage;
	    touchBlocker = new InputListener() {
		    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.a();
			    return false;
		    }
	    };

        // Two cells of half Layout.width each fill this width; a panelWidth of 800 gives 400
        // per button.
        e(Layout.width, 70);

        c(-A() / 2, -500);

        b(new InputListener());

        goButton = new PlainButton(Labels.bottomGoLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("go"))));
        nutButton = new PlainButton(Labels.nutLabel, new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("nut"))));

        // Two padding units here, against three in ActionPanel and DialogPanel.
        goButton.d(Layout.padUnit * 2, 0, 0, 0);
        nutButton.d(Layout.padUnit * 2, 0, 0, 0);

		// super.clicked runs regardless; the static gate decides whether onGoClicked runs, so a
		// hide on another instance also silences this button.
		goButton.b(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);

			    if(clicksEnabled){
				    onGoClicked();
			    }
		    }
		});

		nutButton.b(new ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    if(clicksEnabled){
				    onNutClicked();
			    }
		    }
		});

        // nutButton's cell is added before goButton's, the reverse of the field order.
        e(nutButton).a(Layout.width / 2, 70);
        e(goButton).a(Layout.width / 2, 70);

        // The panel is passed to stage.a here as well as in every show call, so this happens
        // before any animate call.
        stage.a(this);
	}

	public void animate(final float duration, final boolean hiding) {
        n action;
		if (hiding) {
			// Cleared before the action is built, and for every instance because the field is
			// static.
			clicksEnabled = false;
			action = com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), duration, Layout.moveDuration, com.badlogic.gdx.math.Interpolation.e),
					com.badlogic.gdx.scenes.scene2d.actions.Actions.a(touchBlocker, true), new com.badlogic.gdx.scenes.scene2d.a_2() {
				@Override
				public boolean a(float delta) {
					hide(stage);
					return true;
				}
			});
		} else {
			show(stage);
			action = com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(B(), duration, Layout.moveDuration, com.badlogic.gdx.math.Interpolation.e),
					new com.badlogic.gdx.scenes.scene2d.a_2() {
				@Override
				public boolean a(float delta) {
					clicksEnabled = true;
					// The flag is set before showDialogByType, so a call that fails or re-enters
					// cannot open the dialog a second time; with tutorialEnabled false the flag
					// stays unset, and the dialog can still open on a later show once it turns
					// true.
					if (Layout.tutorialEnabled && !tutorialShown) {
						tutorialShown = true;
                        GameResources.getInstance().controller.showDialogByType(1);
					}
					return true;
				}
			});
		}
        a(action);
	}

	/**
	 * Same steps as ActionPanel.show, even though the panel was already passed to stage.a in the
	 * constructor.
	 */
	public void show(g stage) {
		j();
		c(touchBlocker);
        stage.a(this);
	}

	/**
	 * No callback follows a hide; BottomPanel has no onHidden.
	 */
	public void hide(g stage) {
        I();
	}
	
	/**
	 * Both callbacks are gated by the static clicksEnabled, shared by all instances.
	 */
	abstract public void onGoClicked();
	abstract public void onNutClicked();

}
