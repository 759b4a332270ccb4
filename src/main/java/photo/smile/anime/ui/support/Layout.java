/*
 * Gathers program-wide settings, sizes, durations and flags in public mutable static fields that
 * other classes read and write directly. It also adds writePng, which prepares a file's folder and
 * the file itself before handing the file and pixmap to i.a.
 */
package photo.smile.anime.ui.support;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.i;

import java.io.IOException;

public class Layout {
  /**
   * Every field here is independent: fields sharing a starting value, such as the many 60s, do not
   * follow one another once one is reassigned.
   */
  public static int levelCount = 3;
  public static float offsetX = 0;
  public static float offsetY = 0;
  public static float rotationAngle = 45;
  public static int selectedIndex = 0;
  public static float zoomLevel = 60;
  public static int screenWidthRef = 1756;
  public static int screenHeightRef = 850;
  public static boolean showGrid = false;
  public static boolean snapEnabled = true;
  public static boolean smoothing = true;
  public static int brushRadius = 400;
  public static int brushStep = 30;
  public static float strokeWidth = 5f;
  public static float edgeSoftness = 50f;
  public static float opacity = 0.4f;
  public static int colorLimit = 204;
  public static boolean invertColors = false;
  public static boolean autoSave = false;
  public static boolean useCache = true;
  public static float progress = 0f;
  public static boolean isDirty = false;
  public static boolean isLocked = false;

  // Set by Anime.updateLayout, in units of the 800-high viewport.
  public static int width;
  /**
   * Until assigned, these ints and imageCenterY read 0 and accessCheck reads false, the Java
   * defaults.
   */
  public static int bottomBarHeight;
  public static float imageCenterY;
  public static int panelY;
  public static int maxSize;
  public static int minImageSize;
  public static boolean accessCheck;

  // Height of the menu strip at the top of the editor.
  public static float barHeight = 60;
  public static float topBarHeight = 60;
  /**
   * BOTTOM_MARGIN and bottomMargin, like ROW_HEIGHT and rowHeight or GAP and gap, differ only in
   * case and are separate fields; BUTTON_SIZE starts at 60 while buttonSize starts at 5.
   */
  public static float BOTTOM_BAR_HEIGHT = 60;
  public static float BOTTOM_MARGIN = 60;
  public static float bottomMargin = 60;
  public static float bottomHeight = 60;
  public static float topInset = 60;
  public static float topOffset = 60;
  public static float menuHeight = 60;

  public static float height = 90;
  public static float panelHeight = 90;
  public static float rowHeight = 60;
  public static float ROW_HEIGHT = 60;
  public static float BUTTON_SIZE = 60;
  public static float fudge = 60;
  public static float cellHeight = 60;
  public static float sliderHeight = 60;
  public static float contentHeight = 80;
  public static float unit = 30;
  public static float unitSize = 30;
  public static float button = 30;
  public static float smallPadding = 30;
  public static float lineHeight = 30;
  public static float sideMargin = 30;
  public static float sliderMargin = 30;
  public static float SPACING = 20;
  public static float padding = 5;
  public static float margin = 20;
  public static float pad = 5;
  public static float padUnit = 5;
  public static float scale = 5;
  public static float gap = 5;
  public static float GAP = 5;
  public static float bottomPadding = 5;
  public static float topGap = 5;
  public static float buttonSize = 5;
  public static float scrollStep = 50;
  public static float edgeMargin = 30;
  /**
   * Shares the starting value 204 with colorLimit, but the two are separate fields.
   */
  public static int curveVertexCount = 204;

  /**
   * All six duration fields start at 0.4, the same as opacity's starting value.
   */
  public static float animDuration = 0.4f;
  public static float animationDuration = 0.4f;
  public static float animationTime = 0.4f;
  public static float moveDuration = 0.4f;
  public static float slideDuration = 0.4f;
  public static float duration = 0.4f;

  public static boolean tutorialEnabled = true;
  public static boolean ready = true;
  public static boolean showTouchTargets = true;
  public static boolean premiumEnabled = true;
  public static boolean premiumUnlocked = false;
  public static boolean lowMemory = true;
  public static boolean keepImage = false;

  // Written and read by the screens.
  public static boolean locked = false;
  public static boolean pinching = false;
  public static boolean transitioning = false;
  public static boolean soundEnabled = false;
  public static boolean selectedA = false;
  public static int sizeIndex = 1;
  public static float cropRatio = 0f;

  /**
   * When the file still does not exist after the steps below, this returns without writing or
   * reporting anything; the IOException from createNewFile is only printed.
   */
  public static void writePng(com.badlogic.gdx.files.FileHandle file, Pixmap pixmap) {
    // mkdirs also runs when the parent exists but is not a directory; its boolean result is
    // ignored, so a failure shows only through the existence checks that follow.
    if (!file.c().getParentFile().exists()
        || !file.c().getParentFile().isDirectory()) {
      file.c().getParentFile().mkdirs();
    }
    if (!file.c().exists()) {
      try {
        file.c().createNewFile();
      } catch (IOException error) {
        error.printStackTrace();
      }
    }
    if (!file.c().exists()) {
      com.badlogic.gdx.files.FileHandle.e(file.j());
    }
    // Checked again because the IOException above is swallowed; without this guard i.a would be
    // reached for a missing file.
    if (file.c().exists()) {
      i.a(file, pixmap);
    }
  }
}
