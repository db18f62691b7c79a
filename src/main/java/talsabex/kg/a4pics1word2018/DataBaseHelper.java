package talsabex.kg.a4pics1word2018;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the 12 button letters of the current level, one row each, in the order they were saved.
 */
public class DataBaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "data";

    public DataBaseHelper(Context context) {
        this(context, "letters.db");
    }

    DataBaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (ID INTEGER PRIMARY KEY AUTOINCREMENT, VALUE TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insertData(String value) {
        ContentValues values = new ContentValues();
        values.put("VALUE", value);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * Every row in insertion order: column 0 is the row id, column 1 the value.
     */
    public Cursor getAllData() {
        return getReadableDatabase().rawQuery("SELECT ID, VALUE FROM " + TABLE + " ORDER BY ID", null);
    }

    public void deleteAll() {
        getWritableDatabase().delete(TABLE, null, null);
    }
}
