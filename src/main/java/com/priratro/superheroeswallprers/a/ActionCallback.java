/*
 * Declares a single callback with no arguments and no result, which callers implement to run some
 * action.
 */
package com.priratro.superheroeswallprers.a;

public interface ActionCallback {
    void execute();
}
