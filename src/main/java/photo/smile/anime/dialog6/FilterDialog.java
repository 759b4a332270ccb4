/*
 * Builds an abstract dialog window with two filter options, B&W and HUE, each a check box paired
 * with a slider, plus reset and exit images. Each check-box click and each slider change reports
 * to the subclass through applyFilter. The type code passed is chosen from the box state, and the
 * value is the slider's S() divided by 100. toggleOption gives the other box e(false) on each
 * click, resetDefaults restores the construction-time settings, and setHidden adds the window to
 * or removes it from the constructor's group while recording that in attached.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.sticker.StickerConfig;

public abstract class FilterDialog extends Window{
    private Image resetButton;
    private Image exitButton;
    private Image divider;
    /**
     * Subclasses receive filterType -4 when bwCheckBox.e0() is true, 5 when hueCheckBox.e0() is
     * true, and 0 otherwise or on reset. filterValue is the matching slider's S() over 100, or 0
     * from resetDefaults.
     */
    public abstract void applyFilter(int filterType,float filterValue);
    private Slider bwSlider;
    private Slider hueSlider;
    private CheckBox bwCheckBox;
    private CheckBox hueCheckBox;
    private Table mainTable;
    private Table buttonTable;
    private g parentGroup;
    /**
     * Only setHidden writes this. Calling attachTo or detachFrom directly leaves it unchanged, so
     * isAttached reports what setHidden last did, and false before any call.
     */
    private boolean attached;


    public FilterDialog(g parentGroup) {
        // The same Skin is fetched from the asset loader by skinPath for the window, its
        // background drawable, both check boxes, the divider and both sliders.
        super("", GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.
                        skinPath, Skin.class));

        this.parentGroup = parentGroup;
        e0().d(1);
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class).a("dialogmoi"));
        e(Layout.width, 200.0F);
        c(-A() / 2,
                Layout.bottomBarHeight + StickerConfig.frameRate + Layout.gap + Layout.panelHeight - 400.0F);
        f(false);
        d(Align.top);

        d(true);

        buttonTable = new Table();

        resetButton = new Image(GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("reset"));
        exitButton = new Image(GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("exit"));

        resetButton.setScaling(Scaling.fit);
        exitButton.setScaling(Scaling.fit);

        buttonTable.e(resetButton).a(Layout.width/3, Layout.smallPadding);
        buttonTable.e(exitButton).a(Layout.width/3, Layout.smallPadding);

        bwCheckBox = new CheckBox ("B&W", GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.
                        skinPath, Skin.class));
        hueCheckBox = new CheckBox ("HUE", GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.
                        skinPath, Skin.class));
        bwCheckBox.d(Align.topLeft);
        hueCheckBox.d(Align.topLeft);

        bwCheckBox.d(10,0,0,0);
        hueCheckBox.d(10,0,0,0);

        divider = new Image(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class).a("white"));
        divider.c(0.6f,0.6f,0.6f,1);

        // Slider(min, max, step, vertical, skin): B&W runs 0 to 80 and HUE -100 to 100, both
        // horizontal in steps of 1.
        bwSlider = new Slider(0,80,1,false,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class));
        hueSlider = new Slider(-100,100,1,false,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class));

        // resetDefaults repeats these six calls. Changing a start value here without changing it
        // there makes reset give a different state than a fresh dialog.
        bwCheckBox.e(false);
        hueCheckBox.e(false);
        bwSlider.setDisabled(false);
        hueSlider.setDisabled(false);
        bwSlider.m(50);
        hueSlider.m(0);

        bwCheckBox.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // toggleOption runs before applyFilter, so the other box has already had e(false)
                // when the type code is read. For example, a B&W click with e0() true disables
                // hueSlider, enables bwSlider and sends -4.
                toggleOption(bwCheckBox,hueCheckBox,hueSlider,bwSlider);
                applyFilter(bwCheckBox.e0() ? -4:0,bwSlider.S()/100);
                super.clicked(event, x, y);
            }
        });

        hueCheckBox.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                toggleOption(hueCheckBox,bwCheckBox,bwSlider,hueSlider);
                applyFilter(hueCheckBox.e0() ? 5:0,hueSlider.S()/100);
                super.clicked(event, x, y);
            }
        });

        // Slider changes resend the type code from their own box, so moving a slider whose box is
        // off still calls applyFilter, with type 0.
        bwSlider.b(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                applyFilter(bwCheckBox.e0()? -4:0,bwSlider.S()/100);
            }
        });

        hueSlider.b(new ChangeListener(){
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                applyFilter(hueCheckBox.e0()? 5:0,hueSlider.S()/100);
            }
        });

        resetButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                resetDefaults();
            }
        });

        exitButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Exit sends no applyFilter call, so whatever filter was last applied stays in
                // place after the window is hidden and attached is cleared.
                setHidden(true);

            }
        });

        mainTable = new Table();
        mainTable.d(10,0,0,0);
        mainTable.d(Align.top);

        Table optionTable = new Table();
        optionTable.d(0,10,0,10);
        optionTable.d(Align.top);

        // Returning false keeps this listener from receiving the rest of the touch. It only calls
        // event.j() when bwSlider.V() is false; the HUE slider below does the same with its own
        // V().
        bwSlider.b(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!bwSlider.V())
                    event.j();
                return false;
            }
        });
        hueSlider.b(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                if(!hueSlider.V())
                    event.j();
                return false;
            }
        });
        // Each row is a check-box cell Layout.smallPadding*3 wide, then a slider cell Layout.width
        // - Layout.smallPadding*5 wide, so the two widths add up to Layout.width - 2*smallPadding.
        // The HUE row is added before the B&W row.
        optionTable.e(hueCheckBox).a(Layout.smallPadding * 3, Layout.rowHeight);
        Cell hueCell = optionTable.e(hueSlider);
        hueCell.a(Layout.width - Layout.smallPadding*5, Layout.rowHeight);
        hueCell.c(Layout.smallPadding/3);
        hueCell.h();

        optionTable.e(bwCheckBox).a(Layout.smallPadding*3, Layout.rowHeight);
        Cell bwCell = optionTable.e(bwSlider);
        bwCell.a(Layout.width - Layout.smallPadding*5, Layout.rowHeight);
        bwCell.c( Layout.smallPadding/3);
        bwCell.h();

        Cell optionCell = mainTable.e(optionTable);
        optionCell.b();
        optionCell.d();

        Cell mainTableCell = e(mainTable);

        // The second size argument is o() minus two Layout.rowHeight values; the button table
        // added below is given one Layout.rowHeight.
        mainTableCell.a(Layout.width,o()-Layout.rowHeight*2);
        mainTableCell.a(1,0,1,0);
        mainTableCell.h();

        Cell bottomBarCell =  e(buttonTable);
        bottomBarCell.a(Layout.width,Layout.rowHeight);
        bottomBarCell.a(5,0,0,1);

        // Every touchDown on the window calls event.j() before ClickListener's own touchDown runs,
        // the same call the sliders make when V() is false.
        b(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
   }

    /**
     * Callers pass the other option's slider as slideToHide. The other box always gets e(false)
     * and slideToShow always gets d(false). slideToHide gets d(true) when the clicked box's e0()
     * is true, and d(false) otherwise.
     */
    private void toggleOption(CheckBox mainCheckBox,CheckBox anotherChexkBox,
                              Slider slideToHide,Slider slideToShow){
        if(mainCheckBox.e0()){
            slideToHide.setDisabled(true);
        } else
            slideToHide.setDisabled(false);

        anotherChexkBox.e(false);
        slideToShow.setDisabled(false);
    }

    /**
     * Reached from the reset image. It ends with applyFilter(0,0), so the subclass gets type 0 and
     * value 0 whatever the slider positions were.
     */
    private void resetDefaults(){
        bwCheckBox.e(false);
        hueCheckBox.e(false);
        bwSlider.setDisabled(false);
        hueSlider.setDisabled(false);
        bwSlider.m(50);
        hueSlider.m(0);
        applyFilter(0,0);
    }

    /**
     * Added by attachTo through c(touchBlocker). Its touchDown calls event.a() and returns false,
     * so it does not keep receiving that touch.
     */
    protected InputListener touchBlocker = new InputListener(){
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            event.a();
            return false;
        }
    };

    /**
     * j() runs before c(touchBlocker), and group.a(this) comes last. This method uses the group
     * passed in, while setHidden always passes parentGroup.
     */
    public void attachTo(g group){
        j();
        c(touchBlocker);
        group.a(this);
    }


    /**
     * The group argument is not read; only I() is called on this window.
     */
    public void detachFrom(g group){
        I();
    }

    /**
     * attached is cleared before detaching and set only after attachTo returns, so it is true only
     * once group.a(this) has run.
     */
    public void setHidden(boolean hidden){
        if(hidden) {
            attached = false;
            detachFrom(parentGroup);
        }
        else {
            attachTo(parentGroup);
            attached = true;
        }
    }
    public boolean isAttached(){
        return attached;
    }
}
