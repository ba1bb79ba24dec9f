package com.weather.forecast;

/** A function object with a fixed number of parameters. */
public interface FunctionBase {
    int getArity();
}
