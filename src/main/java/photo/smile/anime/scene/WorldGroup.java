/*
 * Holds a ShaderGroup built on an h made from GameResources' batchRegion, and sizes it by
 * comparing a ratio of Layout values with the region's q()/m() ratio. updateLayout recomputes that
 * sizing and the static worldScale, which applyFit later reads. setRegion feeds new region data in
 * and runs the layout again.
 */
package photo.smile.anime.scene;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.g;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.effects.ShaderGroup;

public class WorldGroup extends Group {
    private ShaderGroup camera;
    /**
     * Static, so every WorldGroup shares it and the latest updateLayout wins.
     */
    public static float worldScale = 1;

    public WorldGroup(g gameStage) {
        super();

        ShaderProgram.t = false;
        region = new h(GameResources.getInstance().batchRegion);
        camera = new ShaderGroup(region);
        camera.setUseShader(true);

        gameStage.a(this);
        updateLayout();
    }

    public void updateLayout() {

        c(0.0F, (Layout.bottomBarHeight + 70.0F - Layout.bottomMargin) / 2.0F);
        b(0.0F, 0.0F);
        e(1.0F);
        camera.e(1.0F);

        // The available height is 730 minus the bar and the margin. For example, width 480, bar
        // 100 and margin 30 give 600 and a ratio of 0.8, so a region with q()/m() = 0.5 takes the
        // first branch with 300 and 600.
        if (Layout.width / (730.0F - Layout.bottomBarHeight - Layout.bottomMargin) > region.q() / region.m()) {
            camera.e((730.0F - Layout.bottomBarHeight - Layout.bottomMargin) * region.q() / region.m(), 730.0F - Layout.bottomBarHeight - Layout.bottomMargin);
        } else {
            camera.e(Layout.width, com.badlogic.gdx.e.b.getWidth() * 800 / com.badlogic.gdx.e.b.getHeight() * region.m() / region.q());
        }
        camera.c(-camera.A() / 2, -camera.o() / 2);
        camera.b(camera.A() / 2, camera.o() / 2);
        worldScale = region.q() / camera.A();
        c(camera);
    }

    public ShaderGroup getCamera() {
        return camera;
    }

    @Override
    public void a(Batch batch, float parentAlpha) {
        super.a(batch, parentAlpha);

    }

    private h region;

    public void setRegion(h region) {
        // The field keeps its instance, the one handed to the ShaderGroup, and takes the new data
        // through a().
        this.region.a(region);
        updateLayout();
    }

    public void applyFit(boolean changeBackground, boolean pinchZoom) {
        camera.e(region.e().v(), region.e().t());
        camera.c(-camera.A() / 2, -camera.o() / 2);
        camera.b(camera.A() / 2, camera.o() / 2);
        float scale = 1.0F;
        camera.e(1.0F);
        if (changeBackground) {
            c(0.0F, Layout.imageCenterY);
            // For example, a worldScale of 2 gives a scale of 0.5.
            scale = 1 / worldScale;
        } else {
            c(0.0F, 0.0F);
            if (pinchZoom) {
                // Flip vertically without scaling.
                b(0.0F, 0.0F);
                d(1.0F, -1.0F);
                return;
            }
        }
        e(scale);
    }

    public void setDebugDraw(boolean active) {
        camera.setAlphaOnly(active);
    }
}
