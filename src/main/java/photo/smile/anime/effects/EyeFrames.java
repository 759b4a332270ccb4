/*
 * Image keeping the region it was built with; a(Batch, float) sends that region plus nine of its
 * own getter values to batch.a, with batch.d() then batch.b() called before and after.
 */
package photo.smile.anime.effects;

import com.badlogic.gdx.graphics.g2d.h;

public class EyeFrames extends com.badlogic.gdx.scenes.scene2d.ui.Image {
  private h region;

  public EyeFrames(h region) {
    super(region);
    this.region = region;
  }

  public h getRegion() {
    return region;
  }

  @Override public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
    batch.d();
    batch.b();
    batch.a(m());
    batch.a(region, B(), C(),
        q(), r(), A(), o(), v(), w(),
        u());
    batch.d();
    batch.b();
  }
}
