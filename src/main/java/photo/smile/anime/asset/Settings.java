/*
 * Keeps one sound switch in the "options" preferences; setter and getter must use the same key
 * "g", and every write is followed by flush.
 */
package photo.smile.anime.asset;

import com.badlogic.gdx.l;

/** Настройки игры */
public class Settings  {

    // Предпочтения
    private  l preferences;

    // Конструктор
    public Settings() {
        this.preferences = com.badlogic.gdx.e.a.a("options");
    }

    public void setSoundEnabled(boolean soundEnabled) {
        preferences.b("g", soundEnabled);
        preferences.flush();
    }

    public boolean isSoundEnabled() {
        return preferences.a("g", true);
    }
}
