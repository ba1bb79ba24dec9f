/*
 * Default factory used when Kotlin reflection is absent: it wraps classes in ClassReference and
 * packages in PackageReference, and returns function and property references unchanged.
 */
package com.weather.forecast;

public class ReflectionFactory {
   public ClassHandle classOf(Class jClass) {
        return new ClassReference(jClass);
    }


    public DeclarationContainer propertyOf(
            Class jClass, String name) {
        return new PackageReference(jClass, name);
    }

    public PropertyValueHandle asFunctionRef(
            FunctionReferenceBase f) {
        return f;
    }


    public CallableHandle asProperty(PropertyReferenceImpl ref) {
        return ref;
    }

   public String typeName(Lambda type) {
       return functionName(type);
   }


    public String functionName(FunctionBase function) {
        // Takes the text of the first generic interface and strips the "kotlin.jvm.functions."
        // prefix, e.g. "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>". A class
        // with no interfaces throws ArrayIndexOutOfBoundsException.
        String name = function.getClass().getGenericInterfaces()[0].toString();
        if (name.startsWith("kotlin.jvm.functions.")) {
            name = name.substring("kotlin.jvm.functions.".length());
        }
        return name;
    }
}
