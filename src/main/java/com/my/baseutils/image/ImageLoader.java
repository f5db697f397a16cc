/*
 * Loads an image URL into an ImageView: the placeholder shows at once, the bitmap is fetched and
 * decoded on a background thread and set on the main thread, unless the view has been given
 * another URL meanwhile (views reused by a grid).
 */
package com.my.baseutils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.my.writing.R;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    /**
     * Three worker threads shared by every loader, so at most three downloads run at once and any
     * more wait in the executor's queue.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private int placeholder;
    private String url;

    /**
     * The context is not used; each call gives a fresh loader, so a placeholder or URL never
     * carries over from an earlier load.
     */
    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader placeholder(int resId) {
        placeholder = resId;
        return this;
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        // Copied into a final local so the background task and the tag check keep this call's URL
        // even if load() is called again on the same loader.
        final String target = url;
        // The tag is set before the early return, so a null or empty URL also takes the view back
        // from any earlier download still running.
        view.setTag(R.id.image_loader_url, target);
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        if (target == null || target.isEmpty()) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = fetch(target);
            if (bitmap != null) {
                MAIN.post(() -> {
                    // Checked on the main thread, where the tag is written, so only the most
                    // recent into() for this view shows its bitmap.
                    if (target.equals(view.getTag(R.id.image_loader_url))) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Any exception, such as a bad URL, a timeout or an HTTP error status, gives null, as does
     * undecodable data, and the placeholder stays.
     */
    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }
}
