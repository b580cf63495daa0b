// Stand-in for the ad network's settings: only the placement that the screens name.
package com.mivorio.dev700274.app905899;

final class AdSettings {
    private AdSettings() {
    }

    enum Placement {
        CONTENT
    }
}
