// Stand-in for the game's PlayerInventory: 36 slots, the first 9 the hotbar.
package net.minecraft;

import java.util.Arrays;

public class class_1661 {
    private final class_1799[] stacks = new class_1799[36];
    public int field_7545;

    public class_1661() {
        Arrays.fill(stacks, class_1799.EMPTY);
    }

    /**
     * Size is 36 here; the game's size also counts armor and offhand slots, 41 in all.
     */
    public int method_5439() {
        return stacks.length;
    }

    public class_1799 method_5438(int slot) {
        return stacks[slot];
    }

    /** Puts the stack into the first free slot; returns the slot, or -1 when full. */
    public int insert(class_1799 stack) {
        for (int i = 0; i < stacks.length; i++) {
            if (stacks[i].method_7960()) {
                stacks[i] = stack;
                return i;
            }
        }
        return -1;
    }
}
