// NeoForge stand-in.
package net.neoforged.neoforge.client.gui;

import net.minecraft.resources.ResourceLocation;

public class VanillaGuiLayers {
    public static final ResourceLocation BOSS_OVERLAY = ResourceLocation.withDefaultNamespace("boss_overlay");
}
