package com.pritador.project.sb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import z8.ValidationUtils;

/** Starts the backend stand-in for each test, points the app at it, and gives this device the seeded user's id. */
public abstract class AppTestBase {
    /**
     * The ANDROID_ID that getMacId returns during tests, written into the secure settings before
     * each test.
     */
    static final String DEVICE_ID = "a1b2c3d4e5f60718";
    protected Backend backend;
    protected Application app;
    /**
     * Every controller that launch creates, kept so teardown can destroy them all.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(new File("stubs/backend-data.json"));
        System.setProperty("backend.url", backend.url());
        app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
        // As Android does for apps that target 24 or later: a file:// address handed to another app throws.
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
    }

    /** The backend stand-in's data file, for a test to change and hand to restartBackend. */
    protected static JSONObject backendData() throws Exception {
        return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/backend-data.json")), StandardCharsets.UTF_8));
    }

    /** Starts the backend stand-in anew on a copy of its data, changed by the test, beside its pictures, and points the app at it. */
    protected void restartBackend(JSONObject data) throws Exception {
        // A new directory under target for each call, so earlier copies are not overwritten.
        File dir = Files.createTempDirectory(Paths.get("target"), "backend").toFile();
        // The img link makes the pictures in stubs/img reachable beside the saved data; creating
        // it throws where symbolic links are not allowed.
        Files.createSymbolicLink(new File(dir, "img").toPath(), Paths.get("stubs/img").toAbsolutePath());
        File saved = new File(dir, "backend-data.json");
        Files.write(saved.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        backend.stop();
        backend = Backend.start(saved);
        System.setProperty("backend.url", backend.url());
    }

    /** Opens the screen; it is closed after the test, which also takes it off the event bus. */
    protected <T extends Activity> T launch(Class<T> type) {
        // setup runs create, start, resume and visible, so the screen is drawn and its startup
        // requests are sent before this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> controller : opened) {
            controller.destroy();
        }
        backend.stop();
        System.clearProperty("backend.url");
    }

    /** Runs the main looper until the condition holds or five seconds have passed. */
    protected static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with 20 ms sleeps give about five seconds; the looper is idled before each
        // check so delivered replies run.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** Lets the replies that are out arrive. */
    protected static void settle() throws InterruptedException {
        // Always about half a second, 25 rounds of 20 ms, with no condition to end early.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The signed-in state that the login screen leaves: the seeded user's id, name and e-mail. */
    protected void signIn() {
        // Written through getPrefs, the store the app reads, and it must run before launch so the
        // screen starts signed in.
        ValidationUtils.getPrefs(app).edit().putString("sp_emp_id", "1001").putString("sp_emp_name", "Ravi")
                .putString("sp_email", "ravi.kumar@gmail.com").putString("sp_email_google", "ravi.kumar@gmail.com").apply();
    }

    protected static String lastToast() {
        // Only the newest toast's text; earlier toasts are not checked.
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        // Takes the intent off the queue of started activities, so a second call returns the next
        // one.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** True when a shown view of the tree holds this text. */
    protected static boolean showsText(View view, String text) {
        // A hidden parent hides its whole subtree, so matches inside it don't count.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        // contains, not equals, so part of a longer text also matches.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
