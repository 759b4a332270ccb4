/*
 * Wires one ActionPanel, a TextStyleDialog, a FilterDialog and a NumberPickerDialog to the shared
 * GameResources.editorHost, building all four on the same stage in the constructor. Each callback
 * first closes or hides the other widgets. It then makes one editorHost call or forwards to
 * onCancelRequested or onGoRequested, which subclasses supply. Callbacks read the sibling fields
 * only when they fire, and the constructor builds all four before returning.
 */
package photo.smile.anime.editmenu;

import com.badlogic.gdx.scenes.scene2d.g;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.filterdialogs.FilterDialog;

public abstract class EditMenuController
{
    private ActionPanel actionPanel;
    private TextStyleDialog optionsPanel;
    private FilterDialog layerPanel;
    private NumberPickerDialog dialog;
    private g stage;

    /**
     * Callbacks hold no references at build time; each one reads optionsPanel, layerPanel and
     * dialog when it fires, so the creation order here does not matter to them.
     */
    public EditMenuController(g stage)
    {
        this.stage = stage;
        // action panel
        createActionPanel();
        // option
        createOptionsPanel();
        // layer panel
        createLayerPanel();
        // number dialog
        createDialog();
    }

    private void createDialog()
    {
        // setEditMode(true) on this dialog, used by most callbacks below, clears its editMode and
        // hides it. Only onImageFx calls setEditMode(false) to open it for picking.
        dialog = new NumberPickerDialog(stage)
        {
            @Override
            public void onValueChosen(int number)
            {
                // A picked value closes the other two panels and is then sent to
                // editorHost.setOpacity as the int the picker reported.
                optionsPanel.close(true);
                layerPanel.setDismissed(true);
                GameResources.getInstance().editorHost.setOpacity(number);
            }
        };
    }

    private void createLayerPanel()
    {
        layerPanel = new FilterDialog(stage)
        {
            @Override
            public void applyColor(float hue, float brightness, float contrast, float alpha)
            {
                GameResources.getInstance().editorHost.setTint(hue, brightness, contrast);
            }
        };
    }

    private void createOptionsPanel()
    {
        optionsPanel = new TextStyleDialog(stage)
        {
            @Override
            public void setOpacity(float value)
            {
                GameResources.getInstance().editorHost.setAlpha(value);
            }

            @Override
            public void onImageFx()
            {
                // Opens the number picker after the other two panels are closed;
                // setEditMode(false) shows it and then enables picks.
                optionsPanel.close(true);
                layerPanel.setDismissed(true);
                dialog.setEditMode(false);
            }
        };
    }

    private void createActionPanel()
    {
        actionPanel = new ActionPanel(stage)
        {
            @Override
            public void onTextPressed()
            {
                optionsPanel.close(true);
                layerPanel.setDismissed(true);
                dialog.setEditMode(true);
                GameResources.getInstance().editorHost.showTextInput();
            }

            @Override
            public void onAdjustPressed()
            {
                dialog.setEditMode(true);
                layerPanel.setDismissed(true);

                // Same effect as close(optionsPanel.isShown()): a shown panel gets close(true),
                // and a panel not shown gets close(false).
                if (optionsPanel.isShown())
                {
                    // toggle
                    optionsPanel.close(true);
                } else
                {
                    // toggle
                    optionsPanel.close(false);
                }
            }

            @Override
            public void onCancelPressed()
            {
                optionsPanel.close(true);
                layerPanel.setDismissed(true);
                dialog.setEditMode(true);
                // The panels are closed first, so none is left open when the subclass's
                // onCancelRequested runs.
                onCancelRequested();
            }

            @Override
            public void onColorPressed()
            {
                dialog.setEditMode(true);
                optionsPanel.close(true);
                // toggle layerPanel
                layerPanel.setDismissed(layerPanel.isShown());
            }

            @Override
            public void onGoPressed()
            {
                dialog.setEditMode(true);
                optionsPanel.close(true);
                layerPanel.setDismissed(true);
                // As with cancel, every panel is closed before control passes to the subclass
                // through onGoRequested.
                onGoRequested();
            }

            @Override
            public void onResetPressed()
            {
                optionsPanel.close(true);
                layerPanel.setDismissed(true);
                dialog.setEditMode(true);
                GameResources.getInstance().editorHost.reset();
            }
        };
    }

    public TextStyleDialog getOptionsPanel()
    {
        return optionsPanel;
    }

    /**
     * All three dialogs are closed in either case. hidden then goes unchanged to
     * setVisibleAnimated, where true runs the branch that blocks clicks and ends in hide.
     */
    public void animateActionPanel(float dur, boolean hidden)
    {
        dialog.setEditMode(true);
        layerPanel.setDismissed(true);
        optionsPanel.close(true);
        actionPanel.setVisibleAnimated(dur, hidden);
    }

    public abstract void onCancelRequested();

    public abstract void onGoRequested();
}
