package photo.smile.anime.sticker;

import com.badlogic.gdx.graphics.Texture;

import photo.smile.anime.Anime;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.asset.GameResources;

/**
 * Screen layer that passes EditorListener calls on to the StickerEditor and the StickerMenu. Calls
 * that act on the selected sticker do nothing when no sticker is selected.
 */
public class EditorScreen extends Layer implements EditorListener {

    private StickerEditor editor;

    private StickerMenu menu;

    private boolean active = true;

    /**
     * The screen registers itself before the editor and the menu exist. A lookup through
     * GameResources during their construction finds this screen with both fields still null.
     */
    public EditorScreen(MainScreen mainScreen, Anime anime) {
        GameResources.getInstance().setStickerListener(this);
        editor = new StickerEditor(GameResources.getInstance().controller, mainScreen);
        menu = new StickerMenu(GameResources.getInstance().controller, GameResources.getInstance().stickerListener, anime) {};
    }

    @Override
    public void restart() {
        // The view transform is reset before the stickers are cleared and redrawn. Focus moves
        // back to the transform actor last, so it ends up holding focus.
        editor.getTransformActor().reset();
        editor.getStickerActor().resetStickers();
        editor.getStickerActor().refresh();
        editor.setFocus(editor.getTransformActor());
    }

    @Override
    public void undo() {
            if (editor.getStickerActor().getSelected() != null) {
                editor.getStickerActor().undoSelected();
                // The editor is hidden only when an undo actually ran. With nothing selected, the
                // view stays as it is.
                editor.show(false, false);
            }

    }

    @Override
    public void resumeLast() {
        editor.getStickerActor().applyState(editor.getStickerActor().lastState);
    }

    /**
     * The menu comes back and the editor view is reset and hidden before the finished callback
     * fires. A listener reacting to it therefore sees the editor already closed.
     */
    public void finish() {

        menu.returnToMenu();
        editor.resetView();
        editor.show(false, false);
        GameResources.getInstance().listener.onEditorFinished();
    }

    public StickerEditor getPlay() {
        return editor;
    }

    public StickerMenu getMenu() {
        return menu;
    }

