// Stand-in for the game's World.
package net.minecraft;

public abstract class class_1937 {
    public final boolean field_9236;
    protected long time;

    protected class_1937(boolean isClient) {
        this.field_9236 = isClient;
    }

    public abstract class_2680 method_8320(class_2338 pos);

    /**
     * The time is a plain field here that subclasses set, while the game's World reads it from its
     * world properties.
     */
    public long method_8510() {
        return time;
    }
}
