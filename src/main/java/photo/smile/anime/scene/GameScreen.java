/*
 * Connects a GameView and a MainMenuScene and implements GameCallback by forwarding to them. Each
 * frame, the view is rendered between two calls on the menu. update() asks the view for one
 * offscreen capture, touches go to the menu's side menu, and tint and layer values go to the world
 * camera. After a texture loads, the app state returns to SHADER_MENU and the sliders, the slider
 * dialog and the world region are reset.
 */
package photo.smile.anime.scene;

import com.badlogic.gdx.graphics.Texture;
import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;

public class GameScreen extends Layer implements GameCallback {


    private GameView view;
    private MainMenuScene menu;

    public GameScreen(MainScreen mainScreen, Anime anime) {
        super();
        // This registration must come before the menu is built, because the menu is handed
        // GameResources' gameCallback as read at that moment.
        GameResources.getInstance().setGameCallback(this);

        view = new GameView(GameResources.getInstance().controller, mainScreen);
        menu = new MainMenuScene(GameResources.getInstance().controller, GameResources.getInstance().gameCallback, anime) {

        };
    }

    private void resizeViews(int width, int height) {
        view.resize(width, height);
        menu.resize(width, height);
    }

    public void restoreState() {
        menu.slider.getSideMenu().resetSliders();
        menu.slider.getSliderDialog().reset();

        view.setRegion(GameResources.getInstance().batchRegion);
        GameResources.getInstance().screenHost.showBackgroundMenu(false);
    }

    public GameView getView() {
        return view;
    }

    public MainMenuScene getMenu() {
        return menu;
    }

    @Override
    public void update() {
        view.startTransition(false, false, false);
    }

    @Override
    public void onTouch(int screenX, int screenY, int pointer) {
        menu.slider.getSideMenu().setValues(screenX, screenY, pointer);
    }

    /**
     * The texture and success arguments are not read.
     */
    public void onTextureLoaded(Texture texture, boolean success) {
        GameResources.getInstance().app.setState(Anime.Ty.SHADER_MENU);
        restoreState();

        menu.slider.panel.setMinimized(false);
    }

    @Override
    public void setSize(int width, int height) {
        resizeViews(width, height);
    }

    @Override
    public void setTint(float tintU, float newTintV, float tintVScale) {
        getView().getWorldGroup().getCamera().setUScale(tintU);
        getView().getWorldGroup().getCamera().setVOffset(newTintV);
        getView().getWorldGroup().getCamera().setVScale(tintVScale);
    }

    @Override
    public void setLayerScale(int index, float scaleX) {
        // The scaleX argument ends up as the camera's U offset, not as a scale.
        getView().getWorldGroup().getCamera().setShaderIndex(index);
        getView().getWorldGroup().getCamera().setUOffset(scaleX);
    }

    @Override
    public void update(float delta) {
        menu.n();
        view.renderFrame(delta);
        menu.q();
    }

}
