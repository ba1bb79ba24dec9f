package com.weather.forecast;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a public one-argument method as an EventBus subscriber; the argument's type selects the
 * events it receives. Screens touch their views from these methods, so delivery defaults to the
 * main thread.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface Subscribe {

    ThreadMode threadMode() default ThreadMode.MAIN;

    /** The thread a subscriber runs on; each mode other than POSTING has its poster. */
    enum ThreadMode {
        /** On the posting thread. */
        POSTING,
        /** On the main thread: directly when posted there, else through the HandlerDrainer. */
        MAIN,
        /** Off the main thread: directly when posted there, else through the QueueDrainer. */
        BACKGROUND,
        /** Always on an executor thread of its own, through the AsyncPoster. */
        ASYNC
    }
}
