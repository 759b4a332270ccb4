package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.editor4.CanvasView;
import photo.smile.anime.editor4.EditorPanel;
import photo.smile.anime.host.Phone;

/** The crop tool: crop to a ratio, straighten, flip / quarter-turn, apply or discard. */
@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /** The tool's bottom strip (cancel, rotate, flip, crop, go) and its panels' back / go, in the phone's pixels. */
    static final float STRIP_Y = 1675, CANCEL_X = 108, CROP_X = 756, GO_X = 972, PANEL_BACK_X = 90, PANEL_GO_X = 990;
    /** The crop box's handle where each showing puts it (the box's top right corner). */
    static final float HANDLE_X = 780, HANDLE_Y = 628;

    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    /** From the start to the crop tool with a picked photo. */
    static Phone openCropTool(Phone phone) throws Exception {
        StartTest.openEditor(phone).tap("Crop").frames(90);
        assertEquals("MENUCATBANDAU", String.valueOf(phone.state()));
        return phone;
    }

    /** In the crop tool: Crop, 16:9, the handle dragged to the right, the panel's go. */
    static Phone cropSixteenByNine(Phone phone) {
        phone.tap(CROP_X, STRIP_Y).tap("16:9").drag(HANDLE_X, HANDLE_Y, 1000, HANDLE_Y).tap(PANEL_GO_X, STRIP_Y).frames(10);
        return phone;
    }

    static CanvasView canvas() {
        return ((EditorPanel) GameResources.getInstance().cropCallback).getCropPanel().getContent();
    }

    static Texture photo() {
        return GameResources.getInstance().batchRegion.e();
    }

    static float ratio(Texture t) {
        return (float) t.t() / t.v();
    }

    @Test
    public void cropToSixteenByNineCapturesTheBox() throws Exception {
        openCropTool(phone).tap(CROP_X, STRIP_Y);
        assertEquals("MENUCAT", String.valueOf(phone.state()));
        phone.tap("16:9").drag(HANDLE_X, HANDLE_Y, 1000, HANDLE_Y).tap(PANEL_GO_X, STRIP_Y).frames(10);
        assertEquals("MENUCATBANDAU", String.valueOf(phone.state()));
        Texture crop = GameResources.getInstance().skinTexture;
        assertNotNull(crop);
        assertEquals(0.5625f, ratio(crop), 0.02f);
        // the canvas is back where it was before the capture
        assertTrue(phone.actorList().stream().anyMatch(a -> a.type.equals("editor4.CanvasView") && Math.abs(a.x - 540) < 2 && Math.abs(a.y - 868) < 2));
        // the photo stays as it was until the crop is applied
        assertEquals(1f, ratio(photo()), 0.001f);
    }

    @Test
    public void straightenRotatesThePhotoAndCapturesTheBox() throws Exception {
        openCropTool(phone).tap("Reset");
        assertEquals("MENUXOAY", String.valueOf(phone.state()));
        phone.drag(540, STRIP_Y, 700, STRIP_Y);
        assertTrue(canvas().getImageActor().u() > 0);
        phone.tap(PANEL_GO_X, STRIP_Y).frames(10);
        assertEquals("MENUCATBANDAU", String.valueOf(phone.state()));
        assertNotNull(GameResources.getInstance().skinTexture);
        assertEquals(0f, canvas().getImageActor().u(), 0f);
    }

    @Test
    public void flipAndQuarterTurnCaptureTheWholePhoto() throws Exception {
        openCropTool(phone).tap("Flip");
        assertEquals("MENUFLIP", String.valueOf(phone.state()));
        // the flip panel: back, flip H, flip V, rotate left, rotate right, confirm
        phone.tap(270, STRIP_Y);
        assertTrue(canvas().getRegion().isFlipX());
        assertFalse(canvas().getRegion().isFlipY());
        phone.tap(810, STRIP_Y);
        assertEquals(90f, canvas().getImageActor().u(), 0f);
        phone.tap(PANEL_GO_X, STRIP_Y).frames(10);
        assertEquals("MENUCATBANDAU", String.valueOf(phone.state()));
        Texture whole = GameResources.getInstance().skinTexture;
        assertNotNull(whole);
        assertEquals(1f, ratio(whole), 0.01f);
    }

    @Test
    public void applyingTheCropMakesItThePhoto() throws Exception {
        cropSixteenByNine(openCropTool(phone)).tap(GO_X, STRIP_Y);
        assertEquals("CATANH_SURETHOAI2", String.valueOf(phone.state()));
        phone.tap("Yes").frames(150);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertEquals(0.5625f, ratio(photo()), 0.02f);
        assertNull(GameResources.getInstance().skinTexture);
        assertTrue(StartTest.history(phone, 1).isFile());
    }

    @Test
    public void cancellingTheToolDiscardsTheCrop() throws Exception {
        cropSixteenByNine(openCropTool(phone)).tap(CANCEL_X, STRIP_Y);
        assertEquals("CATANH_SURETHOAI1", String.valueOf(phone.state()));
        phone.tap("Cancel");
        assertEquals("MENUCATBANDAU", String.valueOf(phone.state()));
        phone.tap(CANCEL_X, STRIP_Y).tap("Yes").frames(120);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertEquals(1f, ratio(photo()), 0.001f);
        assertNull(GameResources.getInstance().skinTexture);
        assertFalse(StartTest.history(phone, 1).exists());
    }
}
