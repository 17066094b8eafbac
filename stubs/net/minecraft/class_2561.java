// Stand-in for the game's Text: translatable (with arguments), literal and empty texts.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    /** The loaded translations: the game's own few keys plus the lang files of the mods. */
    public static final Map<String, String> LANG = new HashMap<>(Map.of("gui.done", "Done", "gui.cancel", "Cancel"));

    private final String key;
    private final String literal;
    private final Object[] args;

    private class_2561(String key, String literal, Object[] args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(key, null, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(key, null, args);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(null, literal, null);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public String getString() {
        if (literal != null) {
            return literal;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof class_2561 text ? text.getString() : String.valueOf(args[i]);
        }
        String format = LANG.getOrDefault(key, key);
        try {
            // String.format accepts any Java format spec here, whereas the game's translations
            // understand only %s, %n$s and %%.
            return String.format(format, resolved);
        } catch (RuntimeException e) {
            return format;
        }
    }

    @Override
    public String toString() {
        return getString();
    }
}
