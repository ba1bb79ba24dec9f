/*
 * Replaces the label of the list entry at pos in place. A null list is ignored and an out-of-range
 * pos throws.
 */
package com.weather.forecast;

import java.util.List;

public class ForecastListHelper {
    public static void updateItemText(List<LabeledValue> items, int pos, String value) {
        if (items != null) {
            LabeledValue item = items.get(pos);
            item.setLabel(value);
            items.set(pos, item);
        }
    }
}
