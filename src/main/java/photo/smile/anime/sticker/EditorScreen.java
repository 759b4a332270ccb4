/*
 * Connects the sticker editor and its menu to the EditorListener callbacks and to the per-frame
 * update. The constructor registers this screen as the sticker listener in GameResources before
 * building StickerEditor and StickerMenu, so the menu is given this very instance. Most callbacks
 * act on the sticker currently selected in the editor's sticker actor and do nothing when none is
 * selected; others change crop, border or view state, and several end with editor.show. update
 * calls menu.n() before and menu.q() after the editor render, and skips only the render while
 * active is false.
 */
package photo.smile.anime.sticker;

import com.badlogic.gdx.graphics.Texture;

import photo.smile.anime.Anime;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.asset.GameResources;

public class EditorScreen extends Layer implements EditorListener {

    /**
     * Created once in the constructor and exposed by getPlay. Most callbacks go through its
     * sticker actor.
     */
    private StickerEditor editor;

    private StickerMenu menu;

    /**
     * Read by update each frame. While false the editor is not rendered, but both menu calls in
     * update still run.
     */
    private boolean active = true;

    public EditorScreen(MainScreen mainScreen, Anime anime) {
        // Must run before the menu is built below: the menu is given stickerListener read back
        // from GameResources, and registering afterwards would hand it whatever listener was
        // registered before.
        GameResources.getInstance().setStickerListener(this);
        editor = new StickerEditor(GameResources.getInstance().controller, mainScreen);
        menu = new StickerMenu(GameResources.getInstance().controller, GameResources.getInstance().stickerListener, anime) {};
    }

    @Override
    public void restart() {
        editor.getTransformActor().layout();
        editor.getStickerActor().hideAll();
        editor.getStickerActor().returnToStickerMenu();
        editor.setKeyboardFocus(editor.getTransformActor());
    }

    @Override
    public void undo() {
            if (editor.getStickerActor().getSelected() != null) {
                editor.getStickerActor().bringForward();
                editor.show(false, false);
            }

    }

    @Override
    public void resumeLast() {
        editor.getStickerActor().replaceCrop(editor.getStickerActor().crop);
    }

    public void finish() {

        menu.returnToMenu();
        editor.resetView();
        editor.show(false, false);
        GameResources.getInstance().screenHost.expandBackgroundMenu();
    }

    public StickerEditor getPlay() {
        return editor;
    }

    public StickerMenu getMenu() {
        return menu;
    }

    @Override
    public void setTint(float r, float g, float b) {

        if (editor.getStickerActor().getSelected() != null) {
            // Passes the new r, g, b and re-reads m().d for the fourth argument, so only the first
            // three values change. setAlpha is the mirror image: it keeps m().a, m().b and m().c
            // and replaces the fourth.
            editor.getStickerActor().getSelected().getTransform().T().c(r,g,b, editor.getStickerActor().getSelected().getTransform().T().m().d);
        }
    }

    @Override
    public void setFloatParam(int id, float value) {
        if (editor.getStickerActor().getSelected() != null) {
            // The int id goes to setMosaicAmount and the float value to setMosaicSize, so one call
            // sets both on the selected sticker.
            editor.getStickerActor().getSelected().getTransform().T().setMosaicAmount(id);
            editor.getStickerActor().getSelected().getTransform().T().setMosaicSize(value);
        }
    }

