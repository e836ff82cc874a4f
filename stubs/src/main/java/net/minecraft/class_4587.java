package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;

/** Stand-in for Minecraft's pose stack, by its intermediary name: 2D translate and scale. */
public class class_4587 {
    /** Each entry is {scaleX, scaleY, translateX, translateY}. */
    private final Deque<float[]> stack = new ArrayDeque<>();

    class_4587() {
        stack.push(new float[]{1F, 1F, 0F, 0F});
    }

    public void method_22903() {
        stack.push(stack.peek().clone());
    }

    public void method_22909() {
        stack.pop();
    }

    /**
     * z is dropped here and in method_22905, unlike the real pose stack.
     */
    public void method_46416(float x, float y, float z) {
        float[] top = stack.peek();
        top[2] += x * top[0];
        top[3] += y * top[1];
    }

    public void method_22905(float x, float y, float z) {
        float[] top = stack.peek();
        top[0] *= x;
        top[1] *= y;
    }

    /** Where the point lands after the current pose. */
    float[] apply(float x, float y) {
        float[] top = stack.peek();
        return new float[]{x * top[0] + top[2], y * top[1] + top[3]};
    }
}
