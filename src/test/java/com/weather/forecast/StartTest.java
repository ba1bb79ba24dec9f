/*
 * Checks that the Application is NewWeatherApp and that the activity named by the package's
 * launcher intent shows the app name as its welcome title.
 */
package com.weather.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.weather.forecast.campweather.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherIntentOpensWelcomeScreenWithAppName() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(context instanceof NewWeatherApp);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Takes the class from the intent's component, so the test starts whichever activity the
        // launcher intent names.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TextView title = activity.findViewById(R.id.welcome_title);
        assertEquals(context.getString(R.string.app_name), title.getText().toString());
    }
}
