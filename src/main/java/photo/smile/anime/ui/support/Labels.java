/*
 * Holds the program's display strings and one image file name as public, mutable static fields,
 * followed by a second set of fields that each start from one of the first set.
 */
package photo.smile.anime.ui.support;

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
   * Unlike its neighbours this is a file name, copied into splashImage below.
   */
  public static String splashImagePath = "splash.png";
  public static String cameraUnavailableMessage = "Camera not available!";
  public static String loadingLabel = "Loading";
  public static String helpLabel = "Help ?";
  public static String shareLabel = "Share";
  public static String calculatingMessage = "Calculating....";
  public static String returnHomeMessage = "Come back to HomeScreen";
  /**
   * The trailing space belongs to the value.
   */
  public static String confirmExitMessage = "Are you sure ?? ";
  public static String yesLabel = "Yes";
  public static String noLabel = "No";
  public static String startLabel = "Start!";
  public static String saveAndShareLabel = "Save and Share";
  public static String thirdEyeLabel = "3rd-eye";
  public static String twoEyesLabel = "2-eyes";
  /**
   * Ends in a colon and a space, so text appended to it reads on directly.
   */
  public static String formatLabel = "Format: ";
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
  /**
   * Thirteen of the fields above, such as flipLabel, yesLabel, noLabel and homeLabel, have no
   * alias below; shareLabel and shareButtonLabel both hold "Share", but only shareButtonLabel
   * feeds one (shareText).
   */
  public static String modeLabel = "Mode";

  /*
   * The names other classes read these strings by. Each starts as a copy of the field it names, and
   * like it can be replaced at run time on its own.
   */
  public static String nut = settingsLabel;
  /**
   * Each alias must follow its source field: Java rejects a static initializer that reads a
   * later-declared field by simple name, so moving these above the originals would not compile.
   */
  public static String nutLabel = settingsLabel;
  public static String show = showLabel;
  public static String fx = fxLabel;
  public static String FX = fxLabel;
  public static String effects = fxLabel;
  public static String effectList = listLabel;
  public static String eList = listLabel;
  public static String adjust = adjustLabel;
  public static String ADJUST = adjustLabel;
  public static String color = colorLabel;
  /**
   * saturation and SATURATION start as "Color".
   */
  public static String saturation = colorLabel;
  public static String SATURATION = colorLabel;
  /**
   * scale and GAMMA both start as "Contrast", and HUE below starts as "Brightness".
   */
  public static String scale = contrastLabel;
  public static String GAMMA = contrastLabel;
  public static String brightness = brightnessLabel;
  public static String HUE = brightnessLabel;
  public static String crop = cropLabel;
  public static String text = textLabel;
  public static String splashImage = splashImagePath;
  /**
   * CAMERA holds the camera-unavailable message and fadeText below holds "Calculating....".
   */
  public static String CAMERA = cameraUnavailableMessage;
  public static String loadingText = loadingLabel;
  public static String fadeText = calculatingMessage;
  public static String rateLabelText = startLabel;
  public static String saveTitle = saveAndShareLabel;
  /**
   * secondDetectLabel and secondOption share "3rd-eye", while firstDetectLabel and firstOption
   * share "2-eyes".
   */
  public static String secondDetectLabel = thirdEyeLabel;
  public static String secondOption = thirdEyeLabel;
  public static String firstDetectLabel = twoEyesLabel;
  public static String firstOption = twoEyesLabel;
  public static String formatText = formatLabel;
  public static String shareText = shareButtonLabel;
  public static String cancelText = cancelLabel;
  /**
   * goLabel and bottomGoLabel both start as "Next".
   */
  public static String goLabel = nextLabel;
  public static String bottomGoLabel = nextLabel;
  public static String back = backLabel;
  public static String reset = resetLabel;
  public static String RESET = resetLabel;
  public static String cutEye = eyesLabel;
  public static String imageFx = imageLabel;
  public static String imageFxLabel = imageLabel;
  public static String save = saveLabel;
  public static String saveText = saveLabel;
  public static String exchangeLabel = modeLabel;
}
