/*
 * Empty subclass that takes all its behavior from AdActivity unchanged.
 */
package com.weather.forecast.ad;

import com.weather.forecast.AdActivity;

public class WeaNact extends AdActivity {

}
