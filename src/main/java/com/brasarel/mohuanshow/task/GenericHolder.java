package com.brasarel.mohuanshow.task;

/**
 * An EventBus message: a numeric kind and an optional value.
 */
public class GenericHolder<T> {
    public int what;
    public T value;

    public GenericHolder(int what) {
        this.what = what;
    }

    public GenericHolder(int what, T value) {
        this.what = what;
        this.value = value;
    }
}
