// Minecraft stand-in.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
    private final AttributeMap attributes = new AttributeMap();
    public final List<ItemStack> armor = new ArrayList<>();
    public final List<MobEffectInstance> effects = new ArrayList<>();
    public ItemStack mainHand = ItemStack.EMPTY, offhand = ItemStack.EMPTY;
    public float health = 20.0F, absorption;

    /**
     * Every type gets max health 20 here; in Minecraft a wither has 300.
     */
    public LivingEntity(EntityType<?> type) { super(type); attributes.setBaseValue(Attributes.MAX_HEALTH, 20); }

    public AttributeMap getAttributes() { return attributes; }
    /**
     * Equipment modifiers are never applied here, so this equals the base value; Minecraft adds
     * them.
     */
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public int getArmorValue() { return (int) getAttributeValue(Attributes.ARMOR); }
    public float getHealth() { return health; }
    public float getAbsorptionAmount() { return absorption; }
    public boolean isAlive() { return health > 0.0F; }
    public ItemStack getMainHandItem() { return mainHand; }
    public ItemStack getOffhandItem() { return offhand; }
    public Iterable<ItemStack> getArmorSlots() { return armor; }
    public List<MobEffectInstance> getActiveEffects() { return effects; }
}
