/*
 * Abstract stage that shows an OverlayMenu and a yes/no exit dialog, which together drive the app
 * state. The menu's onCancel and onConfirm set the state to OVERLAY_SURETHOAI1 or
 * OVERLAY_SURETHOAI2, send the menu to -500 and fade the dialog in. The dialog's result then
 * either returns to OVERLAY_MENU, or for "b" runs the action of the pending state. That action is
 * a transition ending in onHide for the first state, and an immediate onDismiss for the second.
 */
package photo.smile.anime.overlay;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.r0.a_2;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.dialog2.ToggleDialog;
import photo.smile.anime.overlay.ui.OverlayMenu;

public abstract  class OverlayScreen extends g {
	private OverlayMenu menu;
	private a_2 viewport;
	private ToggleDialog menuButton;
	public OverlayScreen(AppConfig host, OverlayListener overlayListener, Anime anime) {
		super();
		this.viewport =  new a_2(Layout.width, 800.0f);
		a(viewport);
		buildMenu();
		buildButton();

		viewport.a();
	}
	private void buildButton(){
		menuButton = new ToggleDialog("*", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)) {
			{
				f0().X().e(50.0f);
				j0().X().a(300.0f, 40.0f);
				i0().X().a(150.0f, 40.0f);
				this.f(false);
			}
			@Override
			public Dialog show(g stage, com.badlogic.gdx.scenes.scene2d.a_2 action) {
				// Re-arms the handler on each showing; a then accepts one result and ignores
				// repeats until the next show.
				setEnabled(true);
				super.show(stage, action);
				return this;
			}
			@Override
			protected void a(Object result) {
				if (getEnabled()) {
					setEnabled(false);
					// Compared by reference, which works because it is the same interned "c"
					// literal passed to menuButton.a at setup.
					if (result == "c") {
						// Cancel from either pending state returns to OVERLAY_MENU and brings the
						// menu back to Layout.panelY.
						if (GameResources.getInstance().app.getState() == Anime.Ty.OVERLAY_SURETHOAI1 || GameResources.getInstance().app.getState() == Anime.Ty.OVERLAY_SURETHOAI2) {
							GameResources.getInstance().app.setState(Anime.Ty.OVERLAY_MENU);
							menu.show(Layout.panelY, false);
							return;
						}

					} else {
						if (GameResources.getInstance().app.getState() == Anime.Ty.OVERLAY_SURETHOAI1) {
							GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);

							GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
								@Override
								public void run() {
									GameResources.getInstance().overlayListener.onHide();
								}
							});
							return;
						} else if (GameResources.getInstance().app.getState() == Anime.Ty.OVERLAY_SURETHOAI2) {
							GameResources.getInstance().overlayListener.onDismiss();
							return;
						}
					}

					// No state matched the chosen result.
					com.badlogic.gdx.e.a.a("thoat", "loi");
				}
			}


		};
		// Result tags: "c" for the no button and "b" for the yes button, both matched in a above.
		menuButton.a(Labels.confirmExitMessage);

		menuButton.a(Labels.noLabel, "c");
		menuButton.a(Labels.yesLabel, "b");

	}
	public OverlayMenu getMenu() {
		return menu;
	}
	public void buildMenu() {

		menu = new OverlayMenu(this) {

			@Override
			public void onCancel() {
				GameResources.getInstance().app.setState(Anime.Ty.OVERLAY_SURETHOAI1);
				// Both callbacks pass -500 to menu.show; the no result brings the menu back with
				// Layout.panelY.
				menu.show(-500.0f, true);
				menuButton.show(OverlayScreen.this,
						Actions.b(Actions.a(0f), Actions.a(0.8f, 0.4f, Interpolation.c)));
				// Places the dialog at minus half of its A() and o() after showing it.
				menuButton.c(-menuButton.A() / 2.0f, -menuButton.o() / 2.0f);
			}

			@Override
			public void onConfirm() {
				GameResources.getInstance().app.setState(Anime.Ty.OVERLAY_SURETHOAI2);
				menu.show(-500.0f, true);

				menuButton.show(OverlayScreen.this,
						Actions.b(Actions.a(0f), Actions.a(0.8f, 0.4f, Interpolation.c)));
				menuButton.c(-menuButton.A() / 2.0f, -menuButton.o() / 2.0f);
			}

		};
	}


	public void resize(int width, int height) {
		viewport.a(width, height);
	}
}
