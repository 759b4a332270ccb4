package photo.smile.anime.ui.support;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.i;

import java.io.IOException;

/**
 * Shared settings held in mutable statics; every reader sees the latest write.
 */
public class Layout {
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

  /**
   * A failed createNewFile is only printed, not rethrown.
   */
  public static void writePng(com.badlogic.gdx.p.a_2 file, Pixmap pixmap) {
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
      com.badlogic.gdx.p.a_2.e(file.j());
    }
    // The pixmap is written only if the file exists after both attempts; otherwise nothing is
    // written and no error is raised.
    if (file.c().exists()) {
      i.a(file, pixmap);
    }
  }
}
