/*
 * Operations that editing controls call on the editor host; EditorScreen implements them by
 * forwarding each call to its panel's TransformEditor.
 */
package photo.smile.anime.editor3;

public interface EditorHost {

    void setOffset(int x, int y);

    void setImagePath(String value);

    void setMirrored(boolean value, int centerX, int centerY);

    void setTint(float r, float g, float b);

    void reset();

    void setRotation(int value);

    void hideEditor();

    void setOpacity(int opacity);

    void setAlpha(float alpha);

    void showTextInput();
}
