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
     * The editor's tools read the skin, the button atlas and the font icon atlas under this name:
     * it is commonAssets, which the menu never unloads.
     */
    public AssetManager assets;

    // Пути ассетов
    public String skinPath = "skin/uiskin.json";
    public String blueImagePath = "blue.jpg";
    public String eyePackPath = "uiicon/eye.pack";
    public String atlasPath = "uiicon/pack2.atlas";
    public String noImagePath = "noneimage.png";

    // The same paths under the names the tools read them by
    public String skinFile = skinPath;
    public String skinKey = skinPath;
    public String skinAsset = skinPath;
    public String skinAtlas = skinPath;
    public String skinName = skinPath;
    public String atlas = atlasPath;
    public String atlasAsset = atlasPath;
    public String textureAtlas = atlasPath;
    public String atlasName = atlasPath;
    public String sceneAtlasPath = atlasFile;

    public AssetLoader(){

        // Инициализация менеджера ассетов
        this.commonAssets = new AssetManager();
        this.sceneAssets = new AssetManager();
        this.assets = this.commonAssets;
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

        // The tools' atlases (the skin is above).
        commonAssets.c(atlasPath, TextureAtlas.class);
        commonAssets.c(atlasFile, TextureAtlas.class);
    }


}
