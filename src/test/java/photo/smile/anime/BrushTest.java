package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.host.Phone;
import photo.smile.anime.screen.PhotoScreen;

/** The colour brush: paint on the photo, then apply or discard the paint. */
@RunWith(RobolectricTestRunner.class)
public class BrushTest {
    /** The brush tool's bottom bar, in the phone's pixels: cancel, colour (xn), erase, list, go. */
    static final float BAR_Y = 1675, CANCEL_X = 108, COLOR_X = 324, ERASE_X = 540, LIST_X = 756, GO_X = 972;

    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    /** From the start to a tool of the editor's strip: the strip is dragged left so that all its tools show. */
    static Phone openTool(Phone phone, String label) throws Exception {
        StartTest.openEditor(phone).drag(900, BAR_Y, 300, BAR_Y).frames(30).tap(label).frames(120);
        return phone;
    }

    /**
     * The brush's paint layer (the drawer's pixmap): {pixels painted with some alpha, those of them with a bit of
     * rgbMask (RGBA8888)}. u(), s() and b(x, y) are Pixmap's getWidth, getHeight and getPixel under the short names.
     */
    static int[] painted(int rgbMask) {
        Pixmap pixmap = ((PhotoScreen) GameResources.getInstance().screenControl).getPanel().getCanvasView().getDrawer()
                .getBuffer().getPixmap();
        int painted = 0, matching = 0;
        for (int x = 0; x < pixmap.u(); x++) {
            for (int y = 0; y < pixmap.s(); y++) {
                int pixel = pixmap.b(x, y);
                if ((pixel & 0xff) != 0) {
                    painted++;
                    if ((pixel & rgbMask) != 0) {
                        matching++;
                    }
                }
            }
        }
        return new int[] {painted, matching};
    }

    /** The n-th visible actor of this type after the first actor of type after (a panel), as the phone lists them. */
    static Phone.Actor actor(Phone phone, String after, String type, int n) {
        boolean in = false;
        for (Phone.Actor a : phone.actorList()) {
            in |= a.type.equals(after);
            if (in && a.type.equals(type) && n-- == 0) {
                return a;
            }
        }
        throw new AssertionError("no " + type + " after " + after + " in " + phone.actors());
    }

    @Test
    public void aStrokePaintsThePickedColourOnThePhoto() throws Exception {
        openTool(phone, "Color");
        assertEquals("TOC_DRAW", String.valueOf(phone.state()));
        assertEquals(0, painted(0)[0]);
        // The colour picker: the hue bar from its start to a third (green), then a tap on the preview takes the colour.
        phone.tap(COLOR_X, BAR_Y).frames(10);
        Phone.Actor hue = actor(phone, "dialog7.PanelGroup$2", "filterwidgets.ImageSlider", 0);
        phone.drag(120, hue.y, 420, hue.y).frames(5);
        Phone.Actor preview = actor(phone, "dialog7.PanelGroup$2", "g", 0);
        phone.tap(preview.x, preview.y).frames(10);
        phone.drag(300, 800, 700, 900).frames(10);
        int[] green = painted(0x00ff0000);
        assertTrue("the stroke paints", green[0] > 0);
        assertEquals("in the picked colour", green[0], green[1]);
        assertEquals("not in the red the brush starts with", 0, painted(0xff000000)[1]);
    }

    @Test
    public void goAndYesApplyThePaintToThePhoto() throws Exception {
        openTool(phone, "Color").drag(300, 800, 700, 900).frames(10);
        phone.tap(GO_X, BAR_Y).frames(40);
        assertEquals("TOC_SURETHOAI2", String.valueOf(phone.state()));
        phone.tap("No").frames(10);
        assertEquals("TOC_DRAW", String.valueOf(phone.state()));
        Texture photo = GameResources.getInstance().batchRegion.e();
        phone.tap(GO_X, BAR_Y).frames(40).tap("Yes").frames(2);
        assertNotSame("the painted photo replaces the photo", photo, GameResources.getInstance().batchRegion.e());
        phone.frames(200);
        assertEquals("MainScreen", phone.screenName());
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue("the painted photo is the next step of the history", StartTest.history(phone, 1).isFile());
    }

    @Test
    public void cancelAndYesDiscardThePaintAndTheBrushPaintsAgainNextTime() throws Exception {
        openTool(phone, "Color").drag(300, 800, 700, 900).frames(10);
        phone.tap(CANCEL_X, BAR_Y).frames(40);
        assertEquals("TOC_SURETHOAI1", String.valueOf(phone.state()));
        Texture photo = GameResources.getInstance().batchRegion.e();
        phone.tap("Yes").frames(200);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertSame(photo, GameResources.getInstance().batchRegion.e());
        assertFalse(StartTest.history(phone, 1).exists());
        phone.drag(900, BAR_Y, 300, BAR_Y).frames(30).tap("Color").frames(120);
        assertEquals("TOC_DRAW", String.valueOf(phone.state()));
        assertEquals(0, painted(0)[0]);
        phone.drag(300, 800, 700, 900).frames(10);
        assertTrue(painted(0)[0] > 0);
    }

    @Test
    public void aLargerSizePaintsWiderAndEraseClearsThePaint() throws Exception {
        openTool(phone, "Color").drag(300, 600, 500, 600).frames(10);
        int thin = painted(0)[0];
        // The list dialog's size slider to its end (100), then the same stroke lower down.
        phone.tap(LIST_X, BAR_Y).frames(20);
        Phone.Actor size = actor(phone, "dialog7.PanelGroup$3", "Slider", 0);
        phone.drag(size.x, size.y, 1040, size.y).frames(10).drag(300, 1000, 500, 1000).frames(10);
        int both = painted(0)[0];
        assertTrue("the larger brush paints a wider stroke", both - thin > thin);
        // The erase dialog's erase button: strokes then clear the paint they cross.
        phone.tap(ERASE_X, BAR_Y).frames(20);
        Phone.Actor erase = actor(phone, "dialog7.ResetDialog", "widgets2.ListenerButton", 1);
        phone.tap(erase.x, erase.y).frames(20).drag(300, 600, 500, 600).frames(10);
        assertTrue(painted(0)[0] < both);
        phone.drag(300, 1000, 500, 1000).frames(10);
        assertEquals(0, painted(0)[0]);
    }
}
