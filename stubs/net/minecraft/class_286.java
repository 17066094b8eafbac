// Stand-in for the game's BufferRenderer: prints the quads it is handed, with their colours.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public final class class_286 {
    public static void method_43433(class_287 built) {
        Map<String, Integer> quads = new LinkedHashMap<>();
        // Nothing is drawn here, unlike the game; quads are grouped by their first vertex's
        // colour.
        for (int i = 0; i < built.colors.size(); i += 4) {
            quads.merge(built.colors.get(i), 1, Integer::sum);
        }
        StringBuilder line = new StringBuilder("quads " + built.colors.size() / 4 + ":");
        quads.forEach((color, count) -> line.append(' ').append(color).append(" x").append(count));
        class_310.method_1551().print(line.toString());
    }
}
