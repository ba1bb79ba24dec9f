/*
 * Builds a sign-in calendar grid as a TableLayout: a header row of seven weekday labels, then one
 * TableRow for each seven entries from TimeUtils.getWeekDates(). Each day cell is a FrameLayout
 * holding a centered day-number TextView with an ImageView mark on top. The mark shows one
 * drawable for today and another for dates LocaleUtils reports as signed, and a signed date's
 * number is blanked. The constructor builds the grid once, and refresh clears all children before
 * building it again.
 */
package com.weather.forecast.sign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.weather.forecast.LocaleUtils;
import com.weather.forecast.TimeUtils;
import com.weather.forecast.UnitConverter;
import com.weather.forecast.campweather.R;

public class SignCalendarView extends TableLayout {

    public final Context context;

    /**
     * Runs when the view is inflated, so the grid shows the dates and signed state at that moment
     * until refresh is called.
     */
    public SignCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    /**
     * removeAllViews must come first, because building only appends rows; without it a second
     * header and set of weeks would stack below the first.
     */
    public void refresh() {
        removeAllViews();
        addWeekHeader();
        fillDays();
    }

    /* ---------------------------------------------------------------------
     * Initialization
     * --------------------------------------------------------------------- */

    public final void init() {
        addWeekHeader();
        fillDays();
    }

    /* ---------------------------------------------------------------------
     * Table building
     * --------------------------------------------------------------------- */

    public final void fillDays() {
        // Each row is a whole week. With 35 dates, rowCount is 35 / 7 = 5 and row 2 takes indices
        // 14 to 20. Integer division means dates past the last full week get no row.
        String[] dates = TimeUtils.getWeekDates();
        int rowCount = dates.length / 7;

        for (int row = 0; row < rowCount; row++) {
            TableRow tableRow = new TableRow(context);

            int start = row * 7;
            int end = start + 7;

            for (int i = start; i < end; i++) {
                tableRow.addView(createDayCell(dates[i]));
            }

            addView(tableRow);
        }
    }

    /**
     * Zero width with weight 1 gives each of the seven cells an equal share of the row.
     */
    public final FrameLayout createDayCell(String date) {
        FrameLayout container = new FrameLayout(context);
        TableRow.LayoutParams params = new TableRow.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1f
        );
        params.gravity = Gravity.CENTER;
        container.setLayoutParams(params);

        // The text is created first because applyMarks may clear it. It is added before the mark
        // so the mark draws over it.
        TextView dayText = createDayText(date);
        ImageView markView = createMarkView(dayText, date);

        container.addView(dayText);
        container.addView(markView);

        return container;
    }

    /* ---------------------------------------------------------------------
     * Header
     * --------------------------------------------------------------------- */

    public final void addWeekHeader() {
        // The array needs at least seven labels, one per column, or the loop throws
        // ArrayIndexOutOfBoundsException.
        String[] weekDays = getResources().getStringArray(R.array.l);

        TableRow headerRow = new TableRow(context);

        for (int i = 0; i < 7; i++) {
            TextView textView = new TextView(context);
            textView.setSingleLine(true);
            textView.setText(weekDays[i]);
            // weekday header text color resource
            textView.setTextColor(
                    ContextCompat.getColor(context, 2131099811)
            );
            textView.setTextSize(12);
            textView.setGravity(Gravity.CENTER);

            TableRow.LayoutParams params = new TableRow.LayoutParams(
                    0,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1f
            );
            textView.setLayoutParams(params);

            headerRow.addView(textView);
        }

        addView(headerRow);
    }

    /* ---------------------------------------------------------------------
     * Day text
     * --------------------------------------------------------------------- */

    public final TextView createDayText(String day) {
        TextView textView = new TextView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        params.topMargin = UnitConverter.dpToPx(context, 15);
        params.bottomMargin = UnitConverter.dpToPx(context, 15);
        textView.setLayoutParams(params);

        textView.setTextColor(
                ContextCompat.getColor(context, R.color.dl)
        );
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setText(day);

        return textView;
    }

    /* ---------------------------------------------------------------------
     * Mark view (today / signed)
     * --------------------------------------------------------------------- */

    public final ImageView createMarkView(TextView dayText, String date) {
        ImageView markView = new ImageView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        markView.setLayoutParams(params);

        applyMarks(markView, dayText, date);
        return markView;
    }

    /**
     * Order matters: the signed check runs second, so a date that is both today and signed ends up
     * with the signed drawable and no number. A date that is neither keeps an empty ImageView.
     */
    public final void applyMarks(ImageView markView, TextView dayText, String date) {
        if (isToday(date)) {
            markView.setImageResource(R.drawable.c3);
        }

        if (LocaleUtils.isSignedDate(date)) {
            markView.setImageResource(R.drawable.c4);
            dayText.setText("");
        }
    }

    /* ---------------------------------------------------------------------
     * Date logic
     * --------------------------------------------------------------------- */

    public final boolean isToday(String date) {
        // Dates are matched as plain day-of-month strings. On the 5th this compares against "5",
        // so only an entry spelled exactly that way counts as today.
        return date.equals(String.valueOf(TimeUtils.dayOfMonthNow()));
    }
}
