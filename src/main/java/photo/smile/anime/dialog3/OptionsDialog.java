/*
 * A window that lets the user pick an image path from one of three grids and applies it to the
 * eyes chosen by two checkboxes. Every grid selection made while interactive is set goes to the
 * abstract onApply, with both boxes' e0() values and onBackCamera false. The tab bar swaps the
 * grid in paneHolder: a tab change first resets the old tab's grid through refreshPane, then
 * selectTab empties paneHolder and adds the new grid. The interactive flag, set only by
 * animateVisible, gates tab changes and every grid callback.
 */
package photo.smile.anime.dialog3;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

import photo.smile.anime.gallery.ui.FreePageGrid;
import photo.smile.anime.gallery.ui.PremiumPageGrid;
import photo.smile.anime.gallery.ui.StyleMenu;
import photo.smile.anime.gallery.ui.ThumbnailGrid;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class OptionsDialog extends Window {
	protected com.badlogic.gdx.scenes.scene2d.InputListener blocker = new com.badlogic.gdx.scenes.scene2d.InputListener() {
		public boolean touchDown(InputEvent arg0, float arg1, float arg2,
				int arg3, int arg4) {
			arg0.a();
			return false;
		}
	};

	/**
	 * False until animateVisible(false) runs attachTo, so the tab bar and grids ignore input
	 * before that.
	 */
	private boolean interactive = false;

	private StyleMenu tabBar;
	
	private FreePageGrid firstPane;
	private ThumbnailGrid secondPane;
	private PremiumPageGrid thirdPane;

	/**
	 * Starts at 1 because the constructor puts firstPane into paneHolder; the tab values that have
	 * a grid are 1, 4 and 11.
	 */
	private int currentTab = 1;
	private Table paneHolder;

	private com.badlogic.gdx.scenes.scene2d.g parentGroup;
	
	private Table eyeTable;
	private CheckBox toLeftBox, toRightBox;
	
	public OptionsDialog(final com.badlogic.gdx.scenes.scene2d.g parent) {
		super("", GameResources.getInstance().assetLoader.assets.a(
				GameResources.getInstance().assetLoader.skinPath, Skin.class));
		parentGroup = parent;

		this.e0().d(1);
		this.a(GameResources.getInstance().assetLoader.assets.a(
				GameResources.getInstance().assetLoader.skinPath, Skin.class)
				.a("dialogmoi"));
		
		// The height starts from 800 and subtracts the bottom and top bars, two paddings and 70,
		// the height given to EyeSelectDialog. With bottomBarHeight 100, topBarHeight 80 and
		// padding 10, that is 800 - 100 - 70 - 80 - 20 = 530.
		this.e(Layout.width, 800 - Layout.bottomBarHeight - 70F - Layout.topBarHeight - Layout.padding*2F);

		this.c(-this.A() / 2F, Layout.bottomBarHeight + 70F + Layout.padding - 400F);
		this.f(false);
		this.d(2);
		this.d(true);
		
		this.b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y,
					int pointer, int button) {
				event.j();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		
		eyeTable = new Table();
		toLeftBox = new CheckBox("To Left Eye", 
				GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		toRightBox = new CheckBox("To Right Eye", 
				GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

		toLeftBox.e(true);
		toRightBox.e(true);
		
		eyeTable.e(toLeftBox).a(Layout.width/2, Layout.lineHeight*2);
		eyeTable.e(toRightBox).a(Layout.width/2, Layout.lineHeight*2);
		
		// at least one eye always stays selected
		toLeftBox.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
			
			@Override
			public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent arg0, com.badlogic.gdx.scenes.scene2d.Actor arg1) {
				if(!toLeftBox.e0())
					toRightBox.e(true);
			}
		});
		
		toRightBox.b(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
			
			@Override
			public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent arg0, com.badlogic.gdx.scenes.scene2d.Actor arg1) {
				if(!toRightBox.e0())
					toLeftBox.e(true);
			}
		});
		
		tabBar = new StyleMenu(parent) {
			public void onStyleSelected(final int tab) {
				// Ignored while hidden, while Layout.transitioning is set, or when the tab is already
				// current.
				if (interactive) {
					if (!Layout.transitioning) {
						if (currentTab != tab) {
							// reset the current pane, then switch to the new tab
							a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(new com.badlogic.gdx.scenes.scene2d.a_2() {
										@Override
										public boolean a(float delta) {
											// currentTab is read when this part runs, before
											// selectTab changes it, so the old tab's grid is
											// reset. Swapping the two parts would reset the new
											// grid instead.
											refreshPane(currentTab);
											return true;
										}
									}, new com.badlogic.gdx.scenes.scene2d.a_2() {
										@Override
										public boolean a(float delta) {
											selectTab(tab);
											return true;
										}
									}));

						}
					}
				}
			}
		};

		firstPane = new FreePageGrid(new Table()) {

			@Override
			public void onCoverClicked() {
				if (interactive) {
					animateVisible(true);
				}
			}

			@Override
			public void openPage(String path) {
				if (interactive) {
					onApply(path, toLeftBox.e0(), toRightBox.e0(), false);
				}
			}

		};

		secondPane = new ThumbnailGrid(new Table()) {

			@Override
			public void onBack() {
				if (interactive) {
					animateVisible(true);
				}
			}

			@Override
			public void openPhoto(String path) {
				if (interactive) {
					onApply(path, toLeftBox.e0(), toRightBox.e0(), false);
				}
			}

		};

		thirdPane = new PremiumPageGrid(new Table()) {

			@Override
			public void onCoverClicked() {
				if (interactive) {
					animateVisible(true);
				}
			}

			@Override
			public void openPage(String path) {
				if (interactive) {
					onApply(path, toLeftBox.e0(), toRightBox.e0(), false);
				}
			}

		};

		paneHolder = new Table();
		paneHolder.d(2);
		// firstPane is placed here directly to match currentTab 1, because selectTab is reached
		// only through a tab change.
		com.badlogic.gdx.scenes.scene2d.ui.Cell top = paneHolder.e(firstPane);
		top.b();
		top.d();

		e(tabBar).h();
		com.badlogic.gdx.scenes.scene2d.ui.Cell paneCell = e(paneHolder);
		paneCell.a(Layout.width, o()
				- tabBar.o() * 2);
		paneCell.a(1F, 0F, 1F, 0F);
		paneCell.h();
		e(eyeTable).h();
	}

	private void selectTab(int tab) {
		currentTab = tab;
		clearPanes();
		
		com.badlogic.gdx.scenes.scene2d.ui.Cell top = null;

		// Only 1, 4 and 11 add a grid; any other value still becomes currentTab but leaves
		// paneHolder empty after clearPanes.
		switch (tab) {
		case 1:
			top = paneHolder.e(firstPane);
			top.b();
			top.d();
			break;
		case 4:
			top = paneHolder.e(secondPane);
			top.b();
			top.d();
			break;
		case 11:
			top = paneHolder.e(thirdPane);
			top.b();
			top.d();
			break;
		}

	}

	// resets the pane shown for the given tab
	private void refreshPane(int pane) {
		// Cases 2, 3 and 5 to 10 do nothing, and so does any value outside 1 to 11.
		// refreshAllPanes makes the same three resets in one call.
		switch (pane) {
		case 1:
			firstPane.reset();
			break;
		case 2:
			break;
		case 3:
			break;
		case 4:
			secondPane.resetThumbnails();
			break;
		case 5:
			break;
		case 6:
			break;
		case 7:
			break;
		case 8:
			break;
		case 9:
			break;
		case 10:
			break;
		case 11:
			thirdPane.reset();
			break;
		}

	}

	public abstract void onApply(String path, boolean toLeftEye, 
			boolean toRightEye, boolean onBackCamera);

	public void attachTo(com.badlogic.gdx.scenes.scene2d.g screen) {
		j();
		c(blocker);
		screen.a(this);
	}

	public void detachFrom(com.badlogic.gdx.scenes.scene2d.g screen) {
		I();
	}

	public void animateVisible(boolean visible) {
		if (visible) {
			// interactive is cleared before detaching, so grid and tab callbacks that arrive
			// meanwhile are ignored, and the tab bar's selection is cleared.
			interactive = false;

			tabBar.clearSelection();

			detachFrom(parentGroup);
		} else {
			attachTo(parentGroup);
			// The false branch calls attachTo first and only then sets interactive, so input is
			// accepted only once the window is attached again.
			interactive = true;
		}

	}

	public boolean getInteractive() {
		return interactive;
	}

	public void clearPanes() {
		paneHolder.N();
	}
	
	public void refreshAllPanes() {
		firstPane.reset();
		secondPane.resetThumbnails();
		thirdPane.reset();
	}

}
