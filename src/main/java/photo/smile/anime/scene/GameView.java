/*
 * Renders the WorldGroup and can capture one frame into an offscreen RenderTarget2, whose frame
 * buffer's o() result is passed to setBackgroundTexture. startTransition prepares the buffer and
 * clears needsRender. The next renderFrame then does the capture once, restores the viewport and
 * starts a scene transition that disposes the buffer when it ends.
 */
package photo.smile.anime.scene;

import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.utils.r0.a_2;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.RenderTarget2;
import photo.smile.anime.screen2.MainScreen;

public class GameView extends g {
    private WorldGroup worldGroup;

    static {
        new Vector2();
    }

    public GameView(AppConfig config, MainScreen screen) {
        super();
        new Vector2();
        needsRender = true;
        capturing = false;


        viewport = new a_2(Layout.width, 800.0F);
        a(viewport);
        viewport.a();

        worldGroup = new WorldGroup(this);
        worldGroup.c(1.0F, 1.0F, 1.0F, 0.0F);
    }

    public WorldGroup getWorldGroup() {
        return worldGroup;
    }

    public void setRegion(h region) {
        worldGroup.setRegion(region);
    }


    /**
     * needsRender being false means a capture is pending. frameBuffer is used only on that path,
     * and only startTransition sets the flag to false, after it has created the buffer.
     */
    private boolean needsRender = true;
    private boolean capturing = false;


    public void startTransition(boolean changeBackground, boolean pinchZoom, boolean shiftBoth) {

        worldGroup.I();

        if (changeBackground) {
            worldGroup.setRegion(GameResources.getInstance().batchRegion);
        }

        worldGroup.applyFit(false, true);
        a(worldGroup);

        // The buffer and the viewport take the camera's A() and o() values truncated to int; for
        // example 812.7 becomes 812.
        frameBuffer = new RenderTarget2((int) worldGroup.getCamera().A(),
                (int) worldGroup.getCamera().o(), true);

        viewport.a((float) (int) worldGroup.getCamera().A(),
                (float) (int) worldGroup.getCamera().o());
        viewport.a();

        // When changeBackground is true, capturing is set, so the pending frame is consumed
        // without a capture.
        capturing = changeBackground;
        needsRender = false;
    }

    private RenderTarget2 frameBuffer;
    private a_2 viewport;

    public void renderFrame(float delta) {
        if (!needsRender) {
            // Resetting the flag first makes the capture run at most once per startTransition. For
            // example, update() calls startTransition(false, false, false), so the next frame
            // captures and later frames skip this block.
            needsRender = true;
            if (!capturing) {
                frameBuffer.getFrameBuffer().b();
                com.badlogic.gdx.e.f.a(0.0F, 0.0F, 0.0F, 1.0F);
                com.badlogic.gdx.e.f.t(com.badlogic.gdx.e.f.GL_COLOR_BUFFER_BIT);

                worldGroup.setDebugDraw(true);
                a(delta);
                q();


                frameBuffer.getFrameBuffer().b(
                        viewport.e(), viewport.f(),
                        viewport.d(), viewport.c());

                // Goes back to the viewport size the constructor used, replacing the camera-sized
                // one set by startTransition.
                viewport.a(Layout.width, 800.0F);
                viewport.a();

                GameResources.getInstance().disposeBackground();
                GameResources.getInstance().setBackgroundTexture(frameBuffer.getFrameBuffer().o());
                GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);


                GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                    @Override
                    public void run() {
                        // The buffer is disposed only when the transition ends, not right after
                        // its result is installed.
                        frameBuffer.dispose();
                        GameResources.getInstance().editorListener.prepareImage(false, false, true, false);
                    }
                });
            }
        }

        a(delta);
        q();
    }

    public void resize(int width, int height) {
        viewport.a(width, height);
    }

}
