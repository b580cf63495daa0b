package com.mivorio.dev700274.app905899;

import android.widget.ImageView;

/**
 * The view that waits for an image, and the asset url it waits for.
 */
public final class ImageLoadRequest {
    final ImageView view;
    /**
     * Compared with the view's tag to tell whether the view still waits for this url.
     */
    final String url;

    public ImageLoadRequest(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }
}
