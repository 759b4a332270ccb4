/*
 * Declares the editor operations other code calls: effect toggling, transform and frame values,
 * and lifecycle steps through to hiding.
 */
package photo.smile.anime.dialog2;

public interface EditorCallback {
    void reset();
    void setEnabled(boolean value);
    void applyTransform(float settingsX, float settingsY, float settingsZ, boolean scale, boolean offset);
    void setFrame(int frame, float alpha);
    void update();
    void finish();
    void hide();
}
