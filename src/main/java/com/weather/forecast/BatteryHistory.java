/*
 * Keeps a lazily created singleton that reads the sticky battery-changed broadcast to turn the
 * plug state and charge percent into a status code. Codes are appended to an in-memory list, and
 * the last ten can be read as one comma-separated string. Reading needs no registered receiver,
 * because registerReceiver with a null receiver returns the last sticky intent.
 */
package com.weather.forecast;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取电池信息并保存历史信息
 */
public class BatteryHistory {
    public static BatteryHistory instance;
    /**
     * 上下文环境相关
     */
    public Context context = null;

    /**
     * 保存历史电池记录
     */
    public List<String> records = new ArrayList<>();

    public BatteryHistory(Context context) {
        this.context = context;

    }

    /**
     * Only the Context from the first call is kept; Context arguments passed on later calls are
     * ignored.
     */
    public static BatteryHistory getInstance(Context context) {
        if (instance == null) {
            synchronized (BatteryHistory.class) {
                if (instance == null) {
                    instance = new BatteryHistory(context);
                }
            }
        }
        return instance;
    }

    /**
     * 由充电状态和电量组成的状态码，出错时为 -10001
     */
    @SuppressLint("DefaultLocale")
    public String getStatusCode() {
        // The code is plugged*10000 + level. For example, plugged 2 with level 85 gives "20085",
        // and unplugged (0) with level 85 gives "85". When no intent is available, -1 and -1 also
        // give -10001, the same as the error code.
        int plugged = -1;
        int level = -1;
        try {
            synchronized (this) {
                plugged = getPluggedState();
                level = getBatteryLevel();
            }
        } catch (Exception e) {
            return "" + -10001;
        }
        return "" + (plugged * 10000 + level);
    }

    /**
     * 添加信息到历史记录集合中
     */
    public void addRecord() {
        String statusCode = getStatusCode();
        if (statusCode == null) {
            return;
        }
        records.add(statusCode);

        try {
            int size = records.size();
            // When an add brings the list to 21 entries, it is cut to its last 10. A copy is
            // needed because subList is a view of the list that is cleared next.
            if (size > 20) {
                List<String> temp = records.subList(size - 10, size);
                ArrayList<String> list = new ArrayList<>(temp);
                records.clear();
                records = list;
            }
        } catch (Throwable ignored) {
        }
    }

    public int getBatteryLevel() {
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryInfoIntent == null) {
            return -1;
        }
        int level = batteryInfoIntent.getIntExtra("level", -1);
        int scale = batteryInfoIntent.getIntExtra("scale", -1);
        // The result is a whole percent truncated by integer division: level 1 with scale 3 gives
        // round(333.3)=333, then 333/10=33. If both extras are absent, -1/-1 gives 100.
        float result = (float) level / (float) scale;
        return Math.round(result * 100 * 10) / 10;
    }

    /**
     * 获取最近10条记录
     */
    public synchronized String getRecordsJoined() {
        String result = "";
        List<String> list = records;
        int size = list.size();
        if (size <= 0) {
            return "";
        }
        if (size == 1) {
            return records.get(0);
        }

        try {
            int start = size - 10;
            if (start <= 0) {
                start = 0;
            }
            list = records.subList(start, size);
            for (int i = 0; i < list.size(); i++) {
                result += list.get(i) + ",";
            }
            result = result.substring(0, result.length() - 1);

            return result;
        } catch (Throwable ignored) {
        }
        return result;
    }

    public int getPluggedState() {
        Intent batteryInfoIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (batteryInfoIntent == null) {
            return -1;
        }
        // The value is 0 when running on battery, a BatteryManager.BATTERY_PLUGGED_* value when
        // plugged in, and -1 when the extra is missing.
        return batteryInfoIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
    }
}
