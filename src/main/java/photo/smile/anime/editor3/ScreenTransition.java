/*
 * Captures the TransformEditor's scene into an offscreen RenderTarget2 once, then keeps drawing it
 * normally. enterScene prepares the editor and allocates a buffer sized to the editor's
 * background. It then clears idle so that the next render call does the capture. render picks one
 * of three branches from the goingBack and renderedFirstFrame flags. Each branch draws into the
 * frame buffer, restores the viewport to Layout.width by 800, and then frees the buffer. The last
 * branch frees it only after the intro transition has finished. enterScene must therefore run
 * before render has a buffer to use.
 */
package photo.smile.anime.editor3;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.utils.r0.a_2;

import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.RenderTarget2;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.screen2.MainScreen;

public class ScreenTransition extends g
{
    private a_2 viewport;
    /**
     * Replaced on every enterScene call; each render branch releases it or its frame buffer.
     */
    private RenderTarget2 buffer;
    /**
     * True means no capture is pending; enterScene clears it and render sets it back before
     * drawing, so the capture runs only once for each enterScene call.
     */
    private boolean idle = true;
    /**
     * Copy of enterScene's auto argument; it selects the branch that draws and then discards the
     * buffer.
     */
    private boolean goingBack = false;
    /**
     * Reset to false by enterScene, which sends a normal entry into the last branch of render.
     */
    private boolean renderedFirstFrame = false;
    private TransformEditor content;

    static
    {
        new Vector2();
        new Vector2();
        new Vector2();
    }
    
    public TransformEditor getContent()
    {
    	return content;
    }

    /**
     * When a transform already exists, only its wrapped flag is updated. Otherwise the default
     * font is loaded and a transform is created first. updateControls runs on both paths.
     */
    public void handleBack(boolean refreshPreviousScene)
    {
        if (this.content.getTransform() != null)
        {
        	this.content.getTransform().setWrapped(refreshPreviousScene);
        }
        else
        {
            GameResources.getInstance().assetLoader.loadDefaultFont(true);
            GameResources.getInstance().assetLoader.assetManager.o();
            this.content.initTransform();
        }
        
        this.content.updateControls();
    }

    /**
     * The viewport is attached before TransformEditor is created with this as its owner.
     */
    public ScreenTransition(AppConfig config, final MainScreen mainScreen)
    {
        super();
        new Vector2();

        viewport = new a_2(Layout.width, 800.0F);
        this.a(viewport);
        this.viewport.a();

        content = new TransformEditor(this);
    }

    /**
     * The buffered draw itself happens on the next render call. A new RenderTarget2 is allocated
     * on every call.
     */
    public void enterScene(boolean auto, boolean frameBuffer, boolean restart)
    {
        TransformEditor editor = this.content;
        // Auto entries use the shared batchRegion viewport. Other entries hide the controls, which
        // the capture branch shows again after drawing.
        if (auto) {
            editor.I();
            editor.setViewport(GameResources.getInstance().batchRegion);
        } else {
            editor.setControlsVisible(false);
            editor.I();
        }
        editor.fitToScreen(false, true);

        this.a(this.content);

        // The casts truncate, so a background value of 719.6 gives a 719-pixel buffer side.
        int bufferWidth = (int) this.content.getBackground().A();
        int bufferHeight = (int) this.content.getBackground().o();
        buffer = new RenderTarget2(bufferWidth, bufferHeight, true);

        // The viewport takes the buffer size so the capture fills the buffer; render sets it back
        // to Layout.width by 800 afterwards.
        this.viewport.a((float)bufferWidth, (float)bufferHeight);
        this.viewport.a();
        this.renderedFirstFrame = false;
        this.goingBack = auto;
        // Cleared last, after the buffer and flags are ready for render to use.
        this.idle = false;
    }

    public void render(float delta)
    {
        // A pending scene is drawn once into the offscreen buffer before the normal frame
        if (!this.idle)
        {
            // Set first, so later frames skip this block until enterScene is called again.
            this.idle = true;

            if (this.goingBack)
            {
                // Cleared so a later enterScene without auto falls through to the capture
                // branches.
                this.goingBack = false;
                this.buffer.getFrameBuffer().b();

                com.badlogic.gdx.e.f.a(1.0F, 0.0F, 0.0F, 1.0F);
                com.badlogic.gdx.e.f.t(16384);
                a(delta);
                q();

                this.buffer.getFrameBuffer().b(this.viewport.e(), this.viewport.f(), this.viewport.d(), this.viewport.c());
                // Returns to the constructor's Layout.width by 800 size after the buffer-sized
                // draw.
                this.viewport.a(Layout.width, 800.0F);
                viewport.a();

                // Nothing is taken from this buffer when going back, so it is released here.
                this.buffer.dispose();
            }
            else if (renderedFirstFrame)
            {
                this.buffer.getFrameBuffer().b();
                
                com.badlogic.gdx.e.f.a(0.0F, 0.0F, 1.0F, 1.0F);
                com.badlogic.gdx.e.f.t(16384);
                a(delta);
                q();

                this.buffer.getFrameBuffer().b(this.viewport.e(), this.viewport.f(), this.viewport.d(), this.viewport.c());
                this.viewport.a(Layout.width, 800.0F);
                this.viewport.a();

                this.buffer.getFrameBuffer().dispose();
            }
            else
            {
                this.buffer.getFrameBuffer().b();

                com.badlogic.gdx.e.f.a(0.0F, 0.0F, 0.0F, 1.0F);
                com.badlogic.gdx.e.f.t(16384);
                // Locks the editor before it is drawn into the capture.
                this.content.setLocked(true);
                
                this.a(delta);
                
                q();

                this.buffer.getFrameBuffer().b(this.viewport.e(), this.viewport.f(), this.viewport.d(), this.viewport.c());
                this.viewport.a(Layout.width, 800.0F);
                this.viewport.a();
                // Controls come back only after the draw, so they are absent from the captured
                // image.
                this.content.setControlsVisible(true);

                // Hand the captured image over and reset the editor once the transition is done
                GameResources.getInstance().disposeBackground();
                // Set only after disposeBackground, so the earlier image is released before it is
                // replaced.
                GameResources.getInstance().setBackgroundTexture(buffer.getFrameBuffer().o());

                // Shows the intro screen texture and starts the transition; the cleanup below
                // waits until it completes.
                GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                GameResources.getInstance().sceneHolder.runTransition(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The buffer is freed only here, after its captured image was passed to
                        // setBackgroundTexture. The editor's blend path goes back to the
                        // placeholder text and image preparation restarts.
                        GameResources.getInstance().assetLoader.dispose();
                        ScreenTransition.this.getContent().setBlendPath(PlaceholderText.placeholder);
                        ScreenTransition.this.buffer.dispose();
                        GameResources.getInstance().editorListener.prepareImage(false, false, true, false);
                    }
                });
            }
        }

        // The normal frame is drawn on every call, after any capture.
        this.a(delta);
        this.q();
    }

    /**
     * Passes the new window size to the viewport; it is overwritten again on the next enterScene.
     */
    public void resize(int width, int height)
    {
        this.viewport.a(width, height);
    }
}
