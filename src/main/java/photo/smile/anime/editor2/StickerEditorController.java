/*
 * Builds the sticker editor's controls on one parent group and routes their callbacks to
 * GameResources.getInstance().stickerListener. These controls are a tool panel, a bottom bar, a
 * category dialog and a set of slider and option dialogs. The constructor fixes the order as
 * initPanel, initModePicker, initGrid, then initControls, and callbacks of the bar and tool panel
 * reach dialogs that exist only after initControls. A tool pick first passes true to every dialog
 * through setControlsEnabled, then runAction opens the one matching the tool id.
 */
package photo.smile.anime.editor2;

import com.badlogic.gdx.scenes.scene2d.g;
import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.sticker.StickerConfig;
import photo.smile.anime.dialog6.AdjustDialog;
import photo.smile.anime.dialog6.BlendModeBar;
import photo.smile.anime.dialog6.FilterDialog;
import photo.smile.anime.dialog6.LayoutDialog;
import photo.smile.anime.dialog6.PageNavigator;
import photo.smile.anime.dialog6.SettingsDialog;
import photo.smile.anime.dialog6.SliderDialog;
import photo.smile.anime.gallery.CategoryDialog;

public abstract class StickerEditorController {
    /**
     * Every dialog, the tool panel and the bottom bar are built on this group.
     */
    private g parent;
    public ToolPanel modePicker;
    private CategoryDialog gridToggle;
    private SliderDialog brightnessSlider;
    private SliderDialog hueSlider;
    private SliderDialog scaleSlider;
    private SliderDialog alphaSlider;
    private FilterDialog indexedSlider;
    private AdjustDialog toggleSlider;
    private SettingsDialog drawToggle;
    private BlendModeBar choiceSelector;
    private LayoutDialog menuOption;
    private photo.smile.anime.filterdialogs.FilterDialog colorPicker;
    private PageNavigator mainPanel;
    public BottomBar panel;



    /**
     * setControlsEnabled and onElist dereference fields that initGrid and initControls create, so
     * those callbacks can run only after this constructor returns.
     */
    public StickerEditorController(g parent){
        this.parent=parent;
        initPanel();
        initModePicker();
        initGrid();
        initControls();
    }

    public abstract void onCancel();
    public abstract void onGo();
    public abstract void onReset();
    public CategoryDialog getGridToggle() {
        return gridToggle;
    }

    private void initControls(){
        // Paging passes true to every dialog except menuOption and this navigator, then next=true
        // calls stepBack and next=false calls undo.
        mainPanel=new PageNavigator(parent) {
            @Override
            public void onNavigate(boolean next) {
                gridToggle.setClosed(true);
                modePicker.setSuspended(true);
                brightnessSlider.setHidden(true);
                hueSlider.setHidden(true);
                scaleSlider.setHidden(true);
                alphaSlider.setHidden(true);
                indexedSlider.setHidden(true);
                toggleSlider.setHidden(true);
                drawToggle.setHidden(true);
                choiceSelector.setHidden(true);
                colorPicker.setDismissed(true);
                if (next)
                {
                    GameResources.getInstance().stickerListener.stepBack();
                }
                else
                {
                    GameResources.getInstance().stickerListener.undo();
                }
            }
        };
        // Both buttons set the same app state and defer their listener call until fadeOutThen's
        // callback. Cancel commits and confirm calls resumeLast, then both pass true to every
        // dialog. Both then call panel.setActive(false), which shows the bar again and restores
        // its hooks after runAction case 1 turned them off.
        drawToggle=new SettingsDialog(parent) {
            @Override
            public void onCancel() {
                GameResources.getInstance().app.setState(Anime.Ty.KHONG_DC_LAMGI_HET_NHO_CHUA);
                GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                    @Override
                    public void run() {
                        GameResources.getInstance().stickerListener.commit();
                        setControlsEnabled(true);
                        panel.setActive(false);
                    }
                });
            }

