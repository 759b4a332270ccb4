/*
 * Builds the sticker button panel and two confirm dialogs, and turns their answers into app state
 * changes. Each panel callback first sets a state (STICKER_SURETHOAI1 for cancel,
 * STICKER_SURETHOAI2 for go, STICKER_SURERESET for reset) and then shows a dialog whose result
 * handler reads that state back. Both dialogs return "c" for the no button and "b" for yes. Each
 * handles only its first answer after show(), through a flag it sets in show() and clears when an
 * answer is handled.
 */
package photo.smile.anime.sticker;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.r0.a_2;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.dialog2.ToggleDialog;
import photo.smile.anime.editor2.StickerEditorController;
import photo.smile.anime.widgets.SelectableTextButton;

/**
 * Stage holding the sticker button panel and two confirm dialogs, laid out on a Layout.width x
 * 800 viewport.
 */
public abstract class StickerMenu extends g {
    /**
     * Created by createButtons() during construction; its callbacks read confirmDialog and
     * resetDialog only when they fire, so building it before the dialogs works.
     */
    public StickerEditorController buttonPanel;
    private ToggleDialog confirmDialog;
    private SelectableTextButton resetDialog;
    private a_2 viewport=new a_2(Layout.width,800);

    public StickerMenu(AppConfig context, EditorListener activity, Anime anime){
        a(viewport);
        createButtons();

        // Reset dialog: "c" returns to STICKER_MENU, and any other answer calls
        // stickerListener.restart().
        resetDialog=new SelectableTextButton("X - Reset All ???", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)){
            {
                f0().X().e(50.0F);
                j0().X().a(300.0F, 40.0F);
                i0().X().a(150.0F, 40.0F);
                f(false);
            }

            @Override
            public Dialog show(g menu, com.badlogic.gdx.scenes.scene2d.a_2 action) {
                setSelected(true);
                super.show(menu, action);
                return this;
            }

            @Override
            protected void a(Object object) {
                if(isSelected()){
                    setSelected(false);
                    // == compares references; it matches because the button value is the same "c"
                    // literal and Java interns string literals.
                    if(object=="c"){
                        GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
                    }else {
                        GameResources.getInstance().stickerListener.restart();
                    }
                }
            }
        };
        resetDialog.a(Labels.confirmExitMessage);
        resetDialog.a(Labels.noLabel, "c");
        resetDialog.a(Labels.yesLabel, "b");

        confirmDialog=new ToggleDialog("*", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)){
            {
                f0().X().e(50.0F);
                j0().X().a(300.0F, 40.0F);
                i0().X().a(150.0F, 40.0F);
                f(false);
            }

            @Override
            protected void a(Object object) {
                // super.a runs before the enabled check, so it sees every answer, including
                // repeats.
                super.a(object);
                if(getEnabled()){
                    setEnabled(false);
                    if(object=="c"){
                        // "No" from either confirm state returns to STICKER_MENU and passes false
                        // to panel.setActive; from any other state, only the two fixed strings are
                        // passed to e.a.a.
                        if(GameResources.getInstance().app.getState() == Anime.Ty.STICKER_SURETHOAI1 ||GameResources.getInstance().app.getState() == Anime.Ty.STICKER_SURETHOAI2){
                            GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
                            buttonPanel.panel.setActive(false);
                        }
                        else {
                            com.badlogic.gdx.e.a.a("thoat", "loi");
                        }
                    }else {
                        // "Yes" in STICKER_SURETHOAI1 shows the intro screen and runs a transition
                        // whose callback calls release(); in STICKER_SURETHOAI2 it calls reset();
                        // in any other state it does nothing.
                        if(GameResources.getInstance().app.getState()==Anime.Ty.STICKER_SURETHOAI1){
                            GameResources.getInstance().screenHost.showBackgroundMenu(false);
                            GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                            GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                                @Override
                                public void run() {
                                    GameResources.getInstance().stickerListener.release();

                                }
                            });
                        }
                        else if(GameResources.getInstance().app.getState()==Anime.Ty.STICKER_SURETHOAI2){
                            GameResources.getInstance().stickerListener.reset();
                        }
                    }

                }
            }

            @Override
            public Dialog show(g menu, com.badlogic.gdx.scenes.scene2d.a_2 action) {
                setEnabled(true);
                super.show(menu, action);
                return this;
            }

        };
        confirmDialog.a(Labels.confirmExitMessage);
        confirmDialog.a(Labels.noLabel, "c");
        confirmDialog.a(Labels.yesLabel, "b");


        viewport.a();
    }
    /**
     * Unlike the dialog's "no" path, this also calls setControlsEnabled(true).
     */
    public void returnToMenu(){
        GameResources.getInstance().app.setState(Anime.Ty.STICKER_MENU);
        buttonPanel.setControlsEnabled(true);
        buttonPanel.panel.setActive(false);
    }



    /**
     * onCancel and onGo differ only in the state they set, which later decides the confirm
     * dialog's "yes" action.
     */
    public void createButtons() {
        buttonPanel =new StickerEditorController(this){
            @Override
            public void onCancel() {
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_SURETHOAI1);
                buttonPanel.setControlsEnabled(true);
                confirmDialog.show(StickerMenu.this, Actions.b(Actions.a(0f), Actions.a(0.8f, 0.4f, Interpolation.c)));
                confirmDialog.c(-confirmDialog.A() / 2f, -confirmDialog.o() / 2f);
            }

            @Override
            public void onGo() {
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_SURETHOAI2);
                buttonPanel.setControlsEnabled(true);

                confirmDialog.show(StickerMenu.this, Actions.b(Actions.a(0f), Actions.a(0.8f, 0.4f, Interpolation.c)));
                confirmDialog.c(-confirmDialog.A() / 2f, -confirmDialog.o() / 2f);
            }

            @Override
            public void onReset() {
                // Unlike the other two callbacks, this one leaves setControlsEnabled untouched.
                GameResources.getInstance().app.setState(Anime.Ty.STICKER_SURERESET);
                resetDialog.show(StickerMenu.this, Actions.b(Actions.a(0.0f), Actions.a(0.8f, 0.4f, Interpolation.c)));
                resetDialog.c(-resetDialog.A() / 2f, -resetDialog.o() / 2f);
            }

        };

    }

    /**
     * Delegates to resetPanes() on the panel's grid toggle.
     */
    public void showEditPanel() {
        buttonPanel.getGridToggle().resetPanes();
    }

    /**
     * Only the viewport follows the new size.
     */
    public void resize(int width, int height) {
        viewport.a(width, height);
    }
}
