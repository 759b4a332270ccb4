/*
 * Keeps a text label and a shadow label in step as one group with an adjustable shadow offset.
 * Each font change (setText, setFontSize and setWrapped) first loads the font on textLabel and
 * resets the shadow's font. It then copies values across, updates both layouts and puts the
 * offsets back. offsetX and offsetY are saved so that each re-layout keeps the shadow where
 * setOffset last placed it. setWrapped instead resets everything to the state the constructor
 * creates.
 */
package photo.smile.anime.editor3;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.g;

import photo.smile.anime.widgets2.FontLabelStyle;
import photo.smile.anime.widgets2.ReloadableLabel;

public class ShadowLabelGroup extends Group
{
    /**
     * Both labels start with the placeholder text, each with its own style instance.
     */
    public ReloadableLabel textLabel = new ReloadableLabel(PlaceholderText.placeholder, new FontLabelStyle());
    public ReloadableLabel shadowLabel = new ReloadableLabel(PlaceholderText.placeholder, new FontLabelStyle());
    /**
     * Last offset passed to setOffset; it is reapplied to the shadow after every re-layout and
     * zeroed by setWrapped.
     */
    private int offsetX;
    private int offsetY;

    public ShadowLabelGroup(g parent)
    {
        textLabel.updateLayout();
        shadowLabel.updateLayout();
        
        // Center the text on the group's origin and put the shadow at the same spot
        Actor actor = this.textLabel;
        actor.c(-actor.A()/2f, -this.textLabel.o()/2f);
        
        this.shadowLabel.c(this.textLabel.B(), this.textLabel.C());
        
        this.offsetX = 0;
        this.offsetY = 0;
        // The shadow starts hidden; only a call to setShadowVisible(true) adds it back behind the
        // text.
        this.setShadowVisible(false);

        this.textLabel.fitToWidth();
        this.textLabel.a(Color.I);
        this.shadowLabel.a(Color.i);
        this.shadowLabel.c(0.0f, 0.0f, 0.0f, 0.6f);

        c(0f, 0f);
        // Both labels get the same limit, which setWrapped restores.
        this.setMaxWidth(8);
    }

    public ReloadableLabel getTextLabel()
    {
        return this.textLabel;
    }

    public ReloadableLabel getShadowLabel()
    {
        return this.shadowLabel;
    }

    /**
     * For example, after setOffset(3, -2), a later setFontSize(40) places the shadow at offset (3,
     * -2) again after the new layout.
     */
    public void setOffset(int x, int y)
    {
        shadowLabel.offsetPosition(x, y);

        this.offsetX = x;
        this.offsetY = y;
    }

    public void setText(String text)
    {
        // The text label loads the font first and then the shadow's font is reset; both must
        // happen before the layouts are recomputed.
        this.textLabel.loadFont(text);
        this.shadowLabel.resetFont();
        
        this.textLabel.a(this.textLabel.Q());
        this.shadowLabel.a(this.textLabel.Q());
        this.textLabel.a(this.textLabel.P());
        this.shadowLabel.a(this.shadowLabel.P());
        this.textLabel.updateLayout();
        this.shadowLabel.updateLayout();
        // The text label goes back to zero offset and only the shadow gets the stored offset.
        this.textLabel.offsetPosition(0, 0);
        this.shadowLabel.offsetPosition(this.offsetX, this.offsetY);
    }

    /**
     * Unlike setText, this passes the string to loadFontFile and sets it directly as the text of
     * both labels.
     */
    public void setTextAndRefresh(String text)
    {
        this.textLabel.loadFontFile(text);
        this.shadowLabel.resetFont();
        
        this.textLabel.a((CharSequence)text);
        this.shadowLabel.a((CharSequence)text);
        this.textLabel.a(this.textLabel.P());
        this.shadowLabel.a(this.shadowLabel.P());
        this.textLabel.updateLayout();
        this.shadowLabel.updateLayout();
        this.textLabel.offsetPosition(0, 0);
        this.shadowLabel.offsetPosition(this.offsetX, this.offsetY);
    }

    /**
     * Changes only the text: no layout update and no offset reapplied, so the shadow may sit off
     * until the next font change.
     */
    public void setBothText(String text)
    {
        this.textLabel.a((CharSequence)text);
        this.shadowLabel.a((CharSequence)text);
    }

    public void setFontSize(int size)
    {
        this.textLabel.loadFontSize(size);
        this.shadowLabel.resetFont();
        
        this.textLabel.a(this.textLabel.Q());
        this.shadowLabel.a(this.textLabel.Q());
        this.textLabel.a(this.textLabel.P());
        this.shadowLabel.a(this.shadowLabel.P());
        this.textLabel.updateLayout();
        this.shadowLabel.updateLayout();
        this.textLabel.offsetPosition(0, 0);
        this.shadowLabel.offsetPosition(this.offsetX, this.offsetY);
    }

    /**
     * Passes the flag to setFontSmooth. It then resets the offsets to zero, restores the default
     * colours and width, and hides the shadow.
     */
    public void setWrapped(boolean wrapped)
    {
        this.textLabel.setFontSmooth(wrapped);
        this.shadowLabel.resetFont();
        this.textLabel.a(this.textLabel.Q());
        this.shadowLabel.a(this.textLabel.Q());
        this.textLabel.a(this.textLabel.P());
        this.shadowLabel.a(this.shadowLabel.P());
        this.textLabel.updateLayout();
        this.shadowLabel.updateLayout();
        this.textLabel.offsetPosition(0, 0);
        // The shadow is set to zero here and both stored offsets are cleared, so a later setText
        // also keeps the shadow at zero offset.
        this.shadowLabel.offsetPosition(0, 0);
        this.offsetY = 0;
        this.offsetX = 0;

        this.textLabel.fitToWidth();
        
        s().c(0f, 0f);

        d(0f);
        
        this.setMaxWidth(8);

        this.textLabel.a(Color.I);
        this.shadowLabel.a(Color.i);
        this.shadowLabel.c(0.0f, 0.0f, 0.0f, 0.6f);

        c(0f, 0f);
        this.setShadowVisible(false);
    }

    /**
     * The same value goes to both labels so the text and its shadow stay matched.
     */
    public void setMaxWidth(int maxWidth)
    {
        this.textLabel.d(maxWidth);
        this.shadowLabel.d(maxWidth);
    }

    /**
     * The constructor and setWrapped both call this with false, so the shadow stays hidden until a
     * caller passes true.
     */
    public void setShadowVisible(boolean visible)
    {
        textLabel.I();
        shadowLabel.I();
        
        // The shadow is added first so it is drawn behind the text
        if (visible)
        {
            this.c(this.shadowLabel);
        }
        this.c(this.textLabel);
    }
}
