/*
 * A Dialog carrying an enabled flag that starts false; disable() clears the flag before calling
 * the inherited k0(), so getEnabled() already reads false during that call.
 */
package photo.smile.anime.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

public class ToggleDialog extends Dialog {

    private boolean enabled = false;

    public ToggleDialog(String title, Skin skin) {
        super(title, skin);
    }

    public void setEnabled(boolean detectEnabled) {
        this.enabled = detectEnabled;
    }

    public void disable() {
        setEnabled(false);
        k0();
    }

    public boolean getEnabled() {
        return enabled;
    }
}
