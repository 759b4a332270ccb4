/*
 * Static offsets and path prefixes for overlay frame and overlay images, all mutable.
 */
package photo.smile.anime.overlay;

public class  OverlayConfig {
    public static int frameOffset = 55;
    public static int overlayOffset = 23;

    public static String framePath  = "dohoa/overlay/frame/a(";

    public static String overlayPath  = "dohoa/overlay/over/b(";
}
