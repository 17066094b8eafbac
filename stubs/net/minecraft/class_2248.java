// Stand-in for the game's Block: a name, whether it is solid, and its one block state.
package net.minecraft;

public class class_2248 {
    public final String name;
    public final boolean solid;
    private final class_2680 state = new class_2680(this);

    public class_2248(String name, boolean solid) {
        this.name = name;
        this.solid = solid;
    }

    public class_2680 method_9564() {
        return state;
    }

    @Override
    public String toString() {
        return name;
    }
}
