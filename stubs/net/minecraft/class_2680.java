// Stand-in for the game's BlockState.
package net.minecraft;

public class class_2680 {
    private final class_2248 block;

    class_2680(class_2248 block) {
        this.block = block;
    }

    public class_2248 method_26204() {
        return block;
    }

    public boolean method_26164(class_6862 tag) {
        return tag.contains(block);
    }

    /**
     * World and pos are ignored here, whereas the game passes both on to the block.
     */
    public class_265 method_26220(class_1937 world, class_2338 pos) {
        return block.solid ? class_265.FULL : class_265.EMPTY;
    }
}
