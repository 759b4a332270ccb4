/*
 * Shared default text for new labels and the editor's blend path.
 */
package photo.smile.anime.editor3;

public class PlaceholderText
{
    public static String placeholder = "ENTER TEXT HERE";
}
