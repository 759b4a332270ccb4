/*
 * Keeps a table of texture file paths and a separate AssetManager for each of twelve sticker
 * categories, and offers index-based operations on each table and manager pair. The constructor
 * fills every path table once from StickerConfig counts and path prefixes. Every other method does
 * one of two things: it looks up one path by index and hands it to that category's manager, or,
 * for the dispose methods, it calls the manager with no path. Queries and unloads ask about the
 * path as a Texture, the same type the preload methods pass. Each manager answers only for paths
 * that went through it.
 */
package photo.smile.anime.editor.asset;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import photo.smile.anime.texture.TextureCache;
import photo.smile.anime.sticker.StickerConfig;

public class StickerAssets extends TextureCache {

    /**
     * Each category owns its own manager, so isLoaded and unload on one category never see
     * textures held by another. A path handed to hairLoader, for example, is unknown to
     * faceLoader.
     */
    public AssetManager bodyLoader = new AssetManager();

    public AssetManager hairLoader = new AssetManager();

    public AssetManager faceLoader = new AssetManager();

    public AssetManager eyeLoader = new AssetManager();

    public AssetManager mouthLoader = new AssetManager();

    public AssetManager noseLoader = new AssetManager();

    public AssetManager browLoader = new AssetManager();

    public AssetManager earLoader = new AssetManager();


    public AssetManager hatLoader = new AssetManager();



    public AssetManager shoeLoader = new AssetManager();

    public AssetManager bagLoader = new AssetManager();

    public AssetManager glassesLoader = new AssetManager();

    /**
     * Index-to-path tables, one per manager, set up in the constructor. Index i of a table means
     * something only to that table's manager. Every method's index must lie in 0 to length-1, or
     * the array lookup throws ArrayIndexOutOfBoundsException before the manager is touched.
     */
    public String[] bodyNames;
    public String[] hairNames;
    public String[] faceNames;
    public String[] eyeNames;
    public String[] mouthNames;
    public String[] noseNames;
    public String[] browNames;
    public String[] earNames;

    public String[] hatNames;

    public String[] shoeNames;
    public String[] bagNames;
    public String[] glassesNames;

    /**
     * Sizes each table from one StickerConfig count and fills it from the path prefix of the same
     * name, so those two values must describe the same file set. A count of zero gives an empty
     * table, and then every index-based method for that category throws.
     */
    public StickerAssets() {
        new AssetManager();
        this.bodyNames  = new String[StickerConfig.narutoCount];
        this.hairNames  = new String[StickerConfig.dragonCount];

        this.faceNames  = new String[StickerConfig.plantCount];

        this.eyeNames  = new String[StickerConfig.flagCount];
        this.mouthNames = new String[StickerConfig.emojiCount];
        this.noseNames = new String[StickerConfig.effectCount];
        this.browNames = new String[StickerConfig.eyeCount];
        this.earNames = new String[StickerConfig.mouthCount];
        this.hatNames = new String[StickerConfig.petCount];

        this.shoeNames = new String[StickerConfig.hairCount];
        this.bagNames = new String[StickerConfig.weaponCount];
        this.glassesNames = new String[StickerConfig.superheroCount];

        // Paths are built as prefix + index + ").png", with indices starting at 0. For i = 3 the
        // entry is narutoPath followed by "3).png". Nothing is inserted between prefix and number,
        // so the prefix must end with whatever precedes the digits.
        for(int i = 0; i < bodyNames.length; i++) {
            bodyNames[i] = StickerConfig.narutoPath + String.valueOf(i) + ").png";
        }

        for(int i = 0; i < hairNames.length; i++) {
            hairNames[i] = StickerConfig.dragonPath + String.valueOf(i) + ").png";
        }

        for(int i = 0; i < faceNames.length; i++) {
            faceNames[i] = StickerConfig.plantPath + String.valueOf(i) + ").png";
        }

        for(int i = 0; i < eyeNames.length; i++) {
            eyeNames[i] = StickerConfig.flagPath + String.valueOf(i) + ").png";
        }

        for(int i = 0; i < mouthNames.length; i++) {
            mouthNames[i] = StickerConfig.emojiPath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < noseNames.length; i++) {
            noseNames[i] = StickerConfig.effectPath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < browNames.length; i++) {
            browNames[i] = StickerConfig.eyePath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < earNames.length; i++) {
            earNames[i] = StickerConfig.mouthPath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < hatNames.length; i++) {
            hatNames[i] = StickerConfig.petPath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < shoeNames.length; i++) {
            shoeNames[i] = StickerConfig.hairPath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < bagNames.length; i++) {
            bagNames[i] = StickerConfig.weaponPath + String.valueOf(i) + ").png";
        }

        for (int i = 0; i < glassesNames.length; i++) {
            glassesNames[i] = StickerConfig.superheroPath + String.valueOf(i) + ").png";

        }
    }

