// Minecraft stand-in: six pixels a character.
package net.minecraft.client.gui;

import net.minecraft.network.chat.FormattedText;

public class Font {
    public int width(FormattedText text) { return text.getString().length() * 6; }
}
