/*
 * Shows the current photo in a zoomable view and produces a rendered copy of it at a computed
 * size. prepareImage measures the image, builds a RenderTarget2 of that size and marks a render as
 * pending. The next render call then draws the stage into that target once, hands the image's
 * position and size to imageRenderer, restores the window viewport and disposes the target.
 * Rendered files are named from a bounded list, which nextImage and previousImage step through,
 * reloading each file from the save folder. Choices in the export dialog start further renders
 * through the editor listener.
 */
package photo.smile.anime.editor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.a_2;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.util.ArrayList;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.RenderTarget2;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.export.ExportScreen;

public class PhotoViewer extends g {
	private ZoomableImage zoomView;
	private MenuPanel slidePanel;
	private SubMenuPanel navigationBar;
	private AppConfig imageRenderer;
	private RenderTarget2 frameBuffer;
	private com.badlogic.gdx.utils.r0.a_2 viewport;
	private boolean paused = false;
	private ExportScreen dialog;
	/**
	 * Starts true so render skips the off-screen pass until prepareImage has created frameBuffer
	 * and cleared this flag.
	 */
	private boolean rendered = true;
	private boolean mirrorX = false;
	private boolean mirrorY = true;
	private boolean useCachedTexture = false;
	
	private int currentIndex = 0;
	// image file name
	private String currentFileName;
	/**
	 * Names of rendered files, oldest first, holding at most Settings.defaultSize entries.
	 * currentIndex points into this list and currentFileName mirrors the entry at that index.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>(Settings.defaultSize);
	
	private int imageWidth = 0;
	private int imageHeight = 0;
	/**
	 * Factor that turns the image actor's measured size into the rendered size. It is 1 unless the
	 * larger side is below Layout.minImageSize.
	 */
	private float scale = 1.0f;
	
	public PhotoViewer (AppConfig animeController, MainScreen screen) {
		imageRenderer = animeController;
		this.frameBuffer = frameBuffer;
		// The same Layout.width by 800 size is put back after each off-screen render.
		this.viewport = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800.0f);
        a (viewport);
		viewport.a();
		
		zoomView = new ZoomableImage (this);
        zoomView.c(1, 1, 1, 0);
        setImageVisible(false);

	    // Picking an action in the slide panel hides both panels.
	    slidePanel = new MenuPanel (this) {
	        @Override public void onActionSelected () {
	            setControlsVisible(false);
	        }
	    };		
	    
        navigationBar = new SubMenuPanel (this) {
            @Override 
            public void onNut () {
            	// change to menu screen
            	GameResources.getInstance().app.showMenuScreen();
            }

            @Override 
            public void onGo () {
            	if (nextImage ()) {
                        // Loads the file named by currentFileName from the hidden folder under the
                        // save path, and setTexture then frees the previous shared texture.
                        Texture image = new Texture(new FileHandle(GameResources.getInstance().controller.getSavePath() + "/.IMGSelfAnime/." + currentFileName));
	            		setTexture(image);
            	}
            	// The toast appears whether or not the index moved. With currentIndex 2 it shows
            	// "3/" followed by Settings.defaultSize.
            	GameResources.getInstance().controller.showShortToast((currentIndex + 1)+"/"+Settings.defaultSize);
            }
            @Override
            public void onSave () {
				// Controls are hidden and the state is switched before the dialog opens. The
				// dialog's show override marks it busy, and render later uses that flag to reopen
				// the dialog.
				setControlsVisible(false);
				
                GameResources.getInstance().app.setState(Anime.Ty.BANDAU_SAVEDIALOG);
				
				// show dialog box
                dialog.show(PhotoViewer.this, Actions.b (Actions.a (0.0f), Actions.a (0.8f, 0.40f, Interpolation.c)));
                dialog.c(-dialog.A() / 2.0f, 250.0f);
            }
            
            @Override 
            public void onBack() {
            	if (previousImage ()) {
                    Texture image = new Texture(new FileHandle(GameResources.getInstance().controller.getSavePath() + "/.IMGSelfAnime/." + currentFileName));
            		setTexture(image);
            		
            	}
            	GameResources.getInstance().controller.showShortToast((currentIndex + 1)+"/"+Settings.defaultSize);
            }
        };		
	   
