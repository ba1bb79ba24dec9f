/*
 * Checks the settings list in two ways: each row type must show the value stored in PrefsStore,
 * and leaving with changes must behave as expected. The w360dp-h2400dp screen is tall enough that
 * rows 0 to 19 are all bound, so they are found without scrolling. Native graphics lets png render
 * a real image. Confirming a unit change stores it and restarts through WelcomeActivity, while
 * cancelling stores nothing and posts SettingCanceledEvent. Each test opens the screen from a host
 * activity, as the drawer does, and runs against its own WeatherServer.
 */
package com.weather.forecast.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.weather.forecast.DailyForecast;
import com.weather.forecast.EventBus;
import com.weather.forecast.IntentUtils;
import com.weather.forecast.NotificationStyleHolder;
import com.weather.forecast.OptionViewHolder;
import com.weather.forecast.PrefsStore;
import com.weather.forecast.ScreenTests;
import com.weather.forecast.SettingCanceledEvent;
import com.weather.forecast.Subscribe;
import com.weather.forecast.SwitchViewHolder;
import com.weather.forecast.TitleViewHolder;
import com.weather.forecast.WeatherNotification;
import com.weather.forecast.WeatherRequests;
import com.weather.forecast.WelcomeActivity;
import com.weather.forecast.DialogHelper;
import com.weather.forecast.campweather.R;
import com.weather.forecast.dailyforecast.DailyActivity;
import com.weather.forecast.service.WeatherServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h2400dp")
public class SettingActivityTest {
    private WeatherServer server;

