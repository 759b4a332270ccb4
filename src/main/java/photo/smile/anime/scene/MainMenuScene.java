/*
 * Builds a DialogController and a two-button ToggleDialog on its own viewport and moves the app
 * state between them. When the controller reports onDismiss or onOpen, the state becomes
 * SHADER_SURETHOAI1 or SHADER_SURETHOAI2 respectively, the controller is opened at -500 and the
 * dialog is shown. The dialog's choice then does one of two things. The "c" button returns to
 * SHADER_MENU and reopens the controller at Layout.panelY. The other button runs a scene
 * transition for SURETHOAI1 or calls the game callback's update for SURETHOAI2.
 */
package photo.smile.anime.scene;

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
import photo.smile.anime.dialog5.DialogController;

public abstract class MainMenuScene extends g {
    public DialogController slider;

    private ToggleDialog buttons;
    private a_2 viewport;

    public MainMenuScene(AppConfig config, GameCallback gameCallback, Anime anime) {
        super();

        viewport = new a_2(Layout.width, 800.0F);
        a(viewport);

        // The slider's callbacks refer to buttons, which is assigned right after this call; those
        // callbacks only run later, once the controller reports a dismiss or an open.
        createSlider();
        buildButtons();

        viewport.a();
    }


    private void buildButtons() {

        buttons = new ToggleDialog("*", GameResources.getInstance().assetLoader.assets.a(GameResources.getInstance().assetLoader.skinPath, Skin.class)) {
            {
                f0().X().e(50.0F);
                j0().X().a(300.0F, 40.0F);
                i0().X().a(150.0F, 40.0F);
                f(false);
            }

            @Override
            public Dialog show(g stage, com.badlogic.gdx.scenes.scene2d.a_2 lamda) {
                // show re-enables the dialog, so only the first choice after each show is handled.
                setEnabled(true);
                super.show(stage, lamda);
                return this;
            }

            @Override
            protected void a(Object object) {
                if (getEnabled()) {
                    setEnabled(false);
                    // This compares by reference; it matches because buildButtons registers the
                    // same string literal "c", and Java interns literals.
                    if (object == "c") {
                        if (GameResources.getInstance().app.getState() == Anime.Ty.SHADER_SURETHOAI1 || GameResources.getInstance().app.getState() == Anime.Ty.SHADER_SURETHOAI2) {
                            GameResources.getInstance().app.setState(Anime.Ty.SHADER_MENU);
                            slider.open(Layout.panelY, false);
                            return;
                        }
                    } else {
                        if (GameResources.getInstance().app.getState() == Anime.Ty.SHADER_SURETHOAI1) {
                            GameResources.getInstance().sceneHolder.getIntroScreen().showTexture(GameResources.getInstance().batchRegion.e(), false);
                            GameResources.getInstance().sceneHolder.runTransition(new Runnable() {
                                @Override
                                public void run() {
                                    // Nothing to do once the transition ends.
                                }
                            });
                            return;
                        } else if (GameResources.getInstance().app.getState() == Anime.Ty.SHADER_SURETHOAI2) {
                            // With GameScreen registered as the callback, this leads to
                            // GameView.startTransition and a frame capture on the next render.
                            GameResources.getInstance().gameCallback.update();
                            return;
                        }
                    }
                    // Reached when the state fits neither branch, for example "c" chosen in
                    // SHADER_MENU; the dialog then stays disabled until it is shown again.
                    com.badlogic.gdx.e.a.a("thoat", "loi");
                }
            }
        };
        buttons.a(Labels.confirmExitMessage);
        buttons.a(Labels.noLabel, "c");
        buttons.a(Labels.yesLabel, "b");
    }

    public void createSlider() {
        slider = new DialogController(this) {
            @Override
            public void onDismiss() {
                GameResources.getInstance().app.setState(Anime.Ty.SHADER_SURETHOAI1);
                slider.open(-500.0F, true);
                buttons.show(MainMenuScene.this, Actions.b(Actions.a(0.0F),
                        Actions.a(0.8f, 0.4f, Interpolation.c)));
                buttons.c(-buttons.A() / 2, -buttons.o() / 2);
            }

            @Override
            public void onOpen() {
                GameResources.getInstance().app.setState(Anime.Ty.SHADER_SURETHOAI2);
                slider.open(-500.0F, true);
                buttons.show(MainMenuScene.this, Actions.b(Actions.a(0.0F),
                        Actions.a(0.8f, 0.4f, Interpolation.c)));
                buttons.c(-buttons.A() / 2, -buttons.o() / 2);
            }
        };
    }

    public void resize(int width, int height) {
        viewport.a(width, height);
    }

}
