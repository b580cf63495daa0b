package com.mivorio.dev700274.app905899;

/**
 * The largest bitmap the screen can draw. MaxTextureSizeLinearLayout writes the canvas's limits
 * on its first hardware draw; until then a size every GPU takes is assumed.
 */
public final class BitmapLimits {
    /**
     * Read by ImageLoader.decode on its worker thread. It stays 2048 until the first hardware
     * draw.
     */
    public static int maxWidth = 2048;
    public static int maxHeight = 2048;

    private BitmapLimits() {
    }
}
