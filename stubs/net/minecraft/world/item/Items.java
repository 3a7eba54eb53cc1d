// Minecraft stand-in.
package net.minecraft.world.item;

public class Items {
    public static final Item DIAMOND_SWORD = new Item();
    public static final Item DIAMOND_CHESTPLATE = new Item();
    public static final Item SHIELD = new Item(UseAnim.BLOCK);
    public static final Item TOTEM_OF_UNDYING = new Item();
    public static final Item SPECTRAL_ARROW = new Item();
    public static final Item TIPPED_ARROW = new Item();
    /**
     * Only these two arrows count as bow ammunition here.
     */
    public static final Item BOW = new ProjectileWeaponItem(stack -> stack.is(SPECTRAL_ARROW) || stack.is(TIPPED_ARROW));
}
