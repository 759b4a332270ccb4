package photo.smile.anime.ui.buffer;

/**
 * Wraps a single RenderTarget2; a null-pointer on release is only printed.
 */
public class RenderTarget {
  private RenderTarget2 buffer;

  public RenderTarget(int width, int height, boolean isDownscale) {
    buffer = new RenderTarget2(width, height, isDownscale);
  }

  public void release() {
    try {
      buffer.dispose();
    } catch (NullPointerException error) {
      error.printStackTrace();
    }
  }

  public RenderTarget2 getBuffer() {
    return buffer;
  }
}
