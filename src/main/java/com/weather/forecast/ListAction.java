/*
 * Enumerates five list actions: delete, add, swap, main and click.
 */
package com.weather.forecast;

public enum ListAction {
    DELETE, ADD, SWAP, MAIN, CLICK
}
