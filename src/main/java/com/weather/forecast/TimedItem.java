/*
 * Holds a name and a duration fixed at construction, plus a start time that is set later.
 */
package com.weather.forecast;

public class TimedItem {

	public String name;
	public long startTime;
	public long duration;

public TimedItem(String s, long l) {

name=s;
duration=l;
}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public long getDuration() {
		return duration;
	}

	public String getName() {
		return name;
	}

}
