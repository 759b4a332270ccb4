package photo.smile.anime.ui.support;

import com.badlogic.gdx.Input;

public interface AppConfig {
  /**
   * The action is handed to the implementation, which decides whether and when it runs.
   */
  void showDialog(int x, int y, int a, int b, String label,
      boolean isUpscale, Runnable action);
  void drawButton(int x, int y, int a, int b, boolean isUpscale,
      boolean isDownscale);
  void handleKey(Input.a_2 key, String layout);
  void setVisible(boolean value);
  boolean hasFeature(int value);
  void setMode(int value);
  void setTitle(String value);
  void setEnabled(boolean value);
  void setIndex(int id);
  void setMessage(String value);
  void setSaved(boolean value);
  void setLoading(boolean value);
  void setBusy(boolean value);
  boolean isReady();
  int getWidth();
  int getHeight();
  int getStep();
  void reset();
  boolean isDirty();
  int getCurrentIndex();
  boolean isShown();
  String getTitle();
  void hide();
  void show();
  void refresh();
}
