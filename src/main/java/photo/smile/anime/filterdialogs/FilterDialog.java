/*
 * An abstract colour-picking window with hue, contrast and brightness sliders over a preview
 * swatch. Each slider listener recomputes the swatch colour, using ColorMath.hsvToRgb for hue and
 * contrast. Tapping the preview passes the swatch's red, green and blue to applyColor, which
 * subclasses implement, and then dismisses the dialog. setDismissed switches between showing the
 * window on the parent group and hiding it, keeping the shown flag and touchability in step.
 */
package photo.smile.anime.filterdialogs;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.ui.k;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.ColorMath;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.filterwidgets.ImageSlider;

public abstract class FilterDialog extends Window {
	/**
	 * Added in show; returns false from touchDown, so this listener does not take the touch.
	 */
	protected InputListener clickBlocker = new InputListener() {
		@Override
		public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
			event.a();
			return false;
		}
	};


	/**
	 * Stays false until setDismissed(false) shows the dialog.
	 */
	private boolean shown = false;
	/**
	 * The group from the constructor; setDismissed shows the dialog on it.
	 */
	private com.badlogic.gdx.scenes.scene2d.g parentGroup;

	private ImageSlider hueSlider;
	private ImageSlider brightnessSlider;
	private ImageSlider contrastSlider;
	private Image colorPreview;
	private Image imagePreview;
	private k hueGroup;
	private com.badlogic.gdx.scenes.scene2d.ui.g previewGroup;
	private k brightnessGroup;
	private k contrastGroup;
	private Image hueImage;
	private Image bwImage;
	private Image dentrangImage;
	private Image whiteImage;

	public FilterDialog(com.badlogic.gdx.scenes.scene2d.g parent) {
		// The skin is fetched from the asset loader by skinPath, and the same lookup is repeated
		// for each widget below.
		super("", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		parentGroup = parent;

		e0().d(1);


		a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));

		// Full layout width, 260 units high.
		e(Layout.width, 260.0F);

		// Centers on x = 0 using the dialog's width. Its y uses the same +70 offset as
		// Layout.imageCenterY, moved 400 units down.
		c(-A() / 2.0F, Layout.bottomBarHeight + 70.0F + Layout.bottomPadding - 400.0F);
		f(false);

		d(2);

		d(true);

		b(new ClickListener() {
			@Override
			public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
				event.j();
				return super.touchDown(event, x, y, pointer, button);
			}
		});

		// Hue and brightness run from 0 to 100 in steps of 1; contrast runs from -100 to 100, so
		// its sign picks the branch in its listener.
		hueSlider = new ImageSlider(0, 100, 1, false,
				GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		brightnessSlider = new ImageSlider(0, 100, 1, false,
				GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		contrastSlider = new ImageSlider(-100, 100, 1, false,
				GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		hueSlider.refreshBackground();
		brightnessSlider.resetBackground();
		contrastSlider.reloadBackground();
		// Initial positions: hue 50, brightness 0, contrast 50.
		hueSlider.m(50);
		brightnessSlider.m(0);
		contrastSlider.m(50);
		colorPreview = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));
		imagePreview = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("xn"));

		hueGroup = new k();
		previewGroup = new com.badlogic.gdx.scenes.scene2d.ui.g();
		brightnessGroup = new k();
		contrastGroup = new k();

		hueImage  = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("hue"));
		bwImage = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("bw"));
		dentrangImage = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dentrang"));
		whiteImage = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("white"));


		previewGroup.c(colorPreview);
		previewGroup.c(imagePreview);
		imagePreview.setScaling(Scaling.fit);
		// The picture is drawn at 0.3 alpha, so the colour swatch under it shows through.
		imagePreview.c(1, 1, 1, 0.3f);

		hueGroup.c(hueImage);
		hueGroup.c(hueSlider);
		// Each slider row is Layout.width - Layout.margin wide and 2*margin high; its colour bar
		// is 8 units high at y = 21 inside the row.
		hueSlider.e(Layout.width- Layout.margin, 2*Layout.margin);
		hueImage.e(Layout.width- Layout.margin, 8.0F);
		hueImage.c(0, 21);

		brightnessGroup.c(bwImage);
		brightnessGroup.c(brightnessSlider);
		brightnessSlider.e(Layout.width- Layout.margin, 2*Layout.margin);
		bwImage.e(Layout.width- Layout.margin, 8.0F);
		bwImage.c(0, 21);

		contrastGroup.c(whiteImage);
		contrastGroup.c(dentrangImage);
		contrastGroup.c(contrastSlider);
		contrastSlider.e(Layout.width- Layout.margin, 2*Layout.margin);
		dentrangImage.e(Layout.width- Layout.margin, 8.0F);
		dentrangImage.c(0, 21);
		whiteImage.e(Layout.width- Layout.margin, 8.0F);
		whiteImage.c(0, 21);
		// The contrast bar starts red; the hue listener later tints it with the chosen hue.
		whiteImage.c(1f,0,0,1);
		// Rows are added in the order preview, hue, contrast, brightness.
		Cell previewCell = e(previewGroup);
		// The preview cell is one third of a slider row's width.
		previewCell.a((Layout.width- Layout.margin)/3, 2*Layout.margin);
		previewCell.b(Layout.bottomPadding);

		previewCell.h();
		Cell onMyCell = e(hueGroup);
		onMyCell.a((Layout.width- Layout.margin), 2*Layout.margin);
		onMyCell.h();
		Cell whiteCell = e(contrastGroup);
		whiteCell.a((Layout.width- Layout.margin), 2*Layout.margin);
		whiteCell.h();
		Cell bwCell = e(brightnessGroup);
		bwCell.a((Layout.width- Layout.margin), 2*Layout.margin);
		bwCell.h();

		contrastSlider.b(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				float[] rgb;
				// A contrast of 0 or more lowers saturation at full brightness: 25 gives sat =
				// 0.75. Below 0 it lowers brightness at full saturation: -40 gives bri = 0.6. Hue
				// in both is hueSlider.S() divided by hueSlider.P().
				if(contrastSlider.S() >= 0) {
					float hue = hueSlider.S() / hueSlider.P();
					float sat = (100 - contrastSlider.S()) / 100;
					float bri = 1;

					rgb = new float[3];
					ColorMath.hsvToRgb(hue, sat, bri, rgb);
				}
				else{
					float hue = hueSlider.S() / hueSlider.P();
					float sat = 1;
					float bri = (contrastSlider.S()+100) / 100;

					rgb = new float[3];
					ColorMath.hsvToRgb(hue, sat, bri, rgb);
				}
				colorPreview.c(rgb[0], rgb[1], rgb[2], 1f);
			}
		});

		hueSlider.b(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				// Builds the fully saturated, full brightness colour of the hue, tints the
				// contrast bar with it, moves the contrast slider to 0, then updates the swatch
				// from the contrast bar.
				float hue = hueSlider.S() / hueSlider.P();
				float sat = 1;
				float bri = 1;

				float[] rgb = new float[3];
				ColorMath.hsvToRgb(hue, sat, bri, rgb);

				whiteImage.c(rgb[0], rgb[1], rgb[2], 1f);
				contrastSlider.m(0);
				colorPreview.a(whiteImage.m());
			}
		});

		brightnessSlider.b(new ChangeListener() {
			@Override
			public void changed(ChangeListener.ChangeEvent event, Actor actor) {
				// Sets all three channels to the same ratio, so the swatch turns grey and any hue
				// is dropped.
				float gray = brightnessSlider.S() / brightnessSlider.P();
				colorPreview.c(gray, gray, gray, 1f);

			}
		});

		previewGroup.b(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// applyColor gets the first three components from colorPreview.m() with alpha
				// fixed at 1, then the dialog closes itself.
				applyColor(colorPreview.m().a, colorPreview.m().b, colorPreview.m().c, 1f);
				setDismissed(true);
			}
		});
	}

	public void show(com.badlogic.gdx.scenes.scene2d.g parent) {
		j();
		// clickBlocker is added again on each show.
		c(clickBlocker);

		parent.a(this);
	}



	/**
	 * The parent argument is not used.
	 */
	public void hide(com.badlogic.gdx.scenes.scene2d.g parent) {
		I();
	}

	/**
	 * Hook that receives the colour picked by tapping the preview.
	 */
	public abstract void applyColor(float r, float g, float b, float a);


	// true hides the dialog and disables touch; false shows it on the parent again.
	public void setDismissed(boolean dismissed) {
		if(dismissed) {
			this.shown = false;
			a(Touchable.disabled);
			hide(parentGroup);
		} else {
			// Shown only after show has run; on dismissal, shown and touch are cleared before
			// hide.
			show(parentGroup);
			this.shown = true;
			a(Touchable.enabled);
		}
	}

	public boolean isShown() {
		return shown;
	}
}
