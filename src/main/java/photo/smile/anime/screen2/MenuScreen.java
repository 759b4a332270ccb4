/*
 * Builds the main menu stage: a background image from blue.jpg and two tables holding four image
 * buttons built from the atlas at atlasPath in the scene assets. The buttons call AppConfig's
 * handleAction or showRatingDialog. One busy flag gates every button: a tap clears it, and a stage
 * action queued by that tap sets it back, so repeated taps are dropped until that action runs.
 * busy starts false, so no button responds until fadeIn or fadeOut has run its final action.
 * loadButtonTextures reloads the scene assets and repoints the existing regions, and disposeAssets
 * acts on the same manager.
 */
package photo.smile.anime.screen2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.h;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.m;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.g;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Scaling;

import photo.smile.anime.Anime;
import photo.smile.anime.asset.AssetLoader;
import photo.smile.anime.ui.support.AppConfig;
import photo.smile.anime.ui.support.Labels;
import photo.smile.anime.ui.support.Layout;

public class MenuScreen implements m {

    private AppConfig controller;
    /**
     * Set true only by the last queued action of fadeIn, fadeOut or a button tap. A tap's action
     * is reachable only while busy is already true, so the menu stays inert until fadeIn or
     * fadeOut completes once.
     */
    private boolean busy = false;

    // Сцена
    private g stage;

    // Ресурсы
    private AssetLoader loader;

    // Камера
    private com.badlogic.gdx.utils.r0.c viewport;

    // Заставка
    private Image backgroundImage;
    private h backgroundRegion;

    // Кнопка галереи
    private Image galleryButton;
    private h galleryRegion;

    // Кнопка фото
    private h cameraRegion;
    private Image cameraButton;

    // Кнопка улыбки
    private h smileRegion;
    private Image smileButton;

    // Кнопка продолжть
    private h contRegion;
    private Image contButton;

    public MenuScreen (final Anime app, final AppConfig controller, AssetLoader loader) {

        // Создание ссылок
        this.controller = controller;
        this.loader = loader;

        // Создание камеры
        viewport = new com.badlogic.gdx.utils.r0.a_2( Layout.width, 800);

        // Создание сцены
        stage = new g() {
            // On keyCode 4 the exit dialog is shown, and super.c still runs with its result
            // returned, so the override only adds to the stage's own behaviour.
            @Override
            public boolean c(int keyCode) {
                // Кнопка "назад"
                if (keyCode == 4) controller.showExitDialog();
                return super.c(keyCode);
            }
        };
        stage.a(viewport);

        // Создание заставки
        backgroundRegion = new h(loader.getSceneAssets().a(loader.blueImagePath, Texture.class));
        backgroundImage = new Image(backgroundRegion);
        backgroundRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundImage.e(300,300);
        backgroundImage.c(- backgroundImage.A() / 2,  -backgroundImage.o() / 2 - 200);
        backgroundImage.b(backgroundImage.A() / 2,  backgroundImage.o() / 2);

        /////////////////////// СОЗДАНИЕ ТАБЛИЦЫ ///////////////////////

        Table table = new Table(loader.getCommonAssets().a(loader.skinPath, Skin.class));
        // disposeAssets acts only on sceneAssets, so the skin these tables take from commonAssets
        // is not part of the reload cycle.
        table.a(loader.getCommonAssets().a(loader.skinPath, Skin.class).a("den"));
        table.c(1,1,1,0.8f);
        table.e(Layout.width, Layout.rowHeight * 4 - 5);
        table.c(-table.A() / 2,  400 - table.o());

        Table table2 = new Table(loader.getCommonAssets().a(loader.skinPath, Skin.class));
        table2.a(loader.getCommonAssets().a(loader.skinPath, Skin.class).a("den"));
        table2.c(1,1,1,0.8f);
        table2.e(Layout.width, Layout.rowHeight * 4-5);
        // table2's second coordinate subtracts table.o() as well as its own o() from 400, so
        // anything that changes table.o() also moves table2.
        table2.c(-table2.A() / 2,  400 - table.o() - table2.o());

        ////////////////////// СОЗДАНИЕ КНОПОК //////////////////////////////

        // GetGallery
        galleryRegion = new h(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("getgalery"));
        // The region names "getgalery", "getcamera", "smile" and "cont" are looked up again in
        // loadButtonTextures and must stay identical in both places.
        galleryButton = new Image(galleryRegion);
        galleryButton.setScaling(Scaling.fit);

        // GetCamera
        cameraRegion = new h(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("getcamera"));
        cameraButton = new Image(cameraRegion);
        cameraButton.setScaling(Scaling.fit);

        // GetSmile
        smileRegion = new h(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("smile"));
        smileButton = new Image(smileRegion);
        smileButton.setScaling(Scaling.fit);

        // Cont
        contRegion = new h(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("cont"));
        contButton = new Image(contRegion);
        contButton.setScaling(Scaling.fit);

        //////////////////// ОБРАБОТЧИКИ НАЖАТИЯ КНОПОК ///////////////////

        // Камера
        cameraButton.b(new ClickListener() {
            // busy is cleared before AppConfig is called, so a second tap that arrives before the
            // queued action runs is dropped. Both branches end with the same outcome: a
            // Labels.CAMERA toast when isFeatureUnlocked is false, otherwise handleAction(2).
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (busy) {
                    busy = false;

                    // With accessCheck false the permission step always runs. With it true,
                    // nothing opens unless checkPermissions(7) passes.
                    if(Layout.accessCheck==false) {
                        if (!controller.isFeatureUnlocked()) controller.showShortToast(Labels.CAMERA);
                        else controller.handleAction(2);
                    }else{
                        if(controller.checkPermissions(7)) {
                            if (!controller.isFeatureUnlocked()) {
                                controller.showShortToast(Labels.CAMERA);
                            } else {
                                controller.handleAction(2);
                            }
                        }
                    }

                    // busy is restored whatever happened above, even if checkPermissions failed or only
                    // a permission request was made.
                    stage.a(Actions.b(Actions.b(0.4f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            busy = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // Выбрать фото
        galleryButton.b(new ClickListener() {
            // Unlike the camera button, this path never checks isFeatureUnlocked. With accessCheck
            // false, handleAction(1) runs at once; otherwise it runs only when checkPermissions(7)
            // is true.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (busy) {
                    busy = false;
                    if(Layout.accessCheck==false) controller.handleAction(1);
                    else if(controller.checkPermissions(7)) controller.handleAction(1);

                    // Queued even when checkPermissions(7) returned false, so the button is
                    // re-armed in every case.
                    stage.a(Actions.b(Actions.b(0.4f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            busy = true;
                            return true;
                        }
                    }));
                }
            }
        });

        // Улыбка
        smileButton.b(new ClickListener() {
            // showRatingDialog runs with no permission or unlock check, unlike the camera and
            // gallery buttons.
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (busy) {
                    busy = false;

                    // Smile and Continue differ only in the flag passed to showRatingDialog. Both use
                    // 0.2f, where camera and gallery use 0.4f.
                    controller.showRatingDialog(false);

                    stage.a(Actions.b(Actions.b(0.2f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            busy = true;

                            return true;
                        }
                    }));
                }
            }
        });

        // Продолжить
        contButton.b(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                if (busy) {
                    busy = false;

                    controller.showRatingDialog(true);

                    stage.a(Actions.b(Actions.b(0.2f), new com.badlogic.gdx.scenes.scene2d.a_2() {
                        @Override
                        public boolean a(float delta) {
                            busy = true;

                            return true;
                        }
                    }));
                }
            }
        });

