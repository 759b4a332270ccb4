/*
 * Exercises the sticker tool on a simulated phone. addAndSelect opens the editor, enters the tool,
 * picks the first sticker from the list and taps it so the tool strip shows. The tests then drag,
 * tap strip buttons by pixel, and confirm or cancel from the bottom bar. Results are read from the
 * sticker board through the shared GameResources instance, and each sticker's look is read through
 * its transform. inside() narrows the flat actor list to one dialog's children by depth, so a
 * slider is found inside the right dialog.
 */
package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.brush.EffectView;
import photo.smile.anime.brush.StickerItem;
import photo.smile.anime.host.Phone;
import photo.smile.anime.sticker.EditorScreen;
import photo.smile.anime.sticker.StickerBoard;
import photo.smile.anime.sticker.StickerConfig;

/** The sticker tool: add, arrange, restyle, erase, blur, reset/apply/discard. */
@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    /** The bottom bar of the tool (cancel, elist, reset, go) and the tool strip's row, in pixels. */
    static final float BAR_Y = 1687, CANCEL_X = 137, ELIST_X = 406, RESET_X = 674, GO_X = 943, STRIP_Y = 1495;
    /** A point on the sticker as it first lands, and its rotate handle. */
    static final float STICKER_X = 540, STICKER_Y = 900, ROTATE_X = 180, ROTATE_Y = 808;

    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    static StickerBoard board() {
        // The cast holds only while the sticker listener is an EditorScreen, so call this only
        // with the tool open.
        return ((EditorScreen) GameResources.getInstance().stickerListener).getPlay().getStickerActor();
    }

    static EffectView look(StickerItem item) {
        // The tests read levelB, the mosaic fields, blendMode and the region from this view.
        return item.getTransform().T();
    }

    /** Editor -> sticker tool -> list -> the first naruto sticker; then a tap selects it (tool strip shows). */
    Phone addAndSelect() throws Exception {
        // "List" enters the tool, the elist button opens the list, and (518, 382) is its first
        // sticker. The final tap on the sticker's landing point selects it.
        StartTest.openEditor(phone).tap("List").frames(120).tap(ELIST_X, BAR_Y).frames(60).tap(518, 382).frames(60);
        return phone.tap(STICKER_X, STICKER_Y).frames(20);
    }

    /** The visible actors below (deeper than) the first actor of the given type. */
    List<Phone.Actor> inside(String type) {
        // actorList is flat and in tree order, with a depth on each actor, so an actor's children
        // are the actors right after it with a greater depth.
        List<Phone.Actor> all = phone.actorList();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).type.equals(type)) {
                int j = i + 1;
                // The scan stops at the first actor at the same or a lower depth. For a dialog at
                // depth 3 followed by depths 4, 5, 4, 3, the sublist holds the three actors at 4,
                // 5 and 4.
                while (j < all.size() && all.get(j).depth > all.get(i).depth) {
                    j++;
                }
                // subList is a view on the actor list, not a copy.
                return all.subList(i + 1, j);
            }
        }
        // When the type is not on screen, the test fails with the whole actor dump in the message.
        throw new AssertionError(type + " is not showing: " + phone.actors());
    }

    Phone.Actor first(List<Phone.Actor> actors, String type) {
        // orElseThrow throws NoSuchElementException when no actor has the type, which fails the
        // test.
        return actors.stream().filter(a -> a.type.equals(type)).findFirst().orElseThrow();
    }

    @Test
    public void aPickedStickerLandsOnThePhoto() throws Exception {
        StartTest.openEditor(phone).tap("List").frames(120);
        assertEquals("STICKER_MENU", String.valueOf(phone.state()));
        phone.tap(ELIST_X, BAR_Y).frames(60).tap(518, 382).frames(60);
        // One sticker lands and is selected, and the toast counts it against
        // StickerConfig.maxStickers.
        assertEquals(1, board().getActiveCount());
        assertNotNull(board().getSelected());
        assertEquals("1/" + StickerConfig.maxStickers, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aStickerMovesTurnsAndIsDeleted() throws Exception {
        addAndSelect();
        StickerItem item = board().getSelected();
        // The diagonal drag of 100 pixels must change both B() and C() by more than 1.
        float x = item.B(), y = item.C();
        phone.drag(STICKER_X, STICKER_Y, STICKER_X + 100, STICKER_Y + 100).frames(20);
        assertNotEquals(x, item.B(), 1f);
        assertNotEquals(y, item.C(), 1f);
        float turn = item.getTransform().u();
        // The drag runs from 100 pixels right of and below the rotate handle to 300 right of and
        // 200 above it; u() must change by more than 1.
        phone.drag(ROTATE_X + 100, ROTATE_Y + 100, ROTATE_X + 300, ROTATE_Y - 200).frames(20);
        assertNotEquals(turn, item.getTransform().u(), 1f);
        // The delete button is taken to be the first Image actor at depth 1.
        Phone.Actor delete = phone.actorList().stream().filter(a -> a.type.equals("Image") && a.depth == 1).findFirst().orElseThrow();
        phone.tap(delete.x, delete.y).frames(20);
        assertEquals(0, board().getActiveCount());
    }

    @Test
    public void theBrightnessSliderRestylesTheSelectedSticker() throws Exception {
        // The strip button at x 833 opens the brightness dialog. A 300-pixel drag of its slider
        // raises levelB above 0.1.
        addAndSelect().tap(833, STRIP_Y).frames(20);
        Phone.Actor slider = first(inside("editor2.StickerEditorController$4"), "Slider");
        phone.drag(slider.x, slider.y, slider.x + 300, slider.y).frames(10);
        assertTrue(look(board().getSelected()).levelB > 0.1f);
    }

    @Test
    public void theSliderOfTheCheckedFilterRestylesTheSelectedSticker() throws Exception {
        // the tool strip scrolled to its end shows the filter button (B&W / HUE) at its left
        addAndSelect().drag(900, STRIP_Y, 100, STRIP_Y).frames(30).tap(120, STRIP_Y).frames(30).tap("B&W").frames(10);
        // Choosing B&W sets mosaicAmount to exactly -4.
        assertEquals(-4f, look(board().getSelected()).mosaicAmount, 0f);
        float value = look(board().getSelected()).mosaicSize;
        List<Phone.Actor> dialog = inside("editor2.StickerEditorController$7");
        // The checked filter's slider is the one on the same row as the B&W label, found by
        // comparing y values exactly.
        float row = dialog.stream().filter(a -> "B&W".equals(a.text)).findFirst().orElseThrow().y;
        Phone.Actor slider = dialog.stream().filter(a -> a.type.equals("Slider") && a.y == row).findFirst().orElseThrow();
        phone.drag(slider.x, slider.y, slider.x + 300, slider.y).frames(10);
        assertNotEquals(value, look(board().getSelected()).mosaicSize, 0.01f);
    }

    @Test
    public void theMix2BlendModeCanBeChosen() throws Exception {
        // the strip scrolled to its end, then four steps back with its right arrow, shows the blend button
        addAndSelect().drag(900, STRIP_Y, 100, STRIP_Y).frames(30);
        // Four taps on the strip's right arrow at x 1038, 5 frames apart, then 25 more frames, let
        // the strip settle before the blend button at x 490 is tapped.
        for (int i = 0; i < 4; i++) {
            phone.tap(1038, STRIP_Y).frames(5);
        }
        phone.frames(25).tap(490, STRIP_Y).frames(30).tap("[3]\nMix2").frames(10);
        // Picking "[3]\nMix2" sets blend mode 3.
        assertEquals(3, look(board().getSelected()).blendMode);
    }

    @Test
    public void erasingOnAStickerGivesItTheErasedImage() throws Exception {
        addAndSelect();
        Object before = look(board().getSelected()).getRegion().e();
        // The strip button at x 192 opens erasing in STICKER_DRAW, with a crop on the board. A
        // 200-pixel drag erases, and the dialog's first Image returns to STICKER_MENU.
        phone.tap(192, STRIP_Y).frames(90);
        assertEquals("STICKER_DRAW", String.valueOf(phone.state()));
        assertNotNull(board().getCrop());
        phone.drag(STICKER_X - 100, STICKER_Y, STICKER_X + 100, STICKER_Y).frames(10);
        Phone.Actor end = first(inside("editor2.StickerEditorController$2"), "Image");
        phone.tap(end.x, end.y).frames(120);
        assertEquals("STICKER_MENU", String.valueOf(phone.state()));
        // A different region value after erasing shows the sticker took a new image.
        assertNotEquals(before, look(board().getSelected()).getRegion().e());
    }

    @Test
    public void theBlurEffectGivesTheStickerTheBlurredImage() throws Exception {
        addAndSelect();
        Object before = look(board().getSelected()).getRegion().e();
        // After scrolling the strip, x 458 opens blur in STICKER_BLUR, with a border on the board.
        // "[-]\nHor" and then (996, 1543) apply it.
        phone.drag(900, STRIP_Y, 100, STRIP_Y).frames(30).tap(458, STRIP_Y).frames(90);
        assertEquals("STICKER_BLUR", String.valueOf(phone.state()));
        assertNotNull(board().getBorder());
        phone.tap("[-]\nHor").frames(90).tap(996, 1543).frames(120);
        assertEquals("STICKER_MENU", String.valueOf(phone.state()));
        assertNotEquals(before, look(board().getSelected()).getRegion().e());
        // the blur leaves no lock behind: applied, back in the editor, the tool strip opens the tool again
        phone.tap(GO_X, BAR_Y).frames(60).tap("Yes").frames(240).tap("List").frames(120);
        assertEquals("STICKER_MENU", String.valueOf(phone.state()));
    }

    @Test
    public void resetClearsTheStickersAndGoAppliesThem() throws Exception {
        // Reset, then Yes, removes every sticker but stays in the tool. A new sticker is then
        // added so that go has one to apply.
        addAndSelect().tap(RESET_X, BAR_Y).frames(60).tap("Yes").frames(60);
        assertEquals(0, board().getActiveCount());
        assertEquals("STICKER_MENU", String.valueOf(phone.state()));
        phone.tap(ELIST_X, BAR_Y).frames(60).tap(518, 382).frames(60);
        com.badlogic.gdx.graphics.Texture photo = GameResources.getInstance().batchRegion.e();
        // The texture is read before go and Yes, so a different object afterwards shows the photo
        // was replaced, and history copy 1 is written.
        phone.tap(GO_X, BAR_Y).frames(60).tap("Yes").frames(240);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertNotEquals("the photo with its stickers replaces the photo", photo, GameResources.getInstance().batchRegion.e());
        assertTrue(StartTest.history(phone, 1).isFile());
    }

    @Test
    public void cancelDiscardsTheStickers() throws Exception {
        // Cancel asks for confirmation in STICKER_SURETHOAI1. Yes then leaves with no sticker on
        // the board and no history copy 1.
        addAndSelect().tap(CANCEL_X, BAR_Y).frames(60);
        assertEquals("STICKER_SURETHOAI1", String.valueOf(phone.state()));
        phone.tap("Yes").frames(240);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertEquals(0, board().getActiveCount());
        assertFalse(StartTest.history(phone, 1).exists());
    }
}
