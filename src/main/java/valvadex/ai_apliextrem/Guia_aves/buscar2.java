/*
 * Runs a search whose text and field arrive as the consulta and campo extras, copies every
 * matching row into a lista, and lists the rows through the inner adapter. The database is open
 * only while the result is read and during each favourite update. A tap opens web with the row's
 * Spanish link and its setSonido value, and a long press marks the row's latin name as a favourite
 * in espana. A toast then says whether anything matched.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class buscar2 extends Activity {

	private static final String LOGTAG = "buscar2";
	private dataManager DBManager = null;
	private Cursor cursor = null;
	// id de la fila seleccionada
	private int selectedId = -1;
	// adaptador, también definido como atributo global
	private IconListViewAdapter m_adapter;
	private ArrayList<lista> m_locals = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before setContentView below, because requesting a window feature after content
		// has been set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Bundle b =getIntent().getExtras();
		
	
		// Both extras are required: getExtras() is null when the Intent carries none, and a
		// missing campo reaches getBusqueda as null, where campo.equals throws.
		String consulta=b.getString("consulta");
		System.out.println("consulta : "+consulta);
		String campo=b.getString("campo");
		System.out.println("consulta : "+consulta + "campo : "+campo);
		
		
		
		// Cargar BBDD
		DBManager = new dataManager(getApplicationContext());
		DBManager.open();
		setContentView(R.layout.salidabuscar);
		cursor = DBManager.getBusqueda(consulta,campo);
		m_locals = new ArrayList<lista>();
		// On an empty result, moveToFirst leaves the cursor after the last row, so the loop body
		// never runs and m_locals stays empty.
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
		
			lista l = new lista();

			// Nota: En la BBDD los campos empiezan en 0
			l.setId(cursor.getInt(cursor.getColumnIndex("_id")));
			// Columns 1 to 6 are read by position, so this depends on the column order of the
			// espana table; only _id is looked up by name.
			l.setLatin(cursor.getString(1));
			l.setIngles(cursor.getString(2));
			l.setEspanol(cursor.getString(3));
			l.setLinkespana(cursor.getString(4));
			l.setlinkIngles(cursor.getString(5));
			// The column 6 value is stored through setSonido and is also used as the drawable
			// resource name for the row's picture.
			String imagen=cursor.getString(6);
			l.setSonido(imagen);
	    	
			// getIdentifier returns 0 when no drawable has that name, and the row then gets
			// apus_apus instead.
			int pr=getResources().getIdentifier(imagen,"drawable",
	    			  "valvadex.ai_apliextrem.Guia_aves");
			System.out.println("pr valor drawable" + pr);
			if(pr!=0)
				l.setImagen(pr);
			else{
				l.setImagen(R.drawable.apus_apus);	
			}				

			m_locals.add(l);
			cursor.moveToNext();
		}
		// Every row has already been copied into m_locals, so the cursor and the connection can
		// close before the adapter reads anything.
		cursor.close();
		DBManager.close();
		
		// Localizar el ListView de la lista y asignarle un adaptador
		ListView listo = (ListView) findViewById(R.id.lista_datos1);

		// Crear el adaptador con los resultados
		m_adapter = new IconListViewAdapter(this, R.layout.item, m_locals);

		// Asignarlo a la lista
		listo.setAdapter(m_adapter);
		
		if(listo.getCount()==0){
			muestraAviso("No match found");	
		}
		else {
			muestraAviso("long press to add to favorites");
		}
		
		
		// Localizar la lista y colocar un listener para saber que fila esta
		listo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View view,
					int position, long id) {
				selectedId = position;
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				selectedId = -1;
			}
		});
		// Definir que hacer si se seleccionada la click en un item
		listo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long index) {
				lista l=(lista) parent.getItemAtPosition(position);
				muestraAviso(l.getName());
				Bundle b=new Bundle();
		    	b.putString("direc", l.getLinkespana());
		    	b.putString("nsonido", l.getSonido());
		    	Intent inte=new Intent(buscar2.this,web.class);
		    	inte.putExtras(b);
		    	startActivityForResult(inte, 1);
			}
		});
		// Definir que hacer cuando se clickea largo en un item
		listo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, 
				View v, int position, long id) {

				lista l = (lista) parent.getItemAtPosition(position);
				// The connection was closed after loading, so it is reopened for this one update
				// and closed again; the marked bird then matches the favorito='1' query used by
				// the favourites list.
				DBManager.open();
				DBManager.insertFavorito(l.getLatin(),"espana");
				DBManager.close();		
				muestraAviso("Added to favorites");
				return true;
			}
		});
	}

	// Adaptador para el layout del item
	public class IconListViewAdapter extends ArrayAdapter<lista> {
		private ArrayList<lista> items;

		public IconListViewAdapter(Context context, int textViewResourceId,
				ArrayList<lista> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// convertView is a recycled row view when the list scrolls; inflating only when it is
			// null avoids creating a new view for each row.
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item, null);
			}
			lista o = items.get(position);
			if (o != null) {
				TextView latin = (TextView) v.findViewById(R.id.item_mensaje);
				ImageView im = (ImageView) v.findViewById(R.id.imageView1);
				TextView espanol = (TextView) v.findViewById(R.id.nespanol);
				if(im!=null)
					im.setBackgroundResource(o.getImagen());
				if (latin != null) {
					latin.setText(o.getLatin());
				}
				
				if(espanol!=null){
					// The language is read again on each bind: 1 shows the Spanish name, and 2 or
					// 0 shows the English one. Any other value leaves whatever text the recycled
					// view already had.
					SharedPreferences sets=getSharedPreferences("preferences", Context.MODE_PRIVATE);
					int valor=sets.getInt("idioma", 1);
					if(valor==1){
						espanol.setText(o.getEspanol());
					}
					if(valor==2 || valor==0){
						espanol.setText(o.getIngles());
					}
				}
				
			}
			return v;
		}
		
		

	}
	
	private void muestraAviso(String mensaje) {
		Toast toast = Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_SHORT);
		toast.show();
	}


}
