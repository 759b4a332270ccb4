/*
 * An ImageTextButton on a fresh FontButtonStyle that stores the given listener in k0().a. Only the
 * text constructor also makes the N(), i0() and j0() calls.
 */
package photo.smile.anime.widgets2;

import com.badlogic.gdx.scenes.scene2d.utils.h;

public class ListenerButton extends com.badlogic.gdx.scenes.scene2d.ui.ImageTextButton {
public ListenerButton(h listener) {
		
		super("", new FontButtonStyle());
		this.k0().a = listener;
	}
	
	public ListenerButton(String text, h listener) {
		super(text, new FontButtonStyle());
		this.k0().a = listener;
		this.N();
		e(this.i0()).h();
		e(this.j0());
	}

	/**
	 * A tool button is selected by checking it.
	 */
	public void setSelected(boolean selected) {
		e(selected);
	}
}
