package com.bralanix.businessneed;

/**
 * Ids of the variables this module's layouts bind.
 */
public class BR {
    public static final int _all = 0;
    public static final int data = 1;
    public static final int viewModel = 2;
    public static final int viewmodel = 3;
}
