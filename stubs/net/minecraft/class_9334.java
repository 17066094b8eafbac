// Stand-in for the game's DataComponentTypes: the one component the mod asks about.
package net.minecraft;

public final class class_9334 {
    /** Held by every damageable stack. */
    public static final Object field_50077 = new Object();
}
