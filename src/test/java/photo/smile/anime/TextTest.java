package photo.smile.anime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import photo.smile.anime.asset.GameResources;
import photo.smile.anime.editmenu.LevelSelect;
import photo.smile.anime.editor3.ShadowLabelGroup;
import photo.smile.anime.host.Phone;
import photo.smile.anime.util.StorageUtils;

/** The text tool: type, style, place, apply or discard the text. */
@RunWith(RobolectricTestRunner.class)
public class TextTest {
    /** The text tool's action bar: cancel and go at its ends. */
    static final float BAR_Y = 1675, CANCEL_X = 90, GO_X = 990;
    /** The text in the middle of the photo. */
    static final float TEXT_X = 540, TEXT_Y = 868;

    final Phone phone = new Phone();

    @After
    public void stop() {
        phone.stop();
    }

    /** From the start to the text tool: the editor's strip is scrolled by its left arrow, then "Text". */
    Phone openTextTool() throws Exception {
        StartTest.openEditor(phone).tap(42, BAR_Y).frames(30).tap("Text").frames(120);
        assertEquals("TEXT_MENU", String.valueOf(phone.state()));
        return phone;
    }

    static ShadowLabelGroup text() {
        return GameResources.getInstance().sceneHolder.getStickerScreen().getPanel().getContent().getTransform();
    }

    long labelsReading(String text) {
        return phone.actorList().stream().filter(a -> a.type.equals("widgets2.ReloadableLabel") && text.equals(a.text)).count();
    }

    @Test
    public void typedTextReplacesTheLabelAndTooLongTextIsRefused() throws Exception {
        openTextTool();
        assertEquals(1, labelsReading("ENTER TEXT HERE"));
        phone.tap("Text").frames(10);
        ArrayList<View> prefilled = new ArrayList<>();
        phone.showingDialog().getWindow().getDecorView().findViewsWithText(prefilled, "ENTER TEXT HERE", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(prefilled.stream().anyMatch(v -> v instanceof EditText));
        phone.type("Hello world").frames(30);
        assertEquals(1, labelsReading("Hello world"));

        // A tap on the text opens the field again; more than the limit only shows a toast.
        phone.tap(TEXT_X, TEXT_Y).frames(10);
        assertNotNull(phone.showingDialog());
        phone.type("x".repeat(StorageUtils.delayMillis + 1)).frames(30);
        assertEquals("Too long: > " + StorageUtils.delayMillis + "letters", ShadowToast.getTextOfLatestToast());
        assertEquals(1, labelsReading("Hello world"));
    }

    @Test
    public void styleChangesAlphaShadowFontAlignmentAndColour() throws Exception {
        // The style dialog: alpha slider, shadow box, the second font (Arimo), the alignment picker.
        openTextTool().tap("Adjust").frames(30);
        phone.drag(660, 1150, 480, 1150);
        float alpha = text().textLabel.m().d;
        assertTrue("alpha " + alpha, alpha > 0 && alpha < 1);

        phone.tap(132, 1294).frames(10);
        assertEquals(2, labelsReading("ENTER TEXT HERE"));
        // The "Round" slider reloads the font with a border of its value.
        phone.drag(660, 1006, 900, 1006).frames(10);
        assertTrue(GameResources.getInstance().assetLoader.borderWidth > 5);

        phone.tap(545, 1399).frames(30);
        BitmapFont arimo = GameResources.getInstance().assetLoader.assetManager.a("font/Arimo-Regular.ttf", BitmapFont.class);
        assertSame(arimo, text().textLabel.P().font);

        // The arrows beside the fonts: the right one scrolls on through the list, the left one back.
        Field pane = LevelSelect.class.getDeclaredField("scrollPane");
        pane.setAccessible(true);
        ScrollPane fonts = (ScrollPane) pane.get(GameResources.getInstance().sceneHolder.getStickerScreen().getOverlay().getAnimator().getOptionsPanel().getFontPicker());
        phone.tap(810, 1399).frames(10);
        assertTrue(fonts.d0() > 0);
        phone.tap(54, 1399).frames(10);
        assertEquals(0, fonts.d0(), 0.01f);

        // The picker flips top and bottom, as its listeners are written: the top left cell hands on 12 (bottom left).
        phone.tap(972, 1399).frames(30).tap(218, 1078).frames(10);
        assertEquals(12, text().textLabel.O());

        // The colour dialog: a grey from its bottom slider, applied by a tap on the preview.
        phone.tap("Color").frames(30).drag(200, 1303, 540, 1303).tap(539, 1003).frames(10);
        float red = text().textLabel.m().a;
        assertTrue("red " + red, red > 0.2f && red < 0.8f);
        assertEquals(red, text().textLabel.m().b, 0.01f);

        // Reset: the text as it started, pink, opaque, no shadow.
        phone.tap("Reset").frames(10);
        assertEquals(1, labelsReading("ENTER TEXT HERE"));
        assertEquals(com.badlogic.gdx.graphics.Color.I, text().textLabel.m());
    }

    @Test
    public void panAndHandlesMoveScaleAndTurnTheText() throws Exception {
        openTextTool().drag(TEXT_X, TEXT_Y, TEXT_X + 100, TEXT_Y + 200);
        List<Phone.Actor> actors = phone.actorList();
        int at = actors.indexOf(actors.stream().filter(a -> a.type.equals("widgets2.ReloadableLabel")).findFirst().get());
        assertTrue(actors.get(at).x > TEXT_X + 50 && actors.get(at).y > TEXT_Y + 100);

        // The handles follow the text: turn (left), corner (top right), square (bottom right).
        Phone.Actor turn = actors.get(at + 1), corner = actors.get(at + 3);
        float scale = text().v();
        phone.drag(corner.x, corner.y, corner.x + 60, corner.y - 60);
        assertTrue(text().v() > scale);
        assertEquals(0, text().u(), 0.01f);
        phone.drag(turn.x, turn.y, turn.x + 50, turn.y - 200);
        assertNotEquals(0, text().u(), 1f);
    }

    @Test
    public void goAndYesPutTheTextIntoThePhoto() throws Exception {
        openTextTool().tap("Text").frames(10).type("Hello").frames(30);
        Texture photo = GameResources.getInstance().batchRegion.e();
        phone.tap(GO_X, BAR_Y).frames(60);
        assertEquals("TEXT_SURETHOAI2", String.valueOf(phone.state()));
        phone.tap("Yes").frames(200);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertNotSame(photo, GameResources.getInstance().batchRegion.e());
        assertEquals("ENTER TEXT HERE", text().textLabel.Q().toString());
    }

    @Test
    public void cancelAsksFirstAndYesLeavesThePhotoAsItWas() throws Exception {
        openTextTool().tap("Text").frames(10).type("Hello").frames(30);
        Texture photo = GameResources.getInstance().batchRegion.e();
        phone.tap(CANCEL_X, BAR_Y).frames(60);
        assertEquals("TEXT_SURETHOAI1", String.valueOf(phone.state()));
        phone.tap("No").frames(60);
        assertEquals("TEXT_MENU", String.valueOf(phone.state()));
        phone.tap(CANCEL_X, BAR_Y).frames(60).tap("Yes").frames(200);
        assertEquals("BANDAU_MENU", String.valueOf(phone.state()));
        assertSame(photo, GameResources.getInstance().batchRegion.e());
    }
}
