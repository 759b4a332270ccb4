/*
 * Joins a crop selection and a crop menu, and is itself the crop callback that both toolbars call.
 * The constructor registers this object in GameResources before it builds CropMenu, which is
 * handed GameResources.cropCallback. Toolbar callbacks such as onToggle and onScaleChanged go to
 * the CanvasView inside the crop selection. update drives both panels on each frame in a fixed
 * order.
 */
package photo.smile.anime.editor4;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.Assets;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;

public class EditorPanel extends Layer implements CropCallback {

    private CropSelection cropPanel;
    private CropMenu controlPanel;

    public EditorPanel(MainScreen addScreen, Assets loader, Anime initializer) {
        // Must run before CropMenu is built, because the menu takes GameResources.cropCallback,
        // which would otherwise still hold any earlier callback.
        GameResources.getInstance().setCropCallback(this);
        cropPanel = new CropSelection(GameResources.getInstance().controller, addScreen);

        controlPanel = new CropMenu(GameResources.getInstance().controller,
                GameResources.getInstance().cropCallback, initializer) {
        };
    }

    public CropSelection getCropPanel() {
        return cropPanel;
    }

    public CropMenu getControlPanel() {
        return controlPanel;
    }


    /**
     * Sets state MENUCATBANDAU, gives the canvas a new TextureRegion, which reruns its
     * resetLayout, then calls toggleActive with false on the menu's main panel.
     */
    public void loadTexture(Texture region, boolean isNew) {
        GameResources.getInstance().app.setState(Anime.Ty.MENUCATBANDAU);
        cropPanel.getContent().setRegion(new TextureRegion(region));
        controlPanel.getMainPanel().toggleActive(Layout.panelY, false);
    }

    @Override
    public void onToggle(boolean horz, boolean verts) {
        // Both flags come from the top toolbar's static mirror state, so each call passes the full
        // current pair.
        cropPanel.getContent().getRegion().b(horz, verts);
    }

    @Override
    public void onModeChanged(int newMode) {
        return;
    }

    @Override
    public void setSize(int width, int height) {
        cropPanel.resize(width, height);
        controlPanel.resize(width, height);
    }

    @Override
    public void onVisibilityChanged(boolean active) {
        cropPanel.setSelectionVisible(active);
    }

    @Override
    public boolean isModeAllowed(int newMode) {
        return cropPanel.performAction(newMode);
    }

    @Override
    public void onScaleChanged(float degree) {
        // degree is the top toolbar's running rotation. After two left clicks it is -180, and that
        // value goes to the actor's d().
        cropPanel.getContent().getImageActor().d(degree);
    }

    @Override
    public void update(float deltaTime) {
        // The order is fixed: n() on the menu, render on the selection with the frame delta, then
        // q() on the menu.
        controlPanel.n();
        cropPanel.render(deltaTime);
        controlPanel.q();
    }
}
