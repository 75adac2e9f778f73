package com.bralanix.widgets.skeleton;

/**
 * A placeholder screen over a list; showOriginal puts the list's own adapter back.
 */
public interface SkeletonScreen {
    void showOriginal();
}
