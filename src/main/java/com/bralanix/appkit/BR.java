package com.bralanix.appkit;

/**
 * Ids of the variables appkit's layouts bind.
 */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int flow = 2;
    public static final int item = 3;
    public static final int viewModel = 4;
    public static final int btnStr = 5;
}
