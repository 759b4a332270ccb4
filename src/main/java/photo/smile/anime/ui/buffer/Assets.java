/*
 * Keeps two equal-size RenderTarget2 objects and alternates them: successive nextBuffer calls
 * return first, second, first and so on, and currentBuffer returns whichever one nextBuffer handed
 * out last.
 */
package photo.smile.anime.ui.buffer;

public class Assets {
  private boolean flipped = true;
  private RenderTarget2 first;
  private RenderTarget2 second;

  public Assets(int width, int height, boolean isDownscale) {
    first = new RenderTarget2(width, height, isDownscale);
    second = new RenderTarget2(width, height, isDownscale);
  }

  public void dispose2() {
    try {
      first.getFrameBuffer().dispose();
      second.getFrameBuffer().dispose();
    } catch (NullPointerException error) {
      error.printStackTrace();
    }
  }

  public RenderTarget2 nextBuffer() {
    if (flipped) {
      flipped = false;
      return first;
    }
    flipped = true;
    return second;
  }

  /**
   * Before any nextBuffer call flipped is still true, so this returns second.
   */
  public RenderTarget2 currentBuffer() {
    if (flipped) return second;
    return first;
  }
}
