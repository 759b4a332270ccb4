/*
 * Creates and owns one ActionBar, one PopupDialog effect panel and one SliderPanel on the same
 * stage. The action-bar hooks coordinate the two panels. Fx closes the slider and passes the
 * dialog's isOpen() to setClosed. Adjust passes true to the dialog's setClosed and flips the
 * slider between shown and hidden. Cancel and go deactivate the bar before calling the subclass's
 * onCancel or onConfirm.
 */
package photo.smile.anime.overlay.ui;

import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.dialog4.PopupDialog;
import photo.smile.anime.asset.GameResources;

public abstract class OverlayMenu
{
    public ActionBar actionBar;
    public SliderPanel sliderPanel;
    private PopupDialog effectPanel;
    private g stage;

    public OverlayMenu(g stage)
    {
        // The stage must be stored first, because each init method builds its widget on this
        // field.
        this.stage = stage;
        initActionBar();
        initEffectPanel();
        initSliderPanel();
    }

    private void initActionBar()
    {
        actionBar = new ActionBar(stage)
        {

            public void onCancel()
            {
                // Deactivating the bar clears the shared enabled flag, sends mode 1 to
                // cropCallback and hides the bar. Only then does the subclass hook run.
                setActive(-500, true);
                OverlayMenu.this.onCancel();
            }

            public void onFx()
            {
                OverlayMenu.this.sliderPanel.setPaused(true);
                OverlayMenu.this.effectPanel.setClosed(OverlayMenu.this.effectPanel.isOpen());
            }

            public void onReset()
            {
                GameResources.getInstance().overlayListener.onShow();
            }

            public void onAdjust()
            {
                OverlayMenu.this.effectPanel.setClosed(true);
                // setPaused(isShown()) works as a toggle: a shown slider is hidden, and a hidden
                // one is shown.
                OverlayMenu.this.sliderPanel.setPaused(OverlayMenu.this.sliderPanel.isShown());
            }

            public void onGo()
            {
                setActive(-500, true);
                OverlayMenu.this.onConfirm();
            }
        };
    }

    private void initEffectPanel()
    {
        effectPanel = new PopupDialog(stage)
        {

        };
    }

    private void initSliderPanel()
    {
        sliderPanel = new SliderPanel(stage)
        {

        };
    }

    public abstract void onCancel();

    public abstract void onConfirm();

    public PopupDialog getEffectPanel()
    {
        return effectPanel;
    }

    /**
     * Both panels are hidden first. Then the bar is shown or hidden according to active.
     */
    public void show(float y, boolean active)
    {
        effectPanel.setClosed(true);
        sliderPanel.setPaused(true);
        actionBar.setActive(y, active);
    }
}
