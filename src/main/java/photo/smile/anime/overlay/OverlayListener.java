/*
 * Overlay lifecycle callbacks; the screens here call onHide and onDismiss through GameResources.
 */
package photo.smile.anime.overlay;

public interface OverlayListener {
    void onDismiss();
    void onRender(float delta);
    void onLoadImage(String path, int shader, float scale);
    void onShow();
    void onHide();
}
