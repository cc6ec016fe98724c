/*
 * Launches the launcher activity under Robolectric and checks how stored preferences steer it:
 * idioma holds the chosen language, publi counts launches towards the splash, and modo is set once
 * the online/offline choice is open. Each test seeds or clears those preferences before launching,
 * because the launcher reads them on start. App.next takes the activity that the previous step
 * started, so its calls follow the order in which the app opens screens.
 */
package valvadex.ai_apliextrem.Guia_aves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

/** The language choice, the later launches with the splash, the mode choice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Rule
    public final App.Sdcard sdcard = new App.Sdcard();

    @Test
    public void firstLaunchStoresTheChosenLanguageAndOpensTheMainScreenInIt() throws Exception {
        String[] tabs = {"Lista", "List"};
        // Runs once per language: 1 is Spanish, 2 is English.
        for (int idioma = 1; idioma <= 2; idioma++) {
            Activity start = App.launch();
            App.tap(start, idioma == 1 ? "Español" : "English");
            assertEquals(idioma, App.prefs().getInt("idioma", 0));
            assertTrue(start.isFinishing());
            assertEquals(tabs[idioma - 1], App.label(App.next(Aves2Activity.class), 0));
            // Clearing the preferences makes the next pass launch with no stored language again,
            // as a first launch does.
            App.prefs().edit().clear().commit();
        }
    }

    @Test
    public void everyFourthLaunchShowsTheSplashThenTheModeChoiceThenTheMainScreen() throws Exception {
        App.prefs().edit().putInt("idioma", 2).commit();
        // With a language stored, launches 1 to 3 go straight to the main screen and publi counts
        // 1, 2, 3; the fourth sets it back to 0 and shows the splash.
        for (int launch = 1; launch <= 3; launch++) {
            App.launch();
            App.next(Aves2Activity.class);
            assertEquals(launch, App.prefs().getInt("publi", -1));
        }
        App.launch();
        assertEquals(0, App.prefs().getInt("publi", -1));
        publicidad splash = App.next(publicidad.class);
        View banner = splash.findViewById(R.id.imageButton2);
        // The banner is the English one because idioma is 2.
        assertEquals(R.drawable.pro_version_english, shadowOf(banner.getBackground()).getCreatedFromResId());
        TextView tiempo = splash.findViewById(R.id.tiempo);
        // The countdown shows 5 down to 1, one second each; a sixth second finishes the splash,
        // which is why later steps idle for 6.
        for (int s = 5; s >= 1; s--) {
            assertEquals("" + s, tiempo.getText().toString());
            App.idle(1);
        }
        App.idle(1);
        assertTrue(splash.isFinishing());

        // no mode chosen yet: the online/offline choice, which stores the mode
        selecmodo modo = App.next(selecmodo.class);
        // modo already reads 1 once the choice screen is open, before conline is called.
        assertEquals(1, App.prefs().getInt("modo", 0));
        modo.conline(null);
        App.next(Aves2Activity.class);

        // Setting publi to 3 makes the next launch the fourth, so the splash shows without three
        // more launches.
        App.prefs().edit().putInt("publi", 3).commit();
        App.launch();
        splash = App.next(publicidad.class);
        splash.findViewById(R.id.imageButton2).performClick();
        // The banner opens the Play Store page, and the countdown still leads to the main screen
        // afterwards.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        App.idle(6);
        App.next(Aves2Activity.class);

        // left with back before the countdown ends: nothing opens afterwards
        App.launch();
        // The splash is built by hand from the started intent so the test holds its controller and
        // can press back and destroy it.
        ActivityController<publicidad> left = Robolectric.buildActivity(publicidad.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        App.idle(6);
        // Nothing is started after the six seconds, so leaving with back stops the countdown from
        // opening the next screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void offlineModePreparesTheFoldersAndOpensTheOptions() throws Exception {
        App.prefs().edit().putInt("idioma", 1).putInt("publi", 3).commit();
        App.launch();
        App.next(publicidad.class);
        App.idle(6);
        App.next(selecmodo.class).coffline(null);
        // Each offline folder gets a .nomedia file.
        for (String carpeta : new String[] {"cards/esp/", "cards/eng/", "sounds/"}) {
            assertTrue(new File("/sdcard/app_data/aves/" + carpeta + ".nomedia").exists());
        }
        opciones options = App.next(opciones.class);
        // The options screen is opened with the offline extra set to true.
        assertTrue(options.getIntent().getBooleanExtra("offline", false));
    }
}
