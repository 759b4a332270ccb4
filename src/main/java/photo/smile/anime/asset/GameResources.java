/*
 * Holds one shared instance, created when the class loads and returned by getInstance, through
 * which screens, editors and overlays reach the app, its AppConfig, the AssetLoader, the scene
 * holder and each other's listeners and callbacks. init must run first. It stores those
 * references, creates girlTexture from girl.jpg with Linear filtering, builds batchRegion around
 * it and then calls loadShaders. setBackgroundTexture later passes a new texture to that same
 * batchRegion. The remaining setters only store listeners, and the two dispose methods free the
 * background and skin textures.
 */
package photo.smile.anime.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;

import photo.smile.anime.Anime;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.ScreenHost;
import photo.smile.anime.ui.buffer.Assets;
import photo.smile.anime.ui.buffer.RenderTarget2;
import photo.smile.anime.editor4.CropCallback;
import photo.smile.anime.dialog2.EditorCallback;
import photo.smile.anime.editor.EditorListener;
import photo.smile.anime.editor3.EditorHost;
import photo.smile.anime.overlay.OverlayListener;
import photo.smile.anime.scene.GameCallback;
import photo.smile.anime.screen.ScreenControl;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.sticker.StickerEditor;

public class GameResources extends ShaderPresets {

    /**
     * Built eagerly when the class is loaded, so getInstance never returns null. A GameResources
     * made with new would have its own separate fields.
     */
    private static final GameResources INSTANCE = new GameResources();

    public AppConfig controller;
    public AssetLoader assetLoader;
    public Anime app;
    public MainScreen sceneHolder;
    public ScreenHost screenHost;

    // Реализация ui
    public h batchRegion;
    public h renderRegion;

    // Реализация игровой сцены
    public Texture girlTexture;
    public Texture skinTexture;

    // Игровой ассет
    public Assets assets;

    // Реализация игры
    public EditorListener editorListener;
    public CropCallback cropCallback;
    public EditorCallback editorCallback;
    public OverlayListener overlayListener;
    /**
     * This EditorListener type is distinct from editorListener above, and is kept in its own field
     * so the two registrations never overwrite each other.
     */
    public photo.smile.anime.sticker.EditorListener stickerListener;
    public GameCallback gameCallback;

    public EditorHost editorHost;
    public ScreenControl screenControl;

    // Рендер
    public RenderTarget2 renderTarget;

    // Temporary brush resources; PhotoScreen.dispose releases them when set. No code sets them.
    public com.badlogic.gdx.graphics.Pixmap tempPixmap;
    public Texture tempTexture;

    public static GameResources getInstance() {
        return INSTANCE;
    }

    /**
     * Needs init to have run, because batchRegion is created there; called earlier, this throws
     * NullPointerException. The previous girlTexture is only replaced, not disposed, so call
     * disposeBackground first if it must be freed.
     */
    public void setBackgroundTexture(Texture girlTexture){

        this.girlTexture = girlTexture;
        this.batchRegion.b(girlTexture);
        this.batchRegion.c(girlTexture.v(), this.girlTexture.t());
        this.batchRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void setEditorListener(EditorListener editorListener){
        this.editorListener = editorListener;
    }

    public void setCropCallback(CropCallback cropCallback){
        this.cropCallback = cropCallback;
    }

    public void setEditorCallback(EditorCallback editorCallback){
        this.editorCallback = editorCallback;
    }

    public void setOverlayListener(OverlayListener overlayListener){
        this.overlayListener = overlayListener;
    }

    /**
     * Takes the sticker package's EditorListener: sticker.EditorScreen registers itself here and
     * the sticker menus reach it through stickerListener.
     */
    public void setStickerListener(photo.smile.anime.sticker.EditorListener stickerListener){
        this.stickerListener = stickerListener;
    }

    public void setGameCallback(GameCallback gameCallback){
        this.gameCallback = gameCallback;
    }

    public void setEditorHost(EditorHost editorHost){
        this.editorHost = editorHost;
    }

    public void setScreenControl(ScreenControl screenControl){
        this.screenControl = screenControl;
    }

    /**
     * girlTexture must exist before batchRegion is built from it, and loadShaders comes last,
     * after every reference is stored.
     */
    public void init(AppConfig controller, Anime app, ScreenHost screenHost, MainScreen sceneHolder, AssetLoader assetLoader){

        // Инициализация ui
        this.controller = controller;
        this.assetLoader = assetLoader;
        this.app = app;
        this.sceneHolder = sceneHolder;
        this.screenHost = screenHost;

        // Игровая сцена
        this.girlTexture = new Texture("girl.jpg");
        this.batchRegion = new h(this.girlTexture);
        this.girlTexture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Инициализация шейдеров
        loadShaders();
    }

    public void setRenderTarget(RenderTarget2 renderTarget){
        this.renderTarget = renderTarget;
    }

    /**
     * The null check makes a second call do nothing. Nulling the field lets setBackgroundTexture
     * or init supply a fresh texture afterwards.
     */
    public void disposeBackground(){
        if(this.girlTexture != null){
            this.girlTexture.dispose();
            this.girlTexture = null;
        }
    }

    /**
     * skinTexture must not be null, since the filter call follows the assignment directly. An
     * earlier skin is replaced without being disposed, so call disposeSkin first to free it.
     */
    public void setSkinTexture(Texture skinTexture){
        this.skinTexture = skinTexture;
        this.skinTexture.a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    /**
     * Safe to call repeatedly; after the first call the field is null and nothing more happens.
     */
    public void disposeSkin(){
        if(this.skinTexture != null){
            this.skinTexture.dispose();
            this.skinTexture = null;
        }
    }
}
