// Stand-in for the game's ItemStack.
package net.minecraft;

public class class_1799 {
    public static final class_1799 EMPTY = new class_1799(null, 0);

    private final class_1792 item;
    private final int count;
    private int damage;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean method_31574(class_1792 item) {
        return !method_7960() && this.item == item;
    }

    public boolean method_31573(class_6862 tag) {
        return !method_7960() && tag.contains(item);
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    public boolean method_7963() {
        return !method_7960() && item.maxDamage > 0;
    }

    /**
     * Only one component type can be present here, and only on damageable stacks; the game checks
     * the stack's own components.
     */
    public boolean method_57826(Object componentType) {
        return componentType == class_9334.field_50077 && method_7963();
    }

    public class_1792 method_7909() {
        return item;
    }

    public int method_7936() {
        return method_7960() ? 0 : item.maxDamage;
    }

    public int method_7919() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = Math.max(0, Math.min(method_7936(), damage));
    }

    public class_2561 method_7964() {
        return class_2561.method_43470(method_7960() ? "Air" : item.displayName);
    }
}
