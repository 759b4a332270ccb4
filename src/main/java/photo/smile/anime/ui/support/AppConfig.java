/*
 * Declares, without bodies, the operations the program asks of its platform host, named for ads,
 * dialogs, toasts, text input, permissions, saving and exit; each implementation decides what they
 * do.
 */
package photo.smile.anime.ui.support;

import com.badlogic.gdx.Input;

public interface AppConfig {
  void showAdWithCallback(int x, int y, int a, int b, String label,
      boolean isUpscale, Runnable action);
  void showBannerAd(int x, int y, int a, int b, boolean isUpscale,
      boolean isDownscale);
  void showTextInput(Input.TextInputListener key, String layout);
  void setFirstNativeAdVisible(boolean value);
  boolean checkPermissions(int value);
  void showDialogByType(int value);
  void showShortToast(String value);
  void setSecondNativeAdVisible(boolean value);
  void handleAction(int id);
  void showLongToast(String value);
  void setBannerVisible(boolean value);
  void showRatingDialog(boolean value);
  void setFeatureEnabled(boolean value);
  /**
   * Besides the void commands, four methods return boolean, four return int and getSavePath
   * returns a String.
   */
  boolean hasPendingResult();
  int computeImageSize();
  int getBannerHeight();
  int getSdkVersion();
  void exitApp();
  boolean isFeatureUnlocked();
  int getRequestCode();
  boolean showInterstitial();
  String getSavePath();
  void showRewardedDialog();
  void showExitDialog();
  void onResumeCheck();
}
