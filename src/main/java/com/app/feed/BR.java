package com.app.feed;

/**
 * Ids of the variables this module's layouts bind.
 */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int group = 2;
    public static final int handler = 3;
    public static final int item = 4;
    public static final int model = 5;
    public static final int viewModel = 6;
}
