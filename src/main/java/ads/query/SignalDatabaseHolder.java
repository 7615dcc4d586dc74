package ads.query;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database signals are kept in; TaskCallable type 0 opens it for writing. The database
 * is created empty: its users make the tables they need.
 */
public final class SignalDatabaseHolder extends SQLiteOpenHelper {
    public SignalDatabaseHolder(Context context, String name, int version) {
        // A null cursor factory selects SQLite's default cursors.
        super(context, name, null, version);
    }

    /**
     * Left empty: tables come from the database's users.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    /**
     * Empty too, so a version change keeps the existing tables as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
