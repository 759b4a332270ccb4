/*
 * A bottom window with two checkboxes that reports the eye choices through the abstract
 * onEyeChanged whenever either box changes. Both boxes start with e(true), and each listener reads
 * both boxes, so the hook gets the full pair and not just the box that changed. animateVisible
 * moves the window between the attachTo and detachFrom states and keeps the hidden flag, which
 * DialogController reads to toggle it.
 */
package photo.smile.anime.dialog3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.h.n;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class EyeSelectDialog extends Window {
	/**
	 * Set to true only inside the action added by animateVisible(false), and cleared at once by
	 * animateVisible(true).
	 */
	private boolean hidden = false;
	/**
	 * Returning false from touchDown means this listener asks for no further events of that touch,
	 * such as touchUp.
	 */
	protected com.badlogic.gdx.scenes.scene2d.InputListener blocker = new com.badlogic.gdx.scenes.scene2d.InputListener() {
		public boolean touchDown(InputEvent arg0, float arg1, float arg2, int arg3, int arg4) {
			arg0.a();
			return false;
		}
	};

	private com.badlogic.gdx.scenes.scene2d.g parentGroup;

	private Table eyeTable;
	private CheckBox leftEyeBox, rightEyeBox;
	
	public EyeSelectDialog(com.badlogic.gdx.scenes.scene2d.g parent) {
		super("", GameResources.getInstance().assetLoader.assets.a(
				GameResources.getInstance().assetLoader.skinPath, Skin.class));
		parentGroup = parent;

		this.e0().d(1);
		this.a(GameResources.getInstance().assetLoader.assets.a(
				GameResources.getInstance().assetLoader.skinPath, Skin.class)
				.a("dialogmoi"));
		
		this.e(Layout.width, 70F);
		// The y uses the same formula as OptionsDialog, so the two windows share a y. For example,
		// with bottomBarHeight 100 and padding 10, y is 100 + 70 + 10 - 400 = -220.
		this.c(-this.A() / 2F, Layout.bottomBarHeight + 70F + Layout.padding - 400F);

		this.f(false);
		this.d(2);
		this.d(true);
		this.c(1F, 1F, 1F, 0.7F);
		
		this.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y,
					int pointer, int button) {
				event.j();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		eyeTable = new Table();
		leftEyeBox = new CheckBox("Left Eye", 
				GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		rightEyeBox = new CheckBox("Right Eye", 
				GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		leftEyeBox.e(true);
		rightEyeBox.e(true);
		
		leftEyeBox.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
			@Override
			public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent arg0, com.badlogic.gdx.scenes.scene2d.Actor arg1) {
				onEyeChanged(leftEyeBox.e0(), rightEyeBox.e0());
			}
		});

		rightEyeBox.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
			@Override
			public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent arg0, com.badlogic.gdx.scenes.scene2d.Actor arg1) {
				onEyeChanged(leftEyeBox.e0(), rightEyeBox.e0());
			}
		});

		eyeTable.e(leftEyeBox).a(Layout.width/2, Layout.lineHeight*2);
		eyeTable.e(rightEyeBox).a(Layout.width/2, Layout.lineHeight*2);
		e(eyeTable).h();
	}

	public void attachTo(com.badlogic.gdx.scenes.scene2d.g screen) {
		j();
		c(blocker);
		screen.a(this);
	}

	public abstract void onEyeChanged(boolean left, boolean right);
	
	public void detachFrom(com.badlogic.gdx.scenes.scene2d.g screen) {
		I();
	}

	public void animateVisible(boolean visible) {
		n action;
		if (visible) {
			// hidden is cleared before the action starts, so a DialogController toggle issued
			// during the animation sees false and calls animateVisible(false).
			hidden = false;
			action = com.badlogic.gdx.scenes.scene2d.actions.Actions.a(
					com.badlogic.gdx.scenes.scene2d.actions.Actions.b(Layout.animDuration / 2f, com.badlogic.gdx.math.Interpolation.e),
					com.badlogic.gdx.scenes.scene2d.actions.Actions.a(blocker, true),
					new com.badlogic.gdx.scenes.scene2d.a_2() {
						public boolean a(float delta) {
							// This runs inside the third part of the action, so detachFrom is
							// deferred rather than called at once.
							detachFrom(parentGroup);
							return true;
						}
					});
		} else {
			// Attaching happens at once, but hidden becomes true only when the second part of the
			// action runs, so getHidden reports false during the animation.
			attachTo(parentGroup);
			
			action = com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(1F, Layout.animDuration
					/ 2F, com.badlogic.gdx.math.Interpolation.e), new com.badlogic.gdx.scenes.scene2d.a_2() {
				@Override
				public boolean a(float delta) {
					hidden = true;
					return true;
				}
			});

		}
		a(action);
	}

	public boolean getHidden() {
		return hidden;
	}
}
