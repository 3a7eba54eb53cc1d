// Minecraft stand-in.
package net.minecraft.network.chat;

public class MutableComponent implements Component {
    private String text;
    private Style style = Style.EMPTY;

    MutableComponent(String text) { this.text = text; }
    public MutableComponent withStyle(Style style) { this.style = style; return this; }
    /**
     * Merges the sibling's text and drops its style, unlike Minecraft.
     */
    public MutableComponent append(Component sibling) { text += sibling.getString(); return this; }
    @Override public Style getStyle() { return style; }
    @Override public String getString() { return text; }
}
