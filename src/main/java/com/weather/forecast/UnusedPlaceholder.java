/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.weather.forecast;

public class UnusedPlaceholder
{
}
