/*
 * Connects editor commands to the editing panel. The constructor registers this object as the
 * shared editor host, then builds the ScreenTransition panel and the ExitDialog overlay. Each
 * EditorHost call forwards to the panel's TransformEditor content. Offset, mirroring, tint,
 * opacity and alpha are applied at once; text, the rotation value, hiding and entered text are
 * applied inside screenHost.fadeOutThen. startEditing switches the app state, loads the shared
 * region into the editor and goes through returnToMenu. update draws the panel between the
 * overlay's n() and q() calls.
 */
package photo.smile.anime.editor3;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;

import photo.smile.anime.Anime;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.buffer.Assets;
import photo.smile.anime.screen2.Layer;
import photo.smile.anime.screen2.MainScreen;

/**
 * Screen hosting the text editing panel and the exit dialog.
 */
public class EditorScreen extends Layer implements EditorHost {

    private ExitDialog overlay;
    private ScreenTransition panel;

    public EditorScreen(MainScreen menuScreen, Assets manager, Anime context) {
        super();

        // Registration runs before the overlay is built, because the overlay is handed the host
        // read back from the same singleton.
        photo.smile.anime.asset.GameResources.getInstance().setEditorHost(this);

        // Init panels
        panel = new ScreenTransition(photo.smile.anime.asset.GameResources.getInstance().controller, menuScreen);
        overlay = new ExitDialog(
                photo.smile.anime.asset.GameResources.getInstance().controller,
                photo.smile.anime.asset.GameResources.getInstance().editorHost, context) {
        };
    }

    // Show a text input prefilled with the current text
    @Override
    public void showTextInput() {
        // The field opens prefilled with the label's current Q() text. The no-argument canceled() does
        // nothing.
        photo.smile.anime.asset.GameResources.getInstance().controller.showTextInput(new Input.TextInputListener() {

            public void canceled() {
            }

            @Override
            public void input(String text) {
                // The entered text reaches setOverlayPath only after two hand-offs: screenHost.fadeOutThen,
                // then the inner runnable passed to e.a.postRunnable.
                photo.smile.anime.asset.GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                    public void run() {
                        com.badlogic.gdx.e.a.postRunnable(new Runnable() {
                            public void run() {
                                panel.getContent().setOverlayPath(text);
                            }
                        });
                    }
                });
            }

        }, panel.getContent().getTransform().textLabel.Q().toString());
    }

    /**
     * The spinner is hidden right after the fade is scheduled, not inside the runnable. The
     * runnable reloads the atlas, calls o() on the asset manager, backs the panel out with
     * handleBack(true) and refreshes the font picker icons.
     */
    public void returnToMenu() {
        photo.smile.anime.asset.GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
            public void run() {
                photo.smile.anime.asset.GameResources.getInstance().assetLoader.loadAtlas();
                photo.smile.anime.asset.GameResources.getInstance().assetLoader.assetManager.o();
                panel.handleBack(true);
                overlay.getAnimator().getOptionsPanel().getFontPicker().refreshIcons();
            }
        });
        photo.smile.anime.asset.GameResources.getInstance().screenHost.showMenuSpinner(false);
    }

    public ScreenTransition getPanel() {
        return panel;
    }

    public ExitDialog getOverlay() {
        return overlay;
    }

    @Override
    public void setOffset(int x, int y) {
        // TransformEditor.resize passes these values to the text layer's setOffset.
        panel.getContent().resize(x, y);
    }

    @Override
    public void setSize(int width, int height) {
        // The panel and the overlay both receive the same new size.
        panel.resize(width, height);
        overlay.resize(width, height);
    }

    /**
     * Sets the TEXT_MENU state and copies the shared batchRegion into the editor, which refits the
     * background through resetLayout. It then runs returnToMenu and slides the action panel to
     * Layout.panelY.
     */
    public void startEditing(Texture t, boolean isMock) {
        photo.smile.anime.asset.GameResources.getInstance().app.setState(Anime.Ty.TEXT_MENU);
        panel.getContent().setViewport(photo.smile.anime.asset.GameResources.getInstance().batchRegion);

        returnToMenu();
        overlay.getAnimator().animateActionPanel(
                Layout.panelY, false);
    }

    @Override
    public void setImagePath(final String path) {
        photo.smile.anime.asset.GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
            public void run() {
                // setTexturePath sets the text layer's text and then repositions the drag handles.
                panel.getContent().setTexturePath(path);
            }
        });
    }

    @Override
    public void setMirrored(boolean value, int centerX, int centerY) {
        // Content toggles the shadow's visibility and moves the text layer to the given center.
        panel.getContent().setMirrored(value, centerX, centerY);
    }

    @Override
    public void setTint(float r, float g, float b) {
        // Only the text label is recoloured; its current alpha (m().d) is passed back unchanged,
        // and the shadow keeps its colour.
        panel.getContent().getTransform().getTextLabel().c(r, g,
                b, panel.getContent().getTransform().textLabel.m().d);
    }

    @Override
    public void reset() {
        // Same back action as returnToMenu, but with false and without any fade or asset reload.
        panel.handleBack(false);
    }

    @Override
    public void setRotation(int value) {
        photo.smile.anime.asset.GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
            public void run() {
                // Content forwards the value to the text layer's setFontSize and then repositions
                // the handles.
                panel.getContent().setRotation(value);
            }
        });
    }

    @Override
    public void hideEditor() {
        photo.smile.anime.asset.GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
            public void run() {
                // Runs only after the fade, with all three flags false.
                panel.enterScene(false, false, false);
            }
        });
    }

    @Override
    public void setOpacity(int opacity) {
        // The value goes to the text layer's setMaxWidth.
        panel.getContent().getTransform().setMaxWidth(opacity);
    }

    // Text opacity; the shadow follows at 60%
    @Override
    public void setAlpha(float alpha) {
        panel.getContent().getTransform().getTextLabel().c(panel.getContent()
                .getTransform().textLabel.m().a,
                panel.getContent().getTransform().textLabel.m().b,
                panel.getContent().getTransform().textLabel.m().c,
                alpha);
        // The shadow alpha is read from the text label after the call above, so it follows the new
        // alpha: 0.5 gives a shadow alpha of 0.3. Swapping the two calls would base the shadow on
        // the old alpha.
        panel.getContent().getTransform().getShadowLabel().c(panel.getContent()
                .getTransform().shadowLabel.m().a,
                panel.getContent().getTransform().shadowLabel.m().b,
                panel.getContent().getTransform().shadowLabel.m().c,
                panel.getContent().getTransform().textLabel.m().d * 0.6f);
    }

    @Override
    public void update(float delta) {
        // The panel renders between the overlay's n() and q() calls, so this order must be kept.
        overlay.n();
        panel.render(delta);
        overlay.q();
    }
}
