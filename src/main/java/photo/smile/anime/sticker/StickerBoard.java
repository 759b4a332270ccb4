/*
 * Keeps an ordered list of sticker items on top of a ShaderGroup canvas, and handles adding,
 * selecting, reordering, hiding and reusing them. Hidden items stay in items and are also listed
 * in hiddenItems, so getActiveCount is the difference of the two sizes, and addSticker refills a
 * hidden entry before it allocates a new one. Several editing methods start from getSelected,
 * which also clears any extra active item. Border and crop editors are built lazily from the
 * selected item's rotated bounds, and replaceTexture and replaceCrop write their results back into
 * that item. Before these steps the board's own values are reset through c, b and e, and in some
 * paths they are copied onto drawView.
 */
package photo.smile.anime.sticker;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

import java.util.ArrayList;
import java.util.Collections;

import photo.smile.anime.Anime;
import photo.smile.anime.brush.BlurPosterPipeline;
import photo.smile.anime.brush.EffectWidget;
import photo.smile.anime.brush.StickerItem;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.effects.ShaderGroup;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.support.RectangleUtil;

public class StickerBoard extends Group {

	private StickerItem lastSticker;
	private StickerEditor host;
	/**
	 * Static, so every instance shares it. layoutCanvas sets it to canvasRegion.q() divided by
	 * canvas.A(), and rescaleItems multiplies item offsets and transform factors by it.
	 */
	public static float zoomRatio = 1.0f;
	private ShaderGroup canvas;
	/**
	 * Built from the shared batchRegion in the constructor and refreshed from it by reloadCanvas.
	 * Its texture's v() and t() values set the canvas proportions in layoutCanvas and
	 * rescaleItems.
	 */
	private h canvasRegion;

	public void addBorderToSelected() {
		createBorder(getSelected());

	}
	public void addCropToSelected() {
		createCrop(getSelected());
	}
	public void refreshItems() {
		// Runs in two passes. Every item passing E() goes through removeActor first, and only then does
		// every item not in hiddenItems go through c.
		for (int i = 0; i< items.size(); i++) {
			if (items.get(i).E()) {
				removeActor(items.get(i));
			}
		}
		for (int i = 0; i< items.size(); i++) {
			if (!hiddenItems.contains(items.get(i))) {
				c(items.get(i));
			}
		}
	}
	public void deselectAndRefresh() {
		deselectAll();
		refreshItems();
	}
	public void returnToStickerMenu() {
		if (getSelected() != null) {
			StickerItem item = getSelected();
			drawView.c(item);
			item.e(true);
			item.d(true);
		}
		// The same reset triple appears in several methods: c gets y = (zoom + 120 - toolIndex) /
		// 2, so zoom 200 and toolIndex 80 give 120, while b gets 0,0 and e gets 1.
		c(0.0f, (StickerConfig.zoom + 120.0f - StickerConfig.toolIndex) / 2.0f);
		b(0.0f, 0.0f);
		e(1.0f);
		// drawView receives the board's just-reset B/C, q/r and v values, so it matches the board
		// before the state switch.
		drawView.c(B(), C());
		drawView.b(q(),r());
		drawView.e(v());
		GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
	}
	public void layoutCanvas() {
		c(0.0f, (StickerConfig.zoom + 120.0f - StickerConfig.toolIndex) / 2.0f);
		b(0.0f, 0.0f);
		e(1.0f);
		canvas.e(1.0f);
		// Compares canvasWidth / (1480 - zoom - toolIndex) with the texture's v()/t() ratio.
		// Example: canvasWidth 1000, zoom 200 and toolIndex 80 give 1000/1200 ≈ 0.83, so a texture
		// with ratio 2 takes the else branch and keeps canvasWidth as the first size.
		if (StickerConfig.canvasWidth / (1480.0f - StickerConfig.zoom - StickerConfig.toolIndex) > (float)canvasRegion.e().v() / canvasRegion.e().t() ) {
			canvas.e((1480.0f - StickerConfig.zoom - StickerConfig.toolIndex) * canvasRegion.e().v() / canvasRegion.e().t(), 1480.0f - StickerConfig.zoom - StickerConfig.toolIndex);
		} else {
			canvas.e(StickerConfig.canvasWidth, (float) (com.badlogic.gdx.e.b.getWidth() * 1600 / com.badlogic.gdx.e.b.getHeight() * canvasRegion.e().t() / canvasRegion.e().v()));
		}
		// The c offset is minus half the new A()/o() size and the b value is plus half. The corner
		// vectors below are read only after this placement.
		canvas.c(-canvas.A() / 2, -canvas.o() / 2);
		canvas.b(canvas.A() / 2, canvas.o() / 2);
		bottomLeft.c(canvas.B(), canvas.C());
		bottomRight.c(canvas.B() + canvas.A(), canvas.C());
		topLeft.c(canvas.B(), canvas.C() + canvas.o());
		// rescaleItems reads this ratio, so it must be recomputed after any canvas resize;
		// reloadCanvas does that by calling this method.
		zoomRatio = canvasRegion.q() / canvas.A();
		c(canvas);
	}

