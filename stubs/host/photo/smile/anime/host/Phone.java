/*
 * The start (stubs/host, test class path only): a phone stand-in that runs the program on the JVM.
 * Robolectric is the Android host: the launcher's real onCreate runs through buildActivity(...).setup().
 * No GPU exists here, so this class plays the GL render thread that GLSurfaceView would run: it calls
 * onSurfaceCreated, onSurfaceChanged and then onDrawFrame about 60 times a second on the renderer
 * (libGDX's AndroidGraphics), with HostGL's GL10, EGLImpl/EGLContextImpl and ShadowGLES20 standing in
 * for the driver. Meanwhile the main thread runs the Android main looper, as on a phone.
 *
 * A user hands in what a phone would through a small script in the system property "phone", commands
 * separated by ';':
 *   wait N          let N frames pass (default 60, about a second)
 *   tap X Y         touch down and up at X,Y (pixels from the top left of the game view)
 *   tap LABEL       tap the centre of the visible actor with this name or text
 *   drag X Y X2 Y2  touch down at X,Y, move to X2,Y2, up
 *   back            the Back key (to the open Android dialog if one shows, else to the game view)
 *   pick PATH       pick the image file PATH in the gallery the program opened (the activity result)
 *   shoot PATH      the camera app the program opened takes the picture PATH: it writes it to the
 *                   output the program named (EXTRA_OUTPUT) and returns RESULT_OK
 *   nocamera        from now on the phone has no camera
 *   type TEXT       type TEXT into the open text dialog and press its Ok button
 *   press LABEL     press the button with this text or resource id name in the open Android dialog
 *   allow           grant the permissions the program last asked for
 *   deny            deny them (Android would ask again); deny forever: deny with "Don't ask again"
 *   actors          list the visible scene2d actors of the stages taking input, with their centres
 *   show            print the state again
 * e.g.  mvn -B -q test -Dtest=Phone -Dsurefire.failIfNoSpecifiedTests=false -Dphone="wait 240; back"
 * After each command it prints what the program shows (the libGDX screen and the program's state,
 * Android dialogs and toasts, activities it starts, warnings it logs) and the files it wrote.
 * The display is 1080x1920 pixels (w360dp-h640dp-xxhdpi); the game view's size is printed at the start.
 * Nothing is drawn: pixels read back from GL are empty.
 *
 * Tests reuse it: new Phone().start(), then frames/tap/back/pick/shoot/type/press/allow/deny and screen()/state().
 */
