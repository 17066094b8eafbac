// Stand-in for the game's VoxelShape: a full block or nothing.
package net.minecraft;

public class class_265 {
    public static final class_265 FULL = new class_265(1.0);
    public static final class_265 EMPTY = new class_265(0.0);

    private final double max;

    private class_265(double max) {
        this.max = max;
    }

    public boolean method_1110() {
        return max == 0.0;
    }

    /**
     * The axis is ignored here; the game measures each axis of a shape of any form.
     */
    public double method_1105(class_2350.class_2351 axis) {
        return max;
    }
}
