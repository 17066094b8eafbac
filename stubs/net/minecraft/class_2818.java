// Stand-in for the game's WorldChunk: 24 sections from y -64, stone up to y 63.
package net.minecraft;

public class class_2818 {
    public static final int BOTTOM_SECTION = -4;

    private final class_1923 pos;
    private final class_2826[] sections = new class_2826[24];

    /**
     * Each chunk here starts with stone in sections whose coordinate is below 4 and air above
     * them, so index 7 is section 3, y 48 to 63, all stone. The game's chunks instead get their
     * blocks from the world's data, and their section count comes from the world's height.
     */
    public class_2818(class_1923 pos) {
        this.pos = pos;
        for (int i = 0; i < sections.length; i++) {
            sections[i] = new class_2826((method_31604(i) < 4 ? class_2246.STONE : class_2246.AIR).method_9564());
        }
    }

    public class_1923 method_12004() {
        return pos;
    }

    public class_2826[] method_12006() {
        return sections;
    }

    public int method_31604(int index) {
        return index + BOTTOM_SECTION;
    }

    private class_2826 section(int y) {
        int index = (y >> 4) - BOTTOM_SECTION;
        return index < 0 || index >= sections.length ? null : sections[index];
    }

    public class_2680 get(int x, int y, int z) {
        class_2826 section = section(y);
        return section == null ? class_2246.AIR.method_9564() : section.method_12254(x & 15, y & 15, z & 15);
    }

    public void set(int x, int y, int z, class_2680 state) {
        class_2826 section = section(y);
        if (section != null) {
            section.set(x & 15, y & 15, z & 15, state);
        }
    }
}
