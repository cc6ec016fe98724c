/*
 * Builds the app's main tabbed screen, with three tabs that each host another activity: the bird
 * list, favourites and search. The tab labels, the options menu, the exit prompt, the no-network
 * prompt and the share text all read the "idioma" preference, which defaults to 1 when absent. A
 * value of 1 gives Spanish text and 0 or 2 give English. onCreate must set the shared mTabHost and
 * mResources before the addTab helpers run, because every helper reads both. After the tabs are
 * built, hasInternet decides whether Mostrar_no_red is shown.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.Toast;

public class Aves2Activity extends TabActivity  {
    
	/**
	 * Static, and assigned once per onCreate from getTabHost; the three addTab helpers read it, so
	 * they must run after that assignment.
	 */
	private static TabHost mTabHost;
    private Resources mResources;  
	/**
	 * Overrides the default back action, which would close the activity, and shows the exit
	 * confirmation instead.
	 */
	@Override
    public void onBackPressed() {

        System.out.println("PULSA ATRAS ON BACK PRESSED" ); 
        Toast.makeText(this, "pulsaste atras", Toast.LENGTH_LONG).show();
     	Alertasalir();
        
        }
    
  @Override
	      public void onCreate(Bundle savedInstanceState) {
	    		  System.out.println("**entra en actividad" );
		    		        super.onCreate(savedInstanceState);
		    		       
		    		        // Window features must be requested before setContentView, so this
		    		        // line has to stay above the layout call.
		    		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		    		      
		    		        setContentView(R.layout.principal);
		    		        // Read once here and passed to each tab helper so all three labels use
		    		        // the same language; with no stored value the default 1 gives "Lista",
		    		        // "Favoritos" and "Buscar".
		    		        int valor = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("idioma", 1);
		    		        
		    			    
		    				
		    				  mTabHost = getTabHost();
		    			        
		    			           mResources = getResources();
		    			         
		    			        addTabUno(valor);
		    			        addTabDos(valor);
		    			        addTabTres(valor);
		    			        
		    			        // Runs after the tabs are added, so the prompt appears over a
		    			        // fully built screen.
		    			        if (!hasInternet(this)) Mostrar_no_red();
		    			        
		    			}
		    			/**
		    			 * Adds the first tab, which hosts listaaves and receives the bundle built
		    			 * here as its intent extras.
		    			 */
		    			private void addTabUno(int valor ) {
		    				Bundle b = new Bundle();
		    	    		 b.putString("pais", "espana");
		    	    		 
		    			        Intent intent = new Intent().setClass(this, listaaves.class);
		    			       
		    			        intent.putExtras(b);
		    			        TabSpec spec = mTabHost.newTabSpec("Texto Tab2");
		    			      
		    			        // Only the label text changes with the language; the icon is the
		    			        // same for every value.
		    			        if (valor ==1){
		    			        spec.setIndicator("Lista",  mResources.getDrawable(R.drawable.list));}
		    			        else if (valor ==2 || valor ==0){
		    			            spec.setIndicator("List",  mResources.getDrawable(R.drawable.list));}
		    			        spec.setContent(intent);
		    			        mTabHost.addTab(spec);
		    			
		    			    }

		    			/**
		    			 * Adds the second tab, hosting the favoritos activity, with a star icon
		    			 * from the platform's built-in drawables.
		    			 */
		    			private void addTabDos(int valor) {
		    				
		    			// Create an Intent to launch an Activity for the tab
		    			    Intent intent = new Intent().setClass(this, favoritos.class);
		    			
		    			    // Initialize a TabSpec for the tab and add it to the TabHost
		    			    TabSpec spec = mTabHost.newTabSpec("Texto Tab2");
		    			    if (valor ==1){
		    			    	 spec.setIndicator("Favoritos",  mResources.getDrawable(android.R.drawable.btn_star_big_on));}
		    			 	
		    			 	    else if (valor ==2 || valor ==0){
		    				spec.setIndicator("Favorites",  mResources.getDrawable(android.R.drawable.btn_star_big_on));
		    			 	   
		    			    }
		    			 	   
		    			    spec.setContent(intent);
		    			    mTabHost.addTab(spec);
		    				
		    			}

		    			/**
		    			 * Adds the third tab, hosting the buscar search activity.
		    			 */
		    			private void addTabTres(int valor) {
		    				
		    			       // Create an Intent to launch an Activity for the tab
		    			    Intent intent = new Intent().setClass(this, buscar.class);

		    			    // Initialize a TabSpec for the tab and add it to the TabHost

		    			    TabSpec spec = mTabHost.newTabSpec("Texto Tab2");
		    			    
		    				 if (valor ==1){
		    				spec.setIndicator("Buscar", mResources.getDrawable(R.drawable.buscar));}
		    				 else if (valor ==2 || valor ==0){
			    					spec.setIndicator("Search",
			    							mResources.getDrawable(R.drawable.buscar));
			    			}
		    				
		    				
		    				spec.setContent(intent);
		    			    mTabHost.addTab(spec);
		    			}
	
		    

		    			/**
		    			 * Reads the language again rather than reusing onCreate's value, so a
		    			 * change saved in the options screen shows in the next menu that is built.
		    			 * Any value other than 1 selects the English menu resource menu3.
		    			 */
		    			@Override
		    			public boolean onCreateOptionsMenu(Menu menu) {
		    			    MenuInflater inflater = getMenuInflater();
		    			    int valor = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("idioma",  1);
		    			    if (valor ==1){
		    			    inflater.inflate(R.menu.menu1, menu);
		    			    }
		    			    else
		    			    	inflater.inflate(R.menu.menu3, menu);
		    			    
		    			    return true;
		    			}
		    			/**
		    			 * Returns true for every item, including ids not handled by the switch, so
		    			 * the selection is always reported as consumed.
		    			 */
		    			@Override
		    		    public boolean onOptionsItemSelected(MenuItem item) {
		    		        switch(item.getItemId()) {
		    		            case R.id.item1:
		    		                // ACTION_VIEW with a store URL lets the system pick an app
		    		                // that can open the listing.
		    		                Intent intent2 = new Intent(Intent.ACTION_VIEW);
		                			 intent2.setData(Uri.parse("https://play.google.com/store/apps/details?id=apliextrem.aves"));
		                			 startActivity(intent2);
		    	                      break;
		                	case R.id.item4:
		                		share("sharing", "DESCARGA ESTA APLICACION: https://play.google.com/store/apps/details?id=valvadex.ai_apliextrem.Guia_aves");
		    	                     
		    	                      break;
		    	                      
		    	            case R.id.item3:
		    	            	Intent intent3 = new Intent(this, opciones.class);
		                        System.out.println("PREPARA LA ACTIVITI OPCIONES" ); 
		                       
		                        startActivity(intent3);
		    		                      break;
		                        
		    		         case R.id.item2:
		    		        	 Alertasalir();
		    	                        break;
		                       
		    		        }
		    		        return true;
		    		      
		    		        
		    		    }
		    			 /**
		    			  * Asks for confirmation before closing the app, using the language from
		    			  * the "idioma" preference. It is shared by the back key and menu item2.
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
				  		        		// Ends the whole process after finish, so the tab
				  		        		// activities are torn down together with this one.
				  		        		android.os.Process.killProcess(android.os.Process.myPid());        
				  						}});
				  	    	 }
				  	    	 else if (valor ==2 || valor ==0){
				  	    		 adb.setMessage("Are you sure you want to exit?");
				 		  	    	adb.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
				  		  	    	public void onClick(DialogInterface arg0, int arg1) {
				  						
				  		        		finish(); // this closes your activity
				  		        		android.os.Process.killProcess(android.os.Process.myPid());        
				  						}});
				  	    		 
				  	    	 } 
                              // The dialog cannot be dismissed by tapping outside it or pressing
                              // back, so the user must choose Yes/Si or No.
                              adb.setCancelable(false);
				  	    	adb.setNegativeButton("No", new AlertDialog.OnClickListener() {
				  				public void onClick(DialogInterface arg0, int arg1) {
				  					arg0.cancel();
				  					
				  					
				  				}});
				  	    	
				  	     adb.show();
				  	    }
				  	    /**
				  	     * Scans every network the ConnectivityManager reports and compares type
				  	     * names case-insensitively. It returns true if any wifi or mobile network
				  	     * is connected. For example, wifi disconnected and mobile connected gives
				  	     * wifi=false and mobile=true, so the result is true.
				  	     */
				  	    public static boolean hasInternet(Activity activity) {
				  	    	boolean wifi = false;
				  	    	boolean mobile = false;
				  	    	ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE); 
				  	    	NetworkInfo[] netInfo = cm.getAllNetworkInfo();   
				  	        for (NetworkInfo ni : netInfo) { 
				  	            if (ni.getTypeName().equalsIgnoreCase("wifi"))
				  	                if (ni.isConnected())
				  	                	wifi = true;
				  	            if (ni.getTypeName().equalsIgnoreCase("mobile")) 
				  	                if (ni.isConnected()) 
				  	                	mobile = true;
				  	        }
				  	        if (wifi == true || mobile == true)
				  	        {
				  	        	return true;
				  	        }
				  	        else
				  	        {
				  	        	return false;                   
				  	         }
				  	    }
				  	    /**
				  	     * Warns that no network was found. The positive button only dismisses the
				  	     * dialog so the app keeps running, while the negative button closes this
				  	     * activity.
				  	     */
				  	    public void Mostrar_no_red(){
				  	    	AlertDialog.Builder adb2=new AlertDialog.Builder(this);
				  	    	 int valor = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("idioma",  1);
				    	    	 if (valor ==1){
				    	    		 adb2.setMessage("No se ha detetado ninguna conexi\u00f3n de red, continuar de todos modos?");
				    	    	 adb2.setPositiveButton("Si", new AlertDialog.OnClickListener() {
									@Override
				  		  	    	public void onClick(DialogInterface arg0, int arg1) {
				  						
				  		        		arg0.cancel();
				    	    		 }});
				    	 }
					  	     else if (valor ==2 || valor ==0){
					 		    adb2.setMessage("No internet connection detected. Continue anyway?");
				                adb2.setPositiveButton("Yes", new AlertDialog.OnClickListener() {
				    	    	 public void onClick(DialogInterface arg0, int arg1) {
				    	    		 arg0.cancel();
									
				                 }});
		              }
				                  // Not cancelable, so the user has to pick one of the two
				                  // buttons.
				                  adb2.setCancelable(false);
				           adb2.setNegativeButton("No", new AlertDialog.OnClickListener() {
				                	public void onClick(DialogInterface arg0, int arg1) {
				                		finish(); // this closes your activity
				                      
				  }});
				    	    	adb2.show();
				                }

				  	  /**
				  	   * Sends plain text through the system share chooser. The body, the greeting
				  	   * used as the subject and the chooser title are English by default and
				  	   * switch to Spanish only when idioma is 1.
				  	   */
				  	  public void share(String subject,String text) {
				  		  int valor = getSharedPreferences("preferences", Context.MODE_PRIVATE).getInt("idioma",  1);
				  		  
				  		  String shareBody =   " look this application I think you like  it https://play.google.com/store/apps/details?id=apliextrem.aves "; 
				  		  String saludo = "Hello!";
				  		String compartir = "share via" ;
				  		  if (valor ==1){
				  			shareBody =   "Bajate esta aplicaci\u00f3n https://play.google.com/store/apps/details?id=apliextrem.aves "; 
				  		  saludo = "Hola!";
				  		  compartir="Compartir via"; 
				  		  }
				  		  final Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				  	      sharingIntent.setType("text/plain");
				  	      sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,saludo);
				  	      sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
				  	      startActivity(Intent.createChooser(sharingIntent,compartir));
				            
				          }			    			
}
