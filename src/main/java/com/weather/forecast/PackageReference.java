/*
 * Identifies a package-level owner by its facade class. moduleName is stored but ignored by equals
 * and hashCode, so two references to the same class with different module names compare equal.
 */
package com.weather.forecast;

/** The owner of top-level declarations: the facade class and its module name. */
public class PackageReference implements DeclarationContainer {
    public final Class jClass;
    public final String moduleName;

    public PackageReference(Class jClass, String moduleName) {
        this.jClass = jClass;
        this.moduleName = moduleName;
    }

    @Override
    public Class getJClass() {
        return jClass;
    }

    @Override
    public boolean equals(Object other) {
        // Class objects are compared by identity, which matches the class-based hashCode.
        return other instanceof PackageReference && ((PackageReference) other).jClass == jClass;
    }

    @Override
    public int hashCode() {
        return jClass.hashCode();
    }

    @Override
    public String toString() {
        return jClass.toString() + " (Kotlin reflection is not available)";
    }
}
