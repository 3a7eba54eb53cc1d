// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.world.item.ItemStack;

/**
 * The size is only the item count here, not a fixed slot count.
 */
public record Inventory(List<ItemStack> items) {
    public int getContainerSize() { return items.size(); }
    public ItemStack getItem(int slot) { return items.get(slot); }
}
