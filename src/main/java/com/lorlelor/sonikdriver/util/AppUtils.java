/*
 * A lazily created single instance carries the only state, bookingId, so a value set through it
 * stays until it is replaced or the process ends. The other methods keep no state. Downloads run
 * off the main thread and reach views through the main looper. The picture folder helpers all
 * resolve to the same directory under external storage, named by the app name string.
 */
package com.lorlelor.sonikdriver.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Patterns;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorlelor.sonikdriver.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * Shared helpers: messages, e-mail check, pictures from URLs, the gallery image folder, and the
 * booking id handed from a push to the ride screen.
 */
public class AppUtils {
    private static AppUtils instance;
    /**
     * Stays null until setBookingId is called, so reads before that return null.
     */
    private String bookingId;

    private AppUtils() {
    }

    public static AppUtils getInstance() {
        if (instance == null) {
            instance = new AppUtils();
        }
        return instance;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The same Toast as showToast; the FCM service shows it from a Service context.
     */
    public void showMessage(Context context, String message) {
        showToast(context, message);
    }

    public boolean isValidEmail(String email) {
        // A null address returns false instead of throwing. Anything else has to match the
        // platform's e-mail pattern in full, so leading or trailing spaces fail.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Downloads the picture off the main thread and shows it in the view. An empty or "null" URL,
     * or a failed download, leaves the view as it is. No caller asks for a round picture.
     */
    public void loadImage(Context context, final ImageView imageView, final String url, boolean isCircle) {
        if (url == null || url.length() == 0 || url.equals("null")) {
            return;
        }
        new Thread() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(url).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    // decodeStream returns null rather than throwing when the data isn't a
                    // picture, and in that case the view is not touched.
                    if (bitmap != null) {
                        // setImageBitmap has to run on the main thread, so the decoded bitmap is
                        // posted to the main looper.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * A file Uri gives its own path; a content Uri the file path that MediaStore holds for it.
     */
    public String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // query can return null when the provider can't be reached, and the method then returns
        // null, just as it does for an empty result.
        if (cursor == null) {
            return null;
        }
        try {
            // getColumnIndexOrThrow throws if the DATA column is missing, and the finally still
            // closes the cursor.
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : null;
        } finally {
            cursor.close();
        }
    }

    public void prepareImageDirectory(Context context) {
        // mkdirs also creates missing parents and just returns false if the folder already exists,
        // so this can be called before every save.
        getImageDirectory(context.getString(R.string.app_name)).mkdirs();
    }

    public File getImageFile(Context context, String fileName) {
        // Only builds the path. The folder has to exist, for example through
        // prepareImageDirectory, before anything is written there.
        return new File(getImageDirectory(context.getString(R.string.app_name)), fileName);
    }

    /**
     * Deletes the files in the image folder named after the app.
     */
    public void clearAppDirectory(String appName) {
        // listFiles returns null when the folder is missing or unreadable, which is treated as
        // nothing to delete. Subfolders that still hold files stay, since delete fails on a
        // non-empty directory.
        File[] files = getImageDirectory(appName).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File getImageDirectory(String appName) {
        return new File(Environment.getExternalStorageDirectory(), appName);
    }

    /**
     * Writes the source picture to target as a JPEG of the given quality. Returns target, or null
     * when the source can't be decoded or written.
     */
    public static File compressImage(File source, File target, int quality) {
        // decodeFile loads the full-size picture into memory and returns null for a missing or
        // unreadable file.
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath());
        if (bitmap == null) {
            return null;
        }
        try {
            FileOutputStream out = new FileOutputStream(target);
            // JPEG quality runs from 0 to 100, and a target that already exists is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * PNG is lossless, so the quality value 100 has no effect. Base64.DEFAULT wraps the output
     * with line breaks.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getBookingId() {
        return bookingId;
    }
}
