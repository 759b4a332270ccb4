/*
 * Builds an abstract window holding one slider whose range, step and starting value come from the
 * caller. The slider's change listener passes readings to the abstract onValueChanged only while
 * shown is true. A reset image and an exit image each carry a click listener: reset restores the
 * starting value, also only while shown, and exit hides the dialog through setHidden. setHidden
 * keeps shown in step with attaching to and detaching from the stage given to the constructor.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;
import photo.smile.anime.sticker.StickerConfig;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Layout;

public abstract class SliderDialog extends Window{
    /**
     * Its touchDown returns false, so it is not sent the drag and release that follow the press;
     * attachTo passes it to c() on every attach.
     */
    protected InputListener blocker;

    private Table contentTable;
    private Table buttonTable;
    private Slider slider;
    // true while the dialog is attached and shown
    private boolean shown = false;
    private com.badlogic.gdx.scenes.scene2d.g stage;
    private Image resetButton,exitButton;
    /**
     * The initValue from the constructor, which restoreDefault goes back to.
     */
    private float defaultValue;
    /**
     * minValue, maxValue and step go straight to the Slider constructor; initValue is only stored
     * here and applied by restoreDefault at the end of construction.
     */
    public SliderDialog(com.badlogic.gdx.scenes.scene2d.g stage, final float minValue, final float maxValue, final float step, final float initValue) {
       super("", GameResources.getInstance().assetLoader.assets.
               a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

       this.defaultValue = initValue;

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
       e(Layout.width,  Layout.panelHeight);

       float pos =  - A() / 2;
       c(pos, Layout.bottomBarHeight + StickerConfig.frameRate + Layout.gap
               + Layout.panelHeight - 400);
       f(false);
       d(1);
       d(true);

       buttonTable = new Table();


       resetButton = new Image(
               GameResources.getInstance().assetLoader.assets.
               a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class)
                       .b("reset"));
       exitButton = new Image(
               GameResources.getInstance().assetLoader.assets.
                       a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class)
                       .b("exit"));


       resetButton.setScaling(Scaling.fit);
       exitButton.setScaling(Scaling.fit);

       Cell cell = buttonTable.e(resetButton);
       cell.a(Layout.width / 3, Layout.unit);
       cell.a(10, 0,10, 0);


        slider = new Slider(minValue, maxValue, step, false,  GameResources.getInstance().assetLoader.assets
                .a(GameResources.getInstance().assetLoader.skinPath, Skin.class));

       // Drops every change while shown is false, so slider movement before the first
       // setHidden(false) or after hiding never reaches onValueChanged.
       slider.b(new ChangeListener() {
           @Override
           public void changed(ChangeListener.ChangeEvent event, Actor actor) {
               if(shown){
                   onValueChanged(slider.S());
               }
           }
       });

       // Reset is ignored while hidden, unlike exit, which calls setHidden(true) whatever the
       // state.
       resetButton.b(new ClickListener(){
           @Override
           public void clicked(InputEvent event, float x, float y) {
               super.clicked(event, x, y);
               if(shown){
                    restoreDefault();
               }
           }
       });
       exitButton.b(new ClickListener(){
           @Override
           public void clicked(InputEvent event, float x, float y) {
               super.clicked(event, x, y);
               setHidden(true);
           }
       });
       contentTable = new Table();
       contentTable.d(10, 0, 0, 0);
       contentTable.d(2);


       Table innerTable = new Table();
       innerTable.d(0, 10, 0, 10);
       innerTable.d(2);

       // Returns false, so this listener takes no part in the rest of the touch; event.j() is
       // called only when slider.V() is false.
       slider.b(new InputListener(){
           @Override
           public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
               if(!slider.V())
                  event.j();
               return false;
           }
       });

       cell = e(resetButton);
       // For example, with a Layout.width of 480 and a unit of 60, the reset cell is 120
       // wide and the slider cell 300, leaving one unit of the row.
       cell.a(Layout.unit * 2, Layout.rowHeight);





       cell = e(slider);
       cell.a(Layout.width - Layout.unit * 3, Layout.rowHeight);
       cell.c(Layout.unit / 3);
       cell.h();


       // Runs after the listeners are attached but while shown is still false, so the change
       // listener cannot pass anything to onValueChanged during construction.
       restoreDefault();




       b(new ClickListener(){
           @Override
           public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
               event.j();
               return super.touchDown(event, x, y, pointer, button);
           }
       });



   }

    /**
     * setDisabled(false) comes first, so the slider is enabled again before m(defaultValue) runs.
     */
    private void restoreDefault() {
        slider.setDisabled(false);
        slider.m(defaultValue);
    }

    /**
     * Receives slider.S() readings, and only while the dialog is shown.
     */
    public abstract void onValueChanged(float value);



    public void attachTo(com.badlogic.gdx.scenes.scene2d.g stage){
        j();
        c(blocker);
        stage.a(this);
    }

    /**
     * Ignores its stage argument and calls only I() on the dialog.
     */
    public void detachFrom(com.badlogic.gdx.scenes.scene2d.g stage){
        I();
    }

    /**
     * shown is cleared before detaching and set after attaching, so neither the slider nor reset
     * reports during those steps.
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
