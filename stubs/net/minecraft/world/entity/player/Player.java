// Minecraft stand-in.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(new ArrayList<>());

    public Player() { super(EntityType.PLAYER); getAttributes().setBaseValue(Attributes.ATTACK_DAMAGE, 1.0); }
    public Inventory getInventory() { return inventory; }
}
