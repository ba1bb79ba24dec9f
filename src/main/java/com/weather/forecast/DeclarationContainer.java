package com.weather.forecast;

/** A package (top-level declarations) as the owner of a reference. */
public interface DeclarationContainer extends OwnerReference {
    Class getJClass();
}
