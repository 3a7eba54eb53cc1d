// Minecraft stand-in: it notes what it is asked to draw.
package net.minecraft.client.gui;

import java.util.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Notes each draw call as a line of text instead of rendering it, as Minecraft's GuiGraphics does.
 */
public class GuiGraphics {
    public final List<String> drawn = new ArrayList<>();

    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        boolean found = getClass().getResource("/assets/" + texture.namespace() + "/" + texture.getPath()) != null;
        drawn.add(String.format("blit %s%s %d,%d uv %d,%d %dx%d of %dx%d", texture, found ? "" : " (missing)", x, y, (int) u, (int) v, width, height, textureWidth, textureHeight));
    }

    public void drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        drawn.add(String.format("text \"%s\" %d,%d #%06X shadow %b", text.getString(), x, y, color, dropShadow));
    }
}
