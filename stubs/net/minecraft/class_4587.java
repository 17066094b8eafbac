// Stand-in for the game's MatrixStack: a stack of 2D transforms for the GUI.
package net.minecraft;

import java.awt.geom.AffineTransform;
import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Quaternionf;

public class class_4587 {
    private final Deque<AffineTransform> stack = new ArrayDeque<>(java.util.List.of(new AffineTransform()));

    public AffineTransform peek() {
        return stack.peek();
    }

    public void method_22903() {
        stack.push(new AffineTransform(stack.peek()));
    }

    public void method_22909() {
        stack.pop();
    }

    /**
     * Z is dropped here; the game's stack keeps a full 3D matrix.
     */
    public void method_46416(float x, float y, float z) {
        stack.peek().translate(x, y);
    }

    public void method_22905(float x, float y, float z) {
        stack.peek().scale(x, y);
    }

    /** Only the rotation about the screen's z axis shows in 2D. */
    public void method_22907(Quaternionf rotation) {
        stack.peek().rotate(2 * Math.atan2(rotation.z, rotation.w));
    }
}
