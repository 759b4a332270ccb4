/*
 * Maps flat x,y vertex pairs into a region's coordinate range once, at construction, keeping the
 * region, the vertices, the indices and the mapped copy; the getters return these arrays
 * themselves.
 */
package photo.smile.anime.ui.buffer;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class PolygonMesh {
  final TextureRegion region;
  final float[] vertices;
  final short[] indices;
  final float[] transformedVertices;

  public PolygonMesh(TextureRegion region, float[] vertices,
      short[] indices, int it) {
    this.region = region;
    this.vertices = vertices;
    this.indices = indices;
    this.transformedVertices = new float[vertices.length];
    float u = region.f();
    float v = region.h();
    float rU = region.g() - u;
    float rV = region.i() - v;
    int iX = region.b();
    int iY = region.a();
    // Only slots below it are mapped and the rest stay 0. With iX 100, rU 0.5 and u 0.25, an x of
    // 40 gives 0.4 * 0.5 + 0.25 = 0.45.
    for (int i = 0, iN = vertices.length; i < iN; i += 2) {
      if (i < it) {
        transformedVertices[i] = (vertices[i] / iX) * rU + u;
      }
      int next = i + 1;
      if (next < it) {
        // y is inverted before scaling: y 50 with iY 200 gives 0.75 * rV + v.
        transformedVertices[next] = (1 - (vertices[next] / iY)) * rV + v;
      }
    }
  }

  public TextureRegion getRegion() {
    return region;
  }

  public float[] getTransformedVertices() {
    return transformedVertices;
  }

  public short[] getIndices() {
    return indices;
  }

  public float[] getVertices() {
    return vertices;
  }
}