	public ShaderGroup getCanvas() {
		return canvas;
	}

	/**
	 * Pairs the texture with the board's border field, calls d(true) and e(true), and runs
	 * updateHandles last so the handles are built after the new texture is loaded.
	 */
	private void assignBorderTexture(Texture texture, StickerItem item) {
		item.loadFromData(texture, border);
		item.d(true);
		item.e(true);
		item.updateHandles();
	}

	private void assignCropTexture(Texture texture, StickerItem item) {
		item.loadFromInfo(texture, crop);
		item.d(true);
		item.e(true);
		item.updateHandles();
	}

	// Places the border around the bounding box of the rotated, scaled sticker.
	private void createBorder(StickerItem item) {
		// The pipeline is built once, from the first item's region, and then reused; later calls
		// only re-run setup with the new item.
		if (border == null) {
			border = new BlurPosterPipeline(item.getTransform().T().getRegion(), host.y());
		}
		// The view size is multiplied by the transform's v() and w() factors. RotatedBounds then
		// turns it by u() into an enclosing box, truncated to int.
		float width = item.getTransform().T().A() * item.getTransform().v();
		float height = item.getTransform().T().o() * item.getTransform().w();
		float rotation = item.getTransform().u();
		int boundsWidth = (int) RotatedBounds.getRotatedWidth(width, height, rotation);
		int boundsHeight = (int) RotatedBounds.getRotatedHeight(width, height, rotation);
		// Moves left by half of how much the box exceeds the unscaled view width, then adds the
		// view, transform and item offsets. Example: box 140, view width 100 and zero offsets give
		// x = -20.
		float x = -(boundsWidth - item.getTransform().T().A()) / 2.0f + item.getTransform().T().B() + item.getTransform().B() + item.B();
		float y = -(boundsHeight - item.getTransform().T().o()) / 2.0f + item.getTransform().T().C() + item.getTransform().C() + item.C();
		border.setup(x, y, boundsWidth, boundsHeight, item, StickerConfig.textureSize);
		drawView.c(border);
		border.a(true);
		item.I();
		item.d(false);
	}