            @Override
            public void onConfirm() {
                GameResources.getInstance().app.setState(Anime.Ty.KHONG_DC_LAMGI_HET_NHO_CHUA);
                GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                    @Override
                    public void run() {
                        GameResources.getInstance().stickerListener.resumeLast();
                        setControlsEnabled(true);
                        panel.setActive(false);
                    }
                });
            }
        };
        // Each slider forwards its value unchanged to one setter: this one to setAlpha,
        // brightnessSlider to setSize, scaleSlider to setSpeed and hueSlider to setBrush.
        alphaSlider = new SliderDialog(parent,0,1,0.01f,1) {
            @Override
            public void onValueChanged(float value) {
                GameResources.getInstance().stickerListener.setAlpha(value);
            }
        };
        brightnessSlider = new SliderDialog(parent,-0.5f,0.5f,0.01f,0) {
            @Override
            public void onValueChanged(float value) {
                    GameResources.getInstance().stickerListener.setSize(value);
            }
        };
        scaleSlider = new SliderDialog(parent,0.1f,3f,0.1f,1) {
            @Override
            public void onValueChanged(float value) {
                GameResources.getInstance().stickerListener.setSpeed(value);
            }
        };
        hueSlider = new SliderDialog(parent,-1f,1f,0.01f,0) {
            @Override
            public void onValueChanged(float value) {
                GameResources.getInstance().stickerListener.setBrush(value);
            }
        };
        // Passes the filter index and value straight to setFloatParam, with no range check here.
        indexedSlider = new FilterDialog(parent) {
            @Override
            public void applyFilter(int index, float value) {
                GameResources.getInstance().stickerListener.setFloatParam(index,value);
            }
        };
        toggleSlider = new AdjustDialog(parent) {
            @Override
            public void onSliderChanged(int id, boolean isCheckpoint, float value) {
                    GameResources.getInstance().stickerListener.applyParam(id,isCheckpoint,value);
            }
        };
        choiceSelector = new BlendModeBar(parent) {
            @Override
            public void onModeSelected(int id) {
                GameResources.getInstance().stickerListener.selectItem(id);
            }
        };
        // Unlike drawToggle, both buttons act at once with no fade: state becomes STICKER_MENU,
        // then cancel calls eraseAll or confirm calls applyBase, all dialogs get true and the bar
        // returns with its hooks on.
        menuOption = new LayoutDialog(parent) {
            @Override
            public void onCancel() {
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
                GameResources.getInstance().stickerListener.eraseAll();
                setControlsEnabled(true);
                panel.setActive(false);
            }

            @Override
            public void onConfirm() {
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
                GameResources.getInstance().stickerListener.applyBase();
                setControlsEnabled(true);
                panel.setActive(false);
            }
        };
        // Only r, g and b reach setTint; range is not forwarded.
        colorPicker = new photo.smile.anime.filterdialogs.FilterDialog(parent) {
            @Override
            public void applyColor(float r, float g, float b, float range) {
                GameResources.getInstance().stickerListener.setTint(r,g,b);
            }
        };

        // Sits frameRate + topGap + padding above Layout.bottomBarHeight - 400, the same base
        // BottomBar uses, so the picker starts just above that bar.
        colorPicker.j(Layout.bottomBarHeight+StickerConfig.frameRate+Layout.topGap+Layout.padding-400f);
    }

    private void initGrid(){
        gridToggle = new CategoryDialog(parent) {
        };
    }

    /**
     * Maps a tool id from the tool panel to an action; selectTool has already passed true to every
     * dialog. Ids with no case, such as 0 or 8, do nothing more.
     */
    private void runAction(int index){
        switch (index){
            case 1:
                // setPanelShown(true) also calls panel.setActive(true), so the bar's hooks stay
                // off until a drawToggle button calls panel.setActive(false); drawToggle's hidden
                // flag comes from getChangesEnabled(), and stickerListener.run waits for the fade.
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_DRAW);
                setPanelShown(true);
                drawToggle.setHidden(drawToggle.getChangesEnabled());
                GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                    @Override
                    public void run() {
                        GameResources.getInstance().stickerListener.run();
                    }
                });
                break;
            case 11:
                // Follows the same pattern as case 1, but shows menuOption by passing false and
                // calls stickerListener.play after the fade.
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_BLUR);
                setPanelShown(true);
                modePicker.setSuspended(true);
                menuOption.setHidden(false);
                GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                    @Override
                    public void run() {
                        GameResources.getInstance().stickerListener.play();
                    }
                });
                break;
            case 2:
                // Cases 2 and 3 show the page navigator and call undo for 2 or stepBack for 3,
                // with no fade or state change.
                setControlsEnabled(true);
                modePicker.setSuspended(true);
                mainPanel.setHidden(false);
                GameResources.getInstance().stickerListener.undo();
                break;
            case 3:
                setControlsEnabled(true);
                modePicker.setSuspended(true);
                mainPanel.setHidden(false);
                GameResources.getInstance().stickerListener.stepBack();
                break;
            case 4:
                // Cases 4 to 13 each pass one dialog's current shown state to its hide call: a
                // shown dialog gets true and a hidden one gets false.
                brightnessSlider.setHidden(brightnessSlider.isShown());
                break;
            case 5:
                scaleSlider.setHidden(scaleSlider.isShown());
                break;
            case 6:
                hueSlider.setHidden(hueSlider.isShown());
                break;

            case 7:
                // The filter dialog reports its state through isAttached, and choiceSelector
                // through getSelectable, in place of isShown.
                indexedSlider.setHidden(indexedSlider.isAttached());
                break;

            case 9:
                alphaSlider.setHidden(alphaSlider.isShown());
                break;
            case 10:
                choiceSelector.setHidden(choiceSelector.getSelectable());
                break;
            case 13:
                toggleSlider.setHidden(toggleSlider.isShown());
                break;
            case 12:
                colorPicker.setDismissed(colorPicker.isShown());
                break;
            case 14:
                // Cases 14 and 15 only call the listener and open no dialog.
                GameResources.getInstance().stickerListener.finishStroke();
                break;
            case 15:
                GameResources.getInstance().stickerListener.hide();
                break;
        }
    }

    private void initModePicker(){
        modePicker=new ToolPanel(parent) {
            @Override
            public void selectTool(int tool) {
                setControlsEnabled(true);
                runAction(tool);
            }
        };
    }

    private void initPanel(){
        // Each hook first passes true to all dialogs, then calls the outer abstract method; the
        // StickerEditorController.this qualifier is needed because the anonymous bar has methods
        // with the same names, and an unqualified call would recurse into itself.
        panel=new BottomBar(parent) {
            @Override
            public void onCancel() {
                setControlsEnabled(true);
                StickerEditorController.this.onCancel();
            }

            @Override
            public void onGo() {
                setControlsEnabled(true);
                StickerEditorController.this.onGo();
            }

            @Override
            public void onReset() {
                setControlsEnabled(true);
                modePicker.setSuspended(true);
                StickerEditorController.this.onReset();
            }

            @Override
            public void onElist() {
                mainPanel.setHidden(true);
                brightnessSlider.setHidden(true);
                hueSlider.setHidden(true);
                scaleSlider.setHidden(true);
                alphaSlider.setHidden(true);
                indexedSlider.setHidden(true);
                toggleSlider.setHidden(true);
                drawToggle.setHidden(true);
                choiceSelector.setHidden(true);
                colorPicker.setDismissed(true);
                menuOption.setHidden(true);
                gridToggle.setClosed(gridToggle.isOpen());
            }
        };
    }

    /**
     * Passes one flag to every dialog, including the category dialog, but not to modePicker or the
     * bar; every caller in this class passes true.
     */
    public void setControlsEnabled(boolean enabled) {
        gridToggle.setClosed(enabled);
        mainPanel.setHidden(enabled);
        brightnessSlider.setHidden(enabled);
        hueSlider.setHidden(enabled);
        scaleSlider.setHidden(enabled);
        alphaSlider.setHidden(enabled);
        indexedSlider.setHidden(enabled);
        toggleSlider.setHidden(enabled);
        drawToggle.setHidden(enabled);
        choiceSelector.setHidden(enabled);
        colorPicker.setDismissed(enabled);
        menuOption.setHidden(enabled);
    }

    /**
     * Like setControlsEnabled but also reaches modePicker and the bar, and leaves menuOption out.
     * Both callers pass true, which runs panel.setActive(true) and clears the shared touchable
     * flag until a dialog callback calls panel.setActive(false).
     */
    public void setPanelShown(boolean shown) {
        mainPanel.setHidden(shown);
        gridToggle.setClosed(shown);
        modePicker.setSuspended(shown);
        brightnessSlider.setHidden(shown);
        hueSlider.setHidden(shown);
        scaleSlider.setHidden(shown);
        alphaSlider.setHidden(shown);
        indexedSlider.setHidden(shown);
        toggleSlider.setHidden(shown);
        drawToggle.setHidden(shown);
        choiceSelector.setHidden(shown);
        colorPicker.setDismissed(shown);
        panel.setActive(shown);
    }
}
