/*
 * A minimal logging interface. Provider.get returns the platform's logger when LogPlatform reports
 * it is available, and otherwise a new ConsoleLogger that writes to standard output.
 */
package com.weather.forecast;

import java.util.logging.Level;

public interface Logger2 {
    void log(Level level, String msg, Throwable t);
    void log(Level level, String msg);
    class Provider {
        public static Logger2 get() {
            if (LogPlatform.isAvailable()) {
                return LogPlatform.getInstance().logger;
            }
            return new ConsoleLogger();
        }
    }
    class ConsoleLogger implements Logger2 {
        @Override public void log(Level level, String msg, Throwable t) {
            System.out.println("[" + level + "] " + msg);
            // t must be non-null; its stack trace is printed after the message line.
            t.printStackTrace(System.out);
        }
        @Override public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }
    }
}