	// Places the crop over the sticker's rotated bounding box, clipped to the visible canvas area.
	private void createCrop(StickerItem item) {
		// Saves the board's scale and offset because the reset below changes them. They are
		// restored only at the end, after setCropSize has read v() under the reset values.
		float scale = v();
		float startX = B();
		float startY = C();
		c(0.0f, (StickerConfig.zoom + 120.0f - StickerConfig.toolIndex) / 2.0f);
		b(0.0f, 0.0f);
		e(1.0f);
		if (crop == null) {
			crop = new EffectWidget(item.getTransform().T().getRegion(), host.y());
		}
		float width = item.getTransform().T().A() * item.getTransform().v();
		float height = item.getTransform().T().o() * item.getTransform().w();
		float rotation = item.getTransform().u();
		int boundsWidth = (int) RotatedBounds.getRotatedWidth(width, height, rotation);
		int boundsHeight = (int) RotatedBounds.getRotatedHeight(width, height, rotation);
		float cropWidth = boundsWidth;
		// Uses the same box arithmetic as createBorder, so the crop and the border cover identical
		// rotated bounds.
		float cropX = -(cropWidth - item.getTransform().T().A()) / 2.0f + item.getTransform().T().B() + item.getTransform().B() + item.B();
		float cropHeight = boundsHeight;
		float cropY = -(cropHeight - item.getTransform().T().o()) / 2.0f + item.getTransform().T().C() + item.getTransform().C() + item.C();
		// The corners are rebuilt from the current canvas and passed with the item's transform to
		// a. The results, minus the board's B()/C(), give canvasBounds.
		bottomLeft.c(canvas.B(), canvas.C());
		bottomRight.c(canvas.B() + canvas.A(), canvas.C());
		topLeft.c(canvas.B(), canvas.C() + canvas.o());
		a(item.getTransform(), bottomLeft);
		a(item.getTransform(), bottomRight);
		a(item.getTransform(), topLeft);
		canvasBounds.a(bottomLeft.x - B(), bottomLeft.y - C(), bottomRight.x - bottomLeft.x, topLeft.y - bottomLeft.y);
		itemBounds.a(cropX, cropY, cropWidth, cropHeight);
		// cropBounds is replaced on each call with RectangleUtil.intersect of the canvas and item
		// rectangles, and is then handed to crop.setup.
		cropBounds = RectangleUtil.intersect(canvasBounds, itemBounds);
		crop.setup(cropX, cropY, boundsWidth, boundsHeight, item, cropBounds);
		drawView.c(crop);
		crop.a(true);
		item.I();
		item.d(false);
		setCropSize(StickerConfig.maxLayers);
		c(startX, startY);
		e(scale);
	}

	/**
	 * When true, the draw override changes the batch blend function around the children's draw and
	 * sets it back afterwards.
	 */
	public boolean useBlend = false;

	/**
	 * hideItem adds to hiddenItems without removing from items, so items holds every sticker in
	 * list order. addSticker treats hiddenItems as a pool to draw from.
	 */
	private ArrayList<StickerItem> items, hiddenItems;
	public EffectWidget crop;
	public BlurPosterPipeline border;
	/**
	 * Corner points of the canvas, rewritten by layoutCanvas and createCrop.
	 */
	private Vector2 bottomLeft = new Vector2(), bottomRight = new Vector2(), topLeft = new Vector2();
	public StickerDrawView drawView;

	/**
	 * canvasBounds and itemBounds are overwritten through a on each createCrop.
	 */
	private Rectangle canvasBounds;
	private Rectangle itemBounds;
	private Rectangle cropBounds;

	public StickerBoard(final StickerEditor host) {

		super();
		new Vector2();
		new Vector2(0, 0);
		items = new ArrayList<StickerItem>(StickerConfig.maxStickers);
		hiddenItems = new ArrayList<StickerItem>(StickerConfig.maxStickers);
		this.host = host;
		this.drawView = drawView;
		ShaderProgram.t = false;
		canvasRegion = new h(GameResources.getInstance().batchRegion);
		canvas = new ShaderGroup(canvasRegion);
		canvas.e(5);
		// Lays out the canvas before canvasBounds reads its B/C/A/o values, so the rectangle
		// starts from the laid-out canvas.
		layoutCanvas();
		canvasBounds = new Rectangle((int) canvas.B(), (int) canvas.C(), (int) canvas.A(), (int) canvas.o());
		itemBounds = new Rectangle(1, 1, 1, 1);
		host.setBoard(this);
		// Clears the selection only when an item is selected, the app is in STICKER_MENU and
		// StickerConfig.dirty is false; in every other case the event leaves the selection
		// untouched.
		canvas.b(new com.badlogic.gdx.scenes.scene2d.utils.a_2() {
			@Override
			public void b(InputEvent event, float x, float y, int pointer, int button) {
				super.b(event, x, y, pointer, button);
				if (getSelected() != null) {
					if (GameResources.getInstance().app.getState() == Anime.Ty.STICKER_MENU && !StickerConfig.dirty) {
						deselectAll();
						GameResources.getInstance().stickerListener.setMenuVisible(true);
						refreshItems();
					}
				}
			}
		});
	}

