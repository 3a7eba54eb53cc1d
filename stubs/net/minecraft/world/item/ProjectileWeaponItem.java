// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.function.Predicate;

public class ProjectileWeaponItem extends Item {
    private final Predicate<ItemStack> ammunition;

    /**
     * Not abstract here, unlike Minecraft.
     */
    public ProjectileWeaponItem(Predicate<ItemStack> ammunition) { this.ammunition = ammunition; }
    public Predicate<ItemStack> getSupportedHeldProjectiles() { return ammunition; }
}
