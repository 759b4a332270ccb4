/*
 * Pairs a private camera with a public batch; resize passes width and height to the camera first,
 * then hands the camera's f field to the batch.
 */
package photo.smile.anime.asset;

import com.badlogic.gdx.graphics.g2d.i;
import com.badlogic.gdx.graphics.h;

class ScreenCamera {

    private h camera;
    public i batch;

    ScreenCamera(){
        // Создание камеры
        this.camera = new h();
        this.camera.a(false);
        this.batch = new i();
    }

    public void resize(int width, int height){
        this.camera.a(false, width, height);
        this.batch.b(this.camera.f);
    }

    }
