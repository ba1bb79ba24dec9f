/*
 * Stores a record for each resumed activity in AppEventDatabase and uploads all stored records no
 * more than about once every ten minutes. onActivityResumed stores the event and then calls
 * uploadIfDue, which compares the current time with the time kept under "l_t_l" in PrefsStore.
 * uploadEvents builds a JSON array, encrypts it with DesEncryptor and posts it to
 * HostConfig.tertiaryHost. The sent events are deleted only in the success callback, so after a
 * failure they stay queued for a later upload.
 */
package com.weather.forecast;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    public static EventReporter instance;

    /**
     * Creates the shared instance lazily and checks again under the class lock, so two threads
     * arriving together create only one instance.
     */
    public static EventReporter getInstance() {
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter();
                }
            }
        }
        return instance;
    }

    public final void uploadEvents(final List<ActivityEvent> events) {
        JSONArray data = new JSONArray();
        for (ActivityEvent event : events) {
            try {
                JSONObject eventJson = new JSONObject();
                eventJson.put("e_name", event.getName());
                eventJson.put("e_action", "active");
                eventJson.put("e_cate", "event");
                eventJson.put("e_stamp", event.getDuration());
                data.put(eventJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String encryptedData = DesEncryptor.encrypt(data.toString());
        Map<String, String> params = new HashMap<>();
        params.put("a_id", DeviceInfo.getAppId());
        params.put("t_stamp", String.valueOf(System.currentTimeMillis()));
        HttpClient2.getInstance()
                .sendPost(HostConfig.tertiaryHost, null, params, encryptedData, new RequestCallback() {
                    @Override
                    public void onSuccess(String responseStr) {
                        AppEventDatabase.getInstance().deleteEvents(events);
                    }

                    @Override
                    public void onFailure(NetworkException error) {

                    }
                });
        // The upload time is saved as soon as the request is issued, not when it succeeds, so a
        // failed upload still holds off the next attempt for ten minutes.
        saveLastUploadTime();
    }


    public void recordEvent(ActivityEvent event) {
        AppEventDatabase.getInstance().insertEvent(event);
    }

    public void saveLastUploadTime() {
        PrefsStore.putLongAsync("l_t_l", System.currentTimeMillis());
    }

    public long getLastUploadTime() {
        return PrefsStore.getLong("l_t_l", 0L);
    }

    public void uploadIfDue() {
        long uploadDiff = System.currentTimeMillis() - getLastUploadTime();
        // Math.abs also skips the upload when the stored time lies less than ten minutes in the
        // future. The default of 0 means the first call uploads.
        if (Math.abs(uploadDiff) < 10 * 60 * 1000) {
            return;
        }
        uploadEvents(AppEventDatabase.getInstance().queryEvents());
    }

    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            return;
        }
        String name = activity.getClass().getName();
        ActivityEvent activityEvent = new ActivityEvent(name, System.currentTimeMillis() / 1000);
        recordEvent(activityEvent);
        uploadIfDue();
    }
}
