/*
 * Decides where to go at start-up based on the language choice kept in the preferences file. If
 * idioma is already set, it forwards at once to Aves2Activity, or on one launch in four to
 * publicidad, and counts launches in publi. Otherwise it stays on its layout until clickespanol or
 * clickenglish saves 1 or 2 and forwards. Every forward finishes this activity.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

public class idioma extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
       
        // A default of 0 here means no language has been chosen yet, unlike the default of 1 read
        // in the other screens; publi counts launches since the last publicidad screen.
        int valor=settings.getInt("idioma", 0);
        int publi=settings.getInt("publi", 0);
        
        setContentView(R.layout.idioma);
        //si el idioma ha sido previamente configurado
        if(valor!=0){
        	 //mostrar publicidad una de cada cuatro veces
        	if(publi>2){
        		//reestablecemos el numero de veces que se muestra la publicidad
        		SharedPreferences.Editor editor = settings.edit();
                // Trace: publi values 0, 1 and 2 are each incremented, to 1, 2 and 3, and lead to
                // Aves2Activity. With 3 the counter resets here and publicidad is shown, so this
                // happens on one launch in four.
                editor.putInt("publi", 0);
                editor.commit();
        		//mostramos publicidad
            	Intent i = new Intent(this,publicidad.class);
            	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
            	startActivity(i);
            	// finish() removes this screen so that back does not return to it.
            	finish();
            	
        	}else{ 
        		//incrementamos veces que se muestra la actividad
        		 SharedPreferences.Editor editor = settings.edit();
                 editor.putInt("publi", ++publi);
                 editor.commit();
            	//salimos a la principal 
        		Intent i = new Intent(this,Aves2Activity.class);
        		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
        		startActivity(i);
            	finish();
        	}
           
           
        }
       
    }
    
    public void  clickespanol(View v){
    	SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // commit() writes synchronously, so the saved language is in place before Aves2Activity
        // starts.
        editor.putInt("idioma", 1);
        editor.commit();
		Intent i = new Intent(this,Aves2Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(i);
    	finish();
    	
    }
    
    public void  clickenglish(View v){
    	SharedPreferences settings = getSharedPreferences("preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("idioma", 2);
        editor.commit();
		Intent i = new Intent(this,Aves2Activity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		startActivity(i);
    	finish();
    }
    
    
    
    
}
