/*
 * The same button setup as ListenerButton, but on SkinButtonStyle, which adds up and down
 * drawables. The text-only constructor stores no listener.
 */
package photo.smile.anime.widgets2;

import com.badlogic.gdx.scenes.scene2d.utils.h;

public class PlainButton extends com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton {

	public PlainButton(h listener) {
		
		super("", new SkinButtonStyle());
		this.k0().a = listener;
	}
	
	public PlainButton(String text) {
		super(text, new SkinButtonStyle());
	}
	
	public PlainButton(String text, h listener) {
		super(text, new SkinButtonStyle());
		this.k0().a = listener;
		this.N();
		e(this.i0()).h();
		e(this.j0());
	}
}
