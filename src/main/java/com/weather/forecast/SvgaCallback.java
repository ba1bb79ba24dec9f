package com.weather.forecast;

/** What an SVGAImageView reports while it plays. */
public interface SvgaCallback {
    void onPause();

    /** The animation stopped: all loops played, or it was stopped. */
    void onFinished();

    /** One loop ended and the next one starts. */
    void onLoopCompleted();

    /** A frame was shown; percentage is the position in the loop, 0..1. */
    void onProgress(int frame, double percentage);
}
