/*
 * Static front to one ReflectionFactory, chosen once at class load. It uses the Kotlin reflection
 * implementation when that class can be loaded and instantiated, and otherwise the plain
 * ReflectionFactory. Each method forwards to that factory.
 */
package com.weather.forecast;

public class Reflection {
    public static final ReflectionFactory factory;
    public static final ClassHandle[] EMPTY_ARRAY = new ClassHandle[0];

    static {
        ReflectionFactory factory1 = null;
        try {
            factory1 = (ReflectionFactory) Class.forName("kotlin.reflect.jvm.internal.ReflectionFactoryImpl")
                    .newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException
                | IllegalAccessException ignored) {}

        // Any of the four caught failures leaves factory1 null, which selects the plain factory.
        factory = factory1 != null ? factory1 : new ReflectionFactory();
    }

    public static PropertyValueHandle functionRef(FunctionReferenceBase f) {
        // The factory's return value is ignored; the same reference is returned.
        factory.asFunctionRef(f);
        return f;
    }

    public static CallableHandle asProperty(PropertyReferenceImpl ref) {
        factory.asProperty(ref);
        return ref;
    }

    public static DeclarationContainer propertyOf(Class owner) {
        return factory.propertyOf(owner, "");
    }

    public static String typeName(Lambda type) {
        return factory.typeName(type);
    }

    public static ClassHandle classOf(Class jClass) {
        return factory.classOf(jClass);
    }
}
