/*
 * Declares a final class with no fields, constructors or methods of its own.
 */
package com.weather.forecast;

public final class UnusedHolder {

}