    /**
     * Passes only the indexed path to the manager's a method. The preload methods instead pass the
     * path together with Texture.class to c, the type that isLoaded and unload later query.
     */
    public void loadHair(int index) {
        hairLoader.a(hairNames[index]);
    }

    public void loadMouth(int index) {
        mouthLoader.a(mouthNames[index]);
    }

    public void loadNose(int index) {
        noseLoader.a(noseNames[index]);
    }

    public void loadBrow(int index) {
        browLoader.a(browNames[index]);
    }

    public void loadEar(int index) {
        earLoader.a(earNames[index]);
    }

    public void loadBody(int index) {
        bodyLoader.a(bodyNames[index]);
    }

    public void loadHat(int index) {

        hatLoader.a(hatNames[index]);
    }

    public void loadGlasses(int index) {
        glassesLoader.a(glassesNames[index]);
    }

    public void loadShoe(int index) {
        shoeLoader.a(shoeNames[index]);
    }

    public void loadBag(int index) {
        bagLoader.a(bagNames[index]);
    }

    /**
     * Passes the path along with Texture.class, matching the type that unloadFace and isFaceLoaded
     * test for this same path.
     */
    public void preloadFace(int index) {
        faceLoader.c(faceNames[index], Texture.class);
    }

    public void preloadEye(int index) {
        eyeLoader.c(eyeNames[index], Texture.class);
    }

    public void preloadHair(int index) {
        hairLoader.c(hairNames[index], Texture.class);
    }

    public void preloadMouth(int index) {
        mouthLoader.c(mouthNames[index], Texture.class);
    }

    public void preloadNose(int index) {
        noseLoader.c(noseNames[index], Texture.class);
    }

    public void preloadBrow(int index) {
        browLoader.c(browNames[index], Texture.class);
    }

    public void preloadEar(int index) {
        earLoader.c(earNames[index], Texture.class);
    }

    public void preloadBody(int index) {
        bodyLoader.c(bodyNames[index], Texture.class);
    }

    public void preloadHat(int index) {
        hatLoader.c(hatNames[index], Texture.class);
    }

    public void preloadGlasses(int index) {
        glassesLoader.c(glassesNames[index], Texture.class);
    }

    public void preloadShoe(int index) {
        shoeLoader.c(shoeNames[index], Texture.class);
    }

    public void preloadBag(int index) {
        bagLoader.c(bagNames[index], Texture.class);
    }

    public void unloadFace(int index) {
        // Without this check, libGDX's unload throws for a file name that is neither loaded nor
        // queued. With it, a path that is still queued is also left alone, since isLoaded reports
        // false until loading finishes.
        if (faceLoader.isLoaded(faceNames[index], Texture.class)) {
            faceLoader.unload(faceNames[index]);
        }
    }

    public void unloadEye(int index) {
        if (eyeLoader.isLoaded(eyeNames[index], Texture.class)) {
            eyeLoader.unload(eyeNames[index]);
        }
    }

    public void unloadHair(int index) {
        if (hairLoader.isLoaded(hairNames[index], Texture.class)) {
            hairLoader.unload(hairNames[index]);
        }
    }

    public void unloadMouth(int index) {
        if (mouthLoader.isLoaded(mouthNames[index], Texture.class)) {
            mouthLoader.unload(mouthNames[index]);
        }
    }

    public void unloadNose(int index) {
        if (noseLoader.isLoaded(noseNames[index], Texture.class)) {
            noseLoader.unload(noseNames[index]);
        }
    }

