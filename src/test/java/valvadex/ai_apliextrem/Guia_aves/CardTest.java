/*
 * Tests the online card opened from the list tab: the page that loads, the progress bar, and how
 * the sound button toggles the call. The card is opened from the intent that a real list tap
 * starts, so the extras come from the list's own data. The static helpers are reused in
 * OptionsTest to check cards and sounds after they are downloaded.
 */
package valvadex.ai_apliextrem.Guia_aves;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** A bird's card, online, with its call; the downloaded ones are in OptionsTest. */
@RunWith(RobolectricTestRunner.class)
public class CardTest {

    /** Opens the card of the bird at that position of the list tab. */
    static ActivityController<web> open(int idioma, int position) throws Exception {
        Activity lista = App.tab(App.main(idioma), 0);
        ((ListView) lista.findViewById(R.id.lista_datos1)).performItemClick(null, position, position);
        // The card activity is built from the intent that the tap started, so it receives the same
        // direc and nsonido extras.
        return Robolectric.buildActivity(web.class, shadowOf(lista).getNextStartedActivity()).setup();
    }

    /** Presses the sound button three times: it plays the call from that source, pauses, plays on. */
    static void playsAndPauses(ActivityController<web> card, String source) {
        List<MediaPlayer> players = new ArrayList<>();
        // Records every MediaPlayer built while the test runs, so the test can reach the card's
        // player and count how many were made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // Robolectric can only prepare a data source that has media info registered; this one gets
        // a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View sound = card.get().findViewById(R.id.sonidoboton);
        sound.performClick();
        assertTrue(players.get(0).isPlaying());
        sound.performClick();
        assertFalse(players.get(0).isPlaying());
        sound.performClick();
        assertTrue(players.get(0).isPlaying());
        // Three presses must reuse one player.
        assertEquals(1, players.size());
        card.pause().stop().destroy();
        // Destroying the card runs onDestroy, and its release moves the player to the END state.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(0)).getState());
    }

    @Test
    public void aBirdsCardShowsItsOnlinePageAndPlaysItsOnlineCall() throws Exception {
        ActivityController<web> card = open(1, 4);
        WebView page = card.get().findViewById(R.id.webview);
        assertEquals("http://downloads.example/aves/fichas/esp/apus_apus.html", shadowOf(page).getLastLoadedUrl());
        View progress = card.get().findViewById(R.id.web_view_progress_bar);
        // The bar stays visible until the test calls onPageFinished by hand.
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertEquals(View.GONE, progress.getVisibility());
        playsAndPauses(card, "http://downloads.example/aves/sonidos/apus_apus.mp3");
    }
}