    @Before
    public void setUp() throws Exception {
        // The daily forecast loaded in the unit test comes from this server, which tearDown stops.
        server = ScreenTests.server(51.5074, -0.1278);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the screen as the drawer does. */
    private SettingActivity open() throws Exception {
        // The host only records the start; startNext then returns the running SettingActivity.
        Activity host = ScreenTests.host();
        IntentUtils.launchActivityFromActivity(host, SettingActivity.class);
        return ScreenTests.startNext(host, SettingActivity.class);
    }

    private static RecyclerView.ViewHolder row(SettingActivity screen, int position) {
        // Unbound positions give null, so the assert turns a layout problem into a failure that
        // names the row.
        RecyclerView.ViewHolder holder = screen.recyclerView.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    private static int checkedOption(SettingActivity screen, int position) {
        // The tests expect the checked id to equal the stored option index; for example,
        // UNIT_TEMPERATURE 1 gives 1.
        return ((OptionViewHolder) row(screen, position)).getOptionGroup().getCheckedRadioButtonId();
    }

    /** Each kind of row shows the stored value: titles, unit options, switches and the notification style. */
    @Test
    public void rowsShowTheStoredValues() throws Exception {
        // The values are stored before the screen opens so that the rows bind to them; keys not
        // set here, such as wind and pet home page, show their defaults.
        PrefsStore.putInt2("UNIT_TEMPERATURE", 1, true);
        PrefsStore.putInt2("UNIT_PRESSURE", 2, true);
        PrefsStore.putInt2("UNIT_DATE", 0, true);
        PrefsStore.putInt2("TIP_TODAY", 0, true);
        PrefsStore.putBoolean2("HIGH_TEMPERATURE", false, true);
        PrefsStore.putInt2("KEY_NOTIFICATION_COLORS_SELECTED", 1, true);
        SettingActivity screen = open();
        // Writes a rendering of the whole screen under the name "settings".
        ScreenTests.png(screen.getWindow().getDecorView(), "settings");

        // Each entry in settingItems becomes exactly one adapter row, so the positions below index
        // settingItems directly.
        assertEquals(screen.settingItems.size(), screen.adapter.getItemCount());
        assertEquals(screen.getString(R.string.la), ((TitleViewHolder) row(screen, 0)).titleView.getText().toString());
        assertEquals(1, checkedOption(screen, 1));   // temperature: °F
        assertEquals(2, checkedOption(screen, 2));   // wind: default km/h
        assertEquals(2, checkedOption(screen, 3));   // pressure: hPa
        assertEquals(0, checkedOption(screen, 6));   // date: day first
        assertTrue(((SwitchViewHolder) row(screen, 9)).switchView.isChecked());    // pet home page: default on
        assertFalse(((SwitchViewHolder) row(screen, 12)).switchView.isChecked());  // today's tip: off
        assertFalse(((SwitchViewHolder) row(screen, 19)).switchView.isChecked());  // high temperature: off
        // KEY_NOTIFICATION_COLORS_SELECTED 1 shows as colorCheckA being checked.
        NotificationStyleHolder style = (NotificationStyleHolder) row(screen, 15);
        assertTrue(style.colorCheckA.isChecked());
        // Binding the stored values must not count as a change.
        assertFalse(screen.adapter.hasChanges());
    }

    /** A unit change, confirmed in the restart dialog, is stored and shows converted on the daily screen; the app restarts. */
    @Test
    public void unitChangeRestartsAndShowsConvertedValues() throws Exception {
        SettingActivity screen = open();
        ((RadioButton) ((OptionViewHolder) row(screen, 1)).getOptionGroup().getChildAt(1)).performClick();
        // Picking option index 1 in row 1 marks the adapter as changed, so back press shows the
        // restart dialog instead of simply closing.
        assertTrue(screen.adapter.hasChanges());
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // R.string.d7 is the text of this unit-change dialog; the reload path below shows
        // R.string.d6.
        assertEquals(screen.getString(R.string.d7), ((android.widget.TextView) dialog.findViewById(R.id.yj)).getText().toString());
        // R.id.a0x is the confirm button in both confirm tests.
        dialog.findViewById(R.id.a0x).performClick();
        // A few looper turns let the dialog dismiss and the restart run.
        ScreenTests.idle(5);
        assertFalse(dialog.isShowing());
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(WelcomeActivity.isRestart);
        // The fallback of 0 differs from the expected 1, so this fails if nothing was written.
        assertEquals(1, PrefsStore.getInt("UNIT_TEMPERATURE", 0));

        ScreenTests.Result<List<DailyForecast>> reply = new ScreenTests.Result<>();
        // Loads the forecast for city "1001" from the test server and waits for it, so the label
        // check uses the same data the daily screen receives.
        WeatherRequests.loadDailyForecast("1001", reply);
        List<DailyForecast> days = reply.await();
        Activity host = ScreenTests.host();
        DailyActivity.launch(host, days);
        DailyActivity daily = ScreenTests.startNext(host, DailyActivity.class);
        double max = days.get(0).getTemperature().getMaximum().getValue();
        // The label rounds the maximum and adds the Fahrenheit sign; for example, a maximum of
        // 71.6 becomes "72 ℉".
        assertEquals(Math.round(max) + " ℉", daily.temperatureView.maxTemperList.get(0).getLabel());
    }

    /** The dialog's reload path (type 1) stores the switch and style changes, posts LoadEvent, and the screen closes. */
    @Test
    public void reloadPathClosesTheScreenThroughItsLoadEvent() throws Exception {
        SettingActivity screen = open();
        ((SwitchViewHolder) row(screen, 12)).itemView.performClick();
        // Clicking the whole row toggles the tip switch, and the adapter holds tipToday 0; the
        // stored value is checked only after the dialog is confirmed.
        assertEquals(0, screen.adapter.tipToday);
        ((NotificationStyleHolder) row(screen, 15)).colorCheckA.performClick();
        // The ongoing notification takes the colour at once.
        assertEquals(1, WeatherNotification.getInstance(screen).colorScheme);
        // The dialog is shown directly with type 1 instead of through onBackPressed.
        DialogHelper.showRestartDialog(screen, screen.adapter, 1L);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.d6), ((android.widget.TextView) dialog.findViewById(R.id.yj)).getText().toString());
        dialog.findViewById(R.id.a0x).performClick();
        // Ten looper turns give the load and its event time to run before the screen's state is
        // read.
        ScreenTests.idle(10);
        assertTrue(screen.loadingStarted);
        assertTrue(screen.isFinishing());
        // The fallbacks, 1 and 0, are the opposite of the expected values, so each assert fails if
        // nothing was written.
        assertEquals(0, PrefsStore.getInt("TIP_TODAY", 1));
        assertEquals(1, PrefsStore.getInt("KEY_NOTIFICATION_COLORS_SELECTED", 0));
    }

    /** Cancel stores nothing, posts SettingCanceledEvent and closes the screen. */
    @Test
    public void cancelDropsTheChanges() throws Exception {
        SettingActivity screen = open();
        ((RadioButton) ((OptionViewHolder) row(screen, 1)).getOptionGroup().getChildAt(1)).performClick();
        AtomicReference<SettingCanceledEvent> canceled = new AtomicReference<>();
        // An anonymous subscriber records the event; it is unregistered right after idling so that
        // it receives nothing later.
        Object subscriber = new Object() {
            @Subscribe
            public void onCanceled(SettingCanceledEvent event) {
                canceled.set(event);
            }
        };
        EventBus.getDefault().register(subscriber);
        screen.onBackPressed();
        // R.id.qp is the dialog's cancel button, not the R.id.a0x confirm button used in the other
        // tests.
        ShadowDialog.getLatestDialog().findViewById(R.id.qp).performClick();
        ScreenTests.idle(5);
        EventBus.getDefault().unregister(subscriber);
        assertNotNull(canceled.get());
        assertTrue(screen.isFinishing());
        // The picked option 1 was not stored; 0 is also the fallback, so this passes whether a 0
        // is stored or there is no entry at all.
        assertEquals(0, PrefsStore.getInt("UNIT_TEMPERATURE", 0));
    }
}
