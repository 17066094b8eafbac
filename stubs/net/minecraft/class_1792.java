// Stand-in for the game's Item: an id, a display name and, for tools, a maximum damage.
package net.minecraft;

public class class_1792 {
    public final String id;
    public final String displayName;
    public final int maxDamage;

    public class_1792(String id, String displayName, int maxDamage) {
        this.id = id;
        this.displayName = displayName;
        this.maxDamage = maxDamage;
    }

    @Override
    public String toString() {
        return id;
    }
}
