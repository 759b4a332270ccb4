/*
 * Two static helpers that each multiply one region side by MathUtils.d of (90 - angle) and the
 * other side by MathUtils.d of the angle, then add the absolute values; the height helper swaps
 * which side takes which factor.
 */
package photo.smile.anime.sticker;

import com.badlogic.gdx.math.MathUtils;

public class RotatedBounds {

    public static float getRotatedWidth(float regionWidth,float regionHeight,float rotationAngle) {

        float rWidth = (regionWidth * MathUtils.d(90 - rotationAngle));
        float rHeight = (regionHeight * MathUtils.d(rotationAngle));
        float rotatedWidth = Math.abs(rWidth) + Math.abs(rHeight);
        return rotatedWidth;
    }
    public static float getRotatedHeight(float regionWidth,float regionHeight,float rotationAngle) {

        float rWidth = (regionHeight * MathUtils.d(90 - rotationAngle));
        float rHeight = (regionWidth * MathUtils.d(rotationAngle));
        float rotatedHeight = Math.abs(rWidth) + Math.abs(rHeight);
        return rotatedHeight;
    }
}
