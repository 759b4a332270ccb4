/*
 * Builds an abstract window that pairs a row of four photo options with one slider row, where each
 * option owns a slider with its own range. Tapping an option in the PhotoChoicePanel flips that
 * option's selection. While the dialog is shown, the option number then goes through selectOption
 * into showSliderFor, which records it as selectedIndex, gives sliderTable only the slider of a
 * selected option, and reports through onSliderChanged. Moving a slider also calls onSliderChanged
 * with selectedIndex, that slider's option state and its reading. setHidden keeps the shown flag
 * in step with attaching to and detaching from the stage passed to the constructor.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import photo.smile.anime.sticker.StickerConfig;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class AdjustDialog  extends Window {
    // true while the dialog is attached and shown
    private boolean shown = false;
    /**
     * Its touchDown returns false, so under scene2d input rules this listener is not sent the drag
     * and release events that follow the press; attachTo passes it to c() on every attach.
     */
    protected InputListener blocker;
    /**
     * Kept from the constructor; setHidden attaches to and detaches from this stage, not from any
     * other.
     */
    private com.badlogic.gdx.scenes.scene2d.g stage;
    private Table sliderTable;
    private Slider firstSlider, secondSlider, thirdSlider, fourthSlider;
    private  PhotoChoicePanel photoPanel;
    /**
     * Option number from the last onSelect that got through, 1 to 4 from PhotoChoicePanel; it
     * starts at 0, so a slider moved before any option is chosen reports index 0.
     */
    private int selectedIndex = 0;
    public AdjustDialog(com.badlogic.gdx.scenes.scene2d.g stage) {
        super("", GameResources.getInstance().assetLoader.assets.
               a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        blocker = new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.a();
                return false;
            }
        };

        this.stage = stage;
        e0().d(1);
        a(GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.skinPath, Skin.class).a("dialogmoi"));
        e(Layout.width, 200);

        float pos = - A() / 2;
        c(pos, Layout.bottomBarHeight + StickerConfig.frameRate + Layout.gap
                    + Layout.panelHeight - 400);
        f(false);
        d(2);
        d(true);

        // super.touchDown still runs after event.j(), so the ClickListener keeps its normal press
        // tracking.
        b(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });


        // The single slot that showSliderFor refills whenever an option is tapped while shown.
        sliderTable = new Table();
        sliderTable.e(Layout.width, Layout.rowHeight);


        // The Slider constructor takes min, max, step, a vertical flag and the skin: this one runs
        // 0.1 to 0.9 by 0.01, which gives 81 positions.
        fourthSlider = new Slider(0.1f, 0.9f, 0.01f, false, GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        fourthSlider.m(0.3f);

        // Whole steps from 1 to 30, thirty positions.
        secondSlider = new Slider(1, 30, 1, false, GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        secondSlider.m(1);

        // 0.01 to 0.5 by 0.01, fifty positions.
        firstSlider = new Slider(0.01f, 0.5f, 0.01f, false, GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        firstSlider.m(0.06f);


        // The full 0 to 1 range by 0.01, 101 positions.
        thirdSlider = new Slider(0, 1, 0.01f, false, GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.skinPath, Skin.class));
        thirdSlider.m(1);




        // fourthSlider occupies the slot at first, before any option has been chosen.
        Cell cellSlider = sliderTable.e(fourthSlider);
        cellSlider.a(Layout.width, Layout.rowHeight);
        cellSlider.a(0, 15,0, 15);
        cellSlider.h();

        // Each slider listener reads photoPanel, which is assigned only further down, so no
        // listener may fire before the panel exists; the m() calls above run before any listener
        // is attached.
        firstSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {

                // The index comes from selectedIndex rather than from this slider, while the flag
                // comes from firstOption, the option this slider belongs to.
                onSliderChanged(selectedIndex, photoPanel.firstOption.isSelected(),firstSlider.S());
            }
        });
        secondSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                onSliderChanged(selectedIndex, photoPanel.secondOption.isSelected(),secondSlider.S());
            }
        });
        thirdSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                onSliderChanged(selectedIndex,  photoPanel.thirdOption.isSelected(), thirdSlider.S());
            }
        });
        fourthSlider.b(new ChangeListener() {
            @Override
            public void changed(ChangeListener.ChangeEvent event, Actor actor) {
                onSliderChanged(selectedIndex, photoPanel.fourthOption.isSelected(), fourthSlider.S());
            }
        });


        // The override forwards an option number only while shown is true, so a tap on a hidden
        // dialog still toggles the option but neither changes the slider slot nor reports
        // anything.
        photoPanel =new PhotoChoicePanel(stage) {
            @Override
            public void onSelect(int index) {
                if(shown){
                    selectOption(index);
                }
            }
        };

        Cell cell = e(sliderTable);
        cell.a(Layout.width, Layout.rowHeight);
        cell.h();
        cell = e(photoPanel);
        cell.a(0, 15,0, 15);


    }


    /**
     * The only route from option taps into showSliderFor.
     */
    private void selectOption(int index) {
        showSliderFor(index);
    }

    // Shows the slider of a selected option and reports the current value
    private void showSliderFor(int index) {
            // Stored before the branches, so even an index outside 1 to 4, which changes nothing
            // else and reports nothing, becomes the index that later slider moves report.
            selectedIndex = index;
            // Each branch calls N() on sliderTable and passes it the option's slider only when
            // that option is selected, then calls onSliderChanged once, with isVisible false after
            // a deselect. For example, if option 2 is unselected, a tap selects it, places
            // secondSlider and reports its reading with true; a second tap leaves no slider and
            // reports false.
            if (index == 1) {
                if(photoPanel.firstOption.isSelected()) {
                    sliderTable.N();
                    Cell cellSlider = sliderTable.e(firstSlider);
                    cellSlider.a(Layout.width, Layout.rowHeight);
                    cellSlider.h();
                }else{
                    sliderTable.N();
                }
                    onSliderChanged(selectedIndex, photoPanel.firstOption.isSelected(),firstSlider.S());
            }
            else if (index == 2) {
                if(photoPanel.secondOption.isSelected()) {
                    sliderTable.N();
                    Cell cellSlider = sliderTable.e(secondSlider);
                    cellSlider.a(Layout.width, Layout.rowHeight);
                    cellSlider.h();
                    onSliderChanged(selectedIndex, photoPanel.secondOption.isSelected(),secondSlider.S());
                }else{
                    sliderTable.N();
                    onSliderChanged(selectedIndex, photoPanel.secondOption.isSelected(), firstSlider.S());
                }
            }

            else if (index == 3) {

                if(photoPanel.thirdOption.isSelected()) {
                    sliderTable.N();
                    Cell cellSlider = sliderTable.e(thirdSlider);
                    cellSlider.a(Layout.width, Layout.rowHeight);
                    cellSlider.h();
                    onSliderChanged(selectedIndex, photoPanel.thirdOption.isSelected(),thirdSlider.S());
                }else{
                    sliderTable.N();
                    onSliderChanged(selectedIndex, photoPanel.thirdOption.isSelected(), firstSlider.S());
                }
            }

            else if (index == 4) {
                if(photoPanel.fourthOption.isSelected()) {
                    sliderTable.N();
                    Cell cellSlider = sliderTable.e(fourthSlider);
                    cellSlider.a(Layout.width, Layout.rowHeight);
                    cellSlider.h();
                    onSliderChanged(selectedIndex, photoPanel.fourthOption.isSelected(),fourthSlider.S());
                }else{
                    sliderTable.N();
                    onSliderChanged(selectedIndex, photoPanel.fourthOption.isSelected(), firstSlider.S());
                }
            }

    }


    /**
     * Called by the slider listeners and by showSliderFor; index is selectedIndex at the time of
     * the call, while isVisible and value come from an option's selection state and a slider
     * reading.
     */
    public abstract void onSliderChanged(int index,boolean isVisible, float value);

    /**
     * Runs j() and c(blocker) before passing this window to stage.a(), and runs again each time
     * the dialog is shown.
     */
    public void attachTo(com.badlogic.gdx.scenes.scene2d.g stage){
        j();
        c(blocker);
        stage.a(this);
    }

    /**
     * The stage argument is not read; only I() is called on the dialog itself.
     */
    public void detachFrom(com.badlogic.gdx.scenes.scene2d.g stage){
        I();
    }

    /**
     * shown is cleared before detaching and set only after attaching, so option taps are ignored
     * throughout both steps.
     */
    public void setHidden(boolean hidden) {
        if(hidden){
            this.shown = false;
            detachFrom(stage);

        }else{
            attachTo(stage);
            this.shown = true;
        }
    }

    public boolean isShown() {
        return shown;
    }
}
