/*
 * Builds a main dialog, a filter dialog, a slider dialog, a reset dialog and a color toggle bar on
 * one shared host, then wires them so that actions on one change the others. The main dialog's
 * toggle, erase and list callbacks set the states of the other four. Its cancel and go callbacks
 * hand off to the abstract onHide and onClose, which a subclass supplies. The filter dialog pushes
 * each color into the main dialog's button, and picking a color in the bar switches the app to
 * TOC_DRAW.
 */
package photo.smile.anime.dialog7;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.screen.dialog.FilterDialog;

public abstract class PanelGroup
{
    public BaseDialog mainPanel;
    private SliderDialog toolbar;
    private ResetDialog sidePanel;
    public FilterDialog pagePanel;
    private ToggleBar colorPanel;
    private g stage;

    private void createMainPanel()
    {
        // These callbacks read toolbar, sidePanel, colorPanel and pagePanel when they run, not
        // when this dialog is built, so none of them may fire before the constructor has created
        // all five.
        mainPanel = new BaseDialog(stage)
        {
            public void toggle(boolean mode)
            {
                toolbar.toggle(true);

                colorPanel.setExpanded(true);
                sidePanel.toggle(true);
                // Passing isEditing() back keeps the filter dialog's current state while the other
                // three are set; onErase and onList do the same for the reset dialog and the
                // slider dialog.
                pagePanel.setEditing(pagePanel.isEditing());
            }

            public void onErase()
            {
                toolbar.toggle(true);

                colorPanel.setExpanded(true);
                pagePanel.setEditing(true);
                sidePanel.toggle(sidePanel.isActive());
            }

            public void onList()
            {
                sidePanel.toggle(true);

                colorPanel.setExpanded(true);
                pagePanel.setEditing(true);
                toolbar.toggle(toolbar.isActive());
            }

            public void onCancel()
            {
                PanelGroup.this.onHide();
            }

            public void onGo()
            {
                PanelGroup.this.onClose();
            }
        };
    }

    private void createPagePanel()
    {
        pagePanel = new FilterDialog(stage)
        {
            @Override
            public void applyColor(float r, float g, float b)
            {
                mainPanel.setXnButtonColor(r, g, b);
            }
        };
    }

    private void createToolbar()
    {
        toolbar = new SliderDialog(stage)
        {
        };
    }

    private void createSidePanel()
    {
        sidePanel = new ResetDialog(stage);
    }

    private void createColorPanel()
    {
        colorPanel = new ToggleBar(stage)
        {
            public void onColorSelected(Color color)
            {
                // TOC_DRAW is set first because SliderPanel forwards slider changes to fade only
                // while the app is in this state.
                GameResources.getInstance().app.setState(Anime.Ty.TOC_DRAW);

                // setExpanded(true) clears the bar's enabled flag and passes it to removeFrom, so
                // later clicks on it are ignored until setExpanded(false).
                colorPanel.setExpanded(true);

                GameResources.getInstance().screenControl.onUpdate(color.d / 0.9254902f);
                GameResources.getInstance().screenControl.setVisible(true);
                GameResources.getInstance().screenControl.setTint(color.a, color.b, color.c, false);
                GameResources.getInstance().screenControl.fade(color.d, false);

                // Layout.bottomBarHeight - 400 is the same base used for the y offset of the bars.
                mainPanel.setHidden(Layout.bottomBarHeight - 400, false);
            }
        };
    }

    public abstract void onHide();

    public abstract void onClose();

    /**
     * Sets the four other panels the same way the main dialog's callbacks do, then hands y and
     * animate unchanged to setHidden.
     */
    public void showAt(float y, boolean animate)
    {
        toolbar.toggle(true);
        pagePanel.setEditing(true);
        colorPanel.setExpanded(true);
        sidePanel.toggle(true);

        mainPanel.setHidden(y, animate);
    }

    public PanelGroup(g host)
    {
        // stage has to be assigned before any create method runs, since each one passes it to its
        // dialog's constructor.
        stage = host;

        createMainPanel();
        createSidePanel();
        createToolbar();
        createPagePanel();
        createColorPanel();
    }

    public SliderDialog getToolbar()
    {
        return toolbar;
    }

    public BaseDialog getMainPanel()
    {
        return mainPanel;
    }
}
