/*
 * Builds a scrolling three-column grid whose first cell is a fixed home button and whose other
 * cells each stand for one entry counted by StickerConfig.hairCount. Real thumbnail textures are
 * loaded only for cells inside the range tested in updateVisibleThumbnails, which each call to the
 * overridden a(batch, parentAlpha) runs while refreshEnabled holds. The arrays buttons, images and
 * thumbLoaded share index i with table cell i and with shoe-loader index i-1. A shoeLoader error
 * stops updates until reloadThumbnails clears the loader and resets the thumbnail cells.
 */
package photo.smile.anime.gallery;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.asset.GameResources;

public abstract class ThumbnailGridPane extends ScrollPane {
	
	private static int columnCount = 3;		// 갤러리 그림 한줄에 표시 개수
	/**
	 * One more than hairCount because index 0 is the home cell; with hairCount 20 there are 21
	 * cells, and cells 1 to 20 map to loader indices 0 to 19.
	 */
	private static int itemCount = photo.smile.anime.sticker.StickerConfig.hairCount + 1;		// 갤러리 총 그림 개수
	private Table table;
	private com.badlogic.gdx.scenes.scene2d.ui.Image[] buttons;
	private com.badlogic.gdx.graphics.g2d.h[] images;
	/**
	 * True only while a cell shows its loaded texture instead of the wait placeholder; index 0 is
	 * never set true, and neither update loop reads it.
	 */
	private boolean[] thumbLoaded;
	private boolean refreshEnabled = true;