package photo.smile.anime.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Queue;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Phone {
    /** The activity the phone starts; the property is only for trying the host on another one. */
    static final String ACTIVITY = System.getProperty("phone.activity", "photo.smile.anime.AndroidLauncher");
    static final long FRAME_NANOS = 16_666_667L;
    static final long STUCK_MILLIS = 60_000L;
    /** Robolectric's own warnings (its manifest parser, its window stand-ins), not the program's. */
    static final Set<String> QUIET_TAGS = Set.of("OverlayConfig", "WindowOnBackDispatcher", "PackageParser");

    private final PrintStream out = System.out;
    private ActivityController<? extends Activity> controller;
    private Activity activity;
    private View view;
    private GLSurfaceView.Renderer renderer;
    private final GL10 gl = HostGL.gl10();
    private Thread glThread;
    private volatile boolean rendering;
    private volatile long frames;
    private volatile Throwable crash;
    private final Queue<Runnable> glTasks = new ConcurrentLinkedQueue<>();
    private GdxNames names;
    private int width;
    private int height;

    private final Map<String, String> files = new TreeMap<>();
    private final List<File> roots = new ArrayList<>();
    private File base;
    private String lastScreen = "";
    private int toastsSeen;
    private int dialogsSeen;
    private int logsSeen;
    private final Set<Dialog> open = new LinkedHashSet<>();
    private final Set<Dialog> printed = new LinkedHashSet<>();

    /** The start: launches the activity and runs the script in -Dphone. */
    @Test
    public void run() {
        start();
        script(System.getProperty("phone", "wait 120"));
    }

    /** Stops the render thread (the activity stays as it is). */
    @After
    public void stop() {
        rendering = false;
        if (glThread != null) {
            try {
                glThread.join(5000);
            } catch (InterruptedException ignored) {
            }
        }
    }

    /** Runs the script's commands, printing after each. */
    public Phone script(String script) {
        Thread exit = new Thread(() -> out.println("  the program ended the process (System.exit)"));
        Runtime.getRuntime().addShutdownHook(exit);
        for (String command : script.split(";")) {
            command = command.trim();
            if (!command.isEmpty()) {
                command(command);
            }
        }
        Runtime.getRuntime().removeShutdownHook(exit);
        return this;
    }

    public Phone command(String command) {
        String[] w = command.split("\\s+", 2);
        String arg = w.length > 1 ? w[1].trim() : "";
        out.println("> " + command);
        switch (w[0]) {
            case "wait" -> frames(arg.isEmpty() ? 60 : Integer.parseInt(arg));
            case "tap" -> {
                String[] xy = arg.split("[\\s,]+");
                if (xy.length == 2 && xy[0].matches("[-\\d.]+") && xy[1].matches("[-\\d.]+")) {
                    tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
                } else {
                    tap(arg);
                }
            }
            case "actors" -> actors().forEach(a -> out.println("  " + a));
            case "drag" -> {
                String[] xy = arg.split("[\\s,]+");
                drag(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), Float.parseFloat(xy[2]), Float.parseFloat(xy[3]));
            }
            case "back" -> back();
            case "pick" -> pick(new File(arg));
            case "shoot" -> shoot(new File(arg));
            case "nocamera" -> noCamera();
            case "type" -> type(arg);
            case "press" -> press(arg);
            case "allow" -> allow();
            case "deny" -> deny(!arg.equals("forever"));
            case "show" -> {
                lastScreen = "";
                printed.clear();
            }
            default -> out.println("  unknown command: " + w[0]
                    + " (wait N, tap X Y, tap LABEL, drag X Y X2 Y2, back, pick PATH, shoot PATH,"
                    + " nocamera, type TEXT, press LABEL, allow, deny, deny forever, actors, show)");
        }
        report();
        return this;
    }

    /** Launches the activity (its real onCreate), starts the render thread and plays the first frame. */
    public Phone start() {
        try {
            Class<? extends Activity> type = Class.forName(ACTIVITY).asSubclass(Activity.class);
            installApps();
            controller = Robolectric.buildActivity(type);
            activity = controller.get();
            roots.add(activity.getApplicationInfo().dataDir == null ? activity.getFilesDir().getParentFile()
                    : new File(activity.getApplicationInfo().dataDir));
            roots.add(Environment.getExternalStorageDirectory());
            roots.add(activity.getExternalFilesDir(null).getParentFile());
            base = roots.get(0).getParentFile();
            snapshotFiles(true);
            controller.setup();
            view = find(activity.getWindow().getDecorView(), GLSurfaceView.class);
            if (view == null) {
                throw new IllegalStateException("the activity shows no GLSurfaceView");
            }
            renderer = (GLSurfaceView.Renderer) field(GLSurfaceView.class, "mRenderer").get(view);
            width = view.getWidth() > 0 ? view.getWidth() : activity.getResources().getDisplayMetrics().widthPixels;
            height = view.getHeight() > 0 ? view.getHeight() : activity.getResources().getDisplayMetrics().heightPixels;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        out.println("phone: " + activity.getClass().getName() + " started, screen " + width + "x" + height
                + ", files below " + base);
        rendering = true;
        glThread = new Thread(this::render, "GLThread (host)");
        glThread.setDaemon(true);
        glThread.start();
        frames(1);
        report();
        return this;
    }

    /** The phone's camera, gallery and camera apps, so the program finds apps for its intents. */
    private void installApps() {
        var pm = shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager());
        pm.setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
        Intent gallery = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pm.addResolveInfoForIntent(gallery, app("com.android.gallery", "Gallery"));
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), app("com.android.gallery", "Gallery"));
        pm.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), app("com.android.camera", "Camera"));
    }

    private static ResolveInfo app(String pkg, String name) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + "." + name;
        info.nonLocalizedLabel = name;
        return info;
    }

    /** The GL render thread: surface created, surface changed, then a frame every 1/60 s. */
    private void render() {
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLConfig[] configs = new EGLConfig[1];
            egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), null, configs, 1, new int[1]);
            renderer.onSurfaceCreated(gl, configs[0]);
            renderer.onSurfaceChanged(gl, width, height);
            while (rendering) {
                long t = System.nanoTime();
                renderer.onDrawFrame(gl);
                frames++;
                for (Runnable task; (task = glTasks.poll()) != null; ) {
                    task.run();
                }
                long rest = FRAME_NANOS - (System.nanoTime() - t);
                if (rest > 0) {
                    Thread.sleep(rest / 1_000_000L, (int) (rest % 1_000_000L));
                }
            }
        } catch (Throwable e) {
            crash = e;
        }
    }

    /** Lets n frames pass while the main looper runs. */
    public Phone frames(int n) {
        long target = frames + n;
        return pumpUntil(() -> frames >= target);
    }

    /** Runs the main looper (its clock in step with real time) until done, the program crashes or gets stuck. */
    private Phone pumpUntil(BooleanSupplier done) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long last = System.nanoTime();
        long lastFrames = frames;
        long lastProgress = System.currentTimeMillis();
        while (!done.getAsBoolean()) {
            checkAlive();
            long now = System.nanoTime();
            main.idleFor(Duration.ofNanos(Math.max(0, now - last)));
            last = now;
            if (frames != lastFrames) {
                lastFrames = frames;
                lastProgress = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - lastProgress > STUCK_MILLIS) {
                StringBuilder where = new StringBuilder("the render thread is stuck (no frame for 60 s) at:");
                for (StackTraceElement e : glThread.getStackTrace()) {
                    where.append("\n    at ").append(e);
                }
                throw new IllegalStateException(where.toString());
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        main.idle();
        checkAlive();
        return this;
    }

    private void checkAlive() {
        if (crash != null) {
            report();
            throw new IllegalStateException("the program crashed on the render thread", crash);
        }
    }

    /** A touch down and up at x,y in the game view's pixels (origin top left). */
    public Phone tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        frames(3);
        touch(t, MotionEvent.ACTION_UP, x, y);
        return frames(3);
    }

    /** Taps the centre of the first visible actor whose name or text is label (see actors()). */
    public Phone tap(String label) {
        for (Actor a : actorList()) {
            if (label.equals(a.name) || label.equals(a.text)) {
                return tap(a.x, a.y);
            }
        }
        out.println("  no visible actor named or reading \"" + label + "\"");
        return this;
    }

    public Phone drag(float x, float y, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        for (int i = 1; i <= 10; i++) {
            touch(t, MotionEvent.ACTION_MOVE, x + (x2 - x) * i / 10, y + (y2 - y) * i / 10);
            frames(1);
        }
        touch(t, MotionEvent.ACTION_UP, x2, y2);
        return frames(3);
    }

    private void touch(long downTime, int action, float x, float y) {
        if (showingDialog() != null) {
            out.println("  (an Android dialog covers the screen; the touch still goes to the game view)");
        }
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The Back key: the open Android dialog takes it, else the game view, else the activity. */
    public Phone back() {
        Dialog dialog = showingDialog();
        if (dialog != null) {
            dialog.onBackPressed();
        } else {
            boolean used = view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            used |= view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            if (!used) {
                activity.onBackPressed();
            }
        }
        return frames(3);
    }

    /** The app the program last opened for a result (not the permission screen), or null. */
    private ShadowActivity.IntentForResult opened() {
        ShadowActivity.IntentForResult asked = null;
        // Robolectric hands the started activities back newest first: the app opened last is the first one met.
        for (ShadowActivity.IntentForResult next; (next = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (asked == null && !PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.intent.getAction())) {
                asked = next;
            }
        }
        return asked;
    }

    /**
     * The activity leaves for the app it opened (pause, stop), comes back (restart, start), gets the
     * app's result, and resumes.
     */
    private Phone returnFrom(ShadowActivity.IntentForResult asked, int result, Intent data) {
        controller.pause().stop();
        frames(2);
        controller.restart();
        shadowOf(activity).receiveResult(asked.intent, result, data);
        controller.resume();
        return frames(30);
    }

    /** Picks the image file in the gallery the program opened; the result holds the file's uri. */
    public Phone pick(File image) {
        ShadowActivity.IntentForResult asked = opened();
        if (asked == null) {
            out.println("  the program opened no gallery; nothing picked");
            return this;
        }
        if (!image.isFile()) {
            out.println("  no such file: " + image + "; the gallery returns nothing (cancelled)");
        }
        Intent data = new Intent();
        data.setData(Uri.fromFile(image.getAbsoluteFile()));
        return returnFrom(asked, image.isFile() ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
    }

    /**
     * The camera app the program opened takes the picture in the image file: it writes the file's
     * bytes to the output the capture intent names (a file uri or a content uri) and returns RESULT_OK
     * with no data, as camera apps do when given an output.
     */
    public Phone shoot(File image) {
        ShadowActivity.IntentForResult asked = opened();
        Intent capture = asked == null ? null : asked.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (capture == null && asked != null) {
            capture = asked.intent;
        }
        if (capture == null || !MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.getAction())) {
            out.println("  the program opened no camera; nothing shot");
            return this;
        }
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (!image.isFile() || output == null) {
            out.println("  " + (output == null ? "the capture intent names no output" : "no such file: " + image)
                    + "; the camera returns nothing (cancelled)");
            return returnFrom(asked, Activity.RESULT_CANCELED, null);
        }
        try (InputStream in = new FileInputStream(image);
             OutputStream to = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                     : activity.getContentResolver().openOutputStream(output)) {
            in.transferTo(to);
        } catch (IOException e) {
            throw new IllegalStateException("the camera cannot write " + output, e);
        }
        return returnFrom(asked, Activity.RESULT_OK, null);
    }

    /** From now on the phone has no camera. */
    public Phone noCamera() {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, false);
        return this;
    }

    /** Types text into the open text dialog and presses its positive button. */
    public Phone type(String text) {
        Dialog dialog = showingDialog();
        EditText edit = dialog == null ? null : find(dialog.getWindow().getDecorView(), EditText.class);
        if (edit == null) {
            out.println("  no text dialog is open");
            return this;
        }
        edit.setText(text);
        if (dialog instanceof AlertDialog && ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }
        return frames(5);
    }

    /** Presses the view with this text or resource id name in the open Android dialog. */
    public Phone press(String label) {
        Dialog dialog = showingDialog();
        View button = dialog == null ? null : findLabelled(dialog.getWindow().getDecorView(), label);
        if (button == null) {
            out.println("  no button \"" + label + "\" in an open dialog");
            return this;
        }
        button.performClick();
        return frames(5);
    }

    /** Grants the permissions the program last asked for, as the user's "Allow". */
    public Phone allow() {
        return answerPermissions(true, false);
    }

    /**
     * Denies the permissions the program last asked for, as the user's "Deny"; askAgain: whether Android
     * would still ask (false once the user has chosen "Don't ask again").
     */
    public Phone deny(boolean askAgain) {
        return answerPermissions(false, askAgain);
    }

    private Phone answerPermissions(boolean granted, boolean askAgain) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            out.println("  the program asked for no permission");
            return this;
        }
        // The system's permission screen covers the activity while the user answers.
        controller.pause();
        frames(2);
        int[] results = new int[request.requestedPermissions.length];
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        } else {
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            for (String permission : request.requestedPermissions) {
                shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
            }
        }
        // The permission screen hands the answer back as its activity result, which closes the program's request.
        Intent answer = new Intent();
        answer.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions);
        answer.putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        Intent screen = activity.getPackageManager().buildRequestPermissionsIntent(request.requestedPermissions);
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, answer);
        controller.resume();
        return frames(3);
    }

    // ---- what the program shows ----

    public Activity activity() {
        return activity;
    }

    public View view() {
        return view;
    }

    public long frame() {
        return frames;
    }

    /** The libGDX application listener (the launcher's Game). */
    public Object game() {
        try {
            for (Class<?> c = activity.getClass(); c != null && c != Activity.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals("getApplicationListener") && m.getParameterCount() == 0) {
                        return m.invoke(activity);
                    }
                }
            }
            Field f = field(activity.getClass(), "anime");
            return f == null ? null : f.get(activity);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The libGDX screen the Game shows, or null. */
    public Object screen() {
        Object game = game();
        if (game == null) {
            return null;
        }
        // libGDX's Game is the topmost class below Object; its one field is the screen.
        Class<?> c = game.getClass();
        while (c.getSuperclass() != null && c.getSuperclass() != Object.class) {
            c = c.getSuperclass();
        }
        for (Field f : c.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()) {
                try {
                    f.setAccessible(true);
                    return f.get(game);
                } catch (ReflectiveOperationException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** The simple class name of the libGDX screen the Game shows, or "none". */
    public String screenName() {
        Object screen = screen();
        return screen == null ? "none" : screen.getClass().getSimpleName();
    }

    /** The program's own state (Anime.getState()), or null. */
    public Object state() {
        Object game = game();
        try {
            Method m = game == null ? null : game.getClass().getMethod("getState");
            return m == null ? null : m.invoke(game);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A scene2d actor as the host sees it: x,y is its centre in screen pixels (what tap takes). */
    public static final class Actor {
        public final int depth;
        public final String type;
        public final String name;
        public final String text;
        public final float x;
        public final float y;

        Actor(int depth, String type, String name, String text, float x, float y) {
            this.depth = depth;
            this.type = type;
            this.name = name;
            this.text = text;
            this.x = x;
            this.y = y;
        }

        @Override
        public String toString() {
            return "  ".repeat(depth) + type + (name != null ? " '" + name + "'" : "")
                    + (text != null ? " \"" + text + "\"" : "") + " at " + Math.round(x) + "," + Math.round(y);
        }
    }

    /** The visible actors of the stages that take input, read between two frames on the render thread. */
    public List<Actor> actorList() {
        AtomicReference<List<Actor>> result = new AtomicReference<>();
        glTasks.add(() -> {
            List<Actor> list = new ArrayList<>();
            try {
                if (names == null) {
                    names = new GdxNames(new File("target/names.map"), Phone.class.getClassLoader());
                }
                Object input = names.staticField("com.badlogic.gdx.Gdx", "input");
                Object processor = input == null ? null : names.call(input, "getInputProcessor");
                addStages(processor, list);
            } catch (RuntimeException e) {
                list.add(new Actor(0, "(cannot read the actors: " + e + ")", null, null, 0, 0));
            }
            result.set(list);
        });
        pumpUntil(() -> result.get() != null);
        return result.get();
    }

    public List<String> actors() {
        List<String> lines = new ArrayList<>();
        for (Actor a : actorList()) {
            lines.add(a.toString());
        }
        return lines;
    }

    private void addStages(Object processor, List<Actor> list) {
        Class<?> stage = names.type("com.badlogic.gdx.scenes.scene2d.Stage");
        Class<?> multiplexer = names.type("com.badlogic.gdx.InputMultiplexer");
        if (processor == null) {
            return;
        }
        if (stage != null && stage.isInstance(processor)) {
            addActor(names.call(processor, "getRoot"), 0, list);
        } else if (multiplexer != null && multiplexer.isInstance(processor)) {
            Object processors = names.call(processor, "getProcessors");
            if (processors instanceof Iterable) {
                for (Object p : (Iterable<?>) processors) {
                    addStages(p, list);
                }
            }
        }
    }

    private void addActor(Object actor, int depth, List<Actor> list) {
        if (actor == null || Boolean.FALSE.equals(names.call(actor, "isVisible"))) {
            return;
        }
        float w = number(names.call(actor, "getWidth"));
        float h = number(names.call(actor, "getHeight"));
        float x = 0;
        float y = 0;
        try {
            Object v = names.type("com.badlogic.gdx.math.Vector2").getConstructor(float.class, float.class)
                    .newInstance(w / 2, h / 2);
            Object screen = names.call(actor, "localToScreenCoordinates", v);
            if (screen != null) {
                x = number(names.field(screen, "x"));
                y = number(names.field(screen, "y"));
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
        }
        Object name = names.call(actor, "getName");
        Object text = names.call(actor, "getText");
        String type = actor.getClass().getName();
        type = type.startsWith("photo.smile.anime.") ? type.substring("photo.smile.anime.".length())
                : type.substring(type.lastIndexOf('.') + 1);
        list.add(new Actor(depth, type, name == null ? null : name.toString(),
                text == null || text.toString().isEmpty() ? null : text.toString(), x, y));
        Class<?> group = names.type("com.badlogic.gdx.scenes.scene2d.Group");
        if (group != null && group.isInstance(actor)) {
            Object children = names.call(actor, "getChildren");
            if (children instanceof Iterable) {
                for (Object child : ((Iterable<?>) children)) {
                    addActor(child, depth + 1, list);
                }
            }
        }
    }

    private static float number(Object o) {
        return o instanceof Number ? ((Number) o).floatValue() : 0;
    }

    /** The Android dialog on top, if one shows. */
    public Dialog showingDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Prints what changed: screen and state, dialogs, toasts, started activities, warnings, files. */
    public void report() {
        String screen = "screen " + name(screen()) + ", state " + state();
        if (!screen.equals(lastScreen)) {
            out.println("  [frame " + frames + "] " + screen);
            lastScreen = screen;
        }
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogsSeen < shown.size(); dialogsSeen++) {
            open.add(shown.get(dialogsSeen));
        }
        for (Dialog d : new ArrayList<>(open)) {
            if (!d.isShowing()) {
                out.println("  dialog closed: " + name(d));
                open.remove(d);
                printed.remove(d);
            }
        }
        for (Dialog d : open) {
            if (printed.add(d)) {
                out.println("  dialog: " + describe(d));
            }
        }
        List<Toast> toasts = shadowOf(activity.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            out.println("  toast: \"" + ShadowToastText.of(toasts.get(toastsSeen)) + "\"");
        }
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            out.println("  started activity: " + i + describeChooser(i));
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logsSeen < logs.size(); logsSeen++) {
            ShadowLog.LogItem item = logs.get(logsSeen);
            if (item.type >= Log.WARN && !QUIET_TAGS.contains(item.tag)) {
                String msg = String.valueOf(item.msg);
                out.println("  log " + (item.type == Log.WARN ? "W/" : "E/") + item.tag + ": "
                        + (msg.length() > 300 ? msg.substring(0, 300) + "..." : msg)
                        + (item.throwable != null ? " (" + item.throwable + ")" : ""));
            }
        }
        snapshotFiles(false);
    }

    private static String describeChooser(Intent i) {
        Intent inner = i.getParcelableExtra(Intent.EXTRA_INTENT);
        return inner == null ? "" : " choosing " + inner;
    }

    private String describe(Dialog d) {
        StringBuilder s = new StringBuilder(name(d));
        CharSequence title = shadowOf(d).getTitle();
        if (title != null && title.length() > 0) {
            s.append(" \"").append(title).append('"');
        }
        List<String> texts = new ArrayList<>();
        texts(d.getWindow().getDecorView(), texts);
        if (!texts.isEmpty()) {
            s.append(' ').append(texts);
        }
        return s.toString();
    }

    private void texts(View v, List<String> into) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            String id = v.getId() != View.NO_ID ? idName(v) : null;
            into.add((v instanceof EditText ? "edit " : "") + (id != null ? id + "=" : "")
                    + "\"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    private String idName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    private View findLabelled(View v, String label) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.isClickable() && ((v instanceof TextView && label.contentEquals(((TextView) v).getText()))
                || (v.getId() != View.NO_ID && label.equals(idName(v))))) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findLabelled(((ViewGroup) v).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String name(Object o) {
        if (o == null) {
            return "none";
        }
        String n = o.getClass().getName();
        return n.startsWith("photo.smile.anime.") ? n.substring("photo.smile.anime.".length()) : n;
    }

    // ---- what the program writes ----

    private void snapshotFiles(boolean quiet) {
        Map<String, String> now = new TreeMap<>();
        for (File root : roots) {
            walk(root, now);
        }
        if (!quiet) {
            for (Map.Entry<String, String> e : now.entrySet()) {
                String before = files.get(e.getKey());
                if (!e.getValue().equals(before)) {
                    out.println("  " + (before == null ? "wrote " : "changed ") + relative(e.getKey()) + " ("
                            + e.getValue().substring(0, e.getValue().indexOf(' ')) + " bytes)");
                }
            }
            for (String gone : files.keySet()) {
                if (!now.containsKey(gone)) {
                    out.println("  deleted " + relative(gone));
                }
            }
        }
        files.clear();
        files.putAll(now);
    }

    private String relative(String path) {
        String prefix = base.getPath() + File.separator;
        return path.startsWith(prefix) ? path.substring(prefix.length()) : path;
    }

    private static void walk(File f, Map<String, String> into) {
        File[] children = f.listFiles();
        if (children == null) {
            if (f.isFile()) {
                into.put(f.getPath(), f.length() + " " + f.lastModified());
            }
            return;
        }
        for (File c : children) {
            walk(c, into);
        }
    }

    // ---- small helpers ----

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Field field(Class<?> c, String name) {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    /** A toast's text, as Robolectric's ShadowToast keeps it. */
    static final class ShadowToastText {
        static String of(Toast toast) {
            try {
                Object shadow = shadowOf(toast);
                Field f = field(shadow.getClass(), "text");
                return String.valueOf(f.get(shadow));
            } catch (ReflectiveOperationException | RuntimeException e) {
                return ShadowToast.getTextOfLatestToast();
            }
        }
    }
}
