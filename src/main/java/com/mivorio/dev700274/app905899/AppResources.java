package com.mivorio.dev700274.app905899;

final class AppResources {
    private AppResources() {
    }

    static final class StyleableAttrs {
        /**
         * Indexes: 0 mode flags, 1 height ratio, 2 ratio parent id, 3 width ratio.
         */
        static final int[] AspectRatioImageView = R.styleable.AspectRatioImageView;

        private StyleableAttrs() {
        }
    }
}
