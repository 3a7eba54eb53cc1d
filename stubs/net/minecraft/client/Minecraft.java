// Minecraft stand-in.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

/**
 * The instance is built at class load here; Minecraft sets it during client startup.
 */
public class Minecraft {
    private static final Minecraft instance = new Minecraft();
    private final Window window = new Window();
    public final Font font = new Font();
    public LocalPlayer player;
    public ClientLevel level;

    public static Minecraft getInstance() { return instance; }
    public Window getWindow() { return window; }
}
