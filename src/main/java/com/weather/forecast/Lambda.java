package com.weather.forecast;

import java.io.Serializable;

/** Base of compiled lambdas: holds the arity and prints the function type. */
public abstract class Lambda implements FunctionBase, Serializable {
    public final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    @Override
    public int getArity() {
        return arity;
    }

    @Override
    public String toString() {
        return Reflection.typeName(this);
    }
}
