package photo.smile.anime.asset;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.j;
import com.badlogic.gdx.n.e;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.overlay.cache.TextureCache;

/**
 * Инициализация ассетов
 */
public class AssetLoader extends TextureCache {

    // Загрузчики ассетов
    public e commonAssets;
    /**
     * Two separate managers: the menu can unload and reload the scene set while the common set
     * stays loaded.
     */
    public e sceneAssets;

    // Пути ассетов
    public String skinPath = "skin/uiskin.json";
    public String blueImagePath = "blue.jpg";
    public String eyePackPath = "uiicon/eye.pack";
    public String atlasPath = "uiicon/pack2.atlas";
    public String noImagePath = "noneimage.png";

    public AssetLoader(){

        // Инициализация менеджера ассетов
        this.commonAssets = new e();
        this.sceneAssets = new e();
    }

    public void loadSceneAssets(){
        // Добавление путей к ассетам сцены
        sceneAssets.c(blueImagePath, Texture.class);
        sceneAssets.c(atlasPath, j.class);
    }

    public void loadAll(){
        loadCommonAssets();
        loadSceneAssets();
    }

    public e getSceneAssets(){
        return this.sceneAssets;
    }

    public e getCommonAssets(){
        return this.commonAssets;
    }

    // Загрузка общих ассетов
    public void loadCommonAssets() {

        commonAssets.c(noImagePath, Texture.class);
        commonAssets.c(skinPath, Skin.class);
        // blue.jpg is queued in both managers, so unloading sceneAssets leaves this copy in place.
        commonAssets.c(blueImagePath, Texture.class);
        commonAssets.c(eyePackPath, j.class);
    }


}
