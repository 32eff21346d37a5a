// Stand-in for Minecraft's PoseStack (2D translate and uniform scale): only what the bingo mod calls.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    /** Each pose is {x offset, y offset, scale}. */
    private final Deque<float[]> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new float[] {0, 0, 1});
    }

    public void m_85836_() {
        poses.push(poses.peek().clone());
    }

    public void m_85849_() {
        poses.pop();
    }

    public void m_252880_(float x, float y, float z) {
        float[] pose = poses.peek();
        pose[0] += pose[2] * x;
        pose[1] += pose[2] * y;
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek()[2] *= x;
    }

    public float[] last() {
        return poses.peek();
    }
}
