/*
 * Declares the callbacks through which sticker-editing controls reach the editing screen.
 * EditorScreen implements them and registers itself with GameResources as the sticker listener,
 * and StickerMenu receives that registered listener when it is built.
 */
package photo.smile.anime.sticker;

public interface EditorListener {



    void restart();

    void undo();

    void resumeLast();

    void setTint(float r, float g, float b);

    void setFloatParam(int id, float value);

    void applyParam(int name, boolean c, float val);

    void configure(boolean c, boolean u, int resource);

    void addSticker(String path);

    void setMenuVisible(boolean visible);

    void reset();

    void setSize(float s);

    void hide();

    void setSpeed(float f);

    void selectItem(int id);

    void setAlpha(float value);

    void setActive(boolean act);

    void setSlot(float index);

    void setBrush(float index);

    void setTime(float f);

    void commit();

    void run();

    void release();

    void stepBack();

    void eraseAll();

    void finishStroke();

    void play();

    void applyBase();


}