	public void addSticker(Texture texture, boolean draw, StickerItem itemParent) {
		texture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		// Accepts while getActiveCount() is at most maxStickers - 1. With maxStickers 10, the
		// tenth sticker is added and an eleventh is refused with the same count toast.
		if (getActiveCount()
				<= StickerConfig.maxStickers  - 1) {
			deselectAll();
			boolean makeNew = true;
			if (hiddenItems.size() != 0) {
				for (int i = 0; i < hiddenItems.size(); i++) {
					// A hidden item that fails E() is reloaded from the texture and parent,
					// removed from hiddenItems and moved to the end of items, which is where
					// findItemAt looks first. Either path raises the active count by one.
					if (!hiddenItems.get(i).E()) {
						StickerItem newSticker = hiddenItems.get(i);
						newSticker.loadFromItem(texture,
								itemParent);
						drawView.c(newSticker);
						newSticker.d(true);
						newSticker.e(true);
						hiddenItems.remove(newSticker);
						items.remove(newSticker);
						items.add(newSticker);
						newSticker.updateHandles();
						makeNew = false;
						break;
					}
				}
			}
			if (makeNew) {
				lastSticker = new StickerItem(this, host, new h(texture), draw, itemParent);
				items.add(lastSticker);
				drawView.c(lastSticker);
				lastSticker.d(true);
				lastSticker.e(true);
				lastSticker.updateHandles();
			}
			// The toast shows the count after the addition, e.g. 3/10.
			GameResources.getInstance().controller.showShortToast(getActiveCount() + "/" + StickerConfig.maxStickers);

		} else {
			GameResources.getInstance().controller.showShortToast(getActiveCount() + "/" + StickerConfig.maxStickers);
		}

	}

	@Override
	public void a(Batch batch, float parentAlpha) {
		// 1 = GL_ONE, 770 = GL_SRC_ALPHA, 771 = GL_ONE_MINUS_SRC_ALPHA
		if (useBlend) batch.a(770, 771, 1, 771);
		super.a(batch, parentAlpha);
		// After the children draw, the blend settings are put back in two calls.
		if (useBlend) batch.a(770, 771, 770, 771);
		if (useBlend)batch.a(770, 771);
	}

