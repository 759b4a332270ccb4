package photo.smile.anime.ui.support;

/**
 * The host implements these hooks; runOnFinish leaves timing to it.
 */
public interface ScreenHost {
  void runOnFinish(Runnable action);
  void setActive(boolean value);
  void setState(boolean value, boolean isUpscale);
  void start();
  void setPaused(boolean value);
  void setTransition(boolean value, boolean isUpscale);
}
