package photo.smile.anime.eye.group;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.f;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.e;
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
	 * Static, so every BottomPanel shares it: hiding one turns clicks off in all of them until
	 * some show finishes. It starts true, unlike the other panels, so clicks work before the first
	 * show.
	 */
	private static boolean clicksEnabled = true;

    protected f touchBlocker;
    private g stage;

    /**
     * Static, so tutorial 1 appears at most once across all instances while the class stays
     * loaded.
     */
    private static boolean tutorialShown;

	// -----------------------------------------------------------------------
	// CONSTRUCTORS
	// -----------------------------------------------------------------------

    public BottomPanel(g stage) {
        super(GameResources.getInstance().assetLoader.batchRegion.a(GameResources.getInstance().assetLoader.skinPath,
		        Skin.class));
        this.stage = stage;
	    touchBlocker = new f() {
		    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				event.a();
			    return false;
		    }
	    };

        // Two cells of half Layout.panelWidth each fill this width; a panelWidth of 800 gives 400
        // per button.
        e(Layout.panelWidth, 70);

        c(-A() / 2, -500);

        b(new f());

        goButton = new PlainButton(Labels.bottomGoLabel, new m(new h(GameResources.getInstance().assetLoader.batchRegion.a(GameResources.getInstance().assetLoader.atlasPath, j.class).b("go"))));
        nutButton = new PlainButton(Labels.nutLabel, new m(new h(GameResources.getInstance().assetLoader.batchRegion.a(GameResources.getInstance().assetLoader.atlasPath, j.class).b("nut"))));

        goButton.d(Layout.padUnit * 2, 0, 0, 0);
        nutButton.d(Layout.padUnit * 2, 0, 0, 0);

		goButton.b(new e(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);

			    if(clicksEnabled){
				    onGoClicked();
			    }
		    }
		});

		nutButton.b(new e(){
		    @Override
		    public void clicked(InputEvent event, float x, float y) {
			    super.clicked(event, x, y);
			    if(clicksEnabled){
				    onNutClicked();
			    }
		    }
		});

        // nut is added before go, so it takes the first cell of the row.
        e(nutButton).a(Layout.panelWidth / 2, 70);
        e(goButton).a(Layout.panelWidth / 2, 70);

        // The constructor makes the same stage.a(this) call that show makes, so a new panel is
        // already on the stage before any animation.
        stage.a(this);
	}

	public void animate(final float duration, final boolean hiding) {
        n action;
		if (hiding) {
			clicksEnabled = false;
			action = com.badlogic.gdx.scenes.scene2d.h.a_2.a(com.badlogic.gdx.scenes.scene2d.h.a_2.a(B(), duration, Layout.moveDuration, com.badlogic.gdx.math.e.e),
					com.badlogic.gdx.scenes.scene2d.h.a_2.a(touchBlocker, true), new com.badlogic.gdx.scenes.scene2d.a_2() {
				@Override
				public boolean a(float delta) {
					hide(stage);
					return true;
				}
			});
		} else {
			show(stage);
			action = com.badlogic.gdx.scenes.scene2d.h.a_2.b(com.badlogic.gdx.scenes.scene2d.h.a_2.a(B(), duration, Layout.moveDuration, com.badlogic.gdx.math.e.e),
					new com.badlogic.gdx.scenes.scene2d.a_2() {
				@Override
				public boolean a(float delta) {
					clicksEnabled = true;
					// Checked in the same final step that turns clicks back on, and only when
					// Layout.tutorialEnabled is true.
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

	public void show(g stage) {
		j();
		c(touchBlocker);
        stage.a(this);
	}

	public void hide(g stage) {
        I();
	}
	
	abstract public void onGoClicked();
	abstract public void onNutClicked();

}
