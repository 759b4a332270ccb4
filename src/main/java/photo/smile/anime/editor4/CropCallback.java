/*
 * Callbacks for crop mode, scale, toggling and visibility, plus a check whether a mode may
 * proceed.
 */
package photo.smile.anime.editor4;

public interface CropCallback {
    void onModeChanged(int mode);
    void onScaleChanged(float scale);
    void onToggle(boolean active, boolean animate);
    void onVisibilityChanged(boolean visible);
    boolean isModeAllowed(int mode);
}
