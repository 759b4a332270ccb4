/*
 * A libGDX Game that owns the app's screens and a state value of type Ty that other code reads
 * through getState. create starts loading all assets and shows a splash screen; when its fade
 * completes, initScreens scales the layout, builds the three screens on the shared loader and
 * shows the main screen, which disposes the splash on that first call. applyTexture moves a picked
 * texture onto the edit screen, either at once or after a 0.3 second timer.
 */
package photo.smile.anime;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.m;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Timer;

import photo.smile.anime.asset.AssetLoader;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.screen2.LoadingScreen;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.screen2.MenuScreen;
import photo.smile.anime.screen2.SplashScreen;
import photo.smile.anime.sticker.StickerConfig;

public class Anime extends Game {
    /**
     * Values stored by setState and returned by getState; in this class only F (initial and in
     * create), H (showMainScreen) and LO (showMenuScreen) are assigned.
     */
    public enum Ty {
        KHONG_DC_LAMGI_HET_NHO_CHUA,
        BANDAU_MENU,
        BANDAU_SAVEDIALOG,
        BANDAU_SURETHOAI1,
        BANDAU_SURETHOAI2,
        H,
        A,
        C1,
        C2,
        AB,
        E,
        B,
        FINAL,
        F,
        LO,
        THOAI1,
        THOAI2,
        THOAIS,
        THOAICHON3,
        CBA1,
        CBA2,
        TOC_DRAW,
        TOC_SURETHOAI1,
        TOC_SURETHOAI2,
        MENUCATBANDAU,
        MENUCAT,
        MENUXOAY,
        MENUFLIP,
        CATANH_SURETHOAI1,
        CATANH_SURETHOAI2,
        OVERLAY_MENU,
        OVERLAY_SURETHOAI1,
        OVERLAY_SURETHOAI2,
        TEXT_MENU,
        TEXT_THOAIBACK,
        TEXT_THOAIOK,
        TEXT_SURETHOAI1,
        TEXT_SURETHOAI2,
        STICKER_MENU,
        STICKER_DRAW,
        STICKER_BLUR,
        STICKER_SURETHOAI1,
        STICKER_SURETHOAI2,
        STICKER_SURERESET,
        STICKER_TABLE,
        SHADER_MENU,
        SHADER_SURETHOAI1,
        SHADER_SURETHOAI2
    }

    private AppConfig config;

    /**
     * Field names differ from their types: menuScreen holds a LoadingScreen, mainScreen a
     * MenuScreen and editScreen a MainScreen; all stay null until initScreens runs.
     */
    private LoadingScreen menuScreen;
    private MenuScreen mainScreen;
    private MainScreen editScreen;

    private Ty state = Ty.F;

    private SplashScreen initCallback;
    private boolean firstRun = true;
    /**
     * Replaced in create, so the screens receive the loader created there.
     */
    private AssetLoader loader = new AssetLoader();

    public Anime(AppConfig config) {
        this.config = config;
    }


    // Scales layout values to a virtual viewport that is 800 units high.
    private void updateLayout(){
        // With integer sizes, a 1080 by 1920 display gives 1080*800/1920 = 450.
        Layout.width = com.badlogic.gdx.e.b.getWidth()*800/com.badlogic.gdx.e.b.getHeight();
        // A 150 pixel banner on a 1920 pixel high display gives 150*800/1920 = 62 with integer
        // division, plus 5 is 67.
        Layout.bottomBarHeight = (config.getBannerHeight()*800/com.badlogic.gdx.e.b.getHeight()+5);
        Layout.maxSize = config.computeImageSize();
        Layout.minImageSize = Layout.maxSize/2;
        // True for SDK version 23 and above.
        Layout.accessCheck = config.getSdkVersion() > 22;

        // Needs bottomBarHeight from above, so this must come after it. It also reads barHeight,
        // which this method does not set.
        Layout.imageCenterY = (Layout.bottomBarHeight + 70.0F - Layout.barHeight)/2.0F;
        Layout.panelY = (Layout.bottomBarHeight - 400);

        StickerConfig.canvasWidth = 2*Layout.width;
        StickerConfig.zoom = 2*Layout.bottomBarHeight;
        // The sticker limit grows with the display size.
        StickerConfig.maxStickers = ((Layout.maxSize <= 1024) ? 12 : (Layout.maxSize <= 1280) ? 15 : (Layout.maxSize <=1756) ? 20 : 25);
    }

