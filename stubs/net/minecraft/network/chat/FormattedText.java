// Minecraft stand-in.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();
}
