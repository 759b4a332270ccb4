/*
 * Holds a SliderPanel menu, a PanelGroup navigator and a ToggleDialog, and steps the shared app
 * state through two exit-confirmation states. When the navigator fires onHide or onClose, it
 * stores TOC_SURETHOAI1 or TOC_SURETHOAI2 in GameResources, moves the navigator to -500 and shows
 * the dialog. The dialog's answer is then read against that stored state. A "c" answer returns to
 * TOC_DRAW and shows the navigator again. A "b" answer either runs a transition that disposes the
 * screen control, or resets the screen control.
 */
package photo.smile.anime.screen;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import photo.smile.anime.Anime;
import photo.smile.anime.dialog2.ToggleDialog;
import photo.smile.anime.dialog7.PanelGroup;
import photo.smile.anime.dialog7.SliderPanel;
import photo.smile.anime.asset.GameResources;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;
import photo.smile.anime.ui.support.ScreenHost;

public abstract class ButtonPanel extends com.badlogic.gdx.scenes.scene2d.g {
    // toolbox
    private ToggleDialog toolButton;
    /**
     * Created in createNavigators as an anonymous SliderPanel with no overrides.
     */
    public SliderPanel menuPanel;
    private PanelGroup navigator;
    /**
     * Starts at Layout.width by 800, the same size ZoomableCanvas gives its own buffer; resize
     * passes later sizes to it.
     */
    private com.badlogic.gdx.utils.r0.a_2 buffer = new com.badlogic.gdx.utils.r0.a_2(Layout.width, 800.0F);
    /**
     * The navigators are built before the tool button; their callbacks read toolButton only when
     * they fire, so it just has to exist by then. host, game and screenControl are not used here.
     */
    public ButtonPanel(ScreenHost host, Anime game, ScreenControl screenControl) {
        a(buffer);

        createNavigators();
        createToolButton();

        buffer.a();
    }

    private void createToolButton() {
        Skin skin = GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class);
        toolButton = new ToggleDialog("*", skin) {
            {
                f0().X().e(50.0F);
                j0().X().a(300.0F, 40.0F);
                i0().X().a(150.0F, 40.0F);

                f(false);
            }

            // Re-enables answer handling on every showing, pairing with the guard in a(Object) so
            // only one answer is handled per showing.
            @Override
            public com.badlogic.gdx.scenes.scene2d.ui.Dialog show(com.badlogic.gdx.scenes.scene2d.g group,
                    com.badlogic.gdx.scenes.scene2d.a_2 event) {
                setEnabled(true);
                super.show(group, event);
                return this;
            }


            // Handles the chosen button value; the first answer disables handling until show runs
            // again. Example: with state TOC_SURETHOAI2 and value "b", the first two branches are
            // skipped and screenControl.reset() runs.
            @Override
            protected void a(Object object) {
                if (!getEnabled()) {
                    return;
                }
                setEnabled(false);
                // Labels.noLabel sends "c"; if the state is neither confirmation state, this falls
                // through to the final call.
                if(object == "c") {
                    if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_SURETHOAI1 ||
                        GameResources.getInstance().app.getState() == Anime.Ty.TOC_SURETHOAI2 )
                    {
                        // Back to drawing, with the navigator shown again at Layout.panelY.
                        GameResources.getInstance().app.setState(Anime.Ty.TOC_DRAW);
                        navigator.showAt(Layout.panelY, false);
                        return;
                    }
                }
                else if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_SURETHOAI1)
                {
                    // Yes after onHide: the intro screen shows the shared batch region's texture,
                    // and the screen control is disposed only once the transition runs.
                    GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                    GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                        @Override
                        public void run() {
                            GameResources.getInstance().screenControl.dispose();
                        }
                    });
                    return;
                }
                else if(GameResources.getInstance().app.getState() == Anime.Ty.TOC_SURETHOAI2)
                {
                    GameResources.getInstance().screenControl.reset();
                    return;
                }
                com.badlogic.gdx.e.a.a("thoat", "loi");
            }
        };
        // Labels.noLabel returns "c" and Labels.yesLabel returns "b" to a(Object).
        toolButton.a(Labels.confirmExitMessage);
        toolButton.a(Labels.noLabel, "c");
        toolButton.a(Labels.yesLabel, "b");
    }


    private void createNavigators() {
        menuPanel = new SliderPanel(this) {
        };

        navigator = new PanelGroup(this) {

            // Both callbacks record which confirmation state led here, so a(Object) can choose its
            // action once the user answers.
            @Override
            public void onHide() {
                GameResources.getInstance().app.setState(Anime.Ty.TOC_SURETHOAI1);
                navigator.showAt(-500.0F, true);
                toolButton.show(ButtonPanel.this,
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.0F),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.8F, 0.4F, com.badlogic.gdx.math.Interpolation.c)));
                toolButton.c( -toolButton.A()/2.0F, -toolButton.o()/2.0F );

            }

            @Override
            public void onClose() {
                GameResources.getInstance().app.setState(Anime.Ty.TOC_SURETHOAI2);
                navigator.showAt(-500.0F, true);
                toolButton.show(ButtonPanel.this,
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.b(com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.0F),
                        com.badlogic.gdx.scenes.scene2d.actions.Actions.a(0.8F, 0.4F, com.badlogic.gdx.math.Interpolation.c)));
                toolButton.c( -toolButton.A()/2.0F, -toolButton.o()/2.0F );
            }
        };
    }


    public PanelGroup getNavigator() {
        return navigator;
    }

    /**
     * Passes the new size straight to buffer.
     */
    public void resize(int w, int h) {
        buffer.a(w, h);
    }


}
