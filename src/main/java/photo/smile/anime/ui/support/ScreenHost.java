package photo.smile.anime.ui.support;

/**
 * The host implements these hooks; fadeOutThen leaves timing to it.
 */
public interface ScreenHost {
  void fadeOutThen(Runnable action);
  void showMenuSpinner(boolean value);
  void fadeOutAndNavigate(boolean value, boolean isUpscale);
  void expandBackgroundMenu();
  void showBackgroundMenu(boolean value);
  void fadeInOut(boolean value, boolean isUpscale);
}