    @Override
    public void applyParam(int name, boolean c, float val) {

        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getTransform().T().setEffectValue(name, c, val);
        }
    }

    public void showSticker(final Texture t, boolean c) {

        GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
        editor.getStickerActor().reloadCanvas();
        finish();
        menu.buttonPanel.panel.setActive(false);
    }

    @Override
    public void configure(boolean c , boolean u, int resource) {

        editor.getStickerActor().getBorder().configure(c, u, resource);
    }

    @Override
    public void setSize(int w, int h) {
        editor.resize(w,h);
        menu.resize(w, h);
    }

    @Override
    public void addSticker(String path) {

        // Accepts while the active count is below maxStickers. With maxStickers 10, a count of 9
        // is accepted and reaches 10; the next call falls to the toast, which reads "10/10".
        if (editor.getStickerActor().getActiveCount() <=  StickerConfig.maxStickers-1) {
            editor.getStickerActor().refreshItems();
            // new Texture(path) loads the file immediately rather than through any AssetManager,
            // so no manager's isLoaded or unload knows about it.
            editor.getStickerActor().addSticker(new Texture(path), false, null);
            editor.show(false, true);
        } else {
            GameResources.getInstance().controller.showShortToast(editor.getStickerActor().getActiveCount() + "/" + StickerConfig.maxStickers);
        }
    }

    @Override
    public void setMenuVisible(boolean visible) {

        menu.buttonPanel.setControlsEnabled(true);
        // Controls are re-enabled on every call. The visible flag is passed straight through as
        // the picker's suspended state, so true suspends it.
        menu.buttonPanel.modePicker.setSuspended(visible);
    }

    @Override
    public void reset() {
        editor.switchTo(false, false, false);
    }

    @Override
    public void setSize(float s) {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getTransform().T().setLevelB(s);
        }

    }

    @Override
    public void hide() {
        editor.stopEditing();
        editor.show(false, false);
    }

    @Override
    public void setSpeed(float f) {

        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getTransform().T().setLevelA(f);
        }
    }

    @Override
    public void selectItem(int id) {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getTransform().T().setBlendMode(id);
        }
    }

    @Override
    public void setAlpha(final float value) {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getTransform().T().c(
                    editor.getStickerActor().getSelected().getTransform().T().m().a,
                    editor.getStickerActor().getSelected().getTransform().T().m().b,
                    editor.getStickerActor().getSelected().getTransform().T().m().c, value);
        }
    }

    @Override
    public void setActive(boolean act) {

        active = act;

        // Clearing active also suspends the mode picker, but setting it true does not resume the
        // picker; that is left to setMenuVisible(false).
        if (!active) {
            menu.buttonPanel.modePicker.setSuspended(true);
        }


    }

    @Override
    public void setSlot(float index) {
        // The float is cast to int, which truncates toward zero: 3.9 becomes 3 and -0.5 becomes 0.
        editor.getStickerActor().setCropSize((int) index);
    }

    @Override
    public void setBrush(float index) {

        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getTransform().T().setLevelC(index);
        }
    }

    @Override
    public void setTime(float f) {
        editor.getStickerActor().setCropAlpha(f);
    }

    @Override
    public void commit() {

        // Unlike most callbacks, commit has no selection check, so both calls run even when
        // nothing is selected.
        editor.getStickerActor().removeCrop();
        editor.getStickerActor().returnToStickerMenu();
    }

    @Override
    public void run() {
        if (editor.getStickerActor().getSelected() != null) {
            // Catching Throwable also catches Errors such as OutOfMemoryError. On any failure the
            // UI goes back to the sticker menu: controls enabled, panel inactive, the actor
            // returned to its sticker menu, the view refreshed and the app state set to
            // STICKER_MENU.
            try {
                editor.getStickerActor().addCropToSelected();
            } catch (Throwable t) {
                menu.buttonPanel.setControlsEnabled(true);
                menu.buttonPanel.panel.setActive(false);
                editor.getStickerActor().returnToStickerMenu();
                editor.show(false, false);
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);;
            }
        }
    }

    @Override
    public void update(float d) {
        menu.n();
        if (active) {
            editor.render(d);
        }

        menu.q();
    }

    @Override
    public void release() {
        editor.stopEditing();
        editor.disposeRenderTarget();
        menu.showEditPanel();

    }

    @Override
    public void stepBack() {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().sendBackward();
            editor.show(false, false);
        }
    }

    @Override
    public void eraseAll() {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().removeBorder();
        }
    }

    @Override
    public void finishStroke() {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().refreshItems();
            editor.getStickerActor().duplicateSelected();
            editor.show(false, true);
        }
    }

    @Override
    public void play() {
        if (editor.getStickerActor().getSelected() != null) {
            try {
                // Same recovery as run, here guarding addBorderToSelected.
                editor.getStickerActor().addBorderToSelected();
            } catch (Throwable t) {
                menu.buttonPanel.setControlsEnabled(true);
                menu.buttonPanel.panel.setActive(false);
                editor.getStickerActor().returnToStickerMenu();
                editor.show(false, false);
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);;
            }
        }
    }

    @Override
    public void applyBase() {
        // Uses the actor's own border field as the replacement texture, in the same way resumeLast
        // passes the actor's crop field to replaceCrop.
        editor.getStickerActor().replaceTexture(editor.getStickerActor().border);
    }
}
