/*
 * Reads and writes the two tables DB creates, through C.db: preview paths keyed by url_prev and
 * cached file paths keyed by url. Both writers try an insert first; when the key already exists
 * the insert throws SQLException and they run an update instead. saveToFile copies a stream into a
 * per-category directory from mkbindir, then records the file through setCachePath. getCachePath
 * can later map that URL to the local file.
 */
package com.rentavik.mscore.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;

import com.rentavik.mscore.utils.C;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBUtil {

    /**
     * Returns the stored path for urlPrev, or null when no row matches or the query throws
     * SQLException; the exception is swallowed silently.
     */
    public static String Prev_getPrevPath(String urlPrev) {
        String retVal = null;
        try {
            Cursor cursor = C.db.query(DB.T_STREAM,
                    new String[]{
                            "path"
                    },
                    "url_prev=?",
                    new String[]{
                            urlPrev
                    }, null, null, null);
            // Only the first row is read; url_prev is the primary key, so at most one row can
            // match.
            if (cursor.moveToFirst()) {
                retVal = cursor.getString(0);
            }

            cursor.close();
        } catch (SQLException sqle) {
        }
        return retVal;
    }

    /**
     * Insert-or-update for the stream table; a new row always gets loaded = 1 and insert_date set
     * to the current time in seconds.
     */
    public static void Prev_insertPrevPath(String urlPrev, String filePath) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append(DB.T_STREAM).append(" (");
        sb.append("url_prev, path, loaded, insert_date").append(") values ");
        sb.append("(").append("?,?,?, ?").append(")");
        final SQLiteStatement stmInsert = C.db.compileStatement(sb.toString());

        stmInsert.bindString(1, urlPrev);
        stmInsert.bindString(2, filePath);
        stmInsert.bindLong(3, 1);
        // Milliseconds divided by 1000 gives whole seconds, e.g. 1234567 ms stores 1234.
        stmInsert.bindLong(4, (System.currentTimeMillis()/1000));

        boolean isOK = true;
        try {
            // A clash on the url_prev primary key throws SQLException, which sends control to the
            // update branch below.
            if(stmInsert.executeInsert() > 0) {
                C.log("Prev_insertPrevPath sukses "  );
            }
        } catch (SQLException sqle) {
            isOK = false;
        }
        if(!isOK) {
            // The update rewrites only path and insert_date; loaded keeps whatever value the
            // existing row already has.
            final SQLiteStatement stmUpdate = C.db.compileStatement("update "+DB.T_STREAM
                    +" set path=?," +
                    "insert_date=? where url_prev=?");
            stmUpdate.bindString(1, filePath);
            stmUpdate.bindLong(2, (System.currentTimeMillis()/1000));
            stmUpdate.bindString(3, urlPrev);

            try {
                stmUpdate.execute();
            } catch (Exception sqle) {
                sqle.printStackTrace();
            }

            stmUpdate.close();
        }
        stmInsert.close();
    }
    /**
     * Looks up the cached file path for url. Unlike Prev_getPrevPath, it returns an empty string,
     * not null, when nothing matches or the query fails.
     */
    public static String getCachePath(String url) {
        Cursor cursor = null;
        String retVal = "";
        try {
            cursor = C.db.query(DB.t_cache,
                    new String[]{
                            "url_path"
                    },
                    "url=?",
                    new String[]{
                            url
                    }, null, null, null);
            if (cursor.moveToFirst()) {
                retVal = cursor.getString(0);
            }
        } catch (SQLException sqle) {
            sqle.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retVal;
    }

    /**
     * Chooses a storage directory for subdir. If external storage is not writable, it uses the
     * app-private directory "msc_" + subdir from Context.getDir, which creates it. Otherwise it
     * builds a "bs_" + subdir path under the external Android/data folder and creates any missing
     * directories.
     */
    public static String mkbindir(Context context, String subdir) {
        File sdcard = Environment.getExternalStorageDirectory();
        String retval;
        if (!sdcard.canWrite()) {
            Environment.getDataDirectory();
            File datadir = context.getDir("msc_" + subdir, Context.MODE_PRIVATE);

            retval = datadir.getAbsolutePath();
        } else {
            File baseDir = new File(sdcard.getAbsolutePath()
                    + "/Android/data/com.rentavik.sportsapp/bs_" + subdir);

            retval = baseDir.getAbsolutePath();
            // mkdirs returns false both on failure and when the directory already exists, so the
            // path is returned either way; this branch runs only for a newly created directory.
            if (baseDir.mkdirs()) {
                C.log("Create " + retval + " dir sukses!");
            }
        }
        return retval;
    }

    /**
     * Copies the whole stream into filename under the directory for which, then records url
     * against the new file in the cache table. The selector maps 1, 2 and 3 to sashin, lrk and
     * prv, and any other value to cache; e.g. which = 2 writes under the lrk directory. The stream
     * is read to its end but not closed here, so the caller still owns it.
     */
    public static void saveToFile(Context context, String url, String filename, InputStream is, int which) {
        String subdir;
        switch (which) {
        case 1:
            subdir = "sashin";
            break;
        case 2:
            subdir = "lrk";
            break;
        case 3:
            subdir = "prv";
            break;

        default:
            subdir = "cache";
        }

        try {
            String baseDir = mkbindir(context, subdir) + "/";
            String newFile = baseDir + filename;
            // try-with-resources closes the output file even when a read or write throws.
            try (FileOutputStream fos = new FileOutputStream(newFile)) {
                // Copies in 1024-byte chunks, writing only count bytes because the last read may
                // fill the buffer partly; a 2500-byte stream writes 1024, 1024, then 452.
                byte[] buffer = new byte[1024];
                int count;
                while ((count = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, count);
                }
            }

            // Save ke DB //
            setCachePath(url, newFile);
        } catch (FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Insert-or-update for the cache table, synchronized on DBUtil.class so concurrent calls
     * cannot interleave their insert and update steps; Prev_insertPrevPath has no such lock.
     */
    public static synchronized void setCachePath(String url, String filePath) {
        StringBuilder sb = new StringBuilder();
        sb.append("insert into ").append(DB.t_cache).append("(");
        sb.append("url, url_path").append(") values ");
        sb.append("(").append("?,?").append(")");
        final SQLiteStatement stmInsert = C.db.compileStatement(sb.toString());

        stmInsert.bindString(1, url);
        stmInsert.bindString(2, filePath);

        boolean isOK = true;
        try {
            if(stmInsert.executeInsert() > 0) {
            }
            stmInsert.clearBindings();
            stmInsert.close();
        } catch (SQLException sqle) {
            isOK = false;
        }
        // A clash on the url primary key lands here; the existing row's url_path is overwritten,
        // so saving the same URL again under a new file name repoints it to the new file.
        if(!isOK) {
            final SQLiteStatement stmUpdate = C.db.compileStatement("update "+DB.t_cache+" set url_path=? where url=?");
            stmUpdate.bindString(1, filePath);
            stmUpdate.bindString(2, url);

            try {
                stmUpdate.execute();
            } catch (SQLException sqle) {
                sqle.printStackTrace();
            }

            stmUpdate.close();
        }
        stmInsert.close();
    }

}
