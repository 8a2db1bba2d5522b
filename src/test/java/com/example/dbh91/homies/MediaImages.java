/*
 * Serves MediaStore's authority from a ContentProvider that answers every query with a single DATA
 * column of file paths, newest first. install clears the static path list and registers the
 * provider. add writes the same fixed image bytes to a file under the app's files directory and
 * appends that file's path. Because the list is static, paths added after install show up in later
 * queries.
 */
package com.example.dbh91.homies;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for a test: images it adds, as PNG files, newest last. */
public class MediaImages extends ContentProvider {

    /**
     * The same image bytes are written for every file that add creates.
     */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAYAAABytg0kAAAAEUlEQVR42mP4z8DwH4QZYAwAR8oH+Rq28akAAAAASUVORK5CYII=", Base64.DEFAULT);
    /**
     * Static, so install, add and the provider instance Robolectric creates all share it.
     */
    private static final List<String> paths = new ArrayList<>();

    /** Installs the store, empty. */
    public static void install() {
        paths.clear();
        Robolectric.setupContentProvider(MediaImages.class, MediaStore.AUTHORITY);
    }

    /** Writes an image file and adds it to the store. */
    public static String add(String name) {
        // Reusing a name overwrites the file but still appends its path again, which gives a
        // duplicate row.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(PNG);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        paths.add(file.getAbsolutePath());
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Projection, selection, arguments and sort order are ignored. Iterating from the end puts
        // the newest path first.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = paths.size() - 1; i >= 0; i--) {
            cursor.addRow(new Object[]{paths.get(i)});
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
