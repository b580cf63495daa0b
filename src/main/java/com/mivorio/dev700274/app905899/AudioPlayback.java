package com.mivorio.dev700274.app905899;

final class AudioPlayback {
    private AudioPlayback() {
    }

    /**
     * Audio states named by the audio state broadcast.
     */
    enum State {
        /**
         * The broadcast carries the state as its name() string, so renaming this constant changes
         * what is matched.
         */
        Paused
    }
}
