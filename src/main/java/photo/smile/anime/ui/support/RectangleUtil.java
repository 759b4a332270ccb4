/*
 * Rectangle and vector helpers: intersect computes where two rectangles overlap, and lerp chains
 * three calls on its first vector.
 */
package photo.smile.anime.ui.support;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class RectangleUtil {
  // Edges are truncated to whole numbers before intersecting.
  public static Rectangle intersect(Rectangle a, Rectangle b) {
    float x, y;
    long w, h;
    x = b.x;
    y = b.y;
    float otherX = a.x;
    float otherY = a.y;
    long otherWidth = (long)x + (long)b.width;
    long otherHeight = (long)y + (long)b.height;
    long xWidth = (long)otherX + (long)a.width;
    long yHeight = (long)a.height + (long)otherY;
    x = (x < otherX) ? a.x : x;
    y = (y < otherY) ? a.y : y;
    // Width is the smaller right edge minus the truncated x, with no clamp at 0: a (0,0,10,10) and
    // b (20,0,5,5) give x 20 and w 10 - 20 = -10. The returned x and y keep their fractions.
    w = ((otherWidth > xWidth) ? xWidth : otherWidth) - (long)x;
    h = ((otherHeight > yHeight) ? yHeight : otherHeight) - (long)y;
    w = (w < Integer.MIN_VALUE) ? Integer.MIN_VALUE : w;
    h = (h < Integer.MIN_VALUE) ? Integer.MIN_VALUE : h;
    return new Rectangle(x, y, w, h);
  }

  public static Vector2 lerp(Vector2 a, Vector2 end, float time) {
    return a.d(end).a(time).b(end);
  }
}
