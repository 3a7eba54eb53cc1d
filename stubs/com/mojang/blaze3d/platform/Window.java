// Minecraft stand-in: 1280x720 at GUI scale 3.
package com.mojang.blaze3d.platform;

public class Window {
    /**
     * This value is fixed; Minecraft computes it from the window size and GUI scale.
     */
    public int getGuiScaledWidth() { return 427; }
}
