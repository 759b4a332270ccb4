/*
 * Contract for frame updates, touch forwarding, and camera tint and layer settings.
 */
package photo.smile.anime.scene;

public  interface GameCallback {

     void update();

     void onTouch(int screenX, int screenY, int pointer);

     void setTint(float tintU, float newTintV, float tintVScale);

     void setLayerScale(int index, float scaleX);


}
