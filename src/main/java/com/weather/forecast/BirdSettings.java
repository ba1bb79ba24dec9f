package com.weather.forecast;

/**
 * The bird pet's rules and settings: levels and experience, the nest/feed/water actions with their
 * waiting time (counted in app use time, LocaleUtils.updateUseTime), the ad countdowns and the
 * reminders (settings: BIRD_PUSH, BIRD_HOME_PAGE).
 */
public final class BirdSettings {
    /** Use time an action needs before it can be done again. */
    public static final long ACTION_INTERVAL = 4 * 60 * 60 * 1000L;
    /** The countdown in the ad dialog before an action can be bought by watching an ad. */
    public static final long AD_COUNTDOWN = 5 * 1000L;

    private BirdSettings() {
    }

    public static int getMaxExperience(int level) {
        return (level + 1) * 10;
    }

    /** Whether the raw sum reaches the level's maximum. */
    public static boolean isLevelUp(int pointsGain, int maxExperience) {
        return pointsGain >= maxExperience;
    }

    /** The experience to store: what is left over after a level-up, else the sum. */
    public static int addExperience(int pointsGain, int maxExperience) {
        return isLevelUp(pointsGain, maxExperience) ? pointsGain - maxExperience : pointsGain;
    }

    private static long remaining(String timeKey) {
        long last = PrefsStore.getLong(timeKey, -1L);
        if (last < 0) {
            return 0;
        }
        return Math.max(0, last + ACTION_INTERVAL - LocaleUtils.updateUseTime());
    }

    public static boolean isNestDone() {
        return remaining("BIRD_NEST_TIME") == 0;
    }

    public static boolean isFeedDone() {
        return remaining("BIRD_FEED_TIME") == 0;
    }

    public static boolean isWaterDone() {
        return remaining("BIRD_WATER_TIME") == 0;
    }

    /** The nest may be bought with an ad until that ad has been watched (BirdWidget.onAdClose). */
    public static boolean hasNestHint() {
        return PrefsStore.getBoolean("BIRD_NEST_AD", true);
    }

    public static String getNestText() {
        return TimeUtils.formatDuration(remaining("BIRD_NEST_TIME"));
    }

    public static String getFeedText() {
        return TimeUtils.formatDuration(remaining("BIRD_FEED_TIME"));
    }

    public static String getWaterText() {
        return TimeUtils.formatDuration(remaining("BIRD_WATER_TIME"));
    }

    public static long getFirstCountdownMillis() {
        return AD_COUNTDOWN;
    }

    public static long getSecondCountdownMillis() {
        return AD_COUNTDOWN;
    }

    public static long getThirdCountdownMillis() {
        return AD_COUNTDOWN;
    }

    /** The floating window's three bird items: nest, feed and water, selected when ready. */
    public static boolean isFirstBirdEnabled() {
        return isNestDone();
    }

    public static boolean isSecondBirdEnabled() {
        return isFeedDone();
    }

    public static boolean isThirdBirdEnabled() {
        return isWaterDone();
    }

    /** The settings' pet reminder switch. */
    public static boolean isReminderEnabled() {
        return PrefsStore.getInt("BIRD_PUSH", 1) == 1;
    }

    public static boolean isDailyTipsEnabled() {
        return isReminderEnabled();
    }

    public static boolean shouldNotifyNest() {
        return isNestDone();
    }

    /** The water reminder (AlertNotifier.checkBirdwaterAlert) comes when the water is ready again. */
    public static boolean shouldNotifyStrongWind() {
        return isWaterDone();
    }

    /** The food reminder (AlertNotifier.checkBirdfoodAlert) comes when the food is ready again. */
    public static boolean shouldNotifyHeavyRain() {
        return isFeedDone();
    }
}
