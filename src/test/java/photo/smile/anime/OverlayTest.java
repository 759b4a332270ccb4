package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.host.Phone;
import photo.smile.anime.overlay.OverlayScreen2;

/** The frame / overlay tool. */
@RunWith(RobolectricTestRunner.class)
public class OverlayTest {
    /** The second thumbnail of the popup's first row (slot 1: frame or overlay number 0), in the phone's pixels. */
    static final float THUMB_X = 784, THUMB_Y = 628;
    static final float BAR_Y = 1675, GO_X = 972;

    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    static boolean popupShows(Phone phone) {
        return phone.actorList().stream().anyMatch(a -> a.type.startsWith("dialog4.PopupDialog"));
    }

    /** The overlay actor on the photo, or null while no overlay is on it. */
    static Actor overlay() {
        Actor overlay = ((OverlayScreen2) GameResources.getInstance().overlayListener).getActionBar().getCanvas().getOverlay();
        return overlay.s() == null ? null : overlay;
    }

    @Test
    public void framesStayLockedAnOverlayGoesOnThePhotoAndIsApplied() throws Exception {
        BrushTest.openTool(phone, "Image");
        assertEquals("OVERLAY_MENU", String.valueOf(phone.state()));
        phone.tap("Image").frames(20);
        assertTrue(popupShows(phone));
        // A frame is locked behind a rewarded video that never loads: nothing is chosen, no prompt shows.
        phone.tap(THUMB_X, THUMB_Y).frames(20);
        assertTrue(popupShows(phone));
        assertNull(overlay());
        assertNull(phone.showingDialog());
        // The overlay tab is free: its pick goes on the photo at the overlay's 30 % opacity and closes the popup.
        phone.tap("[2]\nOverlay").frames(20).tap(THUMB_X, THUMB_Y).frames(20);
        assertFalse(popupShows(phone));
        assertEquals(0.3f, overlay().m().d, 0.001f);
        Texture photo = GameResources.getInstance().batchRegion.e();
        phone.tap(GO_X, BAR_Y).frames(40).tap("Yes").frames(2);
        assertNotSame("the photo with its overlay replaces the photo", photo, GameResources.getInstance().batchRegion.e());
        phone.frames(200);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue(StartTest.history(phone, 1).isFile());
    }

    @Test
    public void opacityDragAndResetChangeTheOverlay() throws Exception {
        BrushTest.openTool(phone, "Image");
        phone.tap("Image").frames(20).tap("[2]\nOverlay").frames(20).tap(THUMB_X, THUMB_Y).frames(20);
        Actor overlay = overlay();
        // Adjust opens the opacity slider (1..100, at the overlay's 30 on load); its end makes the overlay opaque.
        phone.tap("Adjust").frames(20);
        Phone.Actor slider = BrushTest.actor(phone, "overlay.ui.OverlayMenu$3", "Slider", 0);
        phone.drag(slider.x, slider.y, 1040, slider.y).frames(5);
        assertEquals(0.99f, overlay.m().d, 0.011f);
        // A drag on the photo moves the overlay right and down; reset puts it back.
        phone.tap("Adjust").frames(20).drag(540, 900, 700, 1000).frames(5);
        assertTrue(overlay.s().B() > 0 && overlay.s().C() < 0);
        phone.tap("Reset").frames(5);
        assertEquals(0, overlay.s().B(), 0.001f);
        assertEquals(0, overlay.s().C(), 0.001f);
    }
}
