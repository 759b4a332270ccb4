/*
 * Holds sticker settings as public static, non-final fields that any code can read and overwrite.
 * They cover path prefixes and image counts for each sticker category, layer and sticker limits,
 * and the current transform, bounds, frame and tool values. A change made by one caller is seen by
 * all the others.
 */
package photo.smile.anime.sticker;

public class StickerConfig {
   /**
    * Each path stops at an opening parenthesis, so the rest of the file name is not part of the
    * stored value.
    */
   public static String mouthPath = "dohoa/stick/miengmui/mie(";
   public static String petPath = "dohoa/stick/pet/pet(";
   public static String hairPath = "dohoa/stick/tocmu/toc(";
   public static String weaponPath = "dohoa/stick/vukhi/vuk(";
   public static String superheroPath = "dohoa/stick/superhero/sup(";
   /**
    * Image counts per category; each matches the path prefix with the same category name.
    */
   public static int narutoCount = 123;
   public static int dragonCount = 107;
   public static int flagCount = 49;
   public static int plantCount = 8;
   public static int emojiCount = 47;
   public static int effectCount = 52;
   public static int eyeCount = 32;
   public static int mouthCount = 47;
   public static int petCount = 22;
   public static int hairCount = 48;
   public static int weaponCount = 23;
   public static int superheroCount = 14;
   public static int maxLayers = 50;
   public static int maxStickers = 20;
   public static int textureSize = 512;
   /**
    * Left unset, rotation, alpha, the offsets and zoom start at 0, while scale starts at 1.
    */
   public static float rotation;
   public static float alpha;
   public static float scale = 1.0F;
   public static float offsetX;
   public static float offsetY;
   /**
    * All four bounds start at the same value, -200.
    */
   public static float minX = -200.0F;
   public static float minY = -200.0F;
   public static float maxX = -200.0F;
   public static float maxY = -200.0F;
   public static int frameIndex;
   public static boolean autoSave = true;
   public static int toolIndex;
   public static int frameRate = 60;
   public static int canvasWidth = 800;
   public static float zoom;
   public static boolean dirty;
   public static String narutoPath = "dohoa/stick/naruto/nar(";
   public static String dragonPath = "dohoa/stick/dragon/dra(";
   public static String flagPath = "dohoa/stick/chuong/chu(";
   public static String plantPath = "dohoa/stick/canh/can(";
   public static String emojiPath = "dohoa/stick/emoji/emo(";
   public static String effectPath = "dohoa/stick/hieuung/hiu(";
   public static String eyePath = "dohoa/stick/mat/mat(";
}
