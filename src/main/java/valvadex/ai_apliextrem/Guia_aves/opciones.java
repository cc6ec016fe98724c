/*
 * Options screen that downloads zip archives of bird sounds or language-specific cards from a
 * fixed server into folders on external storage, unpacks them there, and can delete those folders
 * again. A tap on startBtn or todas_fichas creates the target folder, stores it in descarga and
 * calls Mostrar_aviso, whose confirm button sets url3 and starts DownloadFileAsync. The task joins
 * url2 and url3, streams the file to descarga plus tmp.zip while updating the progress dialog
 * built in onCreateDialog, then unpacks it with unpackZip. The idioma preference picks the layout,
 * the message language and which card archive and folder are used, and Cambio_idioma resets it
 * before opening the language screen.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class opciones extends Activity {


    //navigator or link to download
    String url2 = "http://downloads.example/aves/";
    String url3 = "";
    public String fichero = "";
    public String descarga = "";
    boolean descargado = true;
    /**
     * idioma as read in onCreate; the download task reads it later to choose the language of its
     * messages.
     */
    public int valor;
    public int control = 0;
    /**
     * Id passed to showDialog and dismissDialog; onCreateDialog builds the progress dialog for it.
     */
    public static final int DIALOG_DOWNLOAD_PROGRESS = 0;
    private Button startBtn;
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // we remove android title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // we declare our interface.

        // we read the preference file to know which language to present.

        SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
        // Default 0 here, so with no stored preference the options layout is shown; only 1 selects
        // the opciones layout.
        valor = settings.getInt("idioma", 0);
        if (valor == 1) {
            setContentView(R.layout.opciones);
        } else {
            setContentView(R.layout.options);
        }
        // we get the start button
        startBtn = (Button) findViewById(R.id.startBtn);
        // we define a click on it
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // we check if the folder exists.if not we create it.
                File file = new File("/sdcard/app_data/aves/sounds/");
                control = 1;

                // The folder and its .nomedia marker are created only the first time; the empty
                // .nomedia file tells the media scanner not to index the downloaded files.
                if (!file.exists()) {

                    file.mkdirs();
                    // we create a nomedia file to avoid the gallery to try to read them
                    File nomedia = new File("/sdcard/app_data/aves/sounds/.nomedia");
                    try {
                        nomedia.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // folder to download the files
                descarga = "/sdcard/app_data/aves/sounds/";
                // show dialog alert
                Mostrar_aviso(1);


            }
        });
    }

    // method to start downloading the zip file
    private void startDownload() {
        // A new task object each time, since an AsyncTask instance can be executed only once.
        new DownloadFileAsync().execute();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_DOWNLOAD_PROGRESS:
                mProgressDialog = new ProgressDialog(this);
                mProgressDialog.setMessage("Downloading files..");
                mProgressDialog.setTitle("PLEASE WAIT..");
                mProgressDialog.setCancelable(true);
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                mProgressDialog.setButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                        // cancel fires the OnCancelListener set in onPreExecute, which cancels the
                        // task and finishes the activity; System.exit then ends the whole process.
                        mProgressDialog.cancel();
                        mProgressDialog.dismiss();
                        System.exit(0);

                        finish();

                    }
                });
                mProgressDialog.show();
                return mProgressDialog;
            // Any other id yields no dialog.
            default:
                return null;
        }
    }


    public void todas_fichas(View view) {
        // Envío de orden de que quiero descargar en memoria las todas las fichas.

        File file = new File("/sdcard/app_data/aves/cards/eng/");

        // Both card folders are created up front whatever the language, each with its .nomedia
        // marker; only the one matching idioma becomes the download target below.
        if (!file.exists()) {

            file.mkdirs();

            File nomedia = new File("/sdcard/app_data/aves/cards/eng/.nomedia");
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        File file1 = new File("/sdcard/app_data/aves/cards/esp/");

        if (!file1.exists()) {

            file1.mkdirs();
            // we create a nomedia file to avoid the gallery to try to read them
            File nomedia = new File("/sdcard/app_data/aves/cards/esp/.nomedia");
            try {
                nomedia.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }


        control = 2;


        SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
        int valor = settings.getInt("idioma", 0);
        // idioma 1 selects the esp folder, every other value the eng folder.
        if (valor == 1) {
            descarga = "/sdcard/app_data/aves/cards/esp/";
        } else {
            descarga = "/sdcard/app_data/aves/cards/eng/";
        }

        Mostrar_aviso(2);

    }

    //method to unzip
    private boolean unpackZip(String path, String zipname, String descar) {
        InputStream is;
        ZipInputStream zis;
        try {
            String filename;
            is = new FileInputStream(path + zipname);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            // Canonical destination with a trailing separator, so the prefix test cannot match a
            // sibling folder: for a target of .../sounds the prefix is .../sounds/, which
            // .../sounds2/x does not start with.
            String destino = new File(path).getCanonicalPath() + File.separator;

            while ((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                filename = ze.getName();
                // skip entries that would be written outside the destination folder
                if (!new File(path + filename).getCanonicalPath().startsWith(destino)) {
                    // An entry named ../x resolves above path, fails the prefix test and is
                    // skipped unread; closeEntry moves the stream past its data.
                    zis.closeEntry();
                    continue;
                }
                FileOutputStream fout = new FileOutputStream(path + filename);

                // Each chunk of up to 1024 bytes is copied through baos and written out; reset
                // empties baos so every write holds only the current chunk.
                while ((count = zis.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);

                    byte[] bytes = baos.toByteArray();
                    fout.write(bytes);

                    baos.reset();
                }

                fout.close();
                zis.closeEntry();
            }

            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        File file = new File(path + zipname);
        file.delete();//removing zip file
        return true;
    }


    //method to change language
    public void Cambio_idioma(View view) {
        // preferencias

        SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Stores 0, which the other readers in this class treat as English; commit writes
        // synchronously, so the value is saved before idioma starts.
        editor.putInt("idioma", 0);
        editor.commit();


        Intent intent = new Intent(this, idioma.class);
        // With CLEAR_TOP, if an idioma activity is already in the back stack, the activities above
        // it, this one included, are removed and that instance is brought forward.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

    }

    //method to launch alert dialog
    public void Mostrar_aviso(int tipo) {

        // tipo 1 offers the sounds archive; any other tipo offers the card archive, Spanish for
        // idioma 1 and English for 2 or 0. For other idioma values no message or positive button
        // is set, so only No can be chosen.
        AlertDialog.Builder adb2 = new AlertDialog.Builder(this);
        SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
        // Default 1 here, so with no stored preference the Spanish texts and archive are used.
        int valor = settings.getInt("idioma", 1);


        if (tipo == 1) {
            if (valor == 1) {
                adb2.setMessage("Se descargarán 48Mb en su memoria, esto habilitará el modo offline y no necesitará acceso a internet para reproducir los sonidos. Desea continuar? ");
                adb2.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // path to the zip file
                        dialog.cancel();
                        // url3 is read by doInBackground on the worker thread, so it must be set
                        // before startDownload.
                        url3 = "sonidos/sonidos_free.zip";
                        startDownload();
                    }
                });

            } else if (valor == 2 || valor == 0) {
                adb2.setMessage("48Mb will be downloaded to your internal memory. After that, you will be able to play all sounds without internet connection. Do you want to continue?");
                adb2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        url3 = "sonidos/sonidos_free.zip";
                        startDownload();
                    }
                });
            }
            // Not cancellable, so Back or a touch outside cannot dismiss it; the user must pick a
            // button.
            adb2.setCancelable(false);
            adb2.setNegativeButton("No\t", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });


        } else {
            if (valor == 1) {
                adb2.setMessage("Se descargarán 20Mb en su memoria, esto habilitará el modo offline y no necesitará acceso a internet para ver las fichas. Desea continuar? ");
                adb2.setPositiveButton("Continuar", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        // Spanish card archive, matching the cards/esp folder that todas_fichas
                        // picks for idioma 1.
                        url3 = "sonidos/esp_free.zip";
                        startDownload();
                    }
                });

            } else if (valor == 2 || valor == 0) {
                adb2.setMessage("20Mb will be downloaded to your internal memory. After that, you will be able to see all cards without internet connection. Do you want to continue?");
                adb2.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        dialog.cancel();
                        url3 = "sonidos/eng_free.zip";

                        startDownload();
                    }
                });
            }
            adb2.setCancelable(false);
            adb2.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
        }
        adb2.show();
    }

    //method to delete all cards from internal memory
    public void BorrarFichas(View view) {
        AlertDialog.Builder adb3 = new AlertDialog.Builder(this);
        //cargo el valor de idioma
        SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);

        // Default 0, so with no stored preference the English texts are shown and the eng folder
        // is the one deleted.
        int valor = settings.getInt("idioma", 0);
        String aviso = "¿Desea eliminar de la memoria todas las fichas descargadas?";
        String positivo = "Si";
        if (valor == 2 || valor == 0) {
            aviso = "Do you want to delete all cards from your internal memory?";
            positivo = "Yes";
        }
        adb3.setMessage(aviso);
        adb3.setPositiveButton(positivo, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // valor is captured by the anonymous listener; borrarF deletes the esp folder for
                // 1 and the eng folder otherwise.
                borrarF(valor);

            }
        });


        adb3.setCancelable(false);
        adb3.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        adb3.show();
    }

    //method to delete folder
    public void borrarF(int valor) {
        File file;
        if (valor == 1) file = new File("/sdcard/app_data/aves/cards/esp/");
        else file = new File("/sdcard/app_data/aves/cards/eng");


        deleteDirectory(file);
    }

    //method to delete all sounds from internal memory
    public void BorrarSonidos(View view) {
        AlertDialog.Builder adb3 = new AlertDialog.Builder(this);
        //cargo el valor de idioma
        SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);

        // Default 1 here, unlike BorrarFichas, so with no stored preference the Spanish texts are
        // shown.
        int valor = settings.getInt("idioma", 1);
        System.out.println("valor de idioma = " + valor + " entrando en borrar sonidos");
        String aviso = "¿Desea eliminar de la memoria todos los sonidos descargados?";
        String positivo = "Si";
        if (valor == 2 || valor == 0) {
            aviso = "Do you want to delete all sounds from your internal memory?";
            positivo = "Yes";
        }
        adb3.setMessage(aviso);
        adb3.setPositiveButton(positivo, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Removes the sounds folder together with its .nomedia file; the next tap on
                // startBtn recreates both.
                File borrar = new File("/sdcard/app_data/aves/sounds/");
                deleteDirectory(borrar);
            }
        });


        adb3.setCancelable(false);
        adb3.setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        adb3.show();
    }

    /**
     * Deletes depth first: plain files are removed, subfolders handled recursively, then path
     * itself. The result is only that of deleting path, so it is false when path did not exist or
     * is still not empty; when listFiles returns null, as for a plain file or on an I/O error,
     * true is returned and nothing is deleted.
     */
    public static boolean deleteDirectory(File path) {
        if (path.exists()) {
            File[] files = path.listFiles();
            if (files == null) {
                return true;
            }
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    deleteDirectory(files[i]);
                } else {
                    files[i].delete();
                }
            }
        }
        return (path.delete());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    //class to download the zip fle

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        // se ejecuta antes de hacer la descarga
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // showDialog runs onCreateDialog on first use, which is what assigns mProgressDialog
            // before the listener is attached below.
            showDialog(DIALOG_DOWNLOAD_PROGRESS);
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog, by its Cancel button or by Back since it is
                    // cancellable, cancels the task and finishes the activity; the read loop then
                    // sees isCancelled and stops.
                    cancel(true);

                    finish();
                }
            });

        }


        @Override
        protected String doInBackground(String... aurl) {
            try {

                URL url = new URL(url2 + url3);

                URLConnection conexion = url.openConnection();
                conexion.connect();
                // this will be useful so that you can show a tipical 0-100% progress bar
                int lengthOfFile = conexion.getContentLength();

                Log.d("ANDRO_ASYNC", "Length of file: " + lengthOfFile);
                Log.d("ANDRO_ASYNC", "DIRECCION FICHERO: " + url);
                // download the file
                InputStream input = new BufferedInputStream(url.openStream());
                OutputStream output = new FileOutputStream(descarga + "tmp.zip");

                byte data[] = new byte[1024];

                long total = 0;
                int count;

                while ((count = input.read(data)) != -1) {
                    // Throwing here lands in the catch below, which ends the loop and skips
                    // unpacking.
                    if (isCancelled()) throw new IOException("cancelled");
                    total += count;
                    // publishing the progress, when the server gave the length
                    if (lengthOfFile > 0) publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {

                e.printStackTrace();
                // nothing to unpack: onPostExecute tells the user
                return e.toString();
            }


            // path of zip file, filename and destination; null when all went well
            return unpackZip(descarga, "tmp.zip", descarga) ? null : "unpack";


        }

        @Override
        protected void onProgressUpdate(String... progress) {

            // Runs on the main thread with the percent string sent by publishProgress.
            mProgressDialog.setProgress(Integer.parseInt(progress[0]));

            //if percentage 100 start decompressing process in a message
            if (Integer.parseInt(progress[0]) == 100) {
                // At 100 the bar turns indeterminate with a please-wait message while unpackZip
                // runs, in Spanish for valor 1 and English otherwise.
                if (valor == 1) {
                    mProgressDialog.setMessage("Preparando archivos \n \n espere por favor...");
                    mProgressDialog.setIndeterminate(true);
                } else {
                    mProgressDialog.setMessage("Loading data \n \n please wait...");
                    mProgressDialog.setIndeterminate(true);
                }
            } else {
                mProgressDialog.setMessage("Downloading files..");
                mProgressDialog.setIndeterminate(false);
                mProgressDialog.setCancelable(true);
            }

        }


        @Override
        protected void onPostExecute(String error) {
            // Dismisses the cached dialog without removing it, so the next download's showDialog
            // shows it again. A non-null result means the download or unpacking failed; if the
            // task was cancelled, AsyncTask calls onCancelled instead and this method does not
            // run.
            dismissDialog(DIALOG_DOWNLOAD_PROGRESS);
            if (error != null) {
                Toast.makeText(opciones.this, valor == 1 ? "La descarga ha fallado" : "The download failed", Toast.LENGTH_LONG).show();
            }

        }

    }
}
