/*
 * Constant id of the rotate animation resource.
 */
package com.pelmebex.core;

/**
 * Anim ids, with upper half 0x7f04.
 */
public final class AnimResources {
    public static final int anim_rotate = 0x7f040000;
}
