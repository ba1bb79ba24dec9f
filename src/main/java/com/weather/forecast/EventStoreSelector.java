/*
 * Picks the EventScheduler by API level: ModernEventScheduler on LOLLIPOP (API 21) and later, and
 * LegacyEventScheduler, which also takes the ConfigInput, below that.
 */
package com.weather.forecast;

import android.content.Context;
import android.os.Build;

public  abstract class EventStoreSelector {
 public static EventScheduler createEventStore(
         Context context,
         WallClock clock,
         Config configuration,
         ConfigInput configSource){
  if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
   return new ModernEventScheduler(
           context,
           clock,
           configuration
   );
  }else {
   return new LegacyEventScheduler(
           context,
           clock,
           configSource,
           configuration
   );
  }
 }
}
