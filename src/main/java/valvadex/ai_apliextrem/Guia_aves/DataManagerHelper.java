package valvadex.ai_apliextrem.Guia_aves;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Opens the birds' database, creating it on first open from the SQL file aves.sql in the assets.
 */
public class DataManagerHelper extends SQLiteOpenHelper {

      private static final String DATABASE_NAME = "aves.db";
      private static final int DATABASE_VERSION = 1;
      private final Context context;

      public DataManagerHelper(Context ctx) {
            super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
            context = ctx;
      }

      /**
       * Runs aves.sql statement by statement; each statement ends with a semicolon at the end of
       * its line, and lines starting with -- are comments.
       */
      @Override
      public void onCreate(SQLiteDatabase db) {
            try (InputStream in = context.getAssets().open("aves.sql")) {
                  String sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                  for (String statement : sql.replaceAll("(?m)^--.*$", "").split(";\\s*\n")) {
                        if (!statement.trim().isEmpty()) {
                              db.execSQL(statement);
                        }
                  }
            } catch (IOException e) {
                  throw new IllegalStateException("aves.sql could not be read", e);
            }
      }

      @Override
      public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      }
}
