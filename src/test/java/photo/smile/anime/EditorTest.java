/*
 * Drives the editor's top bar on a simulated phone. Each test opens the editor with a picked photo
 * through StartTest, taps buttons by label or by pixel, and runs frames so the program's dialogs
 * and animations settle. It then checks the program's state name, the latest toast, the files on
 * disk and the intents Robolectric recorded. History stepping is checked through the aspect ratio
 * of the shared photo texture, so the tests see what the program holds rather than only what it
 * says.
 */
package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.host.Phone;

/** The editor's top bar: save, share, step through the edit history. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /** The top bar's back and go buttons, in the phone's pixels. */
    static final float HISTORY_BACK_X = 406, HISTORY_GO_X = 674, TOP_BAR_Y = 252;

    /**
     * JUnit builds a new instance of the class for each test method, so every test gets its own
     * phone.
     */
    final Phone phone = new Phone();

    /**
     * Runs after every test, whether it passed or failed, so the program is stopped before the
     * next test starts its own phone.
     */
    @After
    public void stop() {
        phone.stop();
    }

    /** The editor's save dialog, opened from the top bar. */
    Phone openSaveDialog() throws Exception {
        // Thirty frames give the dialog time to open before the state is read. String.valueOf
        // turns a null state into "null", so a missing state fails the comparison instead of
        // throwing.
        StartTest.openEditor(phone).tap("Save").frames(30);
        assertEquals("BANDAU_SAVEDIALOG", String.valueOf(phone.state()));
        return phone;
    }

    /** The photos the program saved to the public Pictures/SelfAnime folder. */
    static File[] saved() {
        // listFiles returns null when the folder does not exist, for example before anything was
        // saved. The empty array lets callers read a length of 0 in that case.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Pictures/SelfAnime").listFiles();
        return files == null ? new File[0] : files;
    }

    boolean dialogShows() {
        // The dialog counts as shown when any actor on screen carries the text "Share".
        return phone.actorList().stream().anyMatch(a -> "Share".equals(a.text));
    }

    @Test
    public void saveWritesAJpegAndTheDialogComesBack() throws Exception {
        // The first "Save" tap, inside openSaveDialog, opened the dialog; this second "Save" lands
        // on the dialog's own button.
        openSaveDialog().tap("Save").frames(60);
        assertEquals("photo saved into storage/Pictures/SelfAnime", ShadowToast.getTextOfLatestToast());
        File[] files = saved();
        assertEquals(1, files.length);
        // The name must start with SelfAnime, then have at least one digit, and end in .jpg. The
        // file name doubles as the failure message, so a mismatch shows it.
        assertTrue(files[0].getName(), files[0].getName().matches("SelfAnime\\d+.*\\.jpg"));
        try (InputStream in = new FileInputStream(files[0])) {
            // 0xFF followed by 0xD8 is the JPEG start-of-image marker, so the bytes are checked as
            // well as the file name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // After saving, the program stays in the save dialog's state and the dialog is still on
        // screen.
        assertEquals("BANDAU_SAVEDIALOG", String.valueOf(phone.state()));
        assertTrue(dialogShows());
    }

    @Test
    public void shareSendsTheSavedJpegAndCancelClosesTheDialog() throws Exception {
        openSaveDialog().tap("Share").frames(60);
        // Robolectric records activities the program starts instead of launching them; this takes
        // the chooser intent off that record.
        Intent chooser = shadowOf(phone.activity()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("SelfAnime", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser carries the real send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals("New style!", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Make your life become Anime !", send.getStringExtra(Intent.EXTRA_TEXT));
        assertNotNull((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing leaves exactly one saved photo in the public folder.
        assertEquals(1, saved().length);
        assertTrue(dialogShows());
        // Cancel closes the dialog and goes back to the editor's menu state, where the "Setting"
        // button shows again.
        phone.tap("Cancel").frames(30);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue(phone.actorList().stream().anyMatch(a -> "Setting".equals(a.text)));
    }

    @Test
    public void historyStepsBetweenThePhotoAndTheAppliedCrop() throws Exception {
        // Crops to 16:9, confirms with the strip's go button and Yes, then runs 150 frames.
        // Afterwards the history holds both the photo and the crop.
        CropTest.cropSixteenByNine(CropTest.openCropTool(phone)).tap(CropTest.GO_X, CropTest.STRIP_Y).tap("Yes").frames(150);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        // Each history tap shows a toast as position/20. Back from the crop shows 1/20, and
        // ratio() returns to 1, its value for the photo as opened.
        phone.tap(HISTORY_BACK_X, TOP_BAR_Y);
        assertEquals("1/20", ShadowToast.getTextOfLatestToast());
        assertEquals(1f, ratio(), 0.001f);
        // A second back while on the first entry stays at 1/20; the history does not step below
        // its first entry.
        phone.tap(HISTORY_BACK_X, TOP_BAR_Y);
        assertEquals("1/20", ShadowToast.getTextOfLatestToast());
        // Go steps forward to the crop again, giving 2/20 and a ratio near 0.5625, which is 9/16.
        phone.tap(HISTORY_GO_X, TOP_BAR_Y);
        assertEquals("2/20", ShadowToast.getTextOfLatestToast());
        assertEquals(0.5625f, ratio(), 0.02f);
    }

    /**
     * The cast on the first operand makes the division floating point even when both values are
     * integers; integer division would give 0 for 9/16.
     */
    static float ratio() {
        return (float) GameResources.getInstance().batchRegion.e().t() / GameResources.getInstance().batchRegion.e().v();
    }
}