        //////////////////// ДОБАВЛЕНИЕ КНОПОК НА ФОРМУ ////////////////////

        stage.a(backgroundImage);
        stage.a(table);
        stage.a(table2);
        // Both buttons in a table receive Layout.width/2, so each pair's first arguments add up to
        // Layout.width, the same width the tables were given.
        table.e(smileButton).a(Layout.width/2, 100);
        com.badlogic.gdx.scenes.scene2d.ui.Cell contCell = table.e(contButton);
        contCell.a(Layout.width/2, 100);
        contCell.h();
        table2.e(cameraButton).a(Layout.width / 2, 110);
        com.badlogic.gdx.scenes.scene2d.ui.Cell galleryCell = table2.e(galleryButton);
        galleryCell.a(Layout.width / 2, 110);
        galleryCell.h();

        viewport.a();

        com.badlogic.gdx.e.d.a(true);
    }

    private void updateStage (float delta) {
        stage.a(delta);
        stage.q();
    }

    private void clearScreen() {
        com.badlogic.gdx.e.f.a(0, 0, 0, 1);
        // GL_COLOR_BUFFER_BIT
        com.badlogic.gdx.e.f.t(16384);
    }

    @Override
    public void show() {
    }

    /**
     * clearScreen runs before updateStage on every call, so the stage's work for this frame is not
     * wiped by the clear.
     */
    @Override
    public void a(float delta) {
        clearScreen();
        updateStage(delta);
    }

    /**
     * Only the viewport hears about the new size; the stage got this same viewport object through
     * stage.a in the constructor.
     */
    @Override
    public void a(int width, int height) {
        this.viewport.a(width, height);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void a() {
    }

    public void fadeIn(int dynamicV) {

        // Taps are blocked while this runs. The final action sets busy to true only after
        // onResumeCheck has been called.
        busy = false;

        // The stage is passed to e.d.a only inside this final action, after onResumeCheck and
        // after busy is true. fadeOut's sequence uses 1f here in place of 0.5f.
        stage.a(Actions.a(Actions.a(0f), Actions.c(0.5f), new com.badlogic.gdx.scenes.scene2d.a_2() {
            @Override
            public boolean a(float delta) {

                controller.onResumeCheck();
                busy = true;

                com.badlogic.gdx.e.d.a(stage);

                return true;
            }
        }));
    }

    /**
     * Re-queues blue.jpg and the atlasPath atlas through loadSceneAssets, then calls o() on
     * sceneAssets before any lookup. The five lookups are passed to a() on the region objects made
     * in the constructor, so the Image actors built from those regions are kept rather than
     * rebuilt. Linear filtering is then set again on each region's texture. The atlas names must
     * match the constructor's.
     */
    public void loadButtonTextures() {

        loader.loadSceneAssets();
        loader.sceneAssets.o();

        galleryRegion.a(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("getgalery"));
        cameraRegion.a(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("getcamera"));
        smileRegion.a(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("smile"));
        contRegion.a(loader.getSceneAssets().a(loader.atlasPath, TextureAtlas.class).b("cont"));
        backgroundRegion.a(loader.getSceneAssets().a(loader.blueImagePath, Texture.class));

        galleryRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        cameraRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        smileRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        contRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        backgroundRegion.e().a(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void fadeOut() {

        // Same busy guard as fadeIn, but onResumeCheck is not called here.
        busy = false;

        stage.a(Actions.a(Actions.a(0f), Actions.c(1f), new com.badlogic.gdx.scenes.scene2d.a_2() {
            @Override
            public boolean a(float delta) {

                busy = true;

                com.badlogic.gdx.e.d.a(stage);

                return true;
            }
        }));
    }

    /**
     * Acts only on sceneAssets, the same manager that loadButtonTextures re-queues into, while
     * commonAssets and its skin are left untouched.
     */
    public void disposeAssets() {
        loader.sceneAssets.n();
    }

    @Override
    public void dispose() {
    }
}
