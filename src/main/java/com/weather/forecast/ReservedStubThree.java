/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.weather.forecast;

public class ReservedStubThree {
}
