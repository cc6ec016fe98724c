package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Splash screen with a six-second countdown that then opens selecmodo while no mode has been
 * chosen, otherwise Aves2Activity, and closes itself.
 */
public class publicidad extends Activity {

	/**
	 * Set false by a touch, but the countdown does not read it, so touching never cuts the splash
	 * short.
	 */
	protected boolean _active = true;

	/** Cancelled at onDestroy, so leaving the splash early opens nothing afterwards. */
	private Tiempo regresivo;

	
	@Override
	 public void onCreate(Bundle savedInstanceState)
{
		super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
		   setContentView(R.layout.pantallainicio);	

		  SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
		  // Default 1 selects the Spanish banner when no language has been stored yet.
		  int valor = settings.getInt("idioma", 1);
		  
		  ImageButton idiomap = (ImageButton) findViewById(R.id.imageButton2);
		  
		  if(valor==1){
			  idiomap.setBackgroundResource(R.drawable.pro_version_spanish);
			 }else{
				 idiomap.setBackgroundResource(R.drawable.pro_version_english);
			 }
			 
		  // Six seconds at one-second ticks: the label shows 5, 4, 3, 2, 1 (integer division),
		  // then onFinish runs.
		  regresivo=new Tiempo(6000,1000);
		  regresivo.start();
}
	
	
	@Override
	protected void onDestroy() {
		regresivo.cancel();
		super.onDestroy();
	}

	public void irmarket(View view){

		 Intent intent = new Intent(Intent.ACTION_VIEW);  
		 intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=apliextem.aves"));  
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		    startActivity(intent);
	}
	
	  @Override
	  public boolean onTouchEvent(MotionEvent evento) {
	    if (evento.getAction() == MotionEvent.ACTION_DOWN) {
	      _active = false;
	    }
	    // Consuming every touch keeps it from reaching anything behind the activity.
	    return true;
	  }

	// Countdown shown on the splash screen before opening the main screen
	public class Tiempo extends CountDownTimer{

	    public Tiempo(long millisInFuture, long countDownInterval) {
	        super(millisInFuture, countDownInterval);
	    }
	       
	    @Override
	    public void onFinish() {
	        
	    	SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
			  // No mode chosen yet (0): the online/offline choice comes first.
			  int modo = settings.getInt("modo", 0);
			  Intent aves = new Intent(publicidad.this, modo == 0 ? selecmodo.class : Aves2Activity.class);
		            aves.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		            // Finishing here keeps the back button from returning to the splash.
		            startActivity(aves);publicidad.this.finish();
	         
	    }
	   
	    @Override
	    public void onTick(long millisUntilFinished) {
	        TextView tiemp = (TextView) findViewById(R.id.tiempo);
	        tiemp.setText(""+millisUntilFinished / 1000);
	    }
	}
}
