/*
 * Drives the mod's client handlers the way the game would. The constructor calls start, which
 * registers the mod's client subscribers on a new bus and places the player in a new level. The
 * tests then post name-tag and GUI-layer events and read back what the handlers wrote into those
 * events. JUnit builds a new instance for each test, so every test starts with an empty level and
 * a player holding nothing. Player power is also checked by calling calculateCurrentPlayerPower
 * directly.
 */
package com.example.threatspectrum;

import static net.minecraft.client.main.Main.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.*;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.*;
import net.minecraft.world.item.alchemy.*;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;
import net.neoforged.neoforge.common.util.TriState;
import org.junit.jupiter.api.Test;

class ClientModEventsTest {
    private final LocalPlayer player = new LocalPlayer();
    private final IEventBus bus;

    ClientModEventsTest() throws Exception {
        bus = start(player);
    }

    private RenderNameTagEvent tag(Entity entity) {
        // Each call posts a new event whose content starts as the entity type's name, so one call
        // never sees another call's edits; post hands back the same event object.
        return bus.post(new RenderNameTagEvent(entity, entity.getType().getDescription()));
    }

    private boolean cancelled(ResourceLocation layer, GuiGraphics graphics) {
        // A handler cancels the Pre event when it takes over a layer, and anything it draws lands
        // in graphics.drawn.
        return bus.post(new RenderGuiLayerEvent.Pre(layer, graphics)).isCanceled();
    }

    private void assertPower(double expected) {
        // The delta of 1e-9 absorbs rounding in sums such as 13.95 * 1.5.
        assertEquals(expected, ClientModEvents.calculateCurrentPlayerPower(player), 1e-9);
    }

    private static MobEffectInstance effect(String id, boolean beneficial, int amplifier) {
        // The holder has no registry key, so handlers can tell these effects apart only through
        // the id that the stub registry reads from the effect itself.
        return new MobEffectInstance(Holder.direct(new MobEffect(ResourceLocation.withDefaultNamespace(id), beneficial)), 1, amplifier);
    }

    @Test
    void hostileMobTagShowsColouredRatio() {
        // At 24 blocks the zombie is still expected to be tagged; the next test expects 24.1 to
        // fall out of range.
        LivingEntity zombie = spawn(new Monster(EntityType.ZOMBIE), 0, 24);
        assertEquals(TriState.TRUE, tag(zombie).canRender());
        // The name stays on the first line, and the ratio goes on a second line with two decimals.
        assertEquals("Zombie\n0.82x", tag(zombie).getContent().getString());
        assertEquals(new Style(0xFFB300, false), tag(zombie).getContent().getStyle());
        // The zombie has not moved, yet a totem in the main hand is expected to turn the colour
        // from 0xFFB300 to 0x00FF00.
        player.mainHand = new ItemStack(Items.TOTEM_OF_UNDYING);
        assertEquals(new Style(0x00FF00, false), tag(zombie).getContent().getStyle());
        zombie.getAttributes().setBaseValue(Attributes.ATTACK_DAMAGE, 75);
        // A custom name is expected to replace the type name on the first line.
        zombie.customName = Component.literal("Bob");
        zombie.setPos(0, -1.8, 3);
        assertEquals("Bob\n0.24x ⬆", tag(zombie).getContent().getString());
        assertEquals(new Style(0xFF0000, true), tag(zombie).getContent().getStyle());
    }

    @Test
    void onlyHostileOrAngryMobsInRangeAreTagged() {
        Wolf wolf = new Wolf();
        // None of these is tagged. The pig is neither a Monster nor a NeutralMob, the wolf has no
        // target yet and the zombie is just past 24 blocks. The extra player stands at the origin
        // with the test player, so closeness alone does not tag it.
        for (Entity entity : List.of(new LivingEntity(EntityType.PIG), wolf, spawn(new Monster(EntityType.ZOMBIE), 0, 24.1), new LocalPlayer())) {
            assertEquals(TriState.DEFAULT, tag(entity).canRender());
        }
        // Setting the wolf's target to the player is enough to have it tagged.
        wolf.target = player;
        assertEquals(TriState.TRUE, tag(wolf).canRender());
    }

