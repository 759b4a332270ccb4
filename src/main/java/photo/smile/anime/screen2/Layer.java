/*
 * Contract MainScreen drives through currentScreen: setSize from its a(int,int), update from
 * a(float).
 */
package photo.smile.anime.screen2;

public abstract class Layer {
	
	public abstract void setSize (int width, int height);
	public abstract void update (float delta);
}
