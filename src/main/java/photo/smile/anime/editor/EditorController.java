/*
 * Connects the main screen's editing tools to a PhotoViewer. The constructor registers this object
 * with GameResources as the editor listener and builds the viewer. After that, update drives the
 * viewer every frame and setSize resizes it. prepareImage requests wait for the screen host's
 * fade-out before they reach the viewer. Each showToolN call switches the main screen to tool N
 * and hands that tool the current shared batch region.
 */
package photo.smile.anime.editor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;

public class EditorController extends Layer implements EditorListener {
    public MainScreen mainScreen;
    public PhotoViewer viewer;
    public EditorController(final MainScreen screen, final Anime app) {
        mainScreen = screen;
        GameResources.getInstance().setEditorListener(this);
        viewer = new PhotoViewer(GameResources.getInstance().controller, mainScreen);
    }
    private void resizeViewer (int width, int height) {
        viewer.resize(width,  height);
    }
    public PhotoViewer getViewer () {
        return viewer;
    }
	/**
	 * The app state is set before the image reaches the viewer. fromMemento becomes the viewer's
	 * reset flag, so true clears its list of rendered file names and starts again from the first
	 * name.
	 */
	public void showTexture (Texture image, boolean fromMemento) {
		GameResources.getInstance().app.setState(Anime.Ty.BANDAU_MENU);
		viewer.setRegion(new h (image), fromMemento);
	}
	@Override
	public void prepareImage (final boolean keepCurrent, final boolean mirrorX, final boolean mirrorY, final boolean useCachedTexture) {
        GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
			@Override
			public void run () {
				viewer.prepareImage (keepCurrent, mirrorX, mirrorY, useCachedTexture);
			}
		});
	}
    @Override
    public void setSize (int width, int height) {
    	resizeViewer(width,  height);
    }
    /**
     * Tools 2 to 7 select their screen first and then hand over the texture, while tool 1 loads
     * the texture before screen 1 is selected. Every tool receives the same batchRegion.e() value
     * together with true.
     */
    @Override 
    public void showTool1 () {
    	mainScreen.getFrameScreen().loadTexture(GameResources.getInstance().batchRegion.e(), true);
        mainScreen.selectScreen(1);
    }
    @Override 
    public void showTool2 () {
    	mainScreen.selectScreen(2);
    	mainScreen.getEffectScreen().applyTexture(GameResources.getInstance().batchRegion.e(), true);
    }
    @Override 
    public void showTool3 () {
    	mainScreen.selectScreen(3);
    	mainScreen.getFilterScreen().showTexture(GameResources.getInstance().batchRegion.e(), true);
    }    
    @Override 
    public void showTool4 () {
    	mainScreen.selectScreen(4);
    	mainScreen.getCropScreen().onTextureLoaded(GameResources.getInstance().batchRegion.e(), true);
    }
    @Override 
    public void showTool5 () {
    	mainScreen.selectScreen(5);
    	mainScreen.getTextScreen().showSticker(GameResources.getInstance().batchRegion.e(), true);
    }
    @Override 
    public void showTool6 () {
    	mainScreen.selectScreen(6);
    	mainScreen.getStickerScreen().startEditing(GameResources.getInstance().batchRegion.e(), true);
    }
    @Override 
    public void showTool7 () {
    	mainScreen.selectScreen(7);
    	mainScreen.getBorderScreen().drawTexture(GameResources.getInstance().batchRegion.e(), true);
    }

    /**
     * Called each frame, and it is this call that lets the viewer finish a pending off-screen
     * render started by prepareImage.
     */
    @Override 
    public void update (float delta) {
        viewer.render(delta);
    }
}
