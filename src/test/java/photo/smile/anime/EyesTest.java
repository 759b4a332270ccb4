/*
 * Walks the eye tool through its steps on a simulated phone. The tests close each tutorial dialog
 * with press("OK") and move on with "Next". At each step they check the state name (A, C1, C2, AB
 * and so on) and the title of the Android dialog on top. The eye model is reached through the
 * shared GameResources instance, and its private fields are read by reflection. The eyes() and
 * board() helpers must start from a fresh phone, because each chains taps that expect the screen
 * the previous tap left.
 */
package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.badlogic.gdx.math.Vector2;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.dialog2.FaceEditScene;
import photo.smile.anime.effects.CurveGroup;
import photo.smile.anime.eye.group.EyeGroup;
import photo.smile.anime.host.Phone;
import photo.smile.anime.screen2.MainScreen;
import photo.smile.anime.ui.support.Layout;

/** The anime-eyes tool with its automatic tutorial steps. */
@RunWith(RobolectricTestRunner.class)
public class EyesTest {
    /**
     * A new phone for each test, since JUnit makes a new instance per test method.
     */
    final Phone phone = new Phone();

    @After
    public void stop() {
        // Stops the program after every test, pass or fail.
        phone.stop();
    }

    /** The title of the Android dialog on top, or null. */
    String dialogTitle() {
        // When no Android dialog is open this returns null instead of throwing, so assertEquals
        // can compare a missing title directly.
        Dialog dialog = phone.showingDialog();
        return dialog == null ? null : String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }

    /** From the start into the eye tool, past its first tutorial, the detect choice and the tutorial again: state A. */
    Phone eyes() throws Exception {
        // Taps "Eyes" and closes the first tutorial. It then picks "2-eyes" on the detect choice
        // and closes the tutorial that shows again. The 60-frame waits let each dialog appear
        // before it is pressed.
        StartTest.openEditor(phone).tap("Eyes").frames(60).press("OK").tap("2-eyes").frames(60).press("OK");
        return phone;
    }

    /** On to the board (AB): Next through C1 and C2, each tutorial step closed. */
    Phone board() throws Exception {
        // Three Next taps, each followed by OK, pass from A through C1 and C2 to AB. Each tap
        // expects the screen the previous step left.
        eyes().tap("Next").frames(30).press("OK").tap("Next").frames(30).press("OK").tap("Next").frames(30).press("OK");
        return phone;
    }

    static EyeGroup model() {
        // The cast holds only while the scene holder is a MainScreen, so call this only after the
        // editor is open.
        return ((MainScreen) GameResources.getInstance().sceneHolder).getEffectScreen().getContent().getModel();
    }

    /** What an eye shows: its texture, named by the file it came from. */
    static String texture(CurveGroup eye) throws Exception {
        // Naming CurveGroup itself, rather than eye.getClass(), finds the private field even when
        // the eye is a subclass instance, because getDeclaredField does not search superclasses.
        Field region = CurveGroup.class.getDeclaredField("region");
        region.setAccessible(true);
        // The string form of the region's e() value is what the tests compare before and after a
        // change.
        return String.valueOf(((com.badlogic.gdx.graphics.g2d.TextureRegion) region.get(eye)).e());
    }

    static Object field(Object owner, String name) throws Exception {
        // The field is looked up on the owner's runtime class, so it must be declared there and
        // not inherited. A wrong name throws NoSuchFieldException and fails the test.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void eyeToolStartsWithTheDetectChoiceAndTutorial() throws Exception {
        StartTest.openEditor(phone).tap("Eyes").frames(60);
        // Entering the tool lands on the detect choice, with the tutorial for step 1 of 4 on top.
        assertEquals("THOAICHON3", String.valueOf(phone.state()));
        assertEquals("Step 1/4: Detect eyes", dialogTitle());
        // After OK and "2-eyes", the tool is in state A, the shared Layout.selectedA flag is set,
        // and a "Next" button shows.
        phone.press("OK").tap("2-eyes").frames(60);
        assertEquals("A", String.valueOf(phone.state()));
        assertTrue(Layout.selectedA);
        assertTrue(phone.actorList().stream().anyMatch(a -> "Next".equals(a.text)));
    }

    @Test
    public void markingAnEyeMovesItsPoint() throws Exception {
        eyes();
        // Copying into a new Vector2 keeps the value from before the drag, even if the static
        // vector is changed in place. The left x is a float, so it is copied by value.
        Vector2 right = new Vector2(FaceEditScene.rightPivot);
        float leftX = FaceEditScene.leftPivot.x;
        // A drag of 60 pixels to the right from (270, 868) must increase the left pivot's x and
        // leave the right pivot equal to its copy.
        phone.drag(270, 868, 330, 868).tap("Next").frames(30);
        assertEquals("C1", String.valueOf(phone.state()));
        assertEquals("2/4: Set size", dialogTitle());
        assertTrue(FaceEditScene.leftPivot.x > leftX);
        assertEquals(right, FaceEditScene.rightPivot);
    }

