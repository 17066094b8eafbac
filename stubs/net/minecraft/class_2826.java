// Stand-in for the game's ChunkSection: 16x16x16 block states, one fill until a block differs.
package net.minecraft;

import java.util.Arrays;
import java.util.function.Predicate;

public class class_2826 {
    private class_2680 fill;
    private class_2680[] states;

    public class_2826(class_2680 fill) {
        this.fill = fill;
    }

    /**
     * Only AIR counts as empty here, whereas the game's count treats every air block as empty.
     */
    public boolean method_38292() {
        return !method_19523(state -> state.method_26204() != class_2246.AIR);
    }

    public boolean method_19523(Predicate<class_2680> test) {
        return states == null ? test.test(fill) : Arrays.stream(states).anyMatch(test);
    }

    public class_2680 method_12254(int x, int y, int z) {
        return states == null ? fill : states[(y << 8) | (z << 4) | x];
    }

    public void set(int x, int y, int z, class_2680 state) {
        if (states == null) {
            states = new class_2680[4096];
            Arrays.fill(states, fill);
        }
        states[(y << 8) | (z << 4) | x] = state;
    }
}