    @Test
    void bossWithinRangeGetsOwnBarAndNoNameTag() {
        // At 31.9 blocks with 10 of its 20 max health, the bar is expected to be half full.
        LivingEntity wither = spawn(new Monster(EntityType.WITHER), 0, 31.9);
        wither.health = 10;
        player.offhand = new ItemStack(Items.SHIELD);
        GuiGraphics graphics = new GuiGraphics();
        assertTrue(cancelled(VanillaGuiLayers.BOSS_OVERLAY, graphics));
        // The bar is centred on the stub's 427-pixel width: (427 - 182) / 2 = 122. Half of the
        // 182-pixel bar is 91, for 10 of 20 health.
        assertEquals("blit minecraft:textures/gui/boss_bar_textures.png 122,18 uv 0,5 91x5 of 256x256", graphics.drawn.get(1));
        // The stub font counts 6 pixels a character, so 15 characters make 90, and (427 - 90) / 2
        // = 168 after integer division.
        assertEquals("text \"Wither  [1.25x]\" 168,8 #94FF00 shadow true", graphics.drawn.get(2));
        // Only the boss overlay is taken over; other layers pass through.
        assertFalse(cancelled(ResourceLocation.withDefaultNamespace("hotbar"), graphics));
        // A boss with its own bar is expected to get no name tag at all.
        assertEquals(TriState.FALSE, tag(wither).canRender());
        assertEquals("", tag(wither).getContent().getString());
        // At exactly 32 blocks the boss is out of range, so the vanilla overlay is left alone.
        wither.setPos(0, 0, 32);
        assertFalse(cancelled(VanillaGuiLayers.BOSS_OVERLAY, graphics));
    }

    @Test
    void playerPowerFromGearAndEffects() {
        assertEquals(40.0, ClientModEvents.calculateCurrentPlayerPower(null));
        player.mainHand = new ItemStack(Items.SHIELD);
        player.offhand = new ItemStack(Items.TOTEM_OF_UNDYING);
        // 20 + 3 * 20 = 80 with only a shield and a totem.
        assertPower(20 + 3 * (1 + 4 + 15));
        player.offhand = new ItemStack(Items.BOW);
        player.mainHand = new ItemStack(Items.SPECTRAL_ARROW);
        // The bow's predicate accepts the spectral arrow in the main hand: 20 + 3 * 4.5 = 33.5.
        assertPower(20 + 3 * (1 + 2.5 + 1));

        player.mainHand = enchanted(Items.DIAMOND_SWORD, Map.of("sharpness", 2, "smite", 1, "power", 1, "punch", 1, "multishot", 1, "piercing", 2, "unbreaking", 1));
        player.mainHand.set(DataComponents.ATTRIBUTE_MODIFIERS, new ItemAttributeModifiers(List.of(
                new ItemAttributeModifiers.Entry(Attributes.ATTACK_DAMAGE, new AttributeModifier(6)), new ItemAttributeModifiers.Entry(Attributes.ARMOR, new AttributeModifier(9)))));
        ItemStack arrow = new ItemStack(Items.TIPPED_ARROW);
        // This arrow sits in the inventory, not in a hand, and the bow still held in the offhand
        // accepts it. It carries a harmful base potion and a beneficial custom effect.
        arrow.set(DataComponents.POTION_CONTENTS, new PotionContents(Optional.of(Holder.direct(new Potion(effect("poison", false, 0)))), List.of(effect("regeneration", true, 1))));
        player.getInventory().items().add(arrow);
        player.absorption = 4;
        // The stub applies no item modifiers, so the player's armor value is this base 10 alone.
        player.getAttributes().setBaseValue(Attributes.ARMOR, 10);
        player.armor.add(enchanted(Items.DIAMOND_CHESTPLATE, Map.of("protection", 2, "fire_protection", 2, "blast_protection", 1, "feather_falling", 1, "projectile_protection", 2, "thorns", 1)));
        // 24 + 13.95 * 1.5 + 3 * 11.25 = 78.675.
        double power = 24 + (10 + 1.5 + 1 + 0.5 + 0.5 + 0.3 + 0.15) * 1.5 + 3 * (1 + 6 + 2.5 + 1 + 0.8 + 0.3 + 3 + 1 + 0.15 + 2.5 + 0.5 + 2.5 - 10);
        assertPower(power);
        player.effects.addAll(List.of(effect("weakness", false, 0), effect("poison", false, 0), effect("slowness", false, 0), effect("regeneration", true, 0), effect("resistance", true, 1)));
        // -4 - 2 + 5 + 6 adds 5, so the result is 83.675 * 1.25 = 104.59375.
        assertPower((power - 4 - 2 + 5 + 6) * 1.25);
        player.effects.add(effect("weakness", false, 9));
        // A second weakness at amplifier 9 is expected to give 83.675 * 0.2 = 16.735.
        assertPower((power + 5) * 0.2);
    }
}
