/*
 * Covers the home menu and the editor's top menu on a simulated phone. Most tests start the
 * program, wait 240 frames for the home menu, and tap by pixel or label. Permission answers go
 * through the phone helper. Started activities are read from Robolectric's record of intents, and
 * Android dialogs are checked by their class. One test swaps the shared libGDX random source to
 * force a rare branch, and another captures System.err. Both restore the original in finally.
 */
package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import photo.smile.anime.asset.Settings;
import photo.smile.anime.dialog.EyeDetectTutorialDialog;
import photo.smile.anime.dialog.MoreAppsDialog;
import photo.smile.anime.dialog.RateDialog;
import photo.smile.anime.host.Phone;
import photo.smile.anime.util.StorageUtils;

/** The home menu and the editor's top menu: camera, permissions, rating, more apps, help, ads, home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** The home menu's buttons, in the phone's pixels. */
    static final float SMILE_X = 270, CONT_X = 810, TOP_Y = 283, CAMERA_X = 270, GALLERY_X = 810, BOTTOM_Y = 847;
    /** The editor's top menu: the rate icon in its middle. */
    static final float RATE_X = 540, RATE_Y = 73;

    /**
     * A new phone for each test, stopped after it.
     */
    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    /** The latest activity the program started (a store page, a chooser), or null. */
    Intent started() {
        // Each call consumes one recorded intent, so a later call does not return it again. Once
        // none is left it returns null.
        return shadowOf(phone.activity()).getNextStartedActivity();
    }

    /** The Android dialog on top, once the program has had a few frames to show it. */
    Dialog dialog() {
        // Ten frames run first, so a dialog asked for by the last tap has time to show.
        return phone.frames(10).showingDialog();
    }

    @Test
    public void theCameraTakesAPhotoIntoTheEditor() throws Exception {
        // The first camera tap asks for permissions. After allow, the second tap opens the camera,
        // and shoot hands it the test photo.
        phone.start().frames(240).tap(CAMERA_X, BOTTOM_Y).allow().frames(30).tap(CAMERA_X, BOTTOM_Y);
        phone.shoot(StartTest.photo()).frames(120);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue(StartTest.history(phone, 0).length() > 0);
        // The camera's own file is deleted once the editor has the photo.
        File pictures = phone.activity().getExternalFilesDir("Pictures");
        assertEquals(0, pictures.list((dir, name) -> name.endsWith("c.jpg")).length);
    }

    @Test
    public void theCameraButtonAsksForPermissionsThenSaysThereIsNoCamera() {
        phone.start().noCamera().frames(240).tap(CAMERA_X, BOTTOM_Y);
        ShadowActivity.PermissionsRequest asked = shadowOf(phone.activity()).getLastRequestedPermission();
        // The program asks with request code 333, and the camera permission must be among those
        // requested.
        assertEquals(333, asked.requestCode);
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        phone.allow().frames(30).tap(CAMERA_X, BOTTOM_Y).frames(5);
        assertEquals("Camera not available!", ShadowToast.getTextOfLatestToast());
        // With no camera, no chooser is started and the program stays in H, the home menu's state.
        assertFalse(Intent.ACTION_CHOOSER.equals(started().getAction()));
        assertEquals("H", String.valueOf(phone.state()));
    }

    @Test
    public void refusedPermissionsAreToldAndNothingOpens() {
        // The two denials give two different toasts: the first asks for a restart, the second
        // points to the app's settings.
        phone.start().frames(240).tap(GALLERY_X, BOTTOM_Y).deny(true);
        assertEquals("Not permissions enough. Restart app and choose again!!", ShadowToast.getTextOfLatestToast());
        phone.frames(30).tap(GALLERY_X, BOTTOM_Y).deny(false);
        assertEquals("Enable permissions in Settings/Apps/FoxEyes", ShadowToast.getTextOfLatestToast());
        // Each tap reaches the permission screen anew, and nothing else opens.
        List<String> opened = new ArrayList<>();
        // Drains the record of started intents until null. Exactly two permission requests must be
        // there, one for each tap.
        for (Intent next; (next = started()) != null; ) {
            opened.add(next.getAction());
        }
        assertEquals(List.of(PackageManager.ACTION_REQUEST_PERMISSIONS, PackageManager.ACTION_REQUEST_PERMISSIONS), opened);
    }

    @Test
    public void theExitDialogClosesOrOpensTheStore() {
        // Back opens the exit dialog. "cancelapp" just closes it, while "getitpre" closes it and
        // starts a view of StorageUtils.storeUrl.
        phone.start().frames(240).back().press("cancelapp");
        assertNull(phone.showingDialog());
        phone.back().press("getitpre");
        assertNull(phone.showingDialog());
        assertEquals(StorageUtils.storeUrl, started().getDataString());
    }

    @Test
    public void rateFromTheHomeMenuAndTheEditorTopMenu() throws Exception {
        // The tap at (810, 283) opens a RateDialog on the home menu; back closes it before a photo
        // is picked.
        phone.start().frames(240).tap(CONT_X, TOP_Y);
        assertTrue(dialog() instanceof RateDialog);
        phone.back().frames(20);
        StartTest.pickPhoto(phone);
        phone.tap(RATE_X, RATE_Y);
        assertTrue(dialog() instanceof RateDialog);
        // Five stars start the app's store page. After "Start!", three stars open a "Tell us"
        // dialog instead, whose Contact sets the "enabled" flag in the "feature" preferences to
        // false.
        phone.press("star5").press("okrateapps");
        assertEquals("https://play.google.com/store/apps/details?id=photo.smile.anime", started().getDataString());
        phone.tap("Start!");
        phone.frames(10).press("star3").press("okrateapps");
        assertEquals("Tell us", String.valueOf(shadowOf(phone.showingDialog()).getTitle()));
        phone.press("Contact");
        // The default of true makes the check fail if the flag was never written.
        assertFalse(phone.activity().getSharedPreferences("feature", Context.MODE_PRIVATE).getBoolean("enabled", true));
    }

    @Test
    public void smileOpensTheDeveloperPageAndAReturnFromAToolMayOfferMoreApps() throws Exception {
        phone.start().frames(240).tap(SMILE_X, TOP_Y);
        assertTrue(started().getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        phone.frames(30);
        StartTest.pickPhoto(phone);
        phone.tap("Image").frames(120).tap(108, 1675).frames(30);
        // The shared libGDX random is kept so it can be put back afterwards.
        Random dice = com.badlogic.gdx.math.MathUtils.random;
        // The dice show their highest face, as they do on about two returns in eleven.
        com.badlogic.gdx.math.MathUtils.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return bound - 1;
            }
        };
        try {
            phone.tap("Yes").frames(60);
        } finally {
            // Restored in finally, so a failing tap does not leave the forced dice for later tests
            // in the same JVM.
            com.badlogic.gdx.math.MathUtils.random = dice;
        }
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertTrue(phone.showingDialog() instanceof MoreAppsDialog);
        // "getitprer" closes the more-apps dialog and starts a view of the store page.
        phone.press("getitprer");
        assertNull(phone.showingDialog());
        assertEquals(StorageUtils.storeUrl, started().getDataString());
    }

    @Test
    public void helpShowsTheEyeToolsFirstStep() throws Exception {
        StartTest.openEditor(phone);
        // The flash over the title takes the tap, fades for 0.3 s and stores that it was seen.
        phone.tap("Help ?").frames(20);
        // After the tap, a fresh Settings reports sound as disabled, and no dialog shows.
        assertFalse(new Settings().isSoundEnabled());
        assertNull(dialog());
        // Eyes, then intu1ok, closes the eye tool's first tutorial. From then on "Help ?" shows
        // the EyeDetectTutorialDialog, where before it showed none.
        phone.tap("Eyes").frames(120).press("intu1ok");
        assertNull(phone.showingDialog());
        phone.tap("Help ?").frames(20);
        assertTrue(dialog() instanceof EyeDetectTutorialDialog);
    }

    @Test
    public void theBannerShowsInTheEditorOnlyAndNoNativeAdShows() throws Exception {
        // The banner is found by id on the activity. It is hidden on the home menu, shown in the
        // editor, and hidden again once "Setting" has led back home.
        View banner = phone.start().frames(240).activity().findViewById(R.id.adViewId);
        // The visibility checked for the native ad is that of its view's parent.
        View nativeAd = ((View) phone.activity().findViewById(R.id.nativead_view).getParent());
        assertEquals(View.GONE, banner.getVisibility());
        StartTest.pickPhoto(phone);
        assertEquals(View.VISIBLE, banner.getVisibility());
        phone.tap("Setting").frames(300);
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(View.GONE, nativeAd.getVisibility());
    }

    @Test
    public void homeFromTheEditorThenAnotherPhoto() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush is on, so every write to System.err reaches the buffer before it is searched.
        System.setErr(new PrintStream(log, true));
        try {
            StartTest.openEditor(phone);
            phone.tap("Setting");
            // "Setting" goes to LO, and 300 frames later the MenuScreen is back in state H.
            assertEquals("LO", String.valueOf(phone.state()));
            phone.frames(300);
            assertEquals("MenuScreen", phone.screenName());
            assertEquals("H", String.valueOf(phone.state()));
            // The second gallery pick needs no allow step, because the permissions were granted
            // during the first pick.
            phone.tap(GALLERY_X, BOTTOM_Y).pick(StartTest.photo()).frames(120);
            assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        } finally {
            System.setErr(err);
        }
        // Glide's bitmap is handed back to Glide, not recycled under it.
        assertFalse(log.toString().contains("recycled Bitmap"));
    }
}
