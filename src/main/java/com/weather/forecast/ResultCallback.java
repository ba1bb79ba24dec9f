/*
 * Base for typed listeners used by EventBus2. Subclasses implement onResult, and the mainThread
 * flag tells EventBus2 whether to deliver on the main thread or on the posting thread.
 */
package com.weather.forecast;

import java.lang.reflect.ParameterizedType;

/**
 * @param <T>
 */
public abstract class ResultCallback<T> {

    public boolean mainThread;

    /**
     * Needs a subclass that names a concrete type argument, for example new
     * ResultCallback<String>() {...}; a raw subclass fails the ParameterizedType cast.
     */
    @SuppressWarnings("unchecked")
    public ResultCallback() {
        //获取子类的父类的类型，并从中获取泛型类型
        Class<T> resultType = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
    }

    public abstract void onResult(T t);

    public boolean getMainThread() {
        return mainThread;
    }
}
