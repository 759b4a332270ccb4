package photo.smile.anime.app.render;

import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

import photo.smile.anime.ui.buffer.PolygonMesh;

/**
 * A PolygonSpriteBatch that draws a PolygonMesh the way PolygonSpriteBatch draws a PolygonRegion:
 * the mesh's points, given in region pixels, are scaled to width and height, scaled and rotated
 * about the origin and moved to x, y; each takes the batch colour and the mesh's texture
 * coordinates, and the mesh's triangles join them.
 */
public class SpriteRenderer extends PolygonSpriteBatch {
	private float[] meshVertices = new float[0];

	public void a(PolygonMesh mesh, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation) {
		TextureRegion region = mesh.getRegion();
		float[] points = mesh.getVertices();
		float[] textureCoords = mesh.getTransformedVertices();
		short[] triangles = mesh.getIndices();
		// Five floats a point: x, y, packed colour, u, v.
		int count = points.length / 2 * 5;
		if (meshVertices.length < count) {
			meshVertices = new float[count];
		}
		float worldOriginX = x + originX;
		float worldOriginY = y + originY;
		float sX = width / region.b();
		float sY = height / region.a();
		float cos = MathUtils.cosDeg(rotation);
		float sin = MathUtils.d(rotation);
		float color = getPackedColor();
		for (int i = 0, v = 0; i < points.length; i += 2) {
			float fx = (points[i] * sX - originX) * scaleX;
			float fy = (points[i + 1] * sY - originY) * scaleY;
			meshVertices[v++] = cos * fx - sin * fy + worldOriginX;
			meshVertices[v++] = sin * fx + cos * fy + worldOriginY;
			meshVertices[v++] = color;
			meshVertices[v++] = textureCoords[i];
			meshVertices[v++] = textureCoords[i + 1];
		}
		draw(region.e(), meshVertices, 0, count, triangles, 0, triangles.length);
	}
}
