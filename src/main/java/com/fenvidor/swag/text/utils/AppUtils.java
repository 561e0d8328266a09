/*
 * Static helpers for connectivity, bitmap loading, file copying, media scanning and HTTP GET.
 * fetch and copyStream share the private copy loop. fetch turns any non-200 answer into an
 * IOException, so callers such as the background tasks handle a bad status and a lost connection
 * the same way.
 */
package com.fenvidor.swag.text.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AppUtils {

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when there is no network at all, which counts as offline.
        return info != null && info.isConnected();
    }

    /**
     * Decodes a file path, or a path inside the assets when isAsset; null if it can't be read.
     */
    public static Bitmap loadBitmap(Context context, String path, boolean isAsset) {
        // decodeFile returns null for a missing or undecodable file instead of throwing.
        if (!isAsset) return BitmapFactory.decodeFile(path);
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Writes the stream to the file at path and closes both.
     */
    public static void copyStream(InputStream in, String path) throws IOException {
        // Declaring in as a resource makes try-with-resources close the caller's stream too, even
        // when opening the output fails.
        try (InputStream input = in; OutputStream out = new FileOutputStream(path)) {
            copy(input, out);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // read returns -1 at the end of the stream, which stops the loop; each pass writes only
        // the n bytes actually read, at most 8192.
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
    }

    public static void createFolder(String path) {
        // mkdirs also creates any missing parent folders.
        new File(path).mkdirs();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }

    /**
     * Tells the media store the file was added or removed.
     */
    public static void scanFile(File file, Context context) {
        // Null mime types let the type be guessed from the file extension; with no callback, the
        // call returns before the scan ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static boolean isStorageReady(Context context) {
        // Only the mounted state counts as ready; read-only media does not.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The body of a GET on address; an IOException for anything but 200.
     */
    public static String fetch(String address) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // The status goes into the message, as in "…/update.json: 404".
                throw new IOException(address + ": " + connection.getResponseCode());
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                copy(in, body);
            }
            // The whole body is buffered in memory and decoded as UTF-8; the finally disconnects
            // both after success and after the status error.
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