	   // dialog for saving
       this.createDialog();
	}	
	/**
	 * Builds the export dialog, whose result handler turns the user's choice into a render
	 * request.
	 */
	private void createDialog () {
    	dialog = new ExportScreen (Labels.saveTitle, GameResources.getInstance().assetLoader.assets.a (GameResources.getInstance().assetLoader.skinPath, Skin.class)) {
			@Override
			public Dialog show (g parent, a_2 event) {
				// Busy must be set here: the result handler acts only while busy, and render
				// reopens the dialog only while busy.
				setBusy(true);
                super.show (parent, event);
                return this;
            }
			@Override
			protected void a (Object object) {
				// Choices are acted on only while busy, but the base handler receives the object
				// in every case.
				if (getBusy()) {
					// Choice "a" renders with mirrorX true and choice "b" with mirrorX false. Both
					// keep the current file name, mirror in Y, take the cached-texture path and
					// leave the dialog busy, so it comes back after the render. Both format-box
					// branches make the same request.
					if (object == "a") {
						k0();
						if (this.getFormatBox().P() == 0) {
	                        GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
								@Override
								public void run() {
	                                GameResources.getInstance().editorListener.prepareImage(true, true, true, true);
								}
							});
						} 
						else {
	                        GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
								@Override
								public void run() {
	                                GameResources.getInstance().editorListener.prepareImage(true, true, true, true);
								}
							});
						}
						
					} else if (object == "b") {
						k0();
						if (this.getFormatBox().P() == 0) {
	                        GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
								@Override
								public void run() {
									GameResources.getInstance().editorListener.prepareImage(true, false, true, true);
								}
							});
						}
						else {
	                        GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
								@Override
								public void run() {
									GameResources.getInstance().editorListener.prepareImage(true, false, true, true);
								}
							});							
						}
					} else {
						// Any other choice ends the flow. Clearing busy stops render from
						// reopening the dialog, and the banner, controls and menu state return.
						setBusy(false);
						GameResources.getInstance().controller.setBannerVisible(true);
						GameResources.getInstance().controller.setSecondNativeAdVisible(false);
						setControlsVisible(true);
						GameResources.getInstance().app.setState(Anime.Ty.BANDAU_MENU);
					}
				}
				super.a (object);
			}
		};
    
	}	
	/**
	 * Turns visible into the opposite hidden flag for both panels, and only the navigation bar
	 * animates.
	 */
	private void setControlsVisible (boolean visible) {
		navigationBar.setHiddenAnimated(500, visible ? false : true);
		slidePanel.setHidden(visible ? false : true);
   }
	/**
	 * Steps back one entry, or returns false at index 0 and changes nothing.
	 */
	public boolean previousImage () {
		if ( currentIndex >  0) {
			currentIndex --;
			currentFileName = imagePaths.get(currentIndex);
			return true;
        }
	    return false;
	}
	/**
	 * Picks the file name for the next render and makes it current. While the list holds fewer
	 * than Settings.defaultSize names, a new name is built from the current size, so with two
	 * names stored it adds "bad2.jpg". Once the list is full, files are overwritten in rotation.
	 * Either way currentIndex ends on the last entry.
	 */
	public String cycleImage () {
		String name = null;
        if (imagePaths.size() <= Settings.defaultSize - 1) {
			name = "bad" + imagePaths.size() + ".jpg";
		} else {
            // list is full: reuse the oldest name for the new image
            name = imagePaths.get(0);
			imagePaths.remove(0);
		}
		imagePaths.add(name);
        currentIndex = imagePaths.size() - 1;
		currentFileName = name;
		
		return name;
    }
	/**
	 * Steps forward one entry, or returns false on the last entry; with an empty list the test 0 <
	 * -1 also fails.
	 */
	public boolean nextImage () {
	    if ( currentIndex < imagePaths.size() - 1) {
	        currentIndex ++;
	        currentFileName = imagePaths.get(currentIndex);
	        return true;
        }
	    return false;
	}	
    public void setTexture (Texture texture) {
		// replace the shared texture and show it
		GameResources.getInstance().disposeBackground();
		GameResources.getInstance().setBackgroundTexture(texture);
        // The view is refreshed from GameResources.batchRegion, not from the texture argument.
        zoomView.setRegion(GameResources.getInstance().batchRegion);
    }	
	/**
	 * With reset true the list is cleared, and cycleImage makes "bad0.jpg" current at index 0.
	 */
	public void setRegion (h region, boolean reset) {
        zoomView.setRegion(region);
		if (reset) {
			// reset images
			imagePaths.clear();
			cycleImage ();
		}
        setControlsVisible(true);
	}
	public void setImageVisible (boolean visible) {
        zoomView.getImageActor().setUseShader(visible);
	}
	/**
	 * Only sets up the render; drawing happens on the next render call. With fromMemento true
	 * currentFileName is kept, otherwise cycleImage supplies a new name.
	 */
	public void prepareImage (final boolean fromMemento, final boolean doMirrorX, final boolean doMirrorY, final boolean usesCached) {
		mirrorY = doMirrorY;
		setControlsVisible(false);
		if (!fromMemento) {
			// do not cycle for new images
			cycleImage ();
		}
		zoomView.I();
		setImageVisible(false);
		scale = 1.0f;
		// The first reset at scale 1 lets A() and o() be read as the unscaled size.
		zoomView.resetZoom(false, true, scale);
		// snapshot size of final rendered image based on image aspect ratio
		imageWidth = (int) zoomView.getImageActor().A();
		imageHeight = (int) zoomView.getImageActor().o();
		// scale small images up to at least Layout.minImageSize
		if (Math.max(imageWidth, imageHeight) / Layout.minImageSize < 1) {
			scale = (float) Layout.minImageSize / Math.max(imageWidth, imageHeight);
		}
		else {
			scale = 1.0f;
		}
		zoomView.resetZoom(false, true, scale);
		a(zoomView);
		// The size is read again after the second reset and multiplied by scale, and both the
		// frame buffer and the viewport take exactly this size.
		imageWidth = (int) (zoomView.getImageActor().A() * scale);
		imageHeight = (int) (zoomView.getImageActor().o() * scale);
		frameBuffer = new RenderTarget2 (imageWidth, imageHeight, false);
		// make the viewport as large as the final image rendered in frameBuffer
		viewport.a((float) imageWidth, (float) imageHeight);
		viewport.a();
		useCachedTexture = usesCached;
		mirrorX = doMirrorX;
		// Set last, once every field that render reads is ready.
		rendered = false;
	}
	/**
	 * Once per prepareImage, draws the stage into frameBuffer, hands the image's placement to
	 * imageRenderer and undoes the setup. Every call, pending or not, ends by drawing the stage
	 * again. paused blocks only the pending pass.
	 */
	public void render (float delta) {
		if (!paused) {
			if (rendered == false) {
				// Cleared first so the off-screen pass runs at most once per prepareImage.
				rendered = true;
				frameBuffer.getFrameBuffer().b();
				com.badlogic.gdx.e.f.a(0f, 0f, 0f, 1f);
				// GL_COLOR_BUFFER_BIT
		    	com.badlogic.gdx.e.f.t (16384);
		    	// draw the stage into the frame buffer
		    	a(delta);
		    	q();
				// Both branches pass the same centre: the actor's B() and C() times scale, plus
				// half the rendered size using integer halving. Only the non-cached branch
				// supplies a file name and a callback that reloads that file as the new texture.
				if (useCachedTexture) {
					// render from the previously saved image
					imageRenderer.showBannerAd(
							(int) (zoomView.getImageActor().B() * scale + imageWidth / 2), 
							(int) (zoomView.getImageActor().C() * scale + imageHeight / 2),
							imageWidth,
							imageHeight,
							mirrorX,
							mirrorY
							);					
				}
				else {
					// render and save under the current file name
					imageRenderer.showAdWithCallback(
							(int) (zoomView.getImageActor().B() * scale + imageWidth / 2), 
							(int) (zoomView.getImageActor().C() * scale + imageHeight / 2),
							imageWidth,
							imageHeight,
							currentFileName,
							mirrorY,
							new Runnable() {
								@Override
								public void run () {
				                    // reload the saved image as texture
				                    Texture image = new Texture(new FileHandle(GameResources.getInstance().controller.getSavePath() + "/.IMGSelfAnime/." + currentFileName));
				                    setTexture(image);
								}
							});
				}
				// end the frame buffer on the current viewport area
				frameBuffer.getFrameBuffer().b(viewport.e(), viewport.f(), viewport.d(), viewport.c());
				// recover app window viewport
				viewport.a(Layout.width, 800.0f);
				viewport.a();
				// release resources not needed anymore
				frameBuffer.dispose();
				// restore interactive mode
				zoomView.layoutImage();
				// A busy dialog means the render came from an export choice, so the dialog is
				// shown and added again; otherwise only the controls come back.
				if (dialog.getBusy()) {
					dialog.show(PhotoViewer.this, Actions.b (Actions.a (0.0f), Actions.a (0.8f, 0.40f, Interpolation.c)));
	                a (dialog);
					dialog.c(-dialog.A() / 2.0f, 250.0f);
				}
				else {
					setControlsVisible(true);
				}
			}
		}
		// Runs after the pending pass, so the normal on-screen frame is drawn on every call.
		a (delta);
		q();	
	}	
    /**
     * Only the viewport changes here, and a later pending render puts it back to Layout.width by
     * 800.
     */
    public void resize (int width, int height) {
		viewport.a(width, height);
    }
}
