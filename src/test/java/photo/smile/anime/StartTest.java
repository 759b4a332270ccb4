package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import photo.smile.anime.host.Phone;

/** The start: the home menu, the exit dialog, a picked photo in the editor. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The home menu's gallery button, in the phone's pixels. */
    static final float GALLERY_X = 810, GALLERY_Y = 847;

    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    /** A photo of the user's own: a small PNG with a colour ramp. */
    static File photo() throws Exception {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(64, 48, android.graphics.Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                bitmap.setPixel(x, y, android.graphics.Color.rgb(x * 4, y * 5, 128));
            }
        }
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The editor's copy n of the photo (0 the photo as opened, then one a tool applied), where the program keeps it. */
    static File history(Phone phone, int n) {
        return new File(phone.activity().getExternalFilesDir("Pictures"), ".IMGSelfAnime/.bad" + n + ".jpg");
    }

    /** From the start to the editor with a picked photo. */
    static Phone openEditor(Phone phone) throws Exception {
        return pickPhoto(phone.start().frames(240));
    }

    /** From the home menu to the editor with a picked photo, as a user: gallery, allow, gallery, pick. */
    static Phone pickPhoto(Phone phone) throws Exception {
        return phone.tap(GALLERY_X, GALLERY_Y).allow().frames(30).tap(GALLERY_X, GALLERY_Y).pick(photo()).frames(120);
    }

    @Test
    public void startShowsTheHomeMenu() {
        phone.start().frames(240);
        assertEquals("MenuScreen", phone.screenName());
        assertEquals("H", String.valueOf(phone.state()));
        assertEquals(4, phone.actorList().stream().filter(a -> a.type.equals("Image") && a.depth == 2).count());
    }

    @Test
    public void backOnTheHomeMenuOpensTheExitDialog() {
        phone.start().frames(240).back();
        Dialog dialog = phone.showingDialog();
        assertNotNull(dialog);
        assertTrue(dialog.findViewById(R.id.exitpre) instanceof TextView);
    }

    @Test
    public void aPickedPhotoOpensTheEditor() throws Exception {
        openEditor(phone);
        assertEquals("MainScreen", phone.screenName());
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue(history(phone, 0).isFile());
    }
}
