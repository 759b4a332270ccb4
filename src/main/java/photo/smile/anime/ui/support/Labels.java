package photo.smile.anime.ui.support;

/**
 * None of these fields are final, so any code can replace a string at run time. Later reads see
 * the new value.
 */
public class Labels {
  public static String settingsLabel = "Setting";
  public static String showLabel = "Show";
  public static String fxLabel = "Fx";
  public static String listLabel = "List";
  public static String adjustLabel = "Adjust";
  public static String colorLabel = "Color";
  public static String contrastLabel = "Contrast";
  public static String brightnessLabel = "Brightness";
  public static String cropLabel = "Crop";
  public static String flipLabel = "Flip";
  public static String overlayLabel = "Overlay";
  public static String stickerLabel = "Sticker";
  public static String textLabel = "Text";
  public static String drawLabel = "Draw";
  public static String rotateLabel = "Rotate";
  /**
   * This is a file path, not a label.
   */
  public static String splashImagePath = "splash.png";
  public static String cameraUnavailableMessage = "Camera not available!";
  public static String loadingLabel = "Loading";
  public static String helpLabel = "Help ?";
  public static String shareLabel = "Share";
  public static String calculatingMessage = "Calculating....";
  public static String returnHomeMessage = "Come back to HomeScreen";
  /**
   * This string ends in a space.
   */
  public static String confirmExitMessage = "Are you sure ?? ";
  public static String yesLabel = "Yes";
  public static String noLabel = "No";
  public static String startLabel = "Start!";
  public static String saveAndShareLabel = "Save and Share";
  public static String thirdEyeLabel = "3rd-eye";
  public static String twoEyesLabel = "2-eyes";
  /**
   * This string ends in a space, so text placed directly after it stays separated.
   */
  public static String formatLabel = "Format: ";
  /**
   * This is a separate field from shareLabel, so changing one leaves the other as it is.
   */
  public static String shareButtonLabel = "Share";
  public static String cancelLabel = "Cancel";
  public static String nextLabel = "Next";
  public static String homeLabel = "Home";
  public static String backLabel = "Back";
  public static String resetLabel = "Reset";
  public static String eyesLabel = "Eyes";
  public static String imageLabel = "Image";
  public static String finalLabel = "Final";
  public static String saveLabel = "Save";
  public static String modeLabel = "Mode";

  /*
   * The names below are read by other classes for the same strings as the field each one follows.
   * Each holds its own copy of that value.
   */
  public static String nut = "Setting";
  public static String nutLabel = "Setting";
  public static String show = "Show";
  public static String fx = "Fx";
  public static String FX = "Fx";
  public static String effects = "Fx";
  public static String effectList = "List";
  public static String eList = "List";
  public static String adjust = "Adjust";
  public static String ADJUST = "Adjust";
  public static String color = "Color";
  public static String saturation = "Color";
  public static String SATURATION = "Color";
  public static String scale = "Contrast";
  public static String GAMMA = "Contrast";
  public static String brightness = "Brightness";
  public static String HUE = "Brightness";
  public static String crop = "Crop";
  public static String text = "Text";
  public static String splashImage = "splash.png";
  public static String CAMERA = "Camera not available!";
  public static String loadingText = "Loading";
  public static String fadeText = "Calculating....";
  public static String rateLabelText = "Start!";
  public static String saveTitle = "Save and Share";
  public static String secondDetectLabel = "3rd-eye";
  public static String secondOption = "3rd-eye";
  public static String firstDetectLabel = "2-eyes";
  public static String firstOption = "2-eyes";
  public static String formatText = "Format: ";
  public static String shareText = "Share";
  public static String cancelText = "Cancel";
  public static String goLabel = "Next";
  public static String bottomGoLabel = "Next";
  public static String back = "Back";
  public static String reset = "Reset";
  public static String RESET = "Reset";
  public static String cutEye = "Eyes";
  public static String imageFx = "Image";
  public static String imageFxLabel = "Image";
  public static String save = "Save";
  public static String saveText = "Save";
  public static String exchangeLabel = "Mode";
}
