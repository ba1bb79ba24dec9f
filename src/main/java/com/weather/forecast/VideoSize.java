package com.weather.forecast;

/** The declared size (view box) of an SVGA animation, in the animation's own pixels. */
public class VideoSize {
    private final double width;
    private final double height;

    public VideoSize(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}
