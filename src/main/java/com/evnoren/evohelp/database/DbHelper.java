/*
 * Keeps the downloaded help content in one SQLite table and reads it back for the screens. Rows
 * arrive only through insertContent and leave through clearAllData or a schema upgrade; the sync
 * task wipes and refills the table inside one transaction on the writable database. Each reader
 * picks rows by their category text: the three special categories 'VIDEO', 'CONTACT US' and
 * 'IMPORTANT POINTS' have their own queries, and every other category is a FAQ group. All callers
 * share one instance from getDBHelper, so they all use the same open database.
 */
package com.evnoren.evohelp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evnoren.evohelp.evnoren.modal.DataModel;
import com.evnoren.evohelp.evnoren.modal.FaqModal;

import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    public static final String CATEGORY = "category";
    public static final String QUESTION = "question";
    public static final String ANSWER = "answer";
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String ICONURL = "iconurl";
    public static final String PRECEDENCE = "precedence";

    public static final String DATABASE_NAME = "Evohelp.db";
    public static final String TABLE_NAME = "evocontent";
    /**
     * The single shared helper, built by the first getDBHelper call with that call's context;
     * later contexts are ignored.
     */
    private static DbHelper dbHelper;


    public static DbHelper getDBHelper(Context context) {
        if (dbHelper == null) {
            dbHelper = new DbHelper(context);
        }
        return dbHelper;
    }


    private DbHelper(@Nullable Context context) {
        // Schema version 1; raising this number runs onUpgrade, which throws away every stored
        // row.
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Every content column is text, precedence too, so "order by precedence" sorts as text:
        // "10" comes before "2". The id is never set by insertContent, so SQLite assigns it.
        db.execSQL("create table " + TABLE_NAME + " (id integer primary key, " + CATEGORY + " text, " + QUESTION + " text, " + ANSWER + " text, moreinfo text, " + TITLE + " text, " + URL + " text, " + ICONURL + " text, " + PRECEDENCE + " text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The content is not migrated; the table stays empty until the next sync refills it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);

    }

    /**
     * Returns the schema version from the constructor, not the content version the sync task keeps
     * in shared preferences; opening the database here also creates the table on first use.
     */
    public int getVersion() {
        SQLiteDatabase db = this.getWritableDatabase();
        return db.getVersion();
    }

    /**
     * Each argument goes to the column of the same name; the result is true whatever db.insert
     * reports.
     */
    public boolean insertContent(String category, String question, String answer, String moreinfo, String title, String url, String iconurl, String precedence) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(CATEGORY, category);
        contentValues.put(QUESTION, question);
        contentValues.put(ANSWER, answer);
        // No constant exists for this column, so the literal must match the name in onCreate.
        contentValues.put("moreinfo", moreinfo);
        contentValues.put(TITLE, title);
        contentValues.put(URL, url);
        contentValues.put(ICONURL, iconurl);
        contentValues.put(PRECEDENCE, precedence);
        db.insert(TABLE_NAME, null, contentValues);
        return true;
    }

    public boolean clearAllData() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Deletes every row but keeps the table. When the sync task calls this inside its open
        // transaction, the delete is undone if the sync fails before committing.
        db.execSQL("delete from " + TABLE_NAME);
        return true;
    }

    /**
     * @return one entry per FAQ category
     */
    public ArrayList<DataModel> getAllFaqTitle() {
        ArrayList<DataModel> cat_arr = new ArrayList<DataModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        // "!=" is never true for a NULL category, so such rows are left out too. "group by
        // category" gives one row per category, and SQLite fills the other columns from one row of
        // that group, so icon, url and precedence come from a single FAQ row of each category.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where (" + CATEGORY + " != 'VIDEO' and " + CATEGORY + " != 'CONTACT US' and " + CATEGORY + " != 'IMPORTANT POINTS') group by category order by " + PRECEDENCE + ";", null);
        // On an empty cursor isAfterLast is already true, so the loop is skipped and an empty list
        // is returned.
        res.moveToFirst();
        while (!res.isAfterLast()) {
            // The category text fills both the title and the category name of each entry.
            DataModel dataModel = new DataModel(
                    res.getString(res.getColumnIndex(CATEGORY)),
                    res.getString(res.getColumnIndex(ICONURL)),
                    res.getString(res.getColumnIndex(URL)),
                    res.getString(res.getColumnIndex(PRECEDENCE)),
                    res.getString(res.getColumnIndex(CATEGORY))
            );
            cat_arr.add(dataModel);
            res.moveToNext();
        }
        res.close();
        return cat_arr;
    }

    /**
     * @return Video data
     */
    public ArrayList<DataModel> getAllVideos() {
        ArrayList<DataModel> array_list = new ArrayList<DataModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " WHERE category='VIDEO' order by " + PRECEDENCE + ";", null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            // For videos the title column, not the category, becomes the entry's title.
            DataModel dataModel = new DataModel(
                    res.getString(res.getColumnIndex(TITLE)),
                    res.getString(res.getColumnIndex(ICONURL)),
                    res.getString(res.getColumnIndex(URL)),
                    res.getString(res.getColumnIndex(PRECEDENCE)),
                    res.getString(res.getColumnIndex(CATEGORY))
            );
            array_list.add(dataModel);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * @return Contact us entries
     */
    public ArrayList<DataModel> getSupportData() {
        ArrayList<DataModel> array_list = new ArrayList<DataModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        // No "order by" here, so entries come back in whatever order SQLite returns them.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " WHERE " + CATEGORY + " = 'CONTACT US';", null);
        res.moveToFirst();
        while (!res.isAfterLast()) {
            DataModel dataModel = new DataModel(
                    res.getString(res.getColumnIndex(CATEGORY)),
                    res.getString(res.getColumnIndex(ICONURL)),
                    res.getString(res.getColumnIndex(URL)),
                    res.getString(res.getColumnIndex(PRECEDENCE)),
                    res.getString(res.getColumnIndex(CATEGORY))
            );
            array_list.add(dataModel);
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    /**
     * @return FaqModal List
     */
    public ArrayList<FaqModal> getAllFaqs(@NonNull String category) {
        ArrayList<FaqModal> array_list = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The category is a bound argument, so any text is compared as a value; the match is exact
        // and case-sensitive, and the FAQs come back in no set order.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " WHERE (" + CATEGORY + " == ?);", new String[]{category});
        res.moveToFirst();
        while (!res.isAfterLast()) {
            array_list.add(new FaqModal(
                            res.getString(res.getColumnIndex(QUESTION)),
                            res.getString(res.getColumnIndex(ANSWER))
                    )
            );
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    public ArrayList<String> getImportantPoints() {

        ArrayList<String> array_list = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Any failure while reading returns the rows collected so far.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " WHERE category = 'IMPORTANT POINTS' order by " + PRECEDENCE + ";", null);
        try {
            res.moveToFirst();
            while (!res.isAfterLast()) {
                // Only the title column is kept, ordered by precedence as text.
                array_list.add(res.getString(res.getColumnIndex(TITLE)));
                res.moveToNext();
            }
        } catch (Exception e) {

        } finally {
            // Runs on success and after a swallowed exception, so the cursor is always closed.
            res.close();
        }

        return array_list;
    }

}
