/*
 * Applies the Fx tool end to end. It opens the tool with BrushTest's helper, taps a filter tile
 * and then a grading preset, and reads the shader's private settings by reflection through the
 * shared GameResources instance. It then confirms with the bottom bar's go button and Yes. The
 * photo texture is read before confirming, so a different texture object afterwards shows the
 * graded photo replaced it, and history copy 1 must exist.
 */
package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.host.Phone;
import photo.smile.anime.scene.GameScreen;

/** The Fx tool: a colour filter and a grading preset on the photo, applied. */
@RunWith(RobolectricTestRunner.class)
public class FxTest {
    /**
     * The row and the go button of the tool's bottom bar, in the phone's pixels.
     */
    static final float BAR_Y = 1675, GO_X = 972;

    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    /** A setting of the shader on the photo (effects.ShaderGroup keeps them private). */
    static float shader(String name) throws Exception {
        // The cast holds only while the game callback is a GameScreen, so call this only with the
        // tool open.
        Object camera = ((GameScreen) GameResources.getInstance().gameCallback).getView().getWorldGroup().getCamera();
        Field field = camera.getClass().getDeclaredField(name);
        field.setAccessible(true);
        // Going through Number lets the field be of any numeric type, such as an int shaderIndex
        // or a float uOffset.
        return ((Number) field.get(camera)).floatValue();
    }

    @Test
    public void aFilterTileAndAPresetGradeThePhotoAndAreApplied() throws Exception {
        BrushTest.openTool(phone, "Fx");
        assertEquals("SHADER_MENU", String.valueOf(phone.state()));
        phone.tap("Fx").frames(20);
        // Finds the ShaderGroup actor at index 1 inside the slider dialog; tapping its x, y
        // chooses that tile.
        Phone.Actor tile = BrushTest.actor(phone, "dialog5.SliderDialog$4", "effects.ShaderGroup", 1);
        phone.tap(tile.x, tile.y).frames(10);
        assertEquals(1, shader("shaderIndex"), 0);
        assertEquals("the tile's strength", 0.3f, shader("uOffset"), 0.001f);
        // Adjust opens the presets. Rose sets vScale to -0.6 and keeps uScale at 1.
        phone.tap("Adjust").frames(20).tap("Rose").frames(10);
        assertEquals("Rose: gamma 1, hue 0, saturation -60 %", -0.6f, shader("vScale"), 0.001f);
        assertEquals(1f, shader("uScale"), 0.001f);
        Texture photo = GameResources.getInstance().batchRegion.e();
        phone.tap(GO_X, BAR_Y).frames(40);
        assertEquals("SHADER_SURETHOAI2", String.valueOf(phone.state()));
        // Only 2 frames pass before the texture check. The 200 frames after it let the program
        // return to the editor's menu.
        phone.tap("Yes").frames(2);
        assertNotSame("the graded photo replaces the photo", photo, GameResources.getInstance().batchRegion.e());
        phone.frames(200);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue(StartTest.history(phone, 1).isFile());
    }
}
