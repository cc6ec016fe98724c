package valvadex.ai_apliextrem.Guia_aves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;

/** Test helpers: the app run as a user runs it, from the launcher activity on. */
final class App {

    /** Starts the manifest's launcher activity, as Android does. */
    static Activity launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup().get();
    }

    /** The main screen, reached from the start with the language already chosen. */
    static Aves2Activity main(int idioma) throws Exception {
        prefs().edit().putInt("idioma", idioma).putInt("publi", 0).commit();
        launch();
        return next(Aves2Activity.class);
    }

    /** Opens the screen that the last action started, after checking which one it is. */
    static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    static String message() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** Taps a button of the last dialog, checking its word first. */
    static void answer(int which, String word) {
        assertEquals(word, dialog().getButton(which).getText().toString());
        dialog().getButton(which).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the given seconds pass on the main thread's clock. */
    static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Taps the tab at that position of the main screen and returns the screen that it hosts. */
    static Activity tab(Aves2Activity main, int position) {
        main.getTabWidget().getChildTabViewAt(position).performClick();
        return main.getCurrentActivity();
    }

    /** The label of the main screen's tab at that position. */
    static String label(Aves2Activity main, int position) {
        View indicator = main.getTabWidget().getChildTabViewAt(position);
        return ((TextView) indicator.findViewById(android.R.id.title)).getText().toString();
    }

    /** Taps the button with that word among the buttons of a screen's layout. */
    static void tap(Activity screen, String text) {
        ViewGroup buttons = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < buttons.getChildCount(); i++) {
            if (((Button) buttons.getChildAt(i)).getText().toString().equals(text)) {
                buttons.getChildAt(i).performClick();
                return;
            }
        }
        fail(text);
    }

    static lista item(ListView list, int position) {
        return (lista) list.getItemAtPosition(position);
    }

    static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** Removes what a test created under /sdcard/app_data/aves, the app's own absolute paths. */
    static class Sdcard extends ExternalResource {
        private File created;

        @Override
        protected void before() {
            created = new File("/sdcard/app_data/aves");
            while (created.getParentFile().getParentFile() != null && !created.getParentFile().exists()) {
                created = created.getParentFile();
            }
            if (created.exists()) {
                created = new File(created, "aves-test-none");
            }
        }

        @Override
        protected void after() {
            opciones.deleteDirectory(created);
        }
    }
}