    public void unloadBrow(int index) {
        if (browLoader.isLoaded(browNames[index], Texture.class)) {
            browLoader.unload(browNames[index]);
        }
    }

    public void unloadEar(int index) {
        if (earLoader.isLoaded(earNames[index], Texture.class)) {
            earLoader.unload(earNames[index]);
        }
    }

    /**
     * All twelve unload methods share this guard and differ only in which manager and table they
     * use. Adding a category means adding its table, manager, constructor loop and methods
     * together.
     */
    public void unloadBody(int index) {
        if (bodyLoader.isLoaded(bodyNames[index], Texture.class)) {
            bodyLoader.unload(bodyNames[index]);
        }
    }

    public void unloadHat(int index) {
        if (hatLoader.isLoaded(hatNames[index], Texture.class)) {
            hatLoader.unload(hatNames[index]);
        }
    }

    public void unloadGlasses(int index) {
        if (glassesLoader.isLoaded(glassesNames[index], Texture.class)) {
            glassesLoader.unload(glassesNames[index]);
        }
    }

    public void unloadShoe(int index) {
        if (shoeLoader.isLoaded(shoeNames[index], Texture.class)) {
            shoeLoader.unload(shoeNames[index]);
        }
    }

    public void unloadBag(int index) {
        if (bagLoader.isLoaded(bagNames[index], Texture.class)) {
            bagLoader.unload(bagNames[index]);
        }
    }

    /**
     * Takes no index and calls n on the face manager itself, whereas unloadFace names a single
     * path. The other dispose methods do the same for their own category.
     */
    public void disposeFace() {
        faceLoader.n();
    }

    public void disposeEye() {
        eyeLoader.n();
    }

    public void disposeHair() {
        hairLoader.n();
    }

    public void disposeMouth() {
        mouthLoader.n();
    }

    public void disposeNose() {
        noseLoader.n();
    }

    public void disposeBrow() {
        browLoader.n();
    }

    public void disposeEar() {
        earLoader.n();
    }

    public void disposeBody() {
        bodyLoader.n();
    }

    public void disposeHat() {
        hatLoader.n();
    }

    public void disposeGlasses() {
        glassesLoader.n();
    }

    public void disposeShoe() {
        shoeLoader.n();
    }

    public void disposeBag() {
        bagLoader.n();
    }

    /**
     * True only once the path has finished loading as a Texture in the face manager. A queued
     * path, a path never requested, or one already unloaded all give false.
     */
    public boolean isFaceLoaded(int index) {
        return faceLoader.isLoaded(faceNames[index], Texture.class);
    }

    public boolean isEyeLoaded(int index) {
        return eyeLoader.isLoaded(eyeNames[index], Texture.class);
    }

    public boolean isHairLoaded(int index) {
        return hairLoader.isLoaded(hairNames[index], Texture.class);
    }

    public boolean isMouthLoaded(int index) {
        return mouthLoader.isLoaded(mouthNames[index], Texture.class);
    }

    public boolean isNoseLoaded(int index) {
        return noseLoader.isLoaded(noseNames[index], Texture.class);
    }

    public boolean isBrowLoaded(int index) {
        return browLoader.isLoaded(browNames[index], Texture.class);
    }

    public boolean isEarLoaded(int index) {
        return earLoader.isLoaded(earNames[index], Texture.class);
    }

    public boolean isBodyLoaded(int index) {
        return bodyLoader.isLoaded(bodyNames[index], Texture.class);
    }

    public boolean isHatLoaded(int index) {
        return hatLoader.isLoaded(hatNames[index], Texture.class);
    }

    public boolean isGlassesLoaded(int index) {
        return glassesLoader.isLoaded(glassesNames[index], Texture.class);
    }

    public boolean isShoeLoaded(int index) {
        return shoeLoader.isLoaded(shoeNames[index], Texture.class);
    }

    public boolean isBagLoaded(int index) {
        return bagLoader.isLoaded(bagNames[index], Texture.class);
    }

    /**
     * Same shape as the other load methods: the path at the index goes to the face manager's a
     * method with no type argument.
     */
    public void loadFace(int index) {
        faceLoader.a(faceNames[index]);
    }

    public void loadEye(int index) {
        eyeLoader.a(eyeNames[index]);
    }
}
