/*
 * Tests the main screen: tab labels and hosted screens in both languages, the prompt shown without
 * a network, the options menu items, and the exit confirmations. Each test reaches the screen
 * through App.main with a language already stored. Dialogs are checked through the latest
 * AlertDialog, and each button's word is checked before it is pressed. The menu helper opens the
 * options panel with real menu key events, then taps an item in the panel's ListView window.
 */
package valvadex.ai_apliextrem.Guia_aves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The tabs, the no-network prompt, the main menu and the exit confirmations. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Lists the activity classes hosted by tabs 0, 1 and 2, in tab order.
     */
    private static final Class<?>[] HOSTED = {listaaves.class, favoritos.class, buscar.class};

    /**
     * Taps each of the three tabs in turn, so labels must hold three entries matching tab
     * positions.
     */
    private static void showsTabs(Aves2Activity main, String... labels) {
        for (int i = 0; i < 3; i++) {
            main.getTabWidget().getChildTabViewAt(i).performClick();
            assertEquals(labels[i], App.label(main, i));
            assertEquals(HOSTED[i], main.getCurrentActivity().getClass());
        }
    }

    @Test
    public void tabsAreLabelledInTheChosenLanguageAndHostTheirScreens() throws Exception {
        showsTabs(App.main(1), "Lista", "Favoritos", "Buscar");
        // The emulated device has a network by default, so the Spanish screen opens without any
        // prompt.
        assertTrue(ShadowAlertDialog.getShownDialogs().isEmpty());
        showsTabs(App.main(2), "List", "Favorites", "Search");
    }

    @Test
    public void withoutNetworkTheMainScreenAsksWhetherToGoOn() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks both Wi-Fi and mobile as disconnected so the main screen finds no connection.
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        Aves2Activity main = App.main(1);
        assertEquals("No se ha detetado ninguna conexión de red, continuar de todos modos?", App.message());
        App.answer(DialogInterface.BUTTON_POSITIVE, "Si");
        // Answering yes keeps the screen open, while answering no in English finishes it.
        assertFalse(main.isFinishing());

        main = App.main(2);
        assertEquals("No internet connection detected. Continue anyway?", App.message());
        App.answer(DialogInterface.BUTTON_NEGATIVE, "No");
        assertTrue(main.isFinishing());
    }

    /**
     * Presses the menu key on a main screen just opened and taps the item at that position of the
     * panel that opens (once the panel has closed, Robolectric hands the key to the tab's window).
     */
    private static Activity menu(int idioma, int position, String title) throws Exception {
        Activity main = App.main(idioma);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
        App.idle();
        // The options panel is a separate window; it is the one whose first child is a ListView.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View panel = windows.stream().filter(w -> ((ViewGroup) w).getChildAt(0) instanceof ListView).findFirst().get();
        ListView items = (ListView) ((ViewGroup) panel).getChildAt(0);
        // The title is checked before the tap, so a reordered menu fails here and not later.
        assertEquals(title, ((MenuItem) items.getItemAtPosition(position)).getTitle().toString());
        items.performItemClick(items.getChildAt(position), position, position);
        App.idle();
        return main;
    }

    @Test
    public void theMenuRatesSharesOpensTheOptionsAndExits() throws Exception {
        // Item 0 opens the app's store page with a VIEW intent.
        Activity main = menu(1, 0, "Valorar la aplicación");
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=apliextrem.aves", rate.getDataString());

        // Item 3 wraps a SEND intent in a chooser, and its text depends on the language.
        main = menu(1, 3, "Compartir");
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Bajate esta aplicación"));

        menu(1, 2, "Opciones");
        App.next(opciones.class);

        // Exit asks first; No keeps the screen open, and a second try with Si finishes it.
        main = menu(1, 1, "Salir");
        assertEquals("Seguro que quieres salir de la aplicacion?", App.message());
        App.answer(DialogInterface.BUTTON_NEGATIVE, "No");
        assertFalse(main.isFinishing());
        main = menu(1, 1, "Salir");
        App.answer(DialogInterface.BUTTON_POSITIVE, "Si");
        assertTrue(main.isFinishing());

        main = menu(2, 3, "Share");
        Intent english = shadowOf(main).getNextStartedActivity();
        assertTrue(english.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).startsWith(" look this application"));
    }

    @Test
    public void theBackKeyAsksBeforeLeavingOnTheMainScreenAndOnEachTab() throws Exception {
        // Runs in both languages: the main screen and each hosted tab activity must ask before
        // leaving.
        for (int idioma = 1; idioma <= 2; idioma++) {
            Aves2Activity main = App.main(idioma);
            main.onBackPressed();
            assertEquals(idioma == 1 ? "Seguro que quieres salir de la aplicacion?" : "Are you sure you want to exit?", App.message());
            App.answer(DialogInterface.BUTTON_POSITIVE, idioma == 1 ? "Si" : "Yes");
            assertTrue(main.isFinishing());
            for (int i = 0; i < 3; i++) {
                main.getTabWidget().getChildTabViewAt(i).performClick();
                Activity tab = main.getCurrentActivity();
                // Back is pressed on the tab's own activity, so the activity that finishes is the
                // tab, not the main screen.
                tab.onBackPressed();
                assertEquals(idioma == 1 ? "Seguro que quieres salir de la aplicacion?" : "Are you sure you want to exit?", App.message());
                App.answer(DialogInterface.BUTTON_POSITIVE, idioma == 1 ? "Si" : "Yes");
                assertTrue(tab.isFinishing());
            }
        }
    }
}
