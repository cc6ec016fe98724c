/*
 * Drives the search tab through Robolectric: search picks a field in the spinner by its exact
 * label, types the query, clicks the button and returns the results activity that the click
 * starts, and found joins that list's Latin names with commas. The tests compare those joined
 * strings, so an empty string means an empty list and the expected strings also fix the order of
 * the results; the last test also reads toasts, the intent an item click starts and the favourites
 * tab that a long press fills.
 */
package valvadex.ai_apliextrem.Guia_aves;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The search tab, buscar, and its results, buscar2. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /** Picks the field of the search tab, types and searches; returns the results' screen. */
    private static buscar2 search(int idioma, String field, String typed) throws Exception {
        Activity buscar = App.tab(App.main(idioma), 2);
        Spinner fields = buscar.findViewById(R.id.spinner1);
        // Only an exact label is selected; if none matches, the selection stays put and the assert
        // below fails, so a mistyped label fails there instead of searching another column.
        for (int i = 0; i < fields.getCount(); i++) {
            if (fields.getItemAtPosition(i).equals(field)) {
                fields.setSelection(i);
            }
        }
        assertEquals(field, fields.getSelectedItem());
        ((EditText) buscar.findViewById(R.id.editText1)).setText(typed);
        buscar.findViewById(R.id.button1).performClick();
        // The results are not on buscar itself but on the activity that the button click starts.
        return App.next(buscar2.class);
    }

    /** The Latin names that a search finds. */
    private static String found(int idioma, String field, String typed) throws Exception {
        ListView results = search(idioma, field, typed).findViewById(R.id.lista_datos1);
        StringBuilder found = new StringBuilder();
        for (int i = 0; i < results.getCount(); i++) {
            found.append(i == 0 ? "" : ", ").append(App.item(results, i).getLatin());
        }
        return found.toString();
    }

    @Test
    public void eachSpanishFieldSearchesItsOwnColumnIgnoringCaseAndAccents() throws Exception {
        assertEquals("Aquila adalberti, Aquila chrysaetos", found(1, "nombre cientifico", "AQUILA"));
        // "búho" and "buho" both find Bubo bubo, and "AQUILA" above finds lower-case names, so
        // case and accents in the query are ignored.
        assertEquals("Bubo bubo", found(1, "nombre español", "búho"));
        assertEquals("Bubo bubo", found(1, "nombre español", "buho"));
        assertEquals("Erithacus rubecula, Turdus migratorius", found(1, "nombre ingles", "robin"));
    }

    @Test
    public void eachEnglishFieldSearchesItsOwnColumn() throws Exception {
        assertEquals("Cyanopica cyana, Pica pica", found(2, "Scientific name", "pica"));
        // In the English interface the Spanish column is still searched by its Spanish names.
        assertEquals("Erithacus rubecula, Turdus migratorius", found(2, "spanish name", "petirrojo"));
        assertEquals("Erithacus rubecula, Turdus migratorius", found(2, "english name", "robin"));
    }

    @Test
    public void resultsSayWhenNothingMatchesOpenTheSpanishCardAndAddFavourites() throws Exception {
        // No results leave an empty list, so found returns "", and a toast says so.
        assertEquals("", found(1, "nombre español", "zzz"));
        assertEquals("No match found", ShadowToast.getTextOfLatestToast());

        buscar2 results = search(2, "english name", "swift");
        assertEquals("long press to add to favorites", ShadowToast.getTextOfLatestToast());
        ListView list = results.findViewById(R.id.lista_datos1);
        // The click toasts the Spanish common name and starts a card whose extras point at the
        // Spanish sheet and sound even though the interface is English.
        list.performItemClick(null, 0, 0);
        assertEquals("Vencejo común", ShadowToast.getTextOfLatestToast());
        Intent card = shadowOf(results).getNextStartedActivity();
        assertEquals("http://downloads.example/aves/fichas/esp/apus_apus.html", card.getStringExtra("direc"));
        assertEquals("apus_apus", card.getStringExtra("nsonido"));

        App.longPress(list, 0);
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast());
        // A fresh main screen is opened before reading the favourites tab, so the added bird must
        // outlive the results screen.
        ListView favourites = App.tab(App.main(2), 1).findViewById(R.id.lista_datos);
        assertEquals("Apus apus", App.item(favourites, 0).getLatin());
    }
}