	public void replaceTexture(BlurPosterPipeline drawable) {
		if (getSelected() != null) {
			StickerItem item = getSelected();
			drawView.c(item);
			boolean isOriginal = true;
			// Disposes the old texture only when no other item passing E() holds a texture that
			// equals it.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) != item && items.get(i).E() && items.get(i).getTransform().T().getRegion().e().equals(item.getTransform().T().getRegion().e())) {
					isOriginal = false;
					break;
				}
			}
			if (isOriginal) {
				// A NullPointerException from the lookup or from dispose is printed and swallowed,
				// so the new texture is still assigned below.
				try {
					item.getTransform().T().getRegion().e().dispose();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}


			assignBorderTexture(drawable.getOutput().e(),
					item);
			c(0.0f, (StickerConfig.zoom + 120.0f - StickerConfig.toolIndex) / 2.0f);
			b(0.0f, 0.0f);
			e(1.0f);


		}


	}

	public void hideItem(StickerItem item) {
		// The sharing check runs before the item is hidden. The item stays in items, so
		// getActiveCount drops by one, and its texture is disposed only after it is listed in
		// hiddenItems.
		boolean isOriginal = true;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != item && items.get(i).E() && items.get(i).getTransform().T().getRegion().e().equals(item.getTransform().T().getRegion().e())) {
				isOriginal = false;
				break;
			}
		}
		item.I();
		item.d(false);
		item.e(false);
		hiddenItems.add(item);
		GameResources.getInstance().stickerListener.setMenuVisible(true);

		if (isOriginal) {
			try {
				item.getTransform().T().getRegion().e().dispose();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}

	}

	public void replaceCrop(EffectWidget drawable) {
		// The board is reset and copied to drawView even when nothing is selected; the state
		// switches to STICKER_MENU only when an item was selected.
		c(0.0f, (StickerConfig.zoom + 120.0f - StickerConfig.toolIndex) / 2.0f);
		b(0.0f, 0.0f);
		e(1.0f);
		drawView.c(B(), C());
		drawView.b(q(),r());
		drawView.e(v());
		if (getSelected() != null) {
			StickerItem item = getSelected();
			drawView.c(getSelected());
			boolean isOriginal = true;
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i).E() && items.get(i).getTransform().T().getRegion().e().equals(item.getTransform().T().getRegion().e())) {
					isOriginal = false;
					break;
				}
			}
			if (isOriginal) {
				try {
					item.getTransform().T().getRegion().e().dispose();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}


			assignCropTexture(drawable.getResult().e(), item);
			c(0.0f, (StickerConfig.zoom + 120.0f - StickerConfig.toolIndex) / 2.0f);
			b(0.0f, 0.0f);
			e(1.0f);
			GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);

		}
	}

	public EffectWidget getCrop() {
		return crop;
	}

	public void rescaleItems(boolean compose, boolean flip) {
		// Resizes and recentres the canvas from its texture's v()/t() values. Every item's offsets
		// and factors are then scaled: zoomRatio 2 moves an item at (10, 20) to (20, 40) and
		// doubles its factors.
		canvas.e(canvasRegion.e().v(), canvasRegion.e().t());
		canvas.c(-canvas.A() / 2, -canvas.o() / 2);
		canvas.b(canvas.A() / 2, canvas.o() / 2);
		canvas.e(1.0f);
		float scale = zoomRatio;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != null) {
				StickerItem item = items.get(i);
				item.c(item.B() * scale, item.C() * scale);
				item.getTransform().d(item.getTransform().v() * scale, item.getTransform().w() * scale);
			}
		}
		for (int i = 0; i < hiddenItems.size(); i++) {
			// Hidden entries that are still in items were already scaled by the first loop, so the
			// contains check keeps any item from being scaled twice.
			if (hiddenItems.get(i) != null && !items.contains(hiddenItems.get(i))) {
				StickerItem item = hiddenItems.get(i);
				item.c(item.B() * scale, item.C() * scale);
				item.getTransform().d(item.getTransform().v() * scale, item.getTransform().w() * scale);
			}
		}
		// Compose uses 1 / zoomRatio, which undoes the factor just applied to the items. Flip
		// passes -1 as the second argument to d.
		if (compose) {
			c(0.0f, Layout.imageCenterY);
			e(1.0f / zoomRatio);
		} else {
			c(0.0f, 0.0f);
			if (flip) {
				b(0.0f, 0.0f);
				d(1.0f, -1.0f);
			} else {
				e(1.0f);
			}
		}
	}

	public BlurPosterPipeline getBorder() {
		return border;
	}

	public StickerItem getSelected() {
		// Returns the first item whose isActive() is true. Every later item is passed to
		// e(false) and d(false), so at most one item stays selected.
		StickerItem newCenter = null;
		boolean foundFirst = false;
		for (int i = 0; i < items.size(); i++) {
			StickerItem sticker = items.get(i);
			if (!foundFirst) {
				if (sticker.isActive() && items.get(i) != null) {
					newCenter = items.get(i);
					foundFirst = true;
				}
			} else {
				sticker.e(false);
				items.get(i).d(false);
			}
		}
		// With no active item the sticker menu is made visible, so even reading the selection can
		// change the UI.
		if (newCenter == null) {
			GameResources.getInstance().stickerListener.setMenuVisible(true);
		}
		return newCenter;
	}


	public void setCropSize(int size) {
		try {
			StickerConfig.maxLayers = size;
			// Brush size is 1 when size is at most v(); otherwise it is size / drawView.v() /
			// crop.v(), truncated. So 40, 2 and 4 give 5. maxLayers is stored before anything can
			// throw, so it changes even if crop is null.
			if (size <= v()) {
				crop.setBrushSize( 1);
			} else {
				float v = (float)size / (float)drawView.v();
				crop.setBrushSize(
						(int) (v / crop.v()));
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}


	/**
	 * Applies the flag to the canvas alpha-only mode and to every item's view, hidden ones
	 * included.
	 */
	public void d(boolean enabled) {
		canvas.setAlphaOnly(enabled);
		for (int i = 0; i < items.size(); i++) {
			items.get(i).getTransform().T().setFlipped(enabled);
		}
		for (int i = 0; i < hiddenItems.size(); i++) {
			hiddenItems.get(i).getTransform().T().setFlipped(enabled);
		}
	}

	public void deselectAll() {
		for (int i = 0; i < items.size(); i++) {

				// Only items that are both active and pass E() get e(false) and d(false); all
				// others keep their state.
				if (items.get(i).isActive() && items.get(i) != null) {
					if (items.get(i).E()) {
						items.get(i).e(false);
						items.get(i).d(false);
					}
				}

		}
	}
	public int getActiveCount() {
		// Correct only while every hidden item is also still in items.
		return items.size() - hiddenItems.size();
	}
	public void duplicateSelected() {
		StickerItem item = getSelected();
		// The copy goes through addSticker, so the maxStickers limit and hidden-item reuse apply;
		// nothing happens when no item is selected.
		if (item != null) {
			addSticker(item.getTransform().view.getRegion().e(), true,
					item);
		}
	}

	public void sendBackward() {
		StickerItem item = getSelected();
		int selIndex = items.indexOf(item);
		// Scans from the end and swaps the selection with the last item passing E() that sits
		// before it. With nothing selected, selIndex is -1, no index is below it, and only
		// refreshItems runs.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i).E() && items.get(i) != null) {
				if (i < selIndex) {
					// Swap previous item with item
					Collections.swap(items, i, selIndex);
					break;
				}
			}

		}
		refreshItems();
	}

	public void reloadCanvas() {
		// Copies batchRegion's texture and values into canvasRegion and sizes the canvas from
		// them. layoutCanvas then overrides that size and recomputes zoomRatio.
		canvasRegion.a(GameResources.getInstance().batchRegion.e());
		canvasRegion.c(GameResources.getInstance().batchRegion.q(), GameResources.getInstance().batchRegion.m());
		canvas.e(canvasRegion.q(), canvasRegion.m());
		canvas.b(canvasRegion.q() / 2.0f, canvasRegion.m() / 2.0f);
		canvas.c(-canvasRegion.q() / 2.0f, -canvasRegion.m() / 2.0f);
		layoutCanvas();
	}

	public void hideAll() {
		// hideItem never removes from items, so hiding while iterating keeps the indexes stable.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != null) {
				if (items.get(i).E()) {
					hideItem(items.get(i));
				}
			}
		}

	}

	public void setCropAlpha(float alpha) {
		try {
			// A Throwable, such as the one thrown before createCrop has built crop, is printed and
			// ignored.
			crop.setMaskColor(0.0f, 0.0f, 0.0f, alpha);
		} catch (Throwable t) {
			t.printStackTrace();
		}
	}

	public void removeBorder() {
		// Does nothing until createBorder has built the pipeline.
		if (border != null) {
			border.I();
			border.reset();
		}
	}

	public void removeCrop() {
		// Does nothing until createCrop has built the widget.
		if (crop != null) {
			crop.I();
			crop.refreshAll();
		}
	}
	public void applySelected() {
		getSelected().resetLayout();
	}

	public StickerItem findItemAt(Vector2 point) {
		// Scans from the end, so when polygons overlap the item later in items wins. Only items
		// passing E() are tested, and null is returned when none contains the point.
		for (int i = items.size() - 1; i >= 0; i--) {
			if (items.get(i) != null) {
				if (items.get(i).E()) {
					if (items.get(i).getPolygon().contains(point)) {
						return items.get(i);
					}
				}
			}
		}
		return null;
	}

	public void bringForward() {
		StickerItem item = getSelected();
		int selIndex = items.indexOf(item);
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).E() && items.get(i) != null) {
				// The selIndex >= 0 guard matters here because every i is greater than -1.
				// Example: A,B,C with B selected and C passing E() becomes A,C,B.
				if (selIndex >= 0 && i > selIndex) {
					// Swap next item with item
					Collections.swap(items, i, selIndex);
					break;
				}
			}

		}
		refreshItems();
	}

	public void selectItemAt(Vector2 point) {
		// The state is set first, and every selection is then cleared and refreshed before the hit
		// item gets I(), d(false), e(true) and its outline. host.show runs whether or not an item
		// was hit.
		GameResources.getInstance().app.setState(Anime.Ty.KHONG_DC_LAMGI_HET_NHO_CHUA);
		StickerItem sticker = findItemAt(point);
		deselectAndRefresh();
		if (sticker != null) {
			sticker.I();
				drawView.c(sticker);
				sticker.d(false);
				sticker.e(true);
				sticker.updateHandles();
				drawView.setOutline(sticker.getPolygon().getVertices());
		}
		host.show(false, false);

	}

}
