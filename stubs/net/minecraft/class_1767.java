// Stand-in for the game's DyeColor: the colours the mod names, with the game's ids.
package net.minecraft;

public enum class_1767 {
    /**
     * Ids 7, 8, 12 and 15 (gray, light gray, brown, black) are absent here.
     */
    field_7952(0, "white"), field_7946(1, "orange"), field_7958(2, "magenta"), field_7951(3, "light_blue"),
    field_7947(4, "yellow"), field_7961(5, "lime"), field_7954(6, "pink"), field_7955(9, "cyan"),
    field_7945(10, "purple"), field_7966(11, "blue"), field_7942(13, "green"), field_7964(14, "red");

    private final int id;
    public final String colorName;

    class_1767(int id, String colorName) {
        this.id = id;
        this.colorName = colorName;
    }

    public int method_7789() {
        return id;
    }

    public static String nameOf(int id) {
        for (class_1767 color : values()) {
            if (color.id == id) {
                return color.colorName;
            }
        }
        return "none";
    }
}
