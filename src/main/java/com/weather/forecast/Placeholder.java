/*
 * Declares an empty class with no fields or methods.
 */
package com.weather.forecast;

public class Placeholder {}
