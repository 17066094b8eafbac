// Stand-in for the game's Direction.
package net.minecraft;

public enum class_2350 {
    /**
     * Only UP exists here; the game's Direction has six values.
     */
    UP;

    public enum class_2351 { field_11052 }
}
