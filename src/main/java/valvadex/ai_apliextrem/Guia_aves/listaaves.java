/*
 * Shows a list of birds read from a local database through dataManager, each row with a drawable
 * image and a name in the language stored under the idioma preference (1 for Spanish, 2 or 0 for
 * English). poblarlista sets the layout, loads the rows for the country passed in the intent
 * extras into the shared m_locals list and attaches IconListViewAdapter to the ListView. The
 * filter field's watcher later clears and refills that same list from a search query. Tapping a
 * row opens the web activity with the language-specific link and sound name, a long press stores
 * the bird as a favourite, and Back asks for confirmation before finishing.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class listaaves extends Activity {
    public IconListViewAdapter m_adapter;
    private dataManager DBManager = null;
    private Cursor cursor = null;
    /**
     * Static, yet replaced by a new list on each onCreate; the adapter and the filter both work on
     * this one list, so clearing and refilling it changes what the adapter shows.
     */
    private static ArrayList<lista> m_locals = null;
    private static final String LOGTAG = "LISTAAVES";
    /**
     * Position highlighted by keyboard or trackball selection, -1 when nothing is selected.
     */
    public int selectedId = -1;
    EditText filtro;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The list is created empty just above, so the empty branch runs and poblarlista is
        // called; it must run before the findViewById below because it is what calls
        // setContentView, and without a layout filtro would be null.
        m_locals = new ArrayList<lista>();
        if (m_locals.isEmpty()) {
            System.out.println("LISTA VACIA");
            poblarlista();
        } else {
            System.out.println("LISTA NOVACIA");
        }
        filtro = (EditText) findViewById(R.id.filtro);
        // we add an event that is called when we type into the field

        filtro.addTextChangedListener(new TextWatcher() {

            // Runs on every keystroke: reopens the database, searches the current text against the
            // name column for the chosen language, and rebuilds m_locals with the same column
            // mapping poblarlista uses.
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                // we empty current list containing all the results.
                m_locals.clear();

                // this class goes to the database to execute the search and
                // returns a list of matching birds.

                DBManager = new dataManager(getApplicationContext());
                SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
                int valor = settings.getInt("idioma", 1);
                DBManager.open();

                // idioma 1 searches the Spanish-name column; any other value searches the English
                // one.
                if (valor == 1) {
                    cursor = DBManager.getBusqueda(filtro.getText().toString(),"nombre español");
                } else {

                    cursor = DBManager.getBusqueda(filtro.getText().toString(),"nombre ingles");
                }
                cursor.moveToFirst();

                // we fill the list again with the new results from the database.
                while (!cursor.isAfterLast()) {
                    lista l = new lista();

                    // Columns 1 to 6 map to latin, English, Spanish, Spanish link, English link
                    // and sound; column 0 is not read.
                    l.setLatin(cursor.getString(1));
                    l.setIngles(cursor.getString(2));
                    l.setEspanol(cursor.getString(3));
                    l.setLinkespana(cursor.getString(4));
                    l.setlinkIngles(cursor.getString(5));
                    l.setSonido(cursor.getString(6));
                    // The drawable is looked up by the value of the sound field; getIdentifier
                    // returns 0 when no drawable of that name exists, which is only logged and
                    // then stored as the image id.
                    String imagen = l.getSonido();
                    int pr = getResources().getIdentifier(imagen, "drawable", "valvadex.ai_apliextrem.Guia_aves");
                    if (pr == 0) {
                        System.out.println("FALTA FOTO DE ****" + l.getLatin() + "nombre foto " + imagen);
                    }
                    l.setImagen(pr);
                    m_locals.add(l);
                    cursor.moveToNext();
                }

                // we refresh the visual list for the user.
                ListView listo = (ListView) findViewById(R.id.lista_datos1);
                // Setting the same adapter again, which already wraps m_locals, makes the ListView
                // redraw with the refilled list.
                listo.setAdapter(m_adapter);

                cursor.close();
                // we close the connection to the database. VERY IMPORTANT!
                DBManager.close();
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {

            }

        });

    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void muestraAviso(String texto) {
        Toast toast = Toast.makeText(getApplicationContext(), texto, Toast.LENGTH_SHORT);
        toast.show();
    }

    public void poblarlista() {
        System.out.println("lista vacia");
        System.out.println("LEYENDO DE LA BASE DE DATOS");
        DBManager = new dataManager(getApplicationContext());

        DBManager.open();

        // pillamos el extra del bundle para poder pillar el indice.

        Bundle b = getIntent().getExtras();
        String pais = b.getString("pais");
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.listaprincipal);
        SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        int valor = settings.getInt("idioma", 1);

        // getDatos receives the language value as well as the country, so the rows returned depend
        // on idioma too.
        cursor = DBManager.getDatos(pais, valor);

        int cont = 1;
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            lista l = new lista();

            // we add cursor in the tables values using their index order (1...etc)
            l.setLatin(cursor.getString(1));
            l.setIngles(cursor.getString(2));
            l.setEspanol(cursor.getString(3));
            l.setLinkespana(cursor.getString(4));
            l.setlinkIngles(cursor.getString(5));
            l.setSonido(cursor.getString(6));
            // we look for the table image and assign it
            String imagen = l.getSonido();
            int pr = getResources().getIdentifier(imagen, "drawable", "valvadex.ai_apliextrem.Guia_aves");
            if (pr == 0) {
                System.out.println("FALTA FOTO DE ****" + l.getLatin() + "nombre foto " + imagen);
            }

            l.setImagen(pr);
            m_locals.add(l);
            cont++;

            // we pass to the next table so the panel repeats.
            cursor.moveToNext();
        }
        cursor.close();
        DBManager.close();

        ListView listo = (ListView) findViewById(R.id.lista_datos1);
        // we set the list adapter.
        m_adapter = new IconListViewAdapter(this, R.layout.item, m_locals);

        listo.setAdapter(m_adapter);
        // When a list item is selected
        listo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedId = position;
            }

            // Unselect the list item
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                selectedId = -1;
            }
        });

        // Normal click on the list item
        listo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //parent = list.
            // view = a row.
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The item comes from the adapter, so after filtering, position refers to the
                // filtered list.
                lista l = (lista) parent.getItemAtPosition(position);
                Bundle b = new Bundle();
                SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
                int valor = settings.getInt("idioma", 1);
                // idioma 1 passes the Spanish link and shows the Spanish name; any other value
                // uses the English ones. The sound name is passed under nsonido in both cases.
                if (valor == 1) {
                    b.putString("direc", l.getLinkespana());
                    muestraAviso(l.getEspanol());
                } else {
                    b.putString("direc", l.getlinkIngles());
                    muestraAviso(l.getIngles());
                }


                b.putString("nsonido", l.getSonido());

                Intent intent = new Intent(listaaves.this, web.class);
                intent.putExtras(b);

                startActivityForResult(intent, 1);
            }
        });

        // long click on the list item
        listo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {

                lista l = (lista) parent.getItemAtPosition(position);

                // Reuses the dataManager instance created by the latest poblarlista or filter
                // call, opening and closing it around the single insert. Returning true consumes
                // the long press so no normal click follows.
                DBManager.open();
                DBManager.insertFavorito(l.getLatin(), "espana");
                DBManager.close();

                muestraAviso("Añadido a favoritos");
                return true;
            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    public void onBackPressed() {

        // Back does not finish directly; the activity ends only if the user confirms in
        // Alertasalir.
        Alertasalir();

    }

    public void Alertasalir() {

        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        int valor = settings.getInt("idioma", 1);
        // idioma 1 gives Spanish text and 2 or 0 English; for any other value no message or
        // positive button is set and the dialog offers only No.
        if (valor == 1) {
            adb.setMessage("Seguro que quieres salir de la aplicacion?");
            adb.setPositiveButton("Si", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                }
            });
        } else {

            if (valor == 2 || valor == 0) {
                adb.setMessage("Are you sure you want to exit?");
                adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                });
            }

        }

        // Not cancellable, so Back or a touch outside cannot dismiss it; the user must pick a
        // button.
        adb.setCancelable(false);
        adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });
        adb.show();
    }


    // adapter of our listview
    public class IconListViewAdapter extends ArrayAdapter<lista> {

        /**
         * Same list object that was passed to super, so items.get and the adapter's own data stay
         * in step.
         */
        private ArrayList<lista> items;

        public IconListViewAdapter(Context context, int textViewResourceId,
                                   ArrayList<lista> items) {
            super(context, textViewResourceId, items);
            this.items = items;

        }

        // fill listview values with our views
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // convertView is a recycled row when the ListView has one; inflating only when it is
            // null avoids building a new row view for every position.
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.item, null);
            }


            lista o = items.get(position);
            if (o != null) {

                TextView latin = (TextView) v.findViewById(R.id.item_mensaje);
                TextView espanol = (TextView) v.findViewById(R.id.nespanol);


                // coge una imagen y el texto
                ImageView im = (ImageView) v.findViewById(R.id.imageView1);
                if (im != null) {
                    // setBackgroundResource with 0 clears the background, so rows whose drawable
                    // was not found show no image.
                    im.setBackgroundResource(o.getImagen());
                }

                if (latin != null) {
                    latin.setText(o.getLatin());
                }

                if (espanol != null) {
                    // The preference is read per row, so a language change shows on the next
                    // redraw; for values other than 0, 1 or 2 the text is left untouched, which on
                    // a recycled row keeps the previous bird's name.
                    SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
                    int valor = settings.getInt("idioma", 1);
                    if (valor == 1) {
                        espanol.setText(o.getEspanol());
                    }
                    if (valor == 2 || valor == 0) {
                        espanol.setText(o.getIngles());
                    }
                }

            }
            return v;
        }
    }
}
