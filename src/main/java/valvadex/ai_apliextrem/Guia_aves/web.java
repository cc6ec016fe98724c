/*
 * Shows one bird's card in a WebView and plays its call from a single button. On create it reads
 * the page address and the sound name from the intent extras. When a card with the same file name
 * was downloaded into the current language's folder, the page is loaded from that file instead.
 * The progress bar stays visible until the WebView reports the page finished. The MediaPlayer is
 * built on the first button press, kept in a field between presses, and released when the activity
 * is destroyed.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.io.File;
import java.io.IOException;

/**
 * A bird's card: shows the page under the extra "direc", or its downloaded copy, and plays and
 * pauses the bird's call named by the extra "nsonido".
 */
public class web extends Activity {

    private MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.navegador);

        Bundle b = getIntent().getExtras();
        String direc = b.getString("direc");
        final String nsonido = b.getString("nsonido");

        // the cards downloaded by opciones, in the folder of the current language
        int valor = getSharedPreferences("preferences", MODE_PRIVATE).getInt("idioma", 0);
        // Language 1 picks the Spanish folder; any other value, including the default 0, picks the
        // English one.
        String carpeta = valor == 1 ? "/sdcard/app_data/aves/cards/esp/" : "/sdcard/app_data/aves/cards/eng/";
        // The local name is the last path segment of the online address, so a page ending in
        // apus_apus.html is looked for as apus_apus.html in that folder.
        File ficha = new File(carpeta + Uri.parse(direc).getLastPathSegment());
        if (ficha.isFile()) {
            direc = Uri.fromFile(ficha).toString();
        }

        final ProgressBar progreso = (ProgressBar) findViewById(R.id.web_view_progress_bar);
        WebView webview = (WebView) findViewById(R.id.webview);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                progreso.setVisibility(View.GONE);
            }
        });
        webview.loadUrl(direc);

        findViewById(R.id.sonidoboton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sonar(nsonido);
            }
        });
    }

    // the first press plays the call, then each press pauses or plays on
    private void sonar(String nsonido) {
        // A null field means no press has prepared a player yet, so this one builds it.
        if (player == null) {
            File sonido = new File("/sdcard/app_data/aves/sounds/" + nsonido + ".mp3");
            player = new MediaPlayer();
            try {
                // A downloaded mp3 with the same name wins over the online copy.
                player.setDataSource(sonido.isFile() ? sonido.getPath()
                        : "http://downloads.example/aves/sonidos/" + nsonido + ".mp3");
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // Releasing and clearing the failed player skips the toggle below and lets the
                // next press try again from scratch.
                player.release();
                player = null;
                return;
            }
        }
        // Once a player is prepared, each press flips it: playing pauses, and paused resumes from
        // where it stopped.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
        }
    }
}
