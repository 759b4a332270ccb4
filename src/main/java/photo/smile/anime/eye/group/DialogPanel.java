/*
 * Builds an abstract two-button table, cancel and go, from image-only ListenerButtons whose clicks
 * reach onCancelClicked and onGoClicked only while clicksEnabled is true. show and hide are
 * private, so animate is the only path to them. clicksEnabled is off from construction until a
 * step of a showing animate sets it. Hiding clears the flag before the action is attached and
 * calls hide from a step of that action, with no callback reporting that it finished.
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
import photo.smile.anime.widgets2.ListenerButton;
import photo.smile.anime.ui.support.Layout;

public abstract class DialogPanel extends Table {

	// -----------------------------------------------------------------------
	// ATTRIBUTES
	// -----------------------------------------------------------------------

	private ListenerButton cancelButton;
	private ListenerButton goButton;
	/**
	 * Per instance and false until a showing animate's step runs, so a freshly built dialog
	 * ignores taps until then.
	 */
	private boolean clicksEnabled;

    /**
     * Same pattern as the other panels: show and the hiding action share this one instance.
     */
    protected InputListener touchBlocker;
    private g stage;

	// -----------------------------------------------------------------------
	// CONSTRUCTORS
	// -----------------------------------------------------------------------

    public DialogPanel(g stage) {
        super(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		clicksEnabled = false;
        this.stage = stage;
	    touchBlocker = new InputListener() {
		    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.a();
			    return false;
		    }
	    };
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("default-pane"));
        d(10, 10, 10, 10);
        // Same width rule as ActionPanel: 800 scaled by the display's width-to-height ratio, so
        // 1280 by 720 gives about 1422.
        e(e.b.getWidth() * 800 / e.b.getHeight(), 70);

        c(-A() / 2, -500);

        b(new InputListener());
	    // No label is passed here, unlike the PlainButtons in the other panels; the objects come
	    // from the atlas entries named "cancel" and "go".
	    cancelButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,
			    TextureAtlas.class).b("cancel"))));
	    goButton = new ListenerButton(new m(new h(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath,
			    TextureAtlas.class).b("go"))));

        // Both the first and third of the four values get three padding units, where the other
        // panels set only the first.
        cancelButton.d(Layout.padUnit * 3, 0, Layout.padUnit * 3, 0);
        goButton.d(Layout.padUnit * 3, 0, Layout.padUnit * 3, 0);

	    // As in the other panels, super.clicked runs regardless and the flag only decides whether
	    // the callback runs.
	    cancelButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);

			    if(clicksEnabled){
				    onCancelClicked();
			    }
		    }
	    });

	    goButton.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);

			    if(clicksEnabled){
				    onGoClicked();
			    }
		    }
	    });

	    // Each cell gets Layout.width / 2 as its first value, 400 when Layout.width is 800.
	    e(cancelButton).a(Layout.width / 2, 70);
	    e(goButton).a(Layout.width / 2, 70);
	}

	/**
	 * Private, reached only from the showing branch of animate.
	 */
	private void show(g stage) {
		j();
		c(touchBlocker);
        stage.a(this);
	}

	/**
	 * Private, reached only from the hiding step of animate.
	 */
	private void hide(g stage) {
        I();
	}

	/**
	 * Same two-way logic as ActionPanel.animate without the notify flag: hiding clears
	 * clicksEnabled at once, while showing calls show first and sets the flag from inside the
	 * action.
	 */
	public void animate(final float duration, final boolean hiding) {
        n action;
		if (hiding) {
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
					return true;
				}
			});
		}
        a(action);
	}
	
	/**
	 * Both callbacks run only while clicksEnabled is true.
	 */
	public abstract void onCancelClicked();
	public abstract void onGoClicked();

}