    private void initScreens() {
        loader.getCommonAssets().o();
        loader.getSceneAssets().o();

        // Runs before the screens are constructed, so any Layout or StickerConfig values they read
        // are already scaled.
        updateLayout();

        menuScreen = new LoadingScreen(this, config, loader);
        mainScreen = new MenuScreen(this, config, loader);
        editScreen = new MainScreen(this, config, loader);
        showMainScreen();
    }

    @Override
    public void create () {

        loader = new AssetLoader();
        loader.loadAll();

        // The screens are built only when the splash finishes fading, not in create itself.
        initCallback = new SplashScreen() {
            @Override
            public void onFadeComplete() {
                initScreens();
            }
        };
        setScreen(initCallback);

        setState(Ty.F);
    }

    public void applyTexture(final Texture texture, boolean immediate){

        com.badlogic.gdx.e.d.a(null);

        // Only the immediate path hides both native ads; both paths dispose the old background
        // before storing the new texture.
        if (immediate) {
            config.setFirstNativeAdVisible(false);
            config.setSecondNativeAdVisible(false);
            GameResources.getInstance().disposeBackground();
            GameResources.getInstance().setBackgroundTexture(texture);
            setScreen(editScreen);
            editScreen.exitApp();
            editScreen.getIntroScreen().showTexture(texture, true);
        }
        else {
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    GameResources.getInstance().disposeBackground();
                    GameResources.getInstance().setBackgroundTexture(texture);
                    setScreen(editScreen);
                    editScreen.exitApp();
                    editScreen.getIntroScreen().showTexture(texture, true);
                }
            }, 0.3f);
        }

        // Runs at once in both branches, so in the delayed case it comes before the timer task.
        mainScreen.disposeAssets();
    }

    @Override
    public void setScreen(m screen){
        super.setScreen(screen);
    }



    public void showMenu(Runnable action){
        this.setScreen(menuScreen);
        // The action is handed to the loading screen after it becomes current.
        menuScreen.runAfterDelay(action);
    }

    public void showMenuWithCallbacks(Runnable onShow, Runnable afterShow){
        this.setScreen(menuScreen);
        menuScreen.runLoadingSequence(onShow, afterShow);
    }


    public void setState(Ty mState) {
        this.state = mState;
    }



    public Ty getState() {
        return state;
    }


    public MainScreen getEditScreen() {
        return editScreen;
    }


    @Override
    public void dispose() {
        super.dispose();
        // The config's exitApp runs after the game's own disposal.
        config.exitApp();
    }

    public MenuScreen getMainScreen() {
        return mainScreen;
    }


    public void showEditScreen(){
        setScreen(editScreen);
    }

    public void showMainScreen() {
        config.setBannerVisible(false);
        setScreen(mainScreen);
        state = Ty.H;
        // A pending result makes the menu screen fade in with the request code; otherwise it fades
        // out.
        if (config.hasPendingResult() == true ) {
            mainScreen.fadeIn(config.getRequestCode());
        } else {
            mainScreen.fadeOut();
        }
        // firstRun makes the splash be disposed exactly once, on the first showMainScreen.
        if (firstRun) {
            firstRun = false;
            initCallback.fadeOutAndDispose();
        }
        config.setFirstNativeAdVisible(true);
    }

    public void showMenuScreen(){
        setScreen(menuScreen);
        state = Ty.LO;
        menuScreen.playExitSequence();
    }
}
