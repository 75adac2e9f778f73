/*
 * Generic holder for one payload value, set at construction and read-only afterwards.
 */
package com.bralanix.accountBase.events;

public class Action<T> {
    private T value;

    public Action() {}

    public Action(T value) {
        this.value = value;
    }

    public final T getValue() {
        return value;
    }
}
