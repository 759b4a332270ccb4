/*
 * Declares the screen operations reachable through GameResources.screenControl; PhotoScreen
 * registers itself there, and FilterDialog calls setTint on it when a color is picked.
 */
package photo.smile.anime.screen;

/**
 * Operations a screen exposes to the rest of the app.
 */
public interface ScreenControl {

    public void setTint(float r, float g, float b, boolean r2);

    public void fade(float f, boolean b);

    public void setMode(int mode);

    public void setPaused(boolean b);

    public void reset();

    public void onUpdate(float delta);

    public void setVisible(boolean b);

    public void setZoom(int zoom);

    public void setEnabled(boolean b);

    public void onShow();

    public void clearTint();

    public void dispose();
}
