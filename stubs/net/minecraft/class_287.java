// Stand-in for the game's BufferBuilder: keeps each vertex's colour; it is also its own vertex
// consumer and built buffer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_287 {
    public final List<String> colors = new ArrayList<>();

    public class_287 method_22912(float x, float y, float z) {
        colors.add("");
        return this;
    }

    public class_287 method_22915(float r, float g, float b, float a) {
        colors.set(colors.size() - 1, String.format("%02x%02x%02x%02x",
                Math.round(r * 255), Math.round(g * 255), Math.round(b * 255), Math.round(a * 255)));
        return this;
    }

    /**
     * Returns itself even with no vertices, whereas the game's end throws on an empty buffer.
     */
    public class_287 method_60800() {
        return this;
    }
}
