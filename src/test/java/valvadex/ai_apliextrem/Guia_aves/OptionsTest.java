/*
 * Tests the options screen: downloading the sounds and the cards for each language, reporting a
 * failed download, deleting the downloaded folders, changing the language, and unpacking a zip.
 * Each test runs a local HttpServer that answers requests with files from the
 * stubs/download-server folder. The options helper points the screen's url2 field at that server
 * after opening it from the main menu. The Sdcard rule removes whatever the test creates under the
 * app's folder. Downloads are checked through the progress dialog, which the test polls until it
 * closes, and then through the files left behind.
 */
package valvadex.ai_apliextrem.Guia_aves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The options screen, downloading against the stand-in of the download server. */
@RunWith(RobolectricTestRunner.class)
public class OptionsTest {

    private static final String AVES = "/sdcard/app_data/aves/";

    @Rule
    public final App.Sdcard sdcard = new App.Sdcard();

    private HttpServer server;

    /** Serves stubs/download-server, the stand-in, on this machine. */
    @Before
    public void serve() throws Exception {
        // Binding to port 0 lets the system choose a free port; options reads it back from the
        // server's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The request path is appended to the stubs folder, and the file's bytes are sent with
            // status 200.
            byte[] body = Files.readAllBytes(Paths.get("stubs/download-server" + exchange.getRequestURI().getPath()));
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** The options screen, opened from the main menu, downloading from the stand-in. */
    private opciones options(int idioma) throws Exception {
        Activity main = App.main(idioma);
        shadowOf(main).clickMenuItem(R.id.item3);
        opciones options = App.next(opciones.class);
        // The download base is overwritten on the live activity, so it must be set before any
        // download is started.
        options.url2 = "http://127.0.0.1:" + server.getAddress().getPort() + "/aves/";
        return options;
    }

    /** A download that ends with its files unpacked into the folder. */
    private static void download(String word, String folder, String... files) throws Exception {
        assertTrue(finished(word).isIndeterminate());  // set once the progress reached 100%
        // The temporary zip must be gone once it has been unpacked.
        assertFalse(new File(AVES + folder + "tmp.zip").exists());
        for (String file : files) {
            assertTrue(file, new File(AVES + folder + file).isFile());
        }
    }

    /** Confirms a download and waits for the progress dialog that it shows to close. */
    private static ProgressDialog finished(String word) throws Exception {
        App.answer(DialogInterface.BUTTON_POSITIVE, word);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Polls for up to about 10 seconds (500 rounds of 20 ms), idling the main looper each
        // round so that queued progress updates and the dialog's dismissal are run.
        for (int i = 0; i < 500 && progress.isShowing(); i++) {
            Thread.sleep(20);
            App.idle();
        }
        assertFalse(progress.isShowing());
        return progress;
    }

    @Test
    public void downloadsTheSoundsAndTheCardsOfTheLanguageWhichTheCardScreenThenUses() throws Exception {
        String[] folder = {"cards/esp/", "cards/eng/"};
        String[] message = {"Se descargarán 48Mb", "48Mb will be downloaded"};
        String[] yes = {"Continuar", "Yes"};
        String[] title = {"Vencejo común", "Common Swift"};
        for (int idioma = 1; idioma <= 2; idioma++) {
            opciones options = options(idioma);
            options.findViewById(R.id.startBtn).performClick();
            assertTrue(App.message().startsWith(message[idioma - 1]));
            // Sounds go into one sounds folder shared by both languages.
            download(yes[idioma - 1], "sounds/", "apus_apus.mp3", "erithacus_rubecula.mp3", "turdus_merula.mp3");

            App.tap(options, idioma == 1 ? "Descargar fichas" : "Download cards");
            // Cards go into the folder of the current language.
            download(yes[idioma - 1], folder[idioma - 1], "apus_apus.html", "turdus_merula.html");
            String card = new String(Files.readAllBytes(Paths.get(AVES + folder[idioma - 1] + "apus_apus.html")), "UTF-8");
            assertTrue(card.contains("<h1>" + title[idioma - 1] + "</h1>"));

            // Apus apus is at position 4 in the Spanish list and at position 20 in the English
            // list, so both languages open the same bird's card.
            ActivityController<web> web = CardTest.open(idioma, idioma == 1 ? 4 : 20);
            WebView page = web.get().findViewById(R.id.webview);
            // After the download, the card loads the local file rather than the online page.
            assertEquals("file://" + AVES + folder[idioma - 1] + "apus_apus.html", shadowOf(page).getLastLoadedUrl());
            CardTest.playsAndPauses(web, AVES + "sounds/apus_apus.mp3");
        }
    }

    @Test
    public void aFailedDownloadIsReported() throws Exception {
        opciones options = options(2);
        // Adding a path segment makes the server find no files, so the download ends with a
        // failure toast.
        options.url2 += "none/";
        options.findViewById(R.id.startBtn).performClick();
        finished("Yes");
        assertEquals("The download failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletesTheDownloadedCardsAndSoundsAfterConfirmationInEitherLanguage() throws Exception {
        String[][] words = {
            {"Borrar fichas", "¿Desea eliminar de la memoria todas las fichas descargadas?", "Si", "cards/esp/"},
            {"Borrar sonidos", "¿Desea eliminar de la memoria todos los sonidos descargados?", "Si", "sounds/"},
            {"Delete cards", "Do you want to delete all cards from your internal memory?", "Yes", "cards/eng/"},
            {"Delete sounds", "Do you want to delete all sounds from your internal memory?", "Yes", "sounds/"}};
        for (String[] word : words) {
            opciones options = options(word[2].equals("Si") ? 1 : 2);
            // Creates the folder with one file in it, so there is something to delete.
            new File(AVES + word[3]).mkdirs();
            new File(AVES + word[3] + "apus_apus.html").createNewFile();
            App.tap(options, word[0]);
            assertEquals(word[1], App.message());
            App.answer(DialogInterface.BUTTON_NEGATIVE, "No");
            assertTrue(new File(AVES + word[3]).exists());
            App.tap(options, word[0]);
            App.answer(DialogInterface.BUTTON_POSITIVE, word[2]);
            // Confirming removes the folder itself, not only its contents.
            assertFalse(new File(AVES + word[3]).exists());
        }
    }

    @Test
    public void changingTheLanguageGoesBackToTheLanguageChoice() throws Exception {
        App.tap(options(1), "Cambiar idioma");
        // Changing the language stores 0 and opens the language choice screen.
        assertEquals(0, App.prefs().getInt("idioma", -1));
        idioma choice = App.next(idioma.class);
        assertFalse(choice.isFinishing());
        // Choosing English stores 2 and moves on to the main screen.
        choice.clickenglish(null);
        assertEquals(2, App.prefs().getInt("idioma", 0));
        App.next(Aves2Activity.class);
    }

    @Test
    public void unpackingSkipsAnEntryThatWouldLandOutsideItsFolder() throws Exception {
        String folder = AVES + "sounds/";
        new File(folder).mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(folder + "tmp.zip"))) {
            // The first entry's name goes up one level, which would place it outside sounds/.
            for (String name : new String[] {"../fuera.mp3", "apus_apus.mp3"}) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(1);
            }
        }
        // unpackZip is private, so the test calls it by reflection with the folder, the zip's name
        // and the destination folder.
        Method unpack = opciones.class.getDeclaredMethod("unpackZip", String.class, String.class, String.class);
        unpack.setAccessible(true);
        // The call returns true even though one entry was skipped. The valid entry is written, the
        // other is not, and the zip is deleted.
        assertEquals(true, unpack.invoke(options(1), folder, "tmp.zip", folder));
        assertTrue(new File(folder + "apus_apus.mp3").isFile());
        assertFalse(new File(AVES + "fuera.mp3").exists());
        assertFalse(new File(folder + "tmp.zip").exists());
    }
}
