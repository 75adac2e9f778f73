package com.bralanix.serviceapi;

public final class R$string {
    /**
     * Resource id whose value must match the compiled resource table.
     */
    public static final int serviceStringId = 0x7f1307f3;
}
