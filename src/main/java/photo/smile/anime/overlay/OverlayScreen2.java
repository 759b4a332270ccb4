/*
 * Connects the overlay screen to the shared GameResources state and passes overlay events on to
 * its two child views. The constructor registers this object as the overlay listener, then builds
 * the ImageScreen (actionBar) and the OverlayScreen (layerPanel). Listener callbacks go to the
 * ImageScreen, or to the slider in the panel's menu. update() renders the ImageScreen each frame
 * between two layer-panel calls. onHide() clears the asset loader and resets the effect panel's
 * content.
 */
package photo.smile.anime.overlay;

import com.badlogic.gdx.graphics.Texture;

import photo.smile.anime.Anime;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.ui.buffer.Assets;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public class OverlayScreen2 extends Layer implements OverlayListener
{
    private ImageScreen actionBar;
    private OverlayScreen layerPanel;

    public OverlayScreen2 (MainScreen canvas, Assets assets, Anime game)
    {
        // Registration comes first, so the layer panel built below receives whatever
        // GameResources.overlayListener holds at that point.
        GameResources.getInstance().setOverlayListener(OverlayScreen2.this);

        actionBar = new ImageScreen(GameResources.getInstance().controller, canvas);

        layerPanel = new OverlayScreen(GameResources.getInstance().controller, GameResources.getInstance().overlayListener, game)
        {
        };
    }

    private void resizeLayout(int w, int h)
    {
        actionBar.resize(w, h);
        layerPanel.resize (w, h);
    }

    public void enterOverlayMenu()
    {
        GameResources.getInstance().app.setState(Anime.Ty.OVERLAY_MENU);
        actionBar.setRegion(GameResources.getInstance().batchRegion);
        actionBar.getCanvas().getImage().a(true);
        // The image's debug outline is back on (ImageScreen.show turns it off before the capture), and the editor's top menu slides back in
        // (showBackgroundMenu(false)).
        GameResources.getInstance().screenHost.showBackgroundMenu(false);
    }

    public ImageScreen getActionBar()
    {
        return actionBar;
    }

    public OverlayScreen getLayerPanel()
    {
        return layerPanel;
    }

    @Override
    public void onDismiss()
    {
        actionBar.show(false, false, false);
    }

    @Override
    public void onRender (float alpha)
    {
        // The alpha comes from SliderPanel's slider value times 0.01, so it lies between 0.01 and
        // 1.
        actionBar.setOverlayAlpha(alpha);
    }

    public void showTexture(Texture texture, boolean forward)
    {
        enterOverlayMenu();
        // Passing false to setActive shows the menu's action bar and re-enables the buttons of
        // every ActionBar.
        layerPanel.getMenu().actionBar.setActive(Layout.panelY, false);
    }

    @Override
    public void onLoadImage(String name, int i, float prog)
    {
        actionBar.setImage (name, i);
        // Progress is scaled to the slider's 1–100 range; for example, a prog of 0.5 sets the
        // slider to 50.
        layerPanel.getMenu().sliderPanel.slider.m(prog * 100f);
    }

    @Override
    public void setSize(int width, int height)
    {
        resizeLayout(width, height);
    }

    @Override
    public void onShow()
    {
        // The action bar's reset button reaches this through OverlayMenu.onReset, which calls
        // overlayListener.onShow().
        actionBar.getCanvas().relayout();
    }

    @Override
    public void update(float delta)
    {
        layerPanel.n();
        // Rendering of the action bar stays between the layer panel's n() and q().
        actionBar.render (delta);
        layerPanel.q();
    }

    @Override
    public void onHide()
    {
        // Clearing happens before the effect panel is reset, so both are emptied when the screen
        // is hidden.
        GameResources.getInstance().assetLoader.clearAll();
        layerPanel.getMenu().getEffectPanel().resetContent();
    }
}
