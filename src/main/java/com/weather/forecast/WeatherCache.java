/*
 * Process-wide static holder for the selected location, the city name, the hourly forecast list
 * and its temperature range. loadLocation takes the first saved place and the locally persisted
 * hourly list. computeTemperatureRange then derives the minimum and maximum from that list.
 */
package com.weather.forecast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WeatherCache {
	/**
	 * 1000 stays in both bounds until a range is computed.
	 */
	public static double maxTemperature = 1000;
	public static double minTemperature = 1000;
	public static List<HourlyItem> hourlyForecasts;
	public static String cityName;
	public static CityWeatherInfo location;

	public static void setHourlyForecasts(List<HourlyItem> hourlyForecasts) {
		WeatherCache.hourlyForecasts = hourlyForecasts;
	}

	public static void setLocation(CityWeatherInfo location) {
		WeatherCache.location = location;
	}

	public static String getLocationName() {
		if (location == null) {
			return null;
		} else {
			return location.getCityName();
		}
	}

	public static String getLocationKey() {
		if (location == null) {
			return null;
		} else {
			return location.getLocationKey();
		}
	}

	public static void setCityName(String cityName) {
		WeatherCache.cityName = cityName;
	}

	public static double getMaxTemperature() {
		return maxTemperature;
	}

	public static void loadLocation() {
		List<CityWeatherInfo> places = LocaleUtils.getPlaces();
		// With no saved places, the previous location is kept, but the hourly list is still
		// reloaded.
		if (places != null && !places.isEmpty()) {
			location = places.get(0);
		}
		setHourlyForecasts(RefreshPolicy.loadLocalHourly());
	}

	public static String getCityName() {
		return cityName;
	}

	public static void setMaxTemperature(double maxTemperature) {
		WeatherCache.maxTemperature = maxTemperature;
	}

	public static void computeTemperatureRange() {
		List<Double> temperatureList = new ArrayList<>();
		// A null or empty list leaves both bounds unchanged.
		if (hourlyForecasts != null && !hourlyForecasts.isEmpty()) {
			for (HourlyItem item : hourlyForecasts) {
                // An item whose temperature can't be read counts as 0, which affects the range.
                // For example, 10, unreadable, 20 gives a minimum of 0.
                double temperature=0;
                try {
                     temperature = item.getTemperature().getValue();
                }catch (Exception ignored){
                }
				temperatureList.add(temperature);
			}

			minTemperature = Collections.min(temperatureList);
			maxTemperature = Collections.max(temperatureList);

		}

	}

	public static double getMinTemperature() {
		return minTemperature;
	}

	public static CityWeatherInfo getLocation() {
		return location;
	}

	public static List<HourlyItem> getHourlyForecasts() {
		return hourlyForecasts;
	}

	public static void setMinTemperature(double minTemperature) {
		WeatherCache.minTemperature = minTemperature;
	}
}
