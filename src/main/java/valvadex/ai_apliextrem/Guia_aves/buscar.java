/*
 * Search form shown inside the third tab. A spinner offers three search fields whose labels follow
 * the "idioma" preference, and an edit text holds the query. When the button is tapped, the
 * selected label goes into the bundle under "campo" and the typed text under "consulta", and
 * buscar2 is started with that bundle. The back key opens the same exit confirmation used by the
 * main tab screen.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

public class buscar  extends Activity{
    EditText mEdit;
    Button mButton;
    private Spinner spinner1;
    String cientifico,espanol,ingles;
    String busqueda;
    public void onCreate(Bundle savedInstanceState) {
		
		    	  // Called before setContentView, which the platform requires for window features
		    	  // to take effect.
		    	  requestWindowFeature(Window.FEATURE_NO_TITLE);
		        super.onCreate(savedInstanceState);
		    	    // Runs before the three labels are assigned below, so it prints their initial null
		    	    // values.
		    	    System.out.println("llega hasta string " +cientifico+ espanol+ ingles);
		    	    setContentView(R.layout.buscador);
		    	   
		        spinner1 = (Spinner) findViewById(R.id.spinner1);
		        int valor = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("idioma", 1);
		    	    System.out.println("Valor de idioma " + valor);
		    	    // These are two separate checks: 1 sets the Spanish labels, and 0 or 2 set the
		    	    // English ones.
		    	    if (valor ==1){
		    	   
		    		 cientifico ="nombre cientifico";
		    	     espanol ="nombre español";
		    	     ingles ="nombre ingles";}
		    	      if (valor ==2 || valor ==0){
		    	    	   cientifico ="Scientific name";
			    	     espanol ="spanish name";
			    	     ingles ="english name";
		    	     }
		    	     
		    	    
		        //Valores para spinner
		    	   String [] opciones = { cientifico, espanol, ingles };
		        // Creamos un ArrayAdapter con los datos del array
		        ArrayAdapter <String> adapter = new ArrayAdapter <String>(this, 
		          android.R.layout.simple_spinner_item, 
		          opciones);
		        
		        // Le asignamos el adadptar
		        spinner1.setAdapter(adapter);
		        mButton = (Button) findViewById(R.id.button1);
		       
		        mEdit = (EditText) findViewById(R.id.editText1);
		         
		         
		       
		        // Right after the adapter is set, the selection is the first entry, position 0.
		        System.out.println("posicion seleccionada: " +  spinner1.getSelectedItemPosition()+" selecion con nombre "+spinner1.getSelectedItem().toString());
		    	        
		        
		        
		      mButton.setOnClickListener(new View.OnClickListener() {
		 			public void onClick(View v) {
		 				// The text is read at click time, so the query is whatever is typed when
		 				// the button is pressed.
		 				busqueda = mEdit.getText().toString();
		 			Bundle b = new Bundle();
		 			// The label text itself is stored, not its position, so the value under
		 			// "campo" depends on the language, for example "Scientific name" or "nombre
		 			// cientifico".
		 			b.putString("campo", spinner1.getSelectedItem().toString());
		 			b.putString("consulta", busqueda);
		         
		         
		           Intent lanzar = new Intent(buscar.this, buscar2.class);
                   lanzar.putExtras(b);
		           startActivity(lanzar);
		             }
		         });
		       
		      	}				
	@Override
    public void onBackPressed() {
    System.out.println("PULSA ATRAS ON BACK PRESSED" ); 
    Alertasalir();
    
    }
	/**
	 * Same confirmation logic as in the main tab activity. Yes/Si finishes this activity and kills
	 * the process, while No only closes the dialog.
	 */
	public void Alertasalir(){
  	  AlertDialog.Builder adb=new AlertDialog.Builder(this);
  	int valor = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("idioma", 1);
  	if (valor ==1){
  	   adb.setMessage("Seguro que quieres salir de la aplicacion?");
  	adb.setPositiveButton("Si", new AlertDialog.OnClickListener() {
			@Override
  	    	public void onClick(DialogInterface arg0, int arg1) {
				
        		finish(); // this closes your activity
        		android.os.Process.killProcess(android.os.Process.myPid());        
				}});
  	}
  	 if (valor ==2 || valor ==0){
  		 adb.setMessage("Are you sure you want to exit?");
  	adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
	  	    	public void onClick(DialogInterface arg0, int arg1) {
	  						
	  		        		finish(); // this closes your activity
	  		        		android.os.Process.killProcess(android.os.Process.myPid());        
	  						}});
	  		    		 
	  	    	 }
	  	   // The dialog cannot be dismissed without choosing a button.
	  	   adb.setCancelable(false);
	  	    	adb.setNegativeButton("No", new AlertDialog.OnClickListener() {
	  				public void onClick(DialogInterface arg0, int arg1) {
	  					arg0.cancel();
	  					
	  					
	  				}});
	  	    	
	  	     adb.show();
	  	    }
	  	    
    }
