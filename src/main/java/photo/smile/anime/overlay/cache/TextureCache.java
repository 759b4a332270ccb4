/*
 * Keeps two AssetManagers, one for jpg "normal" textures and one for png "overlay" textures. Each
 * texture is addressed by an integer index into a path array that the constructor fills. Every
 * method looks up the path at that index and acts only on the manager for its own kind. Release
 * methods check isLoaded first, so releasing a texture that is not loaded does nothing. An index
 * outside the array's range throws ArrayIndexOutOfBoundsException.
 */
package photo.smile.anime.overlay.cache;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import photo.smile.anime.font.FontManager;
import photo.smile.anime.overlay.OverlayConfig;

/**
 * 纹理缓存
 *
 */
public class TextureCache extends FontManager
{
    /**
     * 普通纹理集合，jpg文件
     */
    public AssetManager normalTextures = new AssetManager();

    /**
     * 叠加纹理集合，png文件
     */
    public AssetManager overlayTextures = new AssetManager();
    /**
     * normalPaths has OverlayConfig.overlayOffset entries and is built from overlayPath.
     * overlayPaths has frameOffset entries and is built from framePath.
     */
    public String[] normalPaths = new String[OverlayConfig.overlayOffset];
    public String[] overlayPaths = new String[OverlayConfig.frameOffset];

    /*构造函数，创建png路径列表和jpg路径列表*/
    public TextureCache()
    {
        super();

        for (int i = 0; i < overlayPaths.length; i++)
        {
            // Path i is the prefix, then the decimal index, then ").png". For example, index 3
            // gives framePath + "3).png".
            overlayPaths[i] = OverlayConfig.framePath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < normalPaths.length; i++)
        {
            // The same pattern applies here with a ").jpg" suffix, so index 0 gives overlayPath +
            // "0).jpg".
            normalPaths[i] = OverlayConfig.overlayPath + String.valueOf(i) + ").jpg";
        }
    }

    /*判定的OVERLAY List列表的index位置是否有该图片*/
    public boolean hasOverlayTexture (int index)
    {
        // The check covers only Texture assets at that exact path. An index that is not a valid
        // array position throws before the manager is consulted.
        return overlayTextures.isLoaded(overlayPaths[index], Texture.class);
    }

    /*判定的NORMAL List列表指定该index位置是否有该图片*/
    public boolean hasNormalTexture (int index)
    {
        return normalTextures.isLoaded(normalPaths[index], Texture.class);
    }

    /*完成加载指定index位置OVERLAY list中的纹理对象*/
    public void finishLoadingOverlay (int index)
    {
        overlayTextures.a(overlayPaths[index]);
    }

    /*完成加载指定index位置NORMAL list中的纹理对象*/
    public void finishLoadingNormal (int index)
    {
        normalTextures.a(normalPaths[index]);
    }

    /*加载指定index位置OVERLAY list中的纹理对象*/
    public void loadOverlay (int index)
    {
        overlayTextures.c(overlayPaths[index], Texture.class);
    }

    /*加载指定index位置NORMAL list中的纹理对象*/
    public void loadNormal (int index)
    {
        normalTextures.c(normalPaths[index], Texture.class);
    }

    /*卸载*/
    public void releaseOverlay (int index)
    {
        // Because of the isLoaded guard, a repeated or premature release is a no-op rather than an
        // unload call.
        if (overlayTextures.isLoaded(overlayPaths[index], Texture.class))    {
            overlayTextures.unload(overlayPaths[index]);
        }
    }

    /*卸载*/
    public void releaseNormal (int index)
    {
        if (normalTextures.isLoaded(normalPaths[index], Texture.class))    {
            normalTextures.unload(normalPaths[index]);
        }
    }

    /*清空OVERLAY list中的所有纹理对象*/
    public void clearOverlays()
    {
        overlayTextures.n();
    }

    /*清空NORMAL list中的所有纹理对象*/
    public void clearNormals()
    {
        normalTextures.n();
    }

    /*清空所有列表中的纹理*/
    public void clearAll()
    {
        // Each manager is cleared on its own, so clearAll affects both texture sets.
        clearOverlays();
        clearNormals();
    }
}
