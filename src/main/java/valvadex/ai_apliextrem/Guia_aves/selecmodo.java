/*
 * Lets the user pick online or offline browsing and records in the "preferences" store that a mode
 * has been chosen. The online choice opens Aves2Activity directly. The offline choice first makes
 * card folders for both languages plus a sounds folder on external storage, each with an empty
 * .nomedia file. It then stores the card folder matching the saved language and opens opciones.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.IOException;

public class selecmodo extends Activity { 

	String url3="P";
	String descarga="";
	private ProgressDialog mProgressDialog;

	
	@Override  
	 public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		SharedPreferences settings= getSharedPreferences("preferences", MODE_PRIVATE);		
	    SharedPreferences.Editor editor = settings.edit();
		
		// Stored as soon as the screen opens, before any button is pressed, so publicidad's
		// countdown skips this screen on later launches even if the user leaves without choosing.
		editor.putInt("modo",1); 
		 
		 editor.commit(); 
	
		setContentView(R.layout.selecmodo); 

	}
	public void conline(View view){
			   
		      Intent intent = new Intent(selecmodo.this,  Aves2Activity.class);
			     intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			      startActivity(intent);
			      selecmodo.this.finish();
		   	    
	   }
	public void coffline(View view){
		
		File fichasEng = new File("/sdcard/app_data/aves/cards/eng/"); 
	// The .nomedia file is only created when the folder is new; an existing folder is left
	// untouched.
	if(!fichasEng.exists()){
		fichasEng.mkdirs();
		// A .nomedia file makes Android's media scanner skip the folder's contents.
		File nomedia = new File("/sdcard/app_data/aves/cards/eng/.nomedia"); 
		
		try {
			nomedia.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	File fichasEsp = new File("/sdcard/app_data/aves/cards/esp/"); 
	if(!fichasEsp.exists()){
		fichasEsp.mkdirs();
		File nomedia = new File("/sdcard/app_data/aves/cards/esp/.nomedia"); 
		
		try {
			nomedia.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
				  SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
				  // The default here is 0, unlike 1 elsewhere, so with no saved language the
				  // lookup gives 0, which is not 1, and the English folder is chosen.
				  int valor = settings.getInt("idioma", 0);
				  
				  if(valor==1){
					  descarga="/sdcard/app_data/aves/cards/esp/";
				    }else{
				    	descarga="/sdcard/app_data/aves/cards/eng/";
				    }
			  
				  File sonidos = new File("/sdcard/app_data/aves/sounds/"); 
					if(!sonidos.exists()){
						sonidos.mkdirs();
						File nomedia = new File("/sdcard/app_data/aves/sounds/.nomedia"); 
						
						try {
							nomedia.createNewFile();
						} catch (IOException e) {
							e.printStackTrace();
					    }
					} 
				  
				  Intent intent = new Intent(selecmodo.this,  opciones.class);
			       intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			       // The offline button is the only path in this class that adds this extra.
			       intent.putExtra("offline", true); 
			        startActivity(intent);
			        selecmodo.this.finish();	
		
	 }
	 public void mostrarAvisoDescarga(){
	 	final AlertDialog.Builder adb =new AlertDialog.Builder(this);
	 
		 SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
		 int valor = settings.getInt("idioma", 1);
		 // Language 1 gets Spanish text, while 2 or 0 get English. Any other value sets no message
		 // and no positive button, leaving only "No".
		 if(valor==1){
		 adb.setMessage("Esto descargará en su memoria interna 40Mb, no necesitará estar conectado a internet para ver las fichas y sonidos. Desea continuar?");
		 adb.setPositiveButton("Si", new DialogInterface.OnClickListener()
		    {
		        public void onClick(DialogInterface dialog, int which) {
		   
			        url3="http://www.birdsounds.example/sonidos/espa_gratis.zip";
			        
		        }
		    });
		 
		 }else{
			 if(valor==2 || valor==0)
			 {adb.setMessage(" Do you want download all  files and sounds? (mas o menos");
			 adb.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		    {
		        public void onClick(DialogInterface dialog, int which) {
		        }
		    });} 
 	      	} 		
		 
		// The back key cannot close the dialog, so it closes only through one of its buttons.
		adb.setCancelable(false);
		adb.setNegativeButton("No", new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	            dialog.cancel();
	        }
	    });
	adb.show();
	} 
	 	
}
