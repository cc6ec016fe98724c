/*
 * Tests the list tab, its text filter and the favourites tab by driving the app from its launcher
 * through the App helpers. Each test opens the main screen in Spanish (1) or English (2), taps a
 * tab and reads rows through the ListView's adapter and its lista items. Favourites are kept
 * across main screens within one test, so birds added in English are still listed in Spanish.
 */
package valvadex.ai_apliextrem.Guia_aves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The bird list, its filter and the favourites. */
@RunWith(RobolectricTestRunner.class)
public class BirdListTest {

    private static ListView list(Activity screen) {
        return screen.findViewById(R.id.lista_datos1);
    }

    /**
     * Asks the adapter for a fresh row view and reads one of its TextViews, checking what a row
     * would draw without laying out the list.
     */
    private static String shown(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsEveryBirdWithItsPictureInIdOrderInSpanishAndByEnglishNameInEnglish() throws Exception {
        ListView list = list(App.tab(App.main(1), 0));
        // The data holds 62 birds.
        assertEquals(62, list.getCount());
        // In Spanish the first row is the first bird in id order; item_mensaje shows its Latin
        // name and nespanol its Spanish name.
        assertEquals("Aix galericulata", shown(list, 0, R.id.item_mensaje));
        assertEquals("Pato mandarín", shown(list, 0, R.id.nespanol));
        assertEquals("Vermivora bachmanii", App.item(list, 61).getLatin());
        // Row 4 is Apus apus; its picture must come from the drawable named after it.
        View picture = list.getAdapter().getView(4, null, list).findViewById(R.id.imageView1);
        assertEquals(R.drawable.apus_apus, shadowOf(picture.getBackground()).getCreatedFromResId());
        // Each bird must have resolved a drawable, so no id may be 0.
        for (int i = 0; i < 62; i++) {
            assertNotEquals(0, App.item(list, i).getImagen());
        }

        list = list(App.tab(App.main(2), 0));
        assertEquals(62, list.getCount());
        // In English the nespanol field holds the English name.
        assertEquals("Acorn Woodpecker", shown(list, 0, R.id.nespanol));
        // Each English name must be less than or equal to the next one by String.compareTo, so the
        // list is in ascending order.
        for (int i = 1; i < 62; i++) {
            assertTrue(App.item(list, i - 1).getIngles().compareTo(App.item(list, i).getIngles()) <= 0);
        }
    }

    @Test
    public void typingFiltersBySpanishNameIgnoringAccentsOrByEnglishName() throws Exception {
        Activity lista = App.tab(App.main(1), 0);
        EditText filtro = lista.findViewById(R.id.filtro);
        // Both spellings must match the same single bird, so the filter ignores both case and
        // accents.
        for (String typed : new String[] {"búho", "BUHO"}) {
            filtro.setText(typed);
            assertEquals(1, list(lista).getCount());
            assertEquals("Búho real", App.item(list(lista), 0).getEspanol());
        }
        for (String typed : new String[] {"águila", "aguila"}) {
            filtro.setText(typed);
            assertEquals(2, list(lista).getCount());
        }
        filtro.setText("ansar");
        assertEquals("Ánsar común", App.item(list(lista), 0).getEspanol());
        // Clearing the filter brings back all 62 birds.
        filtro.setText("");
        assertEquals(62, list(lista).getCount());

        lista = App.tab(App.main(2), 0);
        ((EditText) lista.findViewById(R.id.filtro)).setText("robin");
        assertEquals(2, list(lista).getCount());
        assertEquals("European Robin", App.item(list(lista), 0).getIngles());
        assertEquals("American Robin", App.item(list(lista), 1).getIngles());
    }

    @Test
    public void longPressesAddAndRemoveFavouritesWhichOpenTheirCard() throws Exception {
        Aves2Activity main = App.main(2);
        ListView all = list(App.tab(main, 0));
        // In the English list, position 3 is Azure-winged Magpie and position 0 is Acorn
        // Woodpecker.
        App.longPress(all, 3);
        assertEquals("Añadido a favoritos", ShadowToast.getTextOfLatestToast());
        App.longPress(all, 0);
        Activity favoritos = App.tab(main, 1);
        ListView favourites = favoritos.findViewById(R.id.lista_datos);
        assertEquals(2, favourites.getCount());
        assertEquals("Acorn Woodpecker", shown(favourites, 0, R.id.nespanol));
        assertEquals("Azure-winged Magpie", shown(favourites, 1, R.id.nespanol));

        // Tapping the second favourite starts the card with that bird's page address and sound
        // name.
        favourites.performItemClick(null, 1, 1);
        Intent card = shadowOf(favoritos).getNextStartedActivity();
        assertEquals("http://downloads.example/aves/fichas/eng/cyanopica_cyana.html", card.getStringExtra("direc"));
        assertEquals("cyanopica_cyana", card.getStringExtra("nsonido"));

        favoritos = App.tab(App.main(1), 1);
        favourites = favoritos.findViewById(R.id.lista_datos);
        // The same two favourites appear in Spanish, but in the opposite order to the English
        // list.
        assertEquals("Rabilargo", shown(favourites, 0, R.id.nespanol));
        assertEquals("Carpintero bellotero", shown(favourites, 1, R.id.nespanol));
        App.longPress(favourites, 0);
        assertEquals("Eliminando Rabilargo de la lista de favoritos", ShadowToast.getTextOfLatestToast());
        // The ListView is looked up again after the removal before its count is checked.
        favourites = favoritos.findViewById(R.id.lista_datos);
        assertEquals(1, favourites.getCount());
        assertEquals("Melanerpes formicivorus", App.item(favourites, 0).getLatin());
    }

    @Test
    public void tappingABirdOfTheListOpensItsCardInTheLanguage() throws Exception {
        Activity lista = App.tab(App.main(1), 0);
        // In Spanish, position 4 is Apus apus; its card's address uses the Spanish folder, and a
        // toast shows the Spanish name.
        list(lista).performItemClick(null, 4, 4);
        Intent card = shadowOf(lista).getNextStartedActivity();
        assertEquals(web.class.getName(), card.getComponent().getClassName());
        assertEquals("http://downloads.example/aves/fichas/esp/apus_apus.html", card.getStringExtra("direc"));
        assertEquals("apus_apus", card.getStringExtra("nsonido"));
        assertEquals("Vencejo común", ShadowToast.getTextOfLatestToast());
    }
}
