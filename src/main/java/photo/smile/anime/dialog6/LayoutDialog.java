/*
 * Builds an abstract dialog window with three layout labels (Ver, Hor, Box), a size slider, and
 * end and cancel images. A label tap records the choice in useVertical and useHorizontal through
 * selectLabel. Label taps and slider releases first check and set the shared Layout.transitioning
 * flag, then post a task to screenHost.fadeOutThen that passes both flags and the slider's integer
 * reading to stickerListener.configure. The end and cancel images go through fadeOutThen to the
 * subclass's onConfirm or onCancel. setHidden adds the window to or removes it from the
 * constructor's group.
 */
package photo.smile.anime.dialog6;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.asset.GameResources;

public abstract class LayoutDialog extends Window {
    /**
     * Both start true, matching boxLabel being the one label given a(true) at construction.
     * selectLabel is the only method that changes them.
     */
    private boolean useVertical = true;
    private boolean useHorizontal = true;
    private g parentGroup;
    private Table buttonTable;
    private Image endButton;
    private Image cancelButton;
    private Slider sizeSlider;
    private Label verLabel;
    private Label horLabel;
    private Label boxLabel;

    public LayoutDialog(g parentGroup) {
        super("", GameResources.getInstance().assetLoader.
                assets.a(GameResources.getInstance().assetLoader.
                        skinPath, Skin.class));

        this.parentGroup = parentGroup;
        e0().d(1);
        a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class).a("dialogmoi"));
        e(Layout.width, 120.0F);
        c(-A() / 2, Layout.bottomBarHeight - 400);
        f(false);
        d(Align.top);
        d(true);
        // Every touchDown on the window calls event.j() before ClickListener's own touchDown
        // handling runs.
        b(new ClickListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                event.j();
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        buttonTable = new Table();
        // The label row is sized Layout.width by Layout.rowHeight and gets the skin's "den"
        // drawable.
        buttonTable.e(Layout.width, Layout.rowHeight);
        buttonTable.a(GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class).a("den"));
        // Each label shows its symbol on the first line and its name on the second, split by \n.
        verLabel = new Label("[l]\nVer",GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class));
        horLabel = new Label("[-]\nHor",GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class));
        boxLabel = new Label("[+]\nBox",GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class));

        verLabel.d(Align.center);
        horLabel.d(Align.center);
        boxLabel.d(Align.center);

        // Only boxLabel starts with a(true). selectLabel later gives a(true) to whichever label
        // was tapped and a(false) to the other two.
        boxLabel.a(true);

        // Each label cell is (Layout.width - 70) / 3 wide, so the three add up to the sizeSlider
        // cell's width of Layout.width - 70. For example, a width of 370 gives 100 per label.
        buttonTable.e(verLabel).a((Layout.width - 70) / 3.0F,Layout.rowHeight);
        buttonTable.e(horLabel).a((Layout.width - 70) / 3.0F,Layout.rowHeight);
        Cell labelCell = buttonTable.e(boxLabel);
        labelCell.a((Layout.width - 70) / 3.0F,Layout.rowHeight);
        labelCell.h();

        // Slider(min, max, step, vertical, skin): the size runs 2 to 30 in steps of 1, horizontal.
        // The (int) casts below hand its reading to configure as a whole number.
        sizeSlider = new Slider(2,30,1,false,GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.
                skinPath, Skin.class));
        sizeSlider.m(5);

        endButton = new Image(GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("end"));
        cancelButton = new Image(GameResources.getInstance().assetLoader.assets.
                a(GameResources.getInstance().assetLoader.atlasPath, TextureAtlas.class).b("cancel"));

        endButton.setScaling(Scaling.fit);
        cancelButton.setScaling(Scaling.fit);

        endButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // onConfirm is only reached through screenHost.fadeOutThen, never called directly from the
                // click. Cancel and every layout change take the same path.
                GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                    @Override
                    public void run() {
                        onConfirm();
                    }
                });
            }
        });

        cancelButton.b(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                    @Override
                    public void run() {
                        onCancel();

                    }
                });
            }
        });

        // This is a ClickListener acting on touchUp, with no ChangeListener on the slider, so
        // configure is posted when the touch ends rather than on each change during a drag.
        sizeSlider.b(new ClickListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Layout.transitioning is set before posting and is not cleared here. Further touches on
                // the slider or on any label do nothing while it stays true.
                if(!Layout.transitioning) {
                    Layout.transitioning = true;
                    GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                        @Override
                        public void run() {
                            // The task reads useVertical, useHorizontal and sizeSlider.S() when it
                            // runs, not when the touch ended, so it sends whatever values they
                            // hold at that moment.
                            GameResources.getInstance().stickerListener.configure(useVertical,useHorizontal,(int) sizeSlider.S());
                        }
                    });
                }
            }
        });
        verLabel.b(new ClickListener(){
            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button){
                super.touchUp(event, x, y, pointer, button);
                if(!Layout.transitioning) {
                    Layout.transitioning = true;
                    // selectLabel runs inside the transitioning check, so a tap ignored during a
                    // transition neither moves the a(true) mark nor changes the flags.
                    selectLabel(verLabel);
                    GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                        @Override
                        public void run() {
                            GameResources.getInstance().stickerListener.configure(useVertical,useHorizontal, (int) sizeSlider.S());

                        }
                    });
                }
            }
        });

        horLabel.b(new ClickListener(){
            @Override
            public void touchUp      (InputEvent event, float x, float y, int pointer, int button){
                super.touchUp(event, x, y, pointer, button);
                if(!Layout.transitioning) {
                    Layout.transitioning = true;
                    selectLabel(horLabel);
                    GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                        @Override
                        public void run() {
                            GameResources.getInstance().stickerListener.configure(useVertical,useHorizontal,(int) sizeSlider.S());

                        }
                    });
                }
            }
        });

        boxLabel.b(new ClickListener(){
            @Override
            public void touchUp      (InputEvent event, float x, float y, int pointer, int button){
                super.touchUp(event, x, y, pointer, button);
                if(!Layout.transitioning) {
                    Layout.transitioning = true;
                    selectLabel(boxLabel);
                    GameResources.getInstance().screenHost.fadeOutThen(new Runnable() {
                        @Override
                        public void run() {
                            GameResources.getInstance().stickerListener.configure(useVertical,useHorizontal,(int) sizeSlider.S());

                        }
                    });
                }
            }
        });

        // The slider and end image cells are added first, and h() is called on the end cell before
        // the label table and cancel image cells are added. Each image cell is given
        // Layout.rowHeight by Layout.rowHeight.
        e(sizeSlider).a(Layout.width - 70,Layout.rowHeight);
        Cell endButtonCell = e(endButton);
        endButtonCell.a(Layout.rowHeight,Layout.rowHeight);
        endButtonCell.h();

        e(buttonTable).a(Layout.width - 70,Layout.rowHeight);
        Cell cancelButtonCell = e(cancelButton);
        cancelButtonCell.a(Layout.rowHeight,Layout.rowHeight);
    }

    /**
     * Ver gives vertical only and Hor gives horizontal only. Box, or any label equal to neither of
     * those two, gives both.
     */
    private void selectLabel(Label label){
        verLabel.a(false);
        horLabel.a(false);
        boxLabel.a(false);
        label.a(true);
        if(label.equals(verLabel)) {
            useVertical = true;
            useHorizontal = false;
        }
        else if(label.equals(horLabel)){
            useVertical = false;
            useHorizontal = true;
        }
        else {
            useVertical = true;
            useHorizontal = true;
        }
    }

    /**
     * Subclasses supply these two; the end and cancel image listeners are the only callers shown.
     */
    public abstract void onConfirm();

    public abstract void onCancel();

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
     * j() runs before c(touchBlocker), and group.a(this) comes last. setHidden always passes
     * parentGroup here.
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
     * No attached flag is kept here, so nothing records whether the window is currently in
     * parentGroup.
     */
    public void setHidden(boolean hidden){
        if(hidden)
            detachFrom(parentGroup);
        else
            attachTo(parentGroup);
    }

}
