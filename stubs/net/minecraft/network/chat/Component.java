// Minecraft stand-in.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    static MutableComponent literal(String text) { return new MutableComponent(text); }
    static MutableComponent empty() { return literal(""); }
    Style getStyle();
}
