/*
 * Shared eye sizes (two widths and one height) and three path prefixes; each prefix ends in an
 * open parenthesis, so none is a complete path by itself.
 */
package photo.smile.anime.dialog2;

public class EyeConstants {

    public static int firstEyeWidth = 39;
    public static int secondEyeWidth = 40;
    public static int eyeHeight = 25;

    public static String eyeAPath = "eye/a/eye_a(";
    public static String eyeDPath = "eye/d/eye_d(";
    public static String eyeKPath = "eye/k/eye_k(";

}
