/*
 * Loads FreeType-generated bitmap fonts and one texture atlas through a private AssetManager. The
 * constructor hands FreeType loaders, built on an internal-file resolver, to that manager, so
 * ".ttf" paths can be requested as BitmapFont. loadFont, loadDefaultFont, setCharacters and
 * setBorderWidth each build a fresh loader parameter from the static fontSize and the current
 * characters, borderWidth and fontFileName, then queue that file. getFont, unloadFont and dispose
 * all act on whatever fontFileName the last of those calls left.
 */
package photo.smile.anime.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGeneratorLoader;
import com.badlogic.gdx.graphics.g2d.freetype.FreetypeFontLoader;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.assets.AssetManager;
import photo.smile.anime.editor.asset.StickerAssets;
import photo.smile.anime.editor3.PlaceholderText;

public class FontManager extends StickerAssets {
    // font size in pixels
    public static int fontSize = 50;

    /**
     * Also the starting value of fontFileName, and the path loadDefaultFont always restores.
     */
    private static String defaultFontFile = "font/Roboto-Bold.ttf";

    /**
     * The glyph set used by every load; setCharacters replaces it, and dispose resets it to
     * PlaceholderText.placeholder.
     */
    private String characters = PlaceholderText.placeholder;

    // resource manager
    public AssetManager assetManager = new AssetManager();

    /**
     * Updated by loadFont and loadDefaultFont, so getFont and unloadFont follow the most recently
     * requested font.
     */
    public String fontFileName = defaultFontFile;
    /**
     * Only setBorderWidth and loadDefaultFont change this, the latter back to 0; loadFont reads
     * it, so a border set earlier carries over to the next font.
     */
    public int borderWidth = 0;

    /**
     * The atlas path queued by loadAtlas and released by dispose.
     */
    public String atlasFile = "font/fnt.pack";

    public FontManager() {
        com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver resolver = new com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver();
        assetManager.a(FreeTypeFontGenerator.class, new FreeTypeFontGeneratorLoader(resolver));
        assetManager.a(BitmapFont.class, ".ttf", new FreetypeFontLoader(resolver));
    }

    /**
     * Records fontName as the current file before queuing it, so getFont reads the new font even
     * before it has finished loading.
     */
    public void loadFont(String fontName) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();

        fontParams.fontFileName = fontName;
        fontParams.fontParameters.size = fontSize;
        fontParams.fontParameters.characters = characters;
        fontParams.fontParameters.borderWidth = borderWidth;

        fontFileName = fontName;
        assetManager.a(fontName, BitmapFont.class, fontParams);
    }

    /**
     * When loadHebrew is false the current characters are kept; either way the border is reset to
     * 0, and the next loadFont call uses that reset border.
     */
    public void loadDefaultFont(boolean loadHebrew) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter fontParams = new FreetypeFontLoader.FreeTypeFontLoaderParameter();

        fontParams.fontFileName = defaultFontFile;
        fontParams.fontParameters.size = FontManager.fontSize;
        fontParams.fontParameters.borderWidth = 0;
        if (loadHebrew) {
            characters = PlaceholderText.placeholder;
        }
        fontParams.fontParameters.characters = characters;

        fontFileName = defaultFontFile;
        borderWidth = 0;

        assetManager.a(fontFileName, BitmapFont.class, fontParams);
    }

    /**
     * Stores the new glyph set and queues the current file again under the same name with that
     * set.
     */
    public void setCharacters(String charactersn) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();

        params.fontFileName = fontFileName;
        params.fontParameters.size = fontSize;
        params.fontParameters.characters = charactersn;
        params.fontParameters.borderWidth = borderWidth;
        characters = charactersn;

        assetManager.a(fontFileName, BitmapFont.class, params);
    }

    /**
     * Stores the width so that later loadFont and setCharacters calls keep it.
     */
    public void setBorderWidth(int borderWidth) {
        FreetypeFontLoader.FreeTypeFontLoaderParameter params = new FreetypeFontLoader.FreeTypeFontLoaderParameter();

        params.fontFileName = fontFileName;
        params.fontParameters.size = fontSize;
        params.fontParameters.characters = characters;
        params.fontParameters.borderWidth = borderWidth;
        this.borderWidth = borderWidth;

        assetManager.a(fontFileName, BitmapFont.class, params);
    }

    /**
     * Checked with isLoaded first, so calling it when the current font was never loaded does
     * nothing.
     */
    public void unloadFont() {
        if (assetManager.isLoaded(fontFileName, BitmapFont.class)) {
            assetManager.unload(fontFileName);
        }
    }

    public BitmapFont getFont() {
        return assetManager.a(fontFileName, BitmapFont.class);
    }

    public void loadAtlas() {
        assetManager.c(atlasFile, TextureAtlas.class);
    }

    /**
     * Releases the current font and the atlas, then restores the default glyph set; fontFileName
     * and borderWidth keep their last values.
     */
    public void dispose() {
        unloadFont();
        assetManager.unload(atlasFile);
        characters = PlaceholderText.placeholder;
    }
}
