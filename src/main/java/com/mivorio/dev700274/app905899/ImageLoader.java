package com.mivorio.dev700274.app905899;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads bundled images by asset path, keeping decoded images in a memory cache.
 */
public final class ImageLoader {
    /**
     * Created lazily under the class lock. The context argument is not used.
     */
    static ImageLoader instance;

    private final LruCache<String, BitmapDrawable> cache;
    /**
     * A single worker thread, so decodes run one at a time in request order.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageLoader() {
        // An eighth of the heap, counted in kilobytes.
        cache = new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            // Must use the same unit as the capacity, kilobytes. For example, a 1000x1000
            // ARGB_8888 bitmap is 4,000,000 bytes, which counts as 3906.
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * Returns the cached image at once. Otherwise returns null and decodes the asset off the main
     * thread; the image is then cached and set on the request's view only if the view's tag still
     * names this url, and the tag is cleared.
     */
    public BitmapDrawable load(final String url, final ImageLoadRequest request) {
        BitmapDrawable cached = cache.get(url);
        if (cached != null) {
            return cached;
        }
        // Taken on the caller thread, so the worker never touches the view.
        final AssetManager assets = request.view.getContext().getAssets();
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = decode(assets, url);
                // An unreadable asset leaves the view as it was, with its tag still set.
                if (bitmap == null) {
                    return;
                }
                // Views are only touched on the main thread.
                mainHandler.post(new Runnable() {
                    public void run() {
                        BitmapDrawable drawable = new BitmapDrawable(request.view.getResources(), bitmap);
                        // Cached even when the view has moved on, so the next request for this url
                        // returns at once.
                        cache.put(url, drawable);
                        // A recycled view may now wait for another url, and its tag tells which
                        // one. Clearing the tag is what IndexTest.awaitImages waits for.
                        if (url.equals(request.view.getTag())) {
                            request.view.setImageDrawable(drawable);
                            request.view.setTag(null);
                        }
                    }
                });
            }
        });
        // Null means pending: the caller keeps the tag and the image arrives later.
        return null;
    }

    /**
     * Decodes the asset, halving its size until it fits within BitmapLimits; null when it can't be
     * read.
     */
    private static Bitmap decode(AssetManager assets, String url) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream in = assets.open(url);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            // Powers of two only. For example, 5000x3000 with 2048 limits needs a sample size of
            // 4, which gives 1250x750.
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > BitmapLimits.maxWidth
                    || options.outHeight / options.inSampleSize > BitmapLimits.maxHeight) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            in = assets.open(url);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException e) {
            return null;
        }
    }
}
