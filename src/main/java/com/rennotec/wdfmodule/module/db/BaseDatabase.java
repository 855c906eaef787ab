/*
 * Runs reads and writes through the ContentResolver of the Context given at construction. Most
 * helpers target the Uri that a subclass supplies through getContentUri(). A subclass implements
 * that one method and calls the protected final insert, bulkInsert, update, delete and query
 * helpers. getCursorLoader wraps the same Uri in a CursorLoader, and notifyChange alerts observers
 * of it.
 */
package com.rennotec.wdfmodule.module.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;

public abstract class BaseDatabase {

    private Context mContext;

    public BaseDatabase(Context context) {
        mContext = context;
    }

    /**
     * Called again on every operation, so no Uri is cached here and the subclass alone picks the
     * target.
     */
    protected abstract Uri getContentUri();

    protected final Uri insert(ContentValues values) {
        return mContext.getContentResolver().insert(getContentUri(), values);
    }

    protected final int bulkInsert(ContentValues[] values) {
        return mContext.getContentResolver().bulkInsert(getContentUri(), values);
    }

    protected final int delete(Uri uri, String selection, String[] selectionArgs) {
        return mContext.getContentResolver().delete(getContentUri(), selection, selectionArgs);
    }

    protected final int update(ContentValues values, String selection, String[] selectionArgs) {
        return mContext.getContentResolver().update(getContentUri(), values, selection, selectionArgs);
    }

    /**
     * Runs the same query as the four-argument query overload. The provider may return null, and
     * the caller owns and must close any returned cursor.
     */
    protected final Cursor getList(String[] colums, String selection, String[] selectionArgs,
                                   String sortOrder) {
        return mContext.getContentResolver().query(getContentUri(), colums, selection, selectionArgs, sortOrder);
    }

    /**
     * The only helper that queries a Uri chosen by the caller, so it can reach rows outside
     * getContentUri().
     */
    protected final Cursor query(Uri uri, String[] projection, String selection,
                                 String[] selectionArgs, String sortOrder) {
        return mContext.getContentResolver()
                .query(uri, projection, selection, selectionArgs, sortOrder);
    }

    protected final Cursor query(String[] projection, String selection,
                                 String[] selectionArgs, String sortOrder) {
        return mContext.getContentResolver()
                .query(getContentUri(), projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Null projection, selection, arguments and sort order load every column of every row the
     * provider exposes, in its default order.
     */
    public CursorLoader getCursorLoader(Context context){
        return getCursorLoader(context, null, null, null, null);
    }

    protected final CursorLoader getCursorLoader(Context context, String[] projection, String selection,
                                                 String[] selectionArgs, String sortOrder) {
        return new CursorLoader(context, getContentUri(), projection,
                selection, selectionArgs, sortOrder);
    }

    /**
     * A null observer means that no observer is excluded from this notification on the content
     * Uri.
     */
    public void notifyChange() {
        mContext.getContentResolver().notifyChange(getContentUri(), null);
    }

    public Context getContext() {
        return mContext;
    }

}
