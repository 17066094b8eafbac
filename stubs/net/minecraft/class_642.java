// Stand-in for the game's ServerInfo.
package net.minecraft;

public class class_642 {
    public enum class_8678 { field_45611 }

    public final String name;
    public final String field_3761;

    /**
     * The type argument is ignored here, while the game stores it on the server info.
     */
    public class_642(String name, String address, class_8678 type) {
        this.name = name;
        this.field_3761 = address;
    }
}
