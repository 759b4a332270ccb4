/*
 * Callbacks used to start an image render and to open each of seven editing tools.
 */
package photo.smile.anime.editor;

public interface EditorListener {	
    void prepareImage (boolean keepCurrent, boolean mirrorX, boolean mirrorY, boolean useCachedTexture);
    void showTool1 ();
    void showTool2 ();
    void showTool3 ();
    void showTool4 ();
    void showTool5 ();
    void showTool6 ();
    void showTool7 ();
}
