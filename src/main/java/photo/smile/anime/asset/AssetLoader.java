package photo.smile.anime.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.overlay.cache.TextureCache;

/**
 * Инициализация ассетов
 */
public class AssetLoader extends TextureCache {

    // Загрузчики ассетов
    public AssetManager commonAssets;
    /**
     * Two separate managers: the menu can unload and reload the scene set while the common set
     * stays loaded.
     */
    public AssetManager sceneAssets;
    /**
     * The editor's tools read the skin, the button atlas and the font icon atlas from this
     * manager. The menu never unloads it.
     */
    public AssetManager assets;

    // Пути ассетов
    public String skinPath = "skin/uiskin.json";
    public String blueImagePath = "blue.jpg";
    public String eyePackPath = "uiicon/eye.pack";
    public String atlasPath = "uiicon/pack2.atlas";
    public String noImagePath = "noneimage.png";

    // The same paths under the names the tools read them by
    public String skinFile = "skin/uiskin.json";
    public String skinKey = "skin/uiskin.json";
    public String skinAsset = "skin/uiskin.json";
    public String skinAtlas = "skin/uiskin.json";
    public String skinName = "skin/uiskin.json";
    public String atlas = "uiicon/pack2.atlas";
    public String atlasAsset = "uiicon/pack2.atlas";
    public String textureAtlas = "uiicon/pack2.atlas";
    public String atlasName = "uiicon/pack2.atlas";
    public String sceneAtlasPath = "font/fnt.pack";

    public AssetLoader(){

        // Инициализация менеджера ассетов
        this.commonAssets = new AssetManager();
        this.sceneAssets = new AssetManager();
        this.assets = new AssetManager();
    }

    public void loadSceneAssets(){
        // Добавление путей к ассетам сцены
        sceneAssets.c(blueImagePath, Texture.class);
        sceneAssets.c(atlasPath, TextureAtlas.class);
    }

    public void loadAll(){
        loadCommonAssets();
        loadSceneAssets();
    }

    public AssetManager getSceneAssets(){
        return this.sceneAssets;
    }

    public AssetManager getCommonAssets(){
        return this.commonAssets;
    }

    // Загрузка общих ассетов
    public void loadCommonAssets() {

        commonAssets.c(noImagePath, Texture.class);
        commonAssets.c(skinPath, Skin.class);
        // blue.jpg is queued in both managers, so unloading sceneAssets leaves this copy in place.
        commonAssets.c(blueImagePath, Texture.class);
        commonAssets.c(eyePackPath, TextureAtlas.class);

        // The tools' set; the skin is queued here as well as in commonAssets.
        assets.c(skinPath, Skin.class);
        assets.c(atlasPath, TextureAtlas.class);
        assets.c(atlasFile, TextureAtlas.class);
    }


}
