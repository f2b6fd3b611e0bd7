package com.j.jcnlibrary.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtil {
    /** Longest side, in pixels, of a bitmap read by getDefaultScaledBmp. */
    private static final int DEFAULT_MAX_SIDE = 360;

    /**
     * Copies a file into the public gallery, Movies for a video (type 1) and Pictures otherwise,
     * and has the media scanner index it. Throws when the file is missing or cannot be copied.
     */
    public static void mediaSaveToGallery(Context context, File file, int type) throws IOException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        File dir = Environment.getExternalStoragePublicDirectory(type == 1 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File target = new File(dir, System.currentTimeMillis() + "_" + file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
    }

    /**
     * Scales a bitmap down so that its encoded size, byteSize bytes now, comes to at most maxKb.
     */
    public static Bitmap imageZoom(Bitmap bitmap, float maxKb, int byteSize) {
        float kb = byteSize / 1024f;
        if (kb <= maxKb) {
            return bitmap;
        }
        double scale = Math.sqrt(kb / maxKb);
        int width = Math.max(1, (int) (bitmap.getWidth() / scale));
        int height = Math.max(1, (int) (bitmap.getHeight() / scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Decodes a local image with its longest side at most DEFAULT_MAX_SIDE; null when the path is
     * empty or the file is not a readable image.
     */
    public static Bitmap getDefaultScaledBmp(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > DEFAULT_MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
