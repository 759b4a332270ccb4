/*
 * Builds one glutils.c instance into frameBuffer and wraps its o() result in a TextureRegion.
 * tryCreate retries construction, and each attempt in create steps down from RGBA8888 to RGBA4444
 * to RGB565 only when construction throws IllegalStateException. Any other Throwable skips the
 * remaining formats and goes straight to the next retry. dispose and getFrameBuffer act on that
 * same field.
 */
package photo.smile.anime.ui.buffer;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class RenderTarget2 {
  private com.badlogic.gdx.graphics.glutils.c frameBuffer;
  private TextureRegion region;

  public RenderTarget2(int width, int height, boolean isDownscale) {
    tryCreate(width, height, isDownscale);
    // Runs only after tryCreate succeeded; if every attempt failed, the exception leaves the
    // constructor before region is set.
    region = new TextureRegion(frameBuffer.o());
  }

  // Retries the frame buffer creation several times before letting the error through.
  private void tryCreate(int width, int height, boolean isDownscale) {
    // create runs up to 13 times here, so up to 39 constructions can be tried; each caught
    // Throwable is dropped without being logged.
    try {
      create(width, height, isDownscale);
    } catch (Throwable error) {
      try {
        create(width, height, isDownscale);
      } catch (Throwable error2) {
        try {
          create(width, height, isDownscale);
        } catch (Throwable error3) {
          try {
            create(width, height, isDownscale);
          } catch (Throwable error4) {
            try {
              create(width, height, isDownscale);
            } catch (Throwable error5) {
              try {
                create(width, height, isDownscale);
              } catch (Throwable error6) {
                try {
                  create(width, height, isDownscale);
                } catch (Throwable error7) {
                  try {
                    create(width, height, isDownscale);
                  } catch (Throwable error8) {
                    try {
                      create(width, height, isDownscale);
                    } catch (Throwable error9) {
                      try {
                        create(width, height, isDownscale);
                      } catch (Throwable error10) {
                        try {
                          create(width, height, isDownscale);
                        } catch (Throwable error11) {
                          try {
                            create(width, height, isDownscale);
                          } catch (Throwable error12) {
                            // This thirteenth call has no catch, so its Throwable escapes to the
                            // caller.
                            create(width, height, isDownscale);
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
  }

  private void create(int width, int height, final boolean isDownscale) {
    try {
      frameBuffer = new com.badlogic.gdx.graphics.glutils.c(
          Pixmap.Format.RGBA8888, width, height, true) {
        @Override
        protected void b(Texture tex) {
          // With isDownscale true the override skips super.b(tex) entirely; the same override is
          // repeated for each of the three formats.
          if (!isDownscale)  super.b(tex);
        }
      };
    } catch (IllegalStateException error) {
      try {
        frameBuffer = new com.badlogic.gdx.graphics.glutils.c(
            Pixmap.Format.RGBA4444, width, height, true) {
          @Override
          protected void b(Texture tex) {
            if (!isDownscale)  super.b(tex);
          }
        };
      } catch (IllegalStateException error2) {
        // RGB565 is the last format; an IllegalStateException here propagates to tryCreate.
        frameBuffer = new com.badlogic.gdx.graphics.glutils.c(
            Pixmap.Format.RGB565, width, height, true) {
          @Override
          protected void b(Texture tex) {
            if (!isDownscale)  super.b(tex);
          }
        };
      }
    }
  }

  /**
   * region is not cleared here.
   */
  public void dispose() {
    frameBuffer.dispose();
  }

  public TextureRegion getRegion() {
    return region;
  }

  public com.badlogic.gdx.graphics.glutils.c getFrameBuffer() {
    return frameBuffer;
  }
}