    @Override
    public void setTint(float r, float g, float b) {

        // Only the RGB values change. Alpha is read back from the effect's current color so the
        // opacity is kept.
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getView().getEffect().setColor(r,g,b, editor.getStickerActor().getSelected().getView().getEffect().getColor().alpha);
        }
    }

    @Override
    public void setFloatParam(int id, float value) {
        if (editor.getStickerActor().getSelected() != null) {
            // The parameter is selected before its value is set, because setParamValue takes no id
            // and writes to whichever parameter is selected.
            editor.getStickerActor().getSelected().getView().getEffect().selectParam(id);
            editor.getStickerActor().getSelected().getView().getEffect().setParamValue(value);
        }
    }

    @Override
    public void applyParam(int name, boolean c, float val) {

        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getView().getEffect().applyParam(name, c, val);
        }
    }

    public void showSticker(final Texture t, boolean c) {

        // The state switch and the deselect come before finish(). The sticker buttons are hidden
        // after it, so they stay hidden whatever returnToMenu does to the panel.
        GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
        editor.getStickerActor().deselect();
        finish();
        menu.buttonPanel.stickerButtons.setVisible(false);
    }

    @Override
    public void configure(boolean c , boolean u, int resource) {

        editor.getStickerActor().getSettings().configure(c, u, resource);
    }

    @Override
    public void setSize(int w, int h) {
        editor.resize(w,h);
        menu.resize(w, h);
    }

    @Override
    public void addSticker(String path) {

        // This is the same as count < maxStickers. With maxStickers = 10, adding works at counts 0
        // through 9, so at most 10 stickers exist. Otherwise the message shows "10/10".
        if (editor.getStickerActor().getStickerCount() <=  StickerConfig.maxStickers-1) {
            // History is pushed before the sticker is added, so the saved state is the one without
            // it.
            editor.getStickerActor().pushHistory();
            editor.getStickerActor().addSticker(new Texture(path), false, null);
            editor.show(false, true);
        } else {
            GameResources.getInstance().controller.showShortToast(editor.getStickerActor().getStickerCount() + "/" + StickerConfig.maxStickers);
        }
    }

    @Override
    public void setMenuVisible(boolean visible) {

        // The button panel is activated even when the menu is being hidden.
        menu.buttonPanel.setActive(true);
        menu.buttonPanel.menuButtons.setVisible(visible);
    }

    @Override
    public void reset() {
        editor.switchTo(false, false, false);
    }

    @Override
    public void setSize(float s) {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getView().getEffect().setSize(s);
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
            editor.getStickerActor().getSelected().getView().getEffect().setSpeed(f);
        }
    }

    @Override
    public void selectItem(int id) {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getView().getEffect().selectItem(id);
        }
    }

    @Override
    public void setAlpha(final float value) {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getView().getEffect().setColor(
                    editor.getStickerActor().getSelected().getView().getEffect().getColor().red,
                    editor.getStickerActor().getSelected().getView().getEffect().getColor().green,
                    editor.getStickerActor().getSelected().getView().getEffect().getColor().blue, value);
        }
    }

    @Override
    public void setActive(boolean act) {

        active = act;

        // While inactive, the menu buttons are forced visible and update() skips rendering the
        // editor. Setting it active again does not hide them.
        if (!active) {
            menu.buttonPanel.menuButtons.setVisible(true);
        }


    }

    @Override
    public void setSlot(float index) {
        // The cast truncates toward zero: 2.9 selects slot 2, and -0.5 selects slot 0.
        editor.getStickerActor().selectSlot((int) index);
    }

    @Override
    public void setBrush(float index) {

        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().getSelected().getView().getEffect().setBrush(index);
        }
    }

    @Override
    public void setTime(float f) {
        editor.getStickerActor().setTime(f);
    }

    @Override
    public void commit() {

        editor.getStickerActor().applyChanges();
        editor.getStickerActor().refresh();
    }

    @Override
    public void run() {
        if (editor.getStickerActor().getSelected() != null) {
            // Any Throwable, including Errors, is caught. Recovery restores the button panel,
            // cancels the effect, hides the editor and returns to STICKER_MENU, so a failed effect
            // leaves the menu usable.
            try {
                editor.getStickerActor().runEffect();
            } catch (Throwable t) {
                menu.buttonPanel.setActive(true);
                menu.buttonPanel.stickerButtons.setVisible(false);
                editor.getStickerActor().cancelEffect();
                editor.show(false, false);
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);;
            }
        }
    }

    @Override
    public void update(float d) {
        // The menu acts every frame, even while inactive. It is drawn after the editor so that it
        // sits on top.
        menu.act();
        if (active) {
            editor.render(d);
        }

        menu.draw();
    }

    @Override
    public void release() {
        // Editing stops before the render target is disposed.
        editor.stopEditing();
        editor.disposeRenderTarget();
        menu.showEditPanel();

    }

    @Override
    public void stepBack() {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().removeSelected();
            editor.show(false, false);
        }
    }

    @Override
    public void eraseAll() {
        if (editor.getStickerActor().getSelected() != null) {
            editor.getStickerActor().eraseSelected();
        }
    }

    @Override
    public void finishStroke() {
        if (editor.getStickerActor().getSelected() != null) {
            // History is pushed before the stroke is finished, so the saved state is the one
            // without the stroke.
            editor.getStickerActor().pushHistory();
            editor.getStickerActor().finishSelected();
            editor.show(false, true);
        }
    }

    @Override
    public void play() {
        if (editor.getStickerActor().getSelected() != null) {
            try {
                // Same recovery as run(), applied when playing the effect fails.
                editor.getStickerActor().playEffect();
            } catch (Throwable t) {
                menu.buttonPanel.setActive(true);
                menu.buttonPanel.stickerButtons.setVisible(false);
                editor.getStickerActor().cancelEffect();
                editor.show(false, false);
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);;
            }
        }
    }

    @Override
    public void applyBase() {
        editor.getStickerActor().applyState(editor.getStickerActor().baseState);
    }
}
