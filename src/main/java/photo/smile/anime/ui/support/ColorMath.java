/*
 * Converts hue, saturation and value into red, green and blue fractions, writing them into slots 0
 * to 2 of the caller's rgb array and returning that same array.
 */
package photo.smile.anime.ui.support;

public class ColorMath {
  public static float[] hsvToRgb(
      float h, float s, float v, float[] rgb) {
    int r;
    int g;
    int b;
    // Zero saturation gives grey: every channel is v.
    if (s == 0) {
      r = g = b = (int)(v * 255 + 0.5f);
    } else {
      // Only the fractional hue counts, so 1.25 acts as 0.25; times 6 it picks one of six sectors,
      // with f the position inside it. For example h 0.5, s 1, v 1 gives sector 3, p 0 and q 1, so
      // (0, 1, 1).
      h = (h - (float)Math.floor(h)) * 6;
      float f = h - (float)Math.floor(h);
      float p = v * (1 - s);
      float q = v * (1 - s * f);
      float t = v * (1 - (s * (1 - f)));
      switch ((int)h) {
        case 0:
          r = (int)(v * 255 + 0.5f);
          g = (int)(t * 255 + 0.5f);
          b = (int)(p * 255 + 0.5f);
          break;
        case 1:
          r = (int)(q * 255 + 0.5f);
          g = (int)(v * 255 + 0.5f);
          b = (int)(p * 255 + 0.5f);
          break;
        case 2:
          r = (int)(p * 255 + 0.5f);
          g = (int)(v * 255 + 0.5f);
          b = (int)(t * 255 + 0.5f);
          break;
        case 3:
          r = (int)(p * 255 + 0.5f);
          g = (int)(q * 255 + 0.5f);
          b = (int)(v * 255 + 0.5f);
          break;
        case 4:
          r = (int)(t * 255 + 0.5f);
          g = (int)(p * 255 + 0.5f);
          b = (int)(v * 255 + 0.5f);
          break;
        case 5:
          r = (int)(v * 255 + 0.5f);
          g = (int)(p * 255 + 0.5f);
          b = (int)(q * 255 + 0.5f);
          break;
        default:
          r = g = b = 0;
          break;
      }
    }
    // Each channel was rounded to 0..255 first, so the outputs are multiples of 1/255.
    rgb[0] = r / 255.0f;
    rgb[1] = g / 255.0f;
    rgb[2] = b / 255.0f;
    return rgb;
  }
}
