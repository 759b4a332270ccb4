package photo.smile.anime.screen;

/**
 * Mutable and static, so changing it affects the brush conversion and the touch outline of every
 * canvas at once.
 */
public class EditorDefaults {
	// default brush size, also the radius of the touch outline
	public static int defaultSize=50;
}