    @Test
    public void outliningTheEyesPutsThemOnTheBoard() throws Exception {
        eyes().tap("Next").frames(30).press("OK");
        // The target of the left panel's gizmo is the outline. Its A() is read before the 88-pixel
        // drag and must be larger after it.
        com.badlogic.gdx.scenes.scene2d.Actor outline = ((MainScreen) GameResources.getInstance().sceneHolder).getEffectScreen()
                .getScene().getBoard().getFaceView().getLeftPanel().getGizmo().getTarget();
        float width = outline.A();
        phone.drag(612, 1219, 700, 1219);
        assertTrue(outline.A() > width);
        phone.tap("Next").frames(30);
        assertEquals("C2", String.valueOf(phone.state()));
        assertEquals("Step 3/4: Locate libs", dialogTitle());
        phone.press("OK").tap("Next").frames(30);
        assertEquals("AB", String.valueOf(phone.state()));
        // On the board the step dialog's title is "!!!", and both eyes show as CurveGroup actors.
        assertEquals("!!!", dialogTitle());
        assertEquals(2, phone.actorList().stream().filter(a -> a.type.equals("effects.CurveGroup")).count());
    }

    @Test
    public void aChosenStyleGoesOnTheTickedEyes() throws Exception {
        // Mode, then List, opens the style list, 60 frames after the board.
        board().tap("Mode").frames(30).tap("List").frames(60);
        String right = texture(model().getRightEye());
        // "To Right Eye" changes which eyes take the style. After the tap at (406, 478), the left
        // eye shows the first style and the right eye's texture string is unchanged.
        phone.tap("To Right Eye").tap(406, 478).frames(30);
        assertEquals("E", String.valueOf(phone.state()));
        assertTrue(texture(model().getLeftEye()).endsWith("eye/a/eye_a(0).png"));
        assertEquals(right, texture(model().getRightEye()));
    }

    @Test
    public void premiumAnimeEyesStayLocked() throws Exception {
        board().tap("Mode").frames(30).tap("List").frames(60);
        String before = texture(model().getLeftEye());
        int dialogs = ShadowDialog.getShownDialogs().size();
        // The taps at (745, 250) and (406, 478) must leave the left eye's texture as it was and
        // add nothing to Robolectric's list of shown dialogs.
        phone.tap(745, 250).frames(60).tap(406, 478).frames(30);
        assertEquals(before, texture(model().getLeftEye()));
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void colourSizeAndVisibilityChangeTheEyes() throws Exception {
        // Color mode, a 240-pixel slider drag, then HUE: the left eye gets blend mode 5 and a
        // positive uOffset.
        board().tap("Mode").frames(30).tap("Color").frames(60).drag(660, 1150, 900, 1150).tap("HUE");
        // The 5 is boxed to Integer and compared with equals, so the field must be an int for this
        // to pass.
        assertEquals(5, field(model().getLeftEye(), "blendMode"));
        assertTrue((float) field(model().getLeftEye(), "uOffset") > 0);
        float width = model().getLeftEye().A();
        phone.tap("Adjust").frames(60).drag(660, 1339, 1000, 1339);
        assertTrue(model().getLeftEye().A() > width);
        // With the right eye unticked in the same dialog, the size goes back on the left eye alone.
        float right = model().getRightEye().A();
        // "Right Eye" unticks the right eye. The drag back from 1000 to 660 then shrinks the left
        // eye below the right eye's A(), while the right eye stays within 0.01 of its value.
        phone.tap("Right Eye").frames(10).drag(1000, 1339, 660, 1339);
        assertTrue(model().getLeftEye().A() < right);
        assertEquals(right, model().getRightEye().A(), 0.01f);
        // Show, then "Left Eye", hides the left eye alone.
        phone.tap("Show").frames(60).tap("Left Eye").frames(10);
        assertFalse(model().getLeftEye().isVisible());
        assertTrue(model().getRightEye().isVisible());
    }

    @Test
    public void aFaceEffectGoesOnTheFace() throws Exception {
        board().tap("Image").frames(30);
        assertEquals("B", String.valueOf(phone.state()));
        // Image moves the tool to state B. Fx, then the tile at (415, 1435), gives the face a
        // shader index other than 0.
        phone.tap("Fx").frames(60).tap(415, 1435).frames(30);
        assertNotEquals(0, field(model().getFace(), "shaderIndex"));
    }

    @Test
    public void appliedEyesBecomeThePhoto() throws Exception {
        // Next on the board reaches FINAL. The button at (270, 1675) goes back to AB with both
        // eyes still there.
        board().tap("Next").frames(60);
        assertEquals("FINAL", String.valueOf(phone.state()));
        phone.tap(270, 1675).frames(60);
        assertEquals("AB", String.valueOf(phone.state()));
        assertEquals(2, phone.actorList().stream().filter(a -> a.type.equals("effects.CurveGroup")).count());
        // Next again, then the button at (810, 1675), asks for confirmation in THOAI2. Yes,
        // followed by 180 frames, applies the eyes and writes history copy 1.
        phone.tap("Next").frames(60).tap(810, 1675).frames(30);
        assertEquals("THOAI2", String.valueOf(phone.state()));
        phone.tap("Yes").frames(180);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue(StartTest.history(phone, 1).isFile());
    }

    @Test
    public void discardedEyesLeaveThePhoto() throws Exception {
        // "Setting" inside the tool asks before leaving (THOAI1). No stays in A; Yes returns to
        // the editor without writing history copy 1.
        eyes().tap("Setting").frames(30);
        assertEquals("THOAI1", String.valueOf(phone.state()));
        phone.tap("No").frames(30);
        assertEquals("A", String.valueOf(phone.state()));
        phone.tap("Setting").frames(30).tap("Yes").frames(180);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertFalse(StartTest.history(phone, 1).exists());
    }
}
