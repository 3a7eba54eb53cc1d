// Minecraft stand-in.
package net.minecraft.world.item;

public class Item {
    private final UseAnim useAnimation;

    public Item() { this(UseAnim.NONE); }
    public Item(UseAnim useAnimation) { this.useAnimation = useAnimation; }
    public UseAnim getUseAnimation(ItemStack stack) { return useAnimation; }
}
