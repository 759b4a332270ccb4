/*
 * Runs the photo drawing screen by passing ScreenControl calls on to a ZoomableCanvas (brush,
 * scale, input, frame rendering) and a ButtonPanel overlay (navigator, toolbar, color button, menu
 * slider). The constructor stores the instance as the GameResources screenControl, so code holding
 * only the singleton, such as FilterDialog, can still reach this screen. drawTexture switches the
 * app state and then calls setup, which loads the shared batchRegion into the canvas and applies
 * mode 50 and tint (1, 0, 0). onShow turns the canvas drawer on; dispose frees the temporary
 * pixmap and texture held in GameResources, then releases the drawer and turns it off.
 */
package photo.smile.anime.screen;

import com.badlogic.gdx.graphics.Texture;

import photo.smile.anime.Anime;
import photo.smile.anime.ui.buffer.Assets;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;

public class PhotoScreen extends Layer implements ScreenControl {

    /**
     * Most ScreenControl calls end up on this canvas's view or its drawer.
     */
    public ZoomableCanvas panel;
    public ButtonPanel overlay;


    public PhotoScreen(final MainScreen controller, final Assets assets, Anime app) {
        // Registers with the shared GameResources before the panel and overlay are built from its
        // controller and screenHost.
        GameResources.getInstance().setScreenControl(this);

        panel = new ZoomableCanvas(GameResources.getInstance().controller, controller, assets);
        overlay = new ButtonPanel(GameResources.getInstance().screenHost, app, this) {

        };
    }

    /**
     * Resizes the canvas and the overlay.
     */
    private void resize(final int width, final int height) {
        panel.resize(width, height);
        overlay.resize(width, height);
    }


    /**
     * Order matters: the texture region is set before the mode and the tint. Call this again to
     * restore the defaults; drawTexture does so.
     */
    public void setup() {
        panel.setTextureRegion(GameResources.getInstance().batchRegion);
        GameResources.getInstance().screenHost.showBackgroundMenu(false);
        setMode(50);

        setTint(1, 0, 0, true);
    }


    public ZoomableCanvas getPanel() {
        return panel;
    }


    public ButtonPanel getOverlay() {
        return overlay;
    }


    /**
     * Applies the tint to the brush and the color preview.
     */
    @Override
    public void setTint(final float r, final float g, final float b, final boolean b1) {
        // The brush gets all four arguments, while the color button gets only r, g and b. The menu
        // slider always receives 1f, whatever the arguments are.
        panel.getCanvasView().getDrawer().setBrushColor(r, g, b, b1);
        overlay.menuPanel.slider.m(1f);
        overlay.getNavigator().getMainPanel().setXnButtonColor(r, g, b);
    }


    @Override
    public void fade(final float alpha, final boolean fade) {
        panel.getCanvasView().getDrawer().setBrushAlpha(alpha, fade);
    }



    /**
     * defaultSize is a static field, so every screen shares it and the last call wins. For
     * example, setup's 50 sets defaultSize to 50 and also calls setScale(50).
     */
    @Override
    public void setMode(final int mode) {
        EditorDefaults.defaultSize = mode;
        panel.getCanvasView().setScale(mode);
    }


    public void drawTexture(final Texture tex, final boolean fade) {
        // The app state is switched before setup applies the canvas defaults.
        GameResources.getInstance().app.setState(Anime.Ty.TOC_DRAW);

        setup();
        overlay.getNavigator().showAt(Layout.panelY, false);
    }


    @Override
    public void setPaused(final boolean paused) {}


    @Override
    public void reset() {
        // Passes false for all three of the canvas's mode flags.
        panel.setMode(false, false, false);
    }


    @Override
    public void onUpdate(final float delta) {}


    @Override
    public void setSize(final int width, final int height) {

        resize(width, height);
    }


    @Override
    public void setVisible(final boolean b) {

    }


    @Override
    public void setZoom(final int zoom) {
        // One integer drives both the drawer's blend mode and the toolbar selection, so the
        // toolbar's index order must match the blend mode numbering.
        panel.getCanvasView().getDrawer().setBlendMode(zoom);
        overlay.getNavigator().getToolbar().getPanel().selectIndex(zoom);
    }


    @Override
    public void setEnabled(final boolean b) {
        panel.setInputEnabled(b);
    }


    @Override
    public void update(final float delta) {

        // renderFrame is called between overlay.n() and overlay.q(), and this order is kept on
        // every frame.
        overlay.n();

        panel.renderFrame(delta);

        overlay.q();

    }


    @Override
    public void onShow() {
        panel.getCanvasView().getDrawer().setActive(true);

    }


    @Override
    public void clearTint() {

        // setTint passes 1f to the menu slider, so the slider call below has to come after it to
        // leave 0f as the last value. The color button is then set to zero a second time.
        setTint(0, 0, 0, true);
        overlay.getNavigator().getMainPanel().setXnButtonColor(0, 0, 0);
        overlay.menuPanel.slider.m(0f);
    }


    @Override
    public void dispose() {
        // Each temporary resource is freed in its own try block. A Throwable from the pixmap is
        // printed and does not stop the texture and the drawer from being released. A null field
        // is skipped.
        try {
            if ( GameResources.getInstance().tempPixmap != null) {
                GameResources.getInstance().tempPixmap.dispose();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        try {
            if (GameResources.getInstance().tempTexture != null) {
                GameResources.getInstance().tempTexture.dispose();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // The drawer is released and then made inactive, undoing what onShow switched on.
        panel.getCanvasView().getDrawer().release();
        panel.getCanvasView().getDrawer().setActive(false);
    }

}
