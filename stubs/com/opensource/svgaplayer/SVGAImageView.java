// Stand-in for the SVGA player's view (com.opensource.svgaplayer, not on Maven Central).
// It does not render SVGA art: while it plays it draws a plain shape that changes with the frame,
// steps through the item's frames at its frame rate and calls the callback as the player does.
package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.weather.forecast.SvgaCallback;
import com.weather.forecast.SvgaVideoItem;

public class SVGAImageView extends ImageView {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SvgaVideoItem videoItem;
    private SvgaCallback callback;
    private int loops;
    private int frame;
    private int loopsPlayed;
    private boolean animating;
    private boolean clearsAfterStop = true;
    private boolean cleared;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!animating || videoItem == null) {
                return;
            }
            frame++;
            if (frame >= videoItem.getFrames()) {
                loopsPlayed++;
                if (loops > 0 && loopsPlayed >= loops) {
                    frame = videoItem.getFrames() - 1;
                    finish(clearsAfterStop);
                    return;
                }
                frame = 0;
                if (callback != null) {
                    callback.onLoopCompleted();
                }
            }
            showFrame();
            handler.postDelayed(this, 1000L / videoItem.getFps());
        }
    };

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setVideoItem(SvgaVideoItem videoItem) {
        this.videoItem = videoItem;
        frame = 0;
        cleared = false;
        invalidate();
    }

    public void setCallback(SvgaCallback callback) {
        this.callback = callback;
    }

    /** How many loops to play; 0 plays until stopped. */
    public void setLoops(int loops) {
        this.loops = loops;
    }

    /** Starts playing the item from its first frame. */
    public void startAnimation() {
        if (videoItem == null) {
            return;
        }
        handler.removeCallbacks(step);
        frame = 0;
        loopsPlayed = 0;
        animating = true;
        cleared = false;
        showFrame();
        handler.postDelayed(step, 1000L / videoItem.getFps());
    }

    /** Whether a stop keeps the last frame on screen (false) or clears it (true, the default). */
    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    /** Steps to the given frame; with andPlay it plays on from there. */
    public void stepToFrame(int frame, boolean andPlay) {
        if (videoItem == null) {
            return;
        }
        handler.removeCallbacks(step);
        this.frame = Math.max(0, Math.min(frame, videoItem.getFrames() - 1));
        loopsPlayed = 0;
        animating = andPlay;
        cleared = false;
        showFrame();
        if (andPlay) {
            handler.postDelayed(step, 1000L / videoItem.getFps());
        }
    }

    /** Whether the item is playing. */
    public boolean isAnimating() {
        return animating;
    }

    /** Stops; the frame stays or is cleared as setClearsAfterStop says. */
    public void stopAnimation() {
        finish(clearsAfterStop);
    }

    /** Stops; with clear the frame is cleared, else it stays. */
    public void stopAnimation(boolean clear) {
        finish(clear);
    }

    private void finish(boolean clear) {
        boolean wasAnimating = animating;
        animating = false;
        handler.removeCallbacks(step);
        cleared = clear;
        invalidate();
        if (wasAnimating && callback != null) {
            callback.onFinished();
        }
    }

    private void showFrame() {
        if (callback != null && videoItem != null) {
            callback.onProgress(frame, (frame + 1) / (double) videoItem.getFrames());
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animating = false;
        handler.removeCallbacks(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (videoItem == null || cleared) {
            return;
        }
        // A plain circle whose size follows the position in the loop.
        float fraction = (frame + 1) / (float) videoItem.getFrames();
        float radius = Math.min(getWidth(), getHeight()) / 2f * (0.5f + 0.5f * fraction);
        paint.setColor(0x80FFFFFF);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
