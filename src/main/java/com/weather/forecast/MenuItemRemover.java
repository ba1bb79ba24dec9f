package com.weather.forecast;

import java.util.List;

/**
 * Takes the VIP entry (id 1) out of the drawer menu once the user has subscribed; removedPosition
 * is the row it stood at, for the adapter's notifyItemRemoved.
 */
public class MenuItemRemover {
    public static final int VIP_ID = 1;
    public static int removedPosition = -1;

    public static void removeItem(List<DrawerMenuItem> items) {
        removedPosition = -1;
        if (items == null) return;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getId() == VIP_ID) {
                items.remove(i);
                removedPosition = i;
                return;
            }
        }
    }
}
