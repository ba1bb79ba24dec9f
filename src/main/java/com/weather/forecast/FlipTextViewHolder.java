/*
 * Row holder that can animate its icon and its text: state 3 sets the icon rocking back and forth
 * and replaces the text with a row of per-character TextViews that bounce one after another, while
 * other states stop both effects. The scroll animator restarts itself from its end listener, so it
 * keeps running until stopScroll cancels it.
 */
package com.weather.forecast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.campweather.R;

public class FlipTextViewHolder extends RecyclerView.ViewHolder {

    public final TextView text;
    public final ImageView icon;
    public final LinearLayout digitContainer;
    /**
     * Reused for every character: its target moves to the next character each time it ends.
     */
    public ObjectAnimator scrollAnimator;
    public ObjectAnimator rotateAnimator;
    /**
     * Index of the character to bounce next; it is kept between calls, so a new scroll continues
     * from where the last one stopped.
     */
    public int position;
    public TextView[] digits;
    public TextView currentDigit;

    public FlipTextViewHolder(@NonNull View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.h0);
        text = itemView.findViewById(R.id.h3);
        digitContainer = itemView.findViewById(R.id.z1);
    }

    public void stopRotation() {

        // Only a running animator is cancelled and cleared; a stopped one stays referenced.
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    public final void startScroll() {

        if (digitContainer != null) {
            digitContainer.removeAllViews();
        }
        // text must already hold its new content, and must not be empty, because the character
        // index is taken modulo this length.
        CharSequence contentText = text.getText();
        final int length = contentText.length();
        digits = new TextView[length];
        for (int i = 0; i < length; i++) {
            char digit = contentText.charAt(i);
            TextView digitText = new TextView(itemView.getContext());
            digitText.setText(String.valueOf(digit));
            digitText.setTextColor(text.getCurrentTextColor());
            // getTextSize returns pixels while setTextSize takes sp, so the size is converted to
            // keep the copies matching the original.
            digitText.setTextSize(UnitConverter.pxToSp(itemView.getContext(),text.getTextSize()));
            digits[i] = digitText;
            digitContainer.addView(digitText);
        }

        currentDigit = digits[position % length];
        // Each bounce moves the character up by 20 px and back to its starting y over 500 ms.
        scrollAnimator = ObjectAnimator.ofFloat(currentDigit, "translationY", currentDigit.getY(), currentDigit.getY() - 20, currentDigit.getY());
        scrollAnimator.setDuration(500);
        scrollAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // With text "12 C", after the character at index 1 the index moves to 2, finds a
                // space and jumps to 3; only one blank is skipped per step.
                position++;
                currentDigit = digits[position % length];
                CharSequence text = currentDigit.getText();
                if(TextUtils.isEmpty(text) || " ".contentEquals(text)){
                    position ++;
                    currentDigit = digits[position % length];
                }
                // The same animator is retargeted and restarted, which makes the bounce loop
                // endlessly across the characters.
                scrollAnimator.setTarget(currentDigit);
                scrollAnimator.start();
            }
        });
        scrollAnimator.start();
    }

    public final void startRotation() {

        // A previous rotation is cancelled first so two animators never drive the icon at once.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // Rocks the icon from -10 to 10 degrees and back to rest every 500 ms, repeating without
        // end.
        rotateAnimator = ObjectAnimator.ofFloat(icon, "rotation", -10f, 0f, 10f, 0f);
        rotateAnimator.setDuration(500);
        rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        rotateAnimator.start();
    }

    public void stopScroll() {

        // The character copies are removed even when no animator is running.
        digitContainer.removeAllViews();
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            scrollAnimator.cancel();
            scrollAnimator.removeAllListeners();
            scrollAnimator = null;
        }
    }

    public void bindIcon(int resId, int state) {

        icon.setImageResource(resId);
        if (state == 3) {
            startRotation();
        } else {
            stopRotation();
        }
    }

    public void bindText(int resId, int state) {

        // The text is set before startScroll because the per-character copies are built from it.
        text.setText(resId);
        if (state == 3) {
            // INVISIBLE keeps the original text's space in the layout while the characters bounce
            // in their container.
            text.setVisibility(View.INVISIBLE);
            startScroll();
        } else {
            text.setVisibility(View.VISIBLE);
            stopScroll();
        }
    }
}
