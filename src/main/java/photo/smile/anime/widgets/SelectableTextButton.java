/*
 * A Dialog subclass carrying a selected flag; resetSelection clears the flag and then calls k0().
 */
package photo.smile.anime.widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;

public class SelectableTextButton extends Dialog {

    private boolean selected = false;

    public SelectableTextButton(String text, Skin skin) {
        super(text, skin);
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void resetSelection(){
        setSelected(false);
        k0();
    }

    public boolean isSelected(){
        return selected;
    }
}
