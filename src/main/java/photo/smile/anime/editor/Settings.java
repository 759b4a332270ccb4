/*
 * Holds a single mutable static default size, starting at 20.
 */
package photo.smile.anime.editor;

public class Settings{
    public static int defaultSize = 20;
}
