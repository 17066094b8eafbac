/*
 * Maps a combo count to one of five tiers by minimum combo. Each tier carries a color and builds
 * translation keys for its title and letter.
 */
package pro.dormeto.arigadam.combocoal.combo;

import net.minecraft.class_2561;

public enum Rank {
    C(0, 0xFFAAAAAA, "c"),
    B(10, 0xFF55FF55, "b"),
    A(20, 0xFF55FFFF, "a"),
    S(30, 0xFFFFAA00, "s"),
    SSS(50, 0xFFFF55FF, "sss");

    public final int minCombo;
    public final int color;
    private final String key;

    Rank(int minCombo, int color, String key) {
        this.minCombo = minCombo;
        this.color = color;
        this.key = key;
    }

    /**
     * Scans tiers in declaration order and keeps the last one whose threshold is met, so
     * thresholds must stay ascending. Combo 25 passes C, B and A but not S, giving A. A negative
     * combo falls back to C.
     */
    public static Rank of(int combo) {
        Rank result = C;
        for (Rank rank : values()) {
            if (combo >= rank.minCombo) {
                result = rank;
            }
        }
        return result;
    }

    public class_2561 title() {
        return class_2561.method_43471("combocoal.rank." + key + ".title");
    }

    public class_2561 letter() {
        return class_2561.method_43471("combocoal.rank." + key + ".letter");
    }
}
