// Minecraft stand-in.
package net.minecraft.world.effect;

import net.minecraft.resources.ResourceLocation;

public record MobEffect(ResourceLocation id, boolean isBeneficial) {
}
