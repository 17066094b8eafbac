// Stand-in for the game's PlayerEntity: an inventory, and messages printed as they arrive.
package net.minecraft;

public class class_1657 extends class_1297 {
    private final class_1661 inventory = new class_1661();

    public class_1657(class_1937 world) {
        super(class_1299.PLAYER, world);
    }

    public class_1661 method_31548() {
        return inventory;
    }

    public void method_7353(class_2561 message, boolean actionBar) {
        class_310.method_1551().print((actionBar ? "action bar: " : "chat: ") + message.getString());
    }

    public class_1799 method_6047() {
        return inventory.method_5438(inventory.field_7545);
    }
}
