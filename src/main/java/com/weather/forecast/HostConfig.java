/*
 * Holds the server base URLs in static fields that other classes read. HttpClient2's hostname
 * check accepts only the first three. setHosts leaves fallbackHost unchanged, while setAllHosts
 * replaces all four.
 */
package com.weather.forecast;

public class HostConfig {

    public static String primaryHost;
    public static String secondaryHost;
    public static String tertiaryHost;
    public static String fallbackHost;

    public static void setHosts(String primaryHost, String secondaryHost, String tertiaryHost) {
        HostConfig.primaryHost = primaryHost;
        HostConfig.secondaryHost = secondaryHost;
        HostConfig.tertiaryHost = tertiaryHost;
    }

    public static void setAllHosts(String primaryHost, String secondaryHost, String tertiaryHost, String fallbackHost) {
        HostConfig.primaryHost = primaryHost;
        HostConfig.secondaryHost = secondaryHost;
        HostConfig.tertiaryHost = tertiaryHost;
        HostConfig.fallbackHost = fallbackHost;
    }
}
