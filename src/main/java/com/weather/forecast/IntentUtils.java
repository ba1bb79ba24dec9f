/*
 * Starts activities and outside apps (store listing, mail) from an Activity or a Context. Each
 * method wraps its work in a try block that catches any Exception and only prints the stack trace,
 * so a failed launch returns quietly to the caller. Feedback mail uses LocaleUtils to read the app
 * name in English and build a device-info subject. createMailIntent then pins that mail to one
 * installed mail app.
 */
package com.weather.forecast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import com.weather.forecast.campweather.R;

import java.util.List;
import java.util.Locale;
import java.util.Stack;

public class IntentUtils {

    /**
     * Puts one string extra under the given name, and the target activity reads it back under that
     * same name.
     */
    public static <T> void launchWithExtra(Activity context, Class<T> clz, String name, String value){
        try {
            Intent intent = new Intent(context, clz);
            intent.putExtra(name, value);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static <T> void launchActivityFromActivity(Activity context, Class<T> clz){
        launchActivityMaybeFinish(context, clz, false);
    }
    /**
     * finish() runs only after startActivity returns; if the start throws, the catch skips finish
     * and the calling activity stays open.
     */
    public static <T> void launchActivityMaybeFinish(Activity context, Class<T> clz, boolean isFinish){
        try {
            context.startActivity(new Intent(context, clz));
            if(isFinish) {
                context.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void launchIntent(Activity context, Intent intent, boolean isFinish){
        try {
            context.startActivity(intent);
            if (isFinish) {
                context.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static<T> void startActivityWithFlags(Context context, Class<T> clz, int flags){
        try {
            Intent intent = new Intent(context, clz);
            // -1 means no flags; any other value is added to the intent's existing flags rather
            // than replacing them.
            if(flags != -1){
                intent.addFlags(flags);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the market: scheme first, then the same listing over https for a browser; if neither
     * resolves, a toast appears and nothing starts.
     */
    public static void openStoreListing(Context context) {
        try{
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id="+ NewWeatherApp.getInstance().getPackageName()));
            if (intent.resolveActivity(NewWeatherApp.getInstance().getPackageManager()) != null){
                context.startActivity(intent);
            }else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + NewWeatherApp.getInstance().getPackageName()));
                if (intent.resolveActivity(NewWeatherApp.getInstance().getPackageManager()) != null){
                    context.startActivity(intent);
                }else {
                    LocaleUtils.showToastRes(R.string.jg);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static <T> void launchFromContext(Context context, Class<T> clz){
        try {
            context.startActivity(new Intent(context, clz));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void sendFeedbackEmail(String email){
        try {
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // NEW_TASK is needed because the mail is started from the application instance, not an
            // Activity.
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
            emailIntent.setType("*/*");
            // The name is read under English so the subject is language-independent. Afterwards
            // the locale is set back to the one in use before.
            Locale previousLocale = NewWeatherApp.getInstance().getResources().getConfiguration().locale;
            LocaleUtils.setEnglishLocale();
            String appName = NewWeatherApp.getInstance().getString(com.ironsource.sdk.mediation.R.string.app_name);
            LocaleUtils.setLocale(previousLocale);
            // The subject is the app name, a fixed version string, then model, brand, OS release
            // and locale tag joined by slashes; the tag is e.g. "en", or "zh-TW" for Chinese with
            // a country.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, appName + " 2.5.2-" + Build.MODEL + "/" + Build.BRAND+ "/" + Build.VERSION.RELEASE + "/" +  LocaleUtils.getLocaleTag());
            if(emailIntent.resolveActivity(NewWeatherApp.getInstance().getPackageManager()) != null){

                NewWeatherApp.getInstance().startActivity(createMailIntent(emailIntent, email));

            }else {
                LocaleUtils.showToastRes(R.string.kr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds every activity that handles a mailto: URI for the address and copies the given intent
     * once per handler, calling setPackage with that handler's package. It returns the first copy;
     * with no handler, the given intent comes back unchanged. Copies keep the original's extras,
     * type and flags.
     */
    public static Intent createMailIntent(Intent intent, String email) {
        Stack<Intent> addresses = new Stack<>();
        String mailto = "mailto:" + email;
        Intent mailToIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse(mailto));
        PackageManager pm = NewWeatherApp.getInstance().getPackageManager();
        List<ResolveInfo> handlers = pm.queryIntentActivities(mailToIntent, 0);
        for(ResolveInfo handler : handlers) {
            Intent copy = new Intent(intent);
            copy.setPackage(handler.activityInfo.packageName);
            addresses.add(copy);
        }

        Intent chooser = addresses.isEmpty() ? intent : addresses.remove(0);
        return chooser;
    }

    public static void startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
