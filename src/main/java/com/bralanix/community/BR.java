package com.bralanix.community;

/**
 * Ids of the variables this module's layouts bind.
 */
public class BR {
    public static final int _all = 0;
    public static final int viewModel = 1;
}
