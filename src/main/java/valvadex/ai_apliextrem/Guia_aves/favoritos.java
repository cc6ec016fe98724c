/*
 * Shows the espana rows marked as favourites in a ListView and lets the user open or remove them.
 * actualizarListaFav opens the database, copies each favourite into a lista, closes the
 * connection, and then installs a new adapter and new listeners. A long press unmarks the bird and
 * calls actualizarListaFav again to rebuild the list. Ordering, tap targets and messages follow
 * the idioma preference, where 1 means Spanish. Back is intercepted by a confirmation dialog that
 * can end the whole process.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class favoritos extends Activity{

	private static final String LOGTAG = "favoritos";
	private dataManager DBManager = null;
	private Cursor cursor = null;
	// id de la fila seleccionada
	private int selectedId = -1;
	// adaptador, también definido como atributo global
	private IconListViewAdapter m_adapter;
	private ArrayList<lista> m_locals = null;
	/**
	 * When true, onCreate hides the title and goes full screen; because the field is static, all
	 * instances share it.
	 */
	private static boolean fullscreen;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (fullscreen) {
	          // Window features must be requested before setContentView, which is why this block
	          // comes first.
	          requestWindowFeature(Window.FEATURE_NO_TITLE);
	          getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	          WindowManager.LayoutParams.FLAG_FULLSCREEN);
	          
		}
		
		setContentView(R.layout.favoritos);
		// Cargar BBDD
		DBManager = new dataManager(getApplicationContext());
		actualizarListaFav();	
		
	}

	
	/**
	 * Can be called again at any time after setContentView: it rebuilds m_locals and replaces the
	 * adapter and every listener, which is how a removal refreshes the screen.
	 */
	public void actualizarListaFav(){
		
		DBManager.open();
		Log.d(LOGTAG,"antes de acceder  a base de datos de favoritos");
		SharedPreferences sets=getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// The default of 1 means Spanish when no language has ever been saved; getFavoritos then
		// orders by _id, and otherwise by ingles.
		int valor=sets.getInt("idioma", 1);
		cursor = DBManager.getFavoritos("espana",valor);
		Log.d(LOGTAG,"Accediendo a base de datos de favoritos");
		m_locals = new ArrayList<lista>();
		int cont=1;
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			lista l = new lista();
			// Nota: En la BBDD los campos empiezan en 0
			l.setId(cursor.getInt(0));
			l.setLatin(cursor.getString(1));
			l.setIngles(cursor.getString(2));
			l.setEspanol(cursor.getString(3));
			l.setLinkespana(cursor.getString(4));
			l.setlinkIngles(cursor.getString(5));
			String imagen=cursor.getString(6);
			l.setSonido(imagen);
			
	    	// An unknown drawable name makes getIdentifier return 0, and the row falls back to
	    	// apus_apus.
	    	int pr=getResources().getIdentifier(imagen,"drawable",
	    			  "valvadex.ai_apliextrem.Guia_aves");
	    	if(pr==0){
	    		pr=R.drawable.apus_apus;
	    	}	
	    	l.setImagen(pr);
	    	// This overwrites the database _id set above with the 1-based display position; for
	    	// example, the third favourite gets id 3 whatever its row id is.
	    	l.setId(cont);
	    	m_locals.add(l);
	    	cont++;
			cursor.moveToNext();
		}
		cursor.close();
		DBManager.close();
		
		// Localizar el ListView de la lista y asignarle un adaptador
		ListView listo = (ListView) findViewById(R.id.lista_datos);

		// Crear el adaptador con los favoritos
		m_adapter = new IconListViewAdapter(this, R.layout.item, m_locals);

		// Asignarlo a la lista
		listo.setAdapter(m_adapter);
		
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
		    	Bundle b=new Bundle();
		    	
		    	SharedPreferences sets=getSharedPreferences("preferences", Context.MODE_PRIVATE);
		    	int valor=sets.getInt("idioma", 1);
		    	// Language 1 sends the Spanish link and shows the Spanish name; any other value
		    	// uses the English link and name.
		    	if(valor==1){	
		    		b.putString("direc", l.getLinkespana());
			    	muestraAviso(l.getEspanol());  		
		    	}
		    	else{
		    		b.putString("direc", l.getlinkIngles());
			    	muestraAviso(l.getIngles());
		    	}
		    	b.putString("nsonido", l.getSonido());
		    	Intent inte=new Intent(favoritos.this,web.class);
		    	inte.putExtras(b);
		    	startActivityForResult(inte, 1);
			}
		});
		   
		// Definir que hacer cuando se clickea largo en un item
		listo.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View v,
					int position, long id) {
		
				lista l=(lista) parent.getItemAtPosition(position);
				// Reopened because the list load closed the connection; it is closed again before
				// actualizarListaFav, which opens its own connection.
				DBManager.open();
				DBManager.eliminarfavorito(l.getLatin(),"espana");	

				SharedPreferences sets=getSharedPreferences("preferences", Context.MODE_PRIVATE);
				DBManager.close();
				int valor=sets.getInt("idioma", 1);
				if(valor==1){
					muestraAviso("Eliminando " + l.getEspanol()	+ " de la lista de favoritos");
				}else{
					muestraAviso("Erasing ' " + l.getIngles() + "' from favorites ");
				}
				// Rebuilding from the database drops the removed bird from the list, and returning
				// true consumes the long press so that no click follows it.
				actualizarListaFav();					
				return true;
			}
		});
	}
	 private void showToast (String txt) {
	        Toast.makeText(this, txt, Toast.LENGTH_LONG).show();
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
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item, null);
			}
			lista o = items.get(position);
			if (o != null) {
				TextView latin = (TextView) v.findViewById(R.id.item_mensaje);
				TextView espanol=(TextView) v.findViewById(R.id.nespanol);
				ImageView im = (ImageView) v.findViewById(R.id.imageView1);
				if (im != null) 
					im.setBackgroundResource(o.getImagen());
				
				if (latin != null) {
					latin.setText(o.getLatin());
				}		
				if(espanol!=null){
					// Read again on each bind: 1 shows the Spanish name, and 2 or 0 shows the
					// English one. Other values leave the recycled view's previous text in place.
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
	@Override
	public void onBackPressed() {
		System.out.println("PULSA ATRAS ON BACK PRESSED");
		Alertasalir();
	}


	public void Alertasalir() {
		AlertDialog.Builder adb = new AlertDialog.Builder(this);			
		SharedPreferences sets=getSharedPreferences("preferences", Context.MODE_PRIVATE);
		int valor=sets.getInt("idioma", 1);
		// For idioma 1 the dialog is in Spanish, and for 2 or 0 it is in English. Any other value
		// gets no message and no positive button, which leaves only No.
		if (valor==1){
		adb.setMessage("Seguro que quieres salir de la aplicacion?");
		adb.setPositiveButton("Si", new AlertDialog.OnClickListener() {

			public void onClick(DialogInterface dialog, int which) {
				finish();
				// Killing this process's own pid ends the whole app process, not just this screen.
				android.os.Process.killProcess(android.os.Process.myPid());
			}		
		});
		}else if (valor==2 || valor==0){
			adb.setMessage("Are you sure you want to exit?");
			adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					finish();
					android.os.Process.killProcess(android.os.Process.myPid());
				}		
			});
		}
		// Not cancelable, so the dialog closes only through one of its buttons.
		adb.setCancelable(false);
		adb.setNegativeButton("No", new AlertDialog.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		adb.show();

	}

}
