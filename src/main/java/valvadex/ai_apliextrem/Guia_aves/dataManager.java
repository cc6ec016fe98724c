/*
 * Wraps one SQLite database behind open and close calls. open() must come before any query or
 * update, because every method uses the db field that open() sets, and close() ends that
 * connection. Queries return cursors that the caller must read and close before closing the
 * manager. Favourites are kept in a favorito column, set to 1 or 0 by latin name, and the list
 * queries order by _id when the language value is 1 and by ingles otherwise.
 */
package valvadex.ai_apliextrem.Guia_aves;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class dataManager {

	
      private static final String LOGTAG = "DataManager";

      public static final  String DATA_MANAGER_FIELD = "latin";
      public static final  String DATA_MANAGER_FIELD2 = "ingles";
      public static final  String DATA_MANAGER_FIELD3 = "espanhol";
      public static final  String DATA_MANAGER_FIELD4 = "link";
                  
      private DataManagerHelper mHelper = null;
      private SQLiteDatabase db = null;

      public dataManager (Context ctx) {
            mHelper = new DataManagerHelper(ctx);
      }

      public dataManager open() {
          Log.d(LOGTAG, "Abriendo la BD...");
          // Each open() replaces db with the helper's writable handle; the callers shown pair
          // every open() with one close().
          db = mHelper.getWritableDatabase();
          return this;
      }

      public void close() {
           Log.d(LOGTAG, "Cerrando la BD...");
  
           // If close() is called before any open(), db is still null and the guard makes the call
           // a no-op.
           if (db != null)
           db.close();
      }

      public  void insertFavorito( String _latin,String tabla)
      {
            Log.d(LOGTAG, "comando : " + "UPDATE " + tabla + " set favorito=1 where latin="
             		+ _latin);	
            // The table name is put into the SQL text, while the latin value is bound as a
            // parameter. Only rows whose latin exactly equals _latin get favorito=1, and a name
            // with no match updates nothing.
            db.execSQL("UPDATE " + tabla + " set favorito=1 where latin=?",
             		new Object[] { _latin });
      }

      void eliminarfavorito( String _latin,String tabla)
      {
      	db.execSQL("UPDATE " + tabla + " set favorito=0 where latin=?",
      			new Object[] { _latin });
        		
      }


      public Cursor getDatos(String pais,int valor){
            Log.d(LOGTAG, "consultando todos los datos de la BD");
           
            // valor is the idioma preference: 1 keeps _id order, and any other value sorts by the
            // English name.
            if(valor==1){
            	return db.rawQuery("SELECT * FROM " + pais + " ORDER BY _id", null);
            }else {
            	
                return db.rawQuery("SELECT * FROM " + pais + " ORDER BY ingles", null);
            }
      }

      /**
       * campo picks the column to search by its spinner label, Spanish or English; any value that
       * is not one of those labels falls back to the espanol column.
       */
      public Cursor getBusqueda(String consulta,String campo){
    	  Cursor cursor;
    	  // campo must not be null. Each branch wraps the text as %text% and applies UPPER to both
    	  // sides, so 'gorr' matches any name that contains GORR, regardless of ASCII letter case.
    	  if (campo.equals("nombre cientifico") || campo.equals("Scientific name")){
    		  cursor= db.rawQuery("SELECT * FROM espana WHERE UPPER (latin)LIKE UPPER (?) ORDER BY _id", new String[] { "%" + consulta + "%" });
    	  }else if(campo.equals("nombre español") || campo.equals("spanish name")){
    		  
    		  // Only lowercase accented vowels are replaced. For example, 'águila' becomes
    		  // 'aguila' and is matched against the noacento column; uppercase accented letters
    		  // pass through unchanged.
    		  String sinAcentos = consulta.replace("á", "a").replace('é', 'e').replace('í', 'i').replace('ó', 'o')
                      .replace('ú', 'u').replace('à', 'a').replace('è', 'e').replace('ì','i').replace('ò','o').
                      replace('ù','u');
    		  
    		  System.out.println("Cadena sin acentos buscada : "+ sinAcentos);
    		  cursor= db.rawQuery("SELECT * FROM espana WHERE UPPER (noacento)LIKE UPPER (?) ORDER BY _id", new String[] { "%" + sinAcentos + "%" });
    	  }else{
    		  if(campo.equals("nombre ingles") || campo.equals("english name")){
        		  cursor= db.rawQuery("SELECT * FROM espana WHERE UPPER (ingles)LIKE UPPER (?) ORDER BY _id", new String[] { "%" + consulta + "%" });
        	  }else{
        		  cursor=  db.rawQuery("SELECT * FROM espana WHERE UPPER (espanol)LIKE UPPER (?) ORDER BY _id", new String[] { "%" + consulta + "%" });
                 }
        	  
    	  }
    
         return cursor;
      }

      public Cursor getFavoritos(String pais,int valor){
           
            if(valor==1){
            	// Uses the same ordering rule as getDatos, limited to the rows that insertFavorito
            	// has marked.
            	return db.rawQuery("SELECT * FROM " + pais +" WHERE favorito='1'"+ " ORDER BY _id", null);
            }else {
                return db.rawQuery("SELECT * FROM " + pais +" WHERE favorito='1'" +" ORDER BY ingles", null);
            }        
      }

      
}