	public ThumbnailGridPane(Table table) {
		super(table, GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
		this.table = table;
		b(false, false);
		c(true, false);
		table.d(2);

		buttons = new com.badlogic.gdx.scenes.scene2d.ui.Image[itemCount];
		images = new com.badlogic.gdx.graphics.g2d.h[itemCount];
		thumbLoaded = new boolean[itemCount];

		// Each index adds exactly one cell through table.e, in order, so updateVisibleThumbnails
		// can read table.Y().get(i) as the cell of buttons[i].
		for (int i = 0; i < itemCount; i++) {
			
			if (i == 0) {
				
				// The home cell shows the noImagePath texture and is left out of reloadThumbnails
				// and updateVisibleThumbnails, whose loops start at 1.
				images[0] = new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.noImagePath, Texture.class));
				images[0].e().a(TextureFilter.Linear, TextureFilter.Linear);
				buttons[0] = new com.badlogic.gdx.scenes.scene2d.ui.Image(images[0]);
				buttons[0].b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
					
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						onHomeClicked();
					}
				});
				com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.e(buttons[0]);
				// Both arguments are width divided by columnCount, minus 10; with a width of 720
				// each is 720/3-10 = 230.
				cell.a(photo.smile.anime.ui.support.Layout.width/columnCount-10, photo.smile.anime.ui.support.Layout.width/columnCount-10);
				cell.a(10, 0, 10, 5);
				buttons[0].setScaling(Scaling.none);
				thumbLoaded[0] = false;
			} else {		// 썸네일 추가
				
				images[i] = new com.badlogic.gdx.graphics.g2d.h(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class).b("wait"));
				images[i].e().a(TextureFilter.Linear, TextureFilter.Linear);
				buttons[i] = new com.badlogic.gdx.scenes.scene2d.ui.Image(images[i]);
				// Captured as a final copy shifted down by one, so button 1 opens hairPath +
				// "0).png" and button 4 opens hairPath + "3).png".
				final int _i = i-1;
				buttons[i].b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
					
					public void clicked(InputEvent event, float x, float y) {
						super.clicked(event, x, y);
						openImage(photo.smile.anime.sticker.StickerConfig.hairPath + _i + ").png");
					}
				});
				// True for i = 2, 5, 8 and so on; counting the home cell at 0, this is the last of
				// every three cells, so the first group is home, 1 and 2.
				if (i%columnCount == columnCount-1)
				{
					// 줄이 끝나면 new line
					com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.e(buttons[i]);
					cell.a(photo.smile.anime.ui.support.Layout.width/columnCount-10, photo.smile.anime.ui.support.Layout.width/columnCount-10);
					cell.a(10, 0, 10, 5);
					cell.h();
				}
				else
				{
					com.badlogic.gdx.scenes.scene2d.ui.Cell cell = table.e(buttons[i]);
					cell.a(photo.smile.anime.ui.support.Layout.width/columnCount-10, photo.smile.anime.ui.support.Layout.width/columnCount-10);
					cell.a(10, 0, 10, 5);
				}
				// 버튼 및 이미지 설정
				buttons[i].a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.color(Color.E, 0.2f, com.badlogic.gdx.math.Interpolation.f_2), com.badlogic.gdx.scenes.scene2d.actions.Actions.color(Color.e, 0.2f, com.badlogic.gdx.math.Interpolation.g))));
				buttons[i].setScaling(Scaling.none);
				thumbLoaded[i] = false;
			}
		}
		
		// 로딩 오류가 나면 썸네일 갱신 중지
		GameResources.getInstance().assetLoader.shoeLoader.setErrorListener(new com.badlogic.gdx.assets.AssetErrorListener() {
			public void error(com.badlogic.gdx.assets.AssetDescriptor asset, Throwable throwable) {
				// Only reloadThumbnails sets this back to true, so after one load error
				// thumbnails stop updating until then.
				refreshEnabled = false;
			}
		});
	}
	public abstract void onHomeClicked();

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		
		if (refreshEnabled && !j0() && !i0())		// refreshEnabled 썸네일 가능여부
		{
			updateVisibleThumbnails();
		}
	}
	
	/// 그림 경로
	public abstract void openImage(String path);
	
	/// 갤러리 리로드
	public void reloadThumbnails() {
		
		// disposeShoe runs before refreshEnabled is set again, and only cells 1 and up are reset,
		// so the home cell keeps its texture.
		GameResources.getInstance().assetLoader.disposeShoe();
		refreshEnabled = true;
		
		for (int i = 1; i < itemCount; i++) {
			
			images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class).b("wait"));
			images[i].e().a(TextureFilter.Linear, TextureFilter.Linear);
			buttons[i].a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.color(Color.E, 0.2f, com.badlogic.gdx.math.Interpolation.f_2), com.badlogic.gdx.scenes.scene2d.actions.Actions.color(Color.e, 0.2f, com.badlogic.gdx.math.Interpolation.g))));
			buttons[i].setScaling(Scaling.none);
			thumbLoaded[i] = false;
		}
	}
	
	/// 현재 스크롤뷰 영역 캐쉬
	public void updateVisibleThumbnails() {
		
		for (int i = 1; i < itemCount; i++) {
			
			// A cell counts as in range when table.o() minus the cell's g() is at least e0() and
			// at most e0() + o() + the cell's f(), inclusive at both ends.
			if (table.o()-table.Y().get(i).g()>=e0() &&
				table.o()-table.Y().get(i).g()<=e0()+o()+table.Y().get(i).f()) {
				
				// Loader indices run one behind cell indices because cell 0 is the home cell.
				if (GameResources.getInstance().assetLoader.isShoeLoaded(i-1)) {
					
					// The flag limits the swap to once per load; later calls see true and skip it.
					if (!thumbLoaded[i]) {
						
						buttons[i].j();
						buttons[i].a(Color.e);
						images[i].a(GameResources.getInstance().assetLoader.shoeLoader.a(GameResources.getInstance().assetLoader.shoeNames[i-1], Texture.class));
						images[i].e().a(TextureFilter.Linear, TextureFilter.Linear);
						buttons[i].setScaling(Scaling.fit);
						thumbLoaded[i] = true;
					}
				} else {
					
					if (!thumbLoaded[i]) {
						
						// Both calls repeat on every update while the cell is in range and its
						// load is not yet reported done.
						GameResources.getInstance().assetLoader.preloadShoe(i-1);
						GameResources.getInstance().assetLoader.loadShoe(i-1);
					}
				}
			} else {
				
				// Only cells that swapped in a real texture are reset. Cells still waiting on a
				// load have their texture unloaded once it has finished loading.
				if (thumbLoaded[i]) {
					
					GameResources.getInstance().assetLoader.unloadShoe(i-1);
					images[i].a(GameResources.getInstance().assetLoader.commonAssets.a(GameResources.getInstance().assetLoader.eyePackPath, com.badlogic.gdx.graphics.g2d.TextureAtlas.class).b("wait"));
					images[i].e().a(TextureFilter.Linear, TextureFilter.Linear);
					buttons[i].a(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.color(Color.E, 0.2f, com.badlogic.gdx.math.Interpolation.f_2), com.badlogic.gdx.scenes.scene2d.actions.Actions.color(Color.e, 0.2f, com.badlogic.gdx.math.Interpolation.g))));
					buttons[i].setScaling(Scaling.none);
					thumbLoaded[i] = false;
				} else if (GameResources.getInstance().assetLoader.isShoeLoaded(i-1)) {
					
					GameResources.getInstance().assetLoader.unloadShoe(i-1);
				}
			}
		}
	}
}
