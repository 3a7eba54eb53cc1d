/*
 * Colors hostile mobs' name tags and replaces the boss bar with a readout of how the local
 * player's estimated power compares with a mob's. calculateCurrentPlayerPower scores the player
 * from health, armor, enchantments, held items, ammo and active effects. The target's score comes
 * from max health, armor, attack damage and held items, with evaluateHandPower scoring each hand
 * for both sides. The ratio of the two is shown as text and mapped by getGradientColor onto a
 * red–yellow–green scale. Name tag components are cached per entity in NAME_CACHE and rebuilt only
 * when their inputs change.
 */
package com.example.threatspectrum;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderGuiLayerEvent;
import net.neoforged.neoforge.client.event.RenderNameTagEvent;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

@EventBusSubscriber(modid = ThreatSpectrum.MODID, value = Dist.CLIENT)
public class ClientModEvents {

    /**
     * Background row sits at v=0 and the filled row at v=5, each 5 pixels tall, on a 256×256
     * sheet.
     */
    private static final ResourceLocation BOSS_BAR_GUI = ResourceLocation.withDefaultNamespace("textures/gui/boss_bar_textures.png");
    /**
     * The vanilla "bosses" entity type tag; it both hides name tags and picks the entity for the
     * custom boss bar.
     */
    private static final TagKey<EntityType<?>> BOSSES_TAG = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("bosses"));

    /**
     * Holds the last built name tag plus the inputs it was built from, which are compared on each
     * render to decide whether to rebuild.
     */
    private static class NameCache {
        Component component;
        double savedPlayerPower;
        double savedTargetPower;
        boolean savedHighGround;
    }
    /**
     * WeakHashMap holds its keys weakly, so an entry goes away once its entity is otherwise
     * unreachable.
     */
    private static final Map<LivingEntity, NameCache> NAME_CACHE = new WeakHashMap<>();

    /**
     * Sums a flat score for one held stack; an empty stack scores 0. Attack damage modifiers count
     * only when isPlayer is true, because for mobs the caller reads the ATTACK_DAMAGE attribute
     * value instead.
     */
    private static double evaluateHandPower(ItemStack stack, boolean isPlayer) {
        if (stack.isEmpty()) return 0.0;
        double valueBonus = 0.0;

        if (isPlayer) {
            ItemAttributeModifiers modifiers = stack.get(DataComponents.ATTRIBUTE_MODIFIERS);
            if (modifiers != null) {
                for (ItemAttributeModifiers.Entry entry : modifiers.modifiers()) {
                    if (entry.attribute().equals(Attributes.ATTACK_DAMAGE)) {
                        valueBonus += entry.modifier().amount();
                    }
                }
            }
        }

        if (stack.getItem() instanceof ProjectileWeaponItem) valueBonus += 2.5;

        ItemEnchantments enchants = stack.get(DataComponents.ENCHANTMENTS);
        if (enchants != null) {
            for (net.minecraft.core.Holder<Enchantment> holder : enchants.keySet()) {
                // A holder with no registry key gives an empty path, which matches no branch and
                // falls to the 0.15-per-level default.
                String name = holder.unwrapKey().map(key -> key.location().getPath()).orElse("");
                int level = enchants.getLevel(holder);

                // Substring checks run in order and the first match wins. Multishot adds a flat
                // 3.0 whatever its level. Example: Sharpness III adds 3 × 1.25 = 3.75.
                if (name.contains("sharpness")) valueBonus += level * 1.25;
                else if (name.contains("smite") || name.contains("bane_of_arthropods")) valueBonus += level * 1.0;
                else if (name.contains("power")) valueBonus += level * 0.8;
                else if (name.contains("punch")) valueBonus += level * 0.3;
                else if (name.contains("multishot")) valueBonus += 3.0;
                else if (name.contains("piercing")) valueBonus += level * 0.5;
                else valueBonus += level * 0.15;
            }
        }

        // Stacks with the block use animation, such as shields, add 4.0.
        if (stack.getItem().getUseAnimation(stack) == UseAnim.BLOCK) valueBonus += 4.0;
        if (stack.is(Items.TOTEM_OF_UNDYING)) valueBonus += 15.0;

        return valueBonus;
    }

    /**
     * Looks in the off hand, then the main hand, then inventory slots in index order, and returns
     * the first stack the weapon accepts. EMPTY comes back when the weapon is not a projectile
     * weapon or nothing matches.
     */
    private static ItemStack findAmmoInInventory(Player player, ItemStack weapon) {
        if (weapon.getItem() instanceof ProjectileWeaponItem projectileWeapon) {
            ItemStack offhand = player.getOffhandItem();
            if (projectileWeapon.getSupportedHeldProjectiles().test(offhand)) return offhand;

            ItemStack mainhand = player.getMainHandItem();
            if (projectileWeapon.getSupportedHeldProjectiles().test(mainhand)) return mainhand;

            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (!stack.isEmpty() && projectileWeapon.getSupportedHeldProjectiles().test(stack)) {
                    return stack;
                }
            }
        }
        return ItemStack.EMPTY;
    }

    /**
     * A null player scores a fixed 40.0. Otherwise the result is (health + absorption) + 1.5 ×
     * (armor + armor enchantment bonus) + 3 × combat power. Flat effect adjustments are added to
     * that, and the total is scaled by the effect multiplier. Example: 20 health, no armor, base
     * attack 1, empty hands and no effects gives 20 + 0 + 3 = 23.
     */
    public static double calculateCurrentPlayerPower(Player player) {
        if (player == null) return 40.0;

        double mainHandPower = evaluateHandPower(player.getMainHandItem(), true);
        double offHandPower = evaluateHandPower(player.getOffhandItem(), true);

        double arrowPowerBonus = 0.0;
        double playerBaseDamage = player.getAttributeBaseValue(Attributes.ATTACK_DAMAGE);
        double totalCombatPower = playerBaseDamage + mainHandPower + offHandPower;

        // The main hand wins if it holds a projectile weapon. Otherwise the off hand is taken, and
        // the next check still rejects it if it is not one.
        ItemStack weapon = player.getMainHandItem().getItem() instanceof ProjectileWeaponItem ? player.getMainHandItem() : player.getOffhandItem();

        if (weapon.getItem() instanceof ProjectileWeaponItem) {
            ItemStack ammo = findAmmoInInventory(player, weapon);
            if (!ammo.isEmpty()) {
                // Any ammo found adds 0.5, and spectral arrows add another 0.5.
                totalCombatPower += 0.5;

                if (ammo.is(Items.SPECTRAL_ARROW)) {
                    totalCombatPower += 0.5;
                } else if (ammo.is(Items.TIPPED_ARROW)) {
                    PotionContents potionContents = ammo.get(DataComponents.POTION_CONTENTS);
                    if (potionContents != null) {
                        List<MobEffectInstance> allArrowEffects = new ArrayList<>();
                        if (potionContents.potion().isPresent()) allArrowEffects.addAll(potionContents.potion().get().value().getEffects());
                        allArrowEffects.addAll(potionContents.customEffects());

                        // Each beneficial arrow effect subtracts 5 per level. Each harmful one
                        // adds 2.5 per level, or 4.5 if its id contains "harming". Example:
                        // Harming II has amplifier 1, so the level factor is 2, adding 9.
                        for (MobEffectInstance arrowEffect : allArrowEffects) {
                            boolean isBeneficial = arrowEffect.getEffect().value().isBeneficial();
                            int amplifier = arrowEffect.getAmplifier() + 1;
                            if (isBeneficial) {
                                arrowPowerBonus -= 5.0 * amplifier;
                            } else {
                                String effectId = BuiltInRegistries.MOB_EFFECT.getKey(arrowEffect.getEffect().value()).toString();
                                arrowPowerBonus += (effectId.contains("harming") ? 4.5 * amplifier : 2.5 * amplifier);
                            }
                        }
                    }
                }
            }
        }

        // Folding the arrow bonus into combat power means it is tripled in the final formula.
        totalCombatPower += arrowPowerBonus;

        double effectiveHealth = player.getMaxHealth() + player.getAbsorptionAmount();
        double armorEnchantmentBonus = 0.0;

        for (ItemStack armorItem : player.getArmorSlots()) {
            ItemEnchantments armorEnchants = armorItem.get(DataComponents.ENCHANTMENTS);
            if (armorEnchants != null) {
                for (net.minecraft.core.Holder<Enchantment> holder : armorEnchants.keySet()) {
                    String name = holder.unwrapKey().map(key -> key.location().getPath()).orElse("");
                    int level = armorEnchants.getLevel(holder);

                    // Fire, blast and feather checks come first, so "fire_protection" never
                    // reaches the general protection branch. Projectile protection is excluded
                    // from the 0.75 branch and falls to 0.15.
                    if (name.contains("fire_protection") || name.contains("blast") || name.contains("feather")) armorEnchantmentBonus += level * 0.5;
                    else if (name.contains("protection") && !name.contains("projectile")) armorEnchantmentBonus += level * 0.75;
                    else armorEnchantmentBonus += level * 0.15;
                }
            }
        }

        double currentPower = effectiveHealth + ((player.getArmorValue() + armorEnchantmentBonus) * 1.5) + (totalCombatPower * 3.0);
        double effectsMultiplier = 1.0;

        // Resistance raises the multiplier by 0.2 per level, and every beneficial effect also adds
        // a flat 3, or 5 for regeneration or healing. Weakness lowers the multiplier by 0.15 per
        // level. Other harmful effects subtract a flat 2, or 4 for wither or poison.
        for (MobEffectInstance effect : player.getActiveEffects()) {
            boolean isBeneficial = effect.getEffect().value().isBeneficial();
            int amplifier = effect.getAmplifier() + 1;
            String effectId = BuiltInRegistries.MOB_EFFECT.getKey(effect.getEffect().value()).toString();

            if (isBeneficial) {
                effectsMultiplier += effectId.contains("resistance") ? 0.2 * amplifier : 0;
                currentPower += effectId.contains("regeneration") || effectId.contains("heal") ? 5.0 * amplifier : 3.0 * amplifier;
            } else {
                if (effectId.contains("weakness")) {
                    effectsMultiplier -= 0.15 * amplifier;
                } else {
                    currentPower -= effectId.contains("wither") || effectId.contains("poison") ? 4.0 * amplifier : 2.0 * amplifier;
                }
            }
        }

        // The multiplier is floored at 0.2. Example: a weakness level factor of 6 gives 1 − 0.9 =
        // 0.1, which is raised to 0.2.
        return currentPower * Math.max(0.2, effectsMultiplier);
    }

    @SubscribeEvent
    public static void onRenderNameTag(RenderNameTagEvent event) {
        // Players are skipped. Tagged bosses below get their tag suppressed and emptied because
        // the boss bar shows their ratio instead.
        if (!(event.getEntity() instanceof LivingEntity target) || target instanceof Player) return;

        if (target.getType().is(BOSSES_TAG)) {
            event.setCanRender(net.neoforged.neoforge.common.util.TriState.FALSE);
            event.setContent(Component.empty());
            return;
        }

        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) return;

        boolean isEnemy = target instanceof Enemy;
        boolean isNeutralAndAngry = target instanceof NeutralMob neutral && neutral.getTarget() != null;

        // Only Enemy mobs, or neutral mobs that currently have a target, get a ratio tag. Other
        // entities keep the default rendering.
        if (!isEnemy && !isNeutralAndAngry) return;

        // Render limit of 24 blocks (24^2 = 576)
        if (player.distanceToSqr(target) > 576.0) return;

        event.setCanRender(net.neoforged.neoforge.common.util.TriState.TRUE);

        double playerPower = calculateCurrentPlayerPower(player);
        // Being at least 1.8 blocks above the target's feet counts as high ground and raises the
        // player's power by 15%.
        boolean hasHighGround = (player.getY() - target.getY() >= 1.8);
        if (hasHighGround) playerPower *= 1.15;

        // Mobs without an ATTACK_DAMAGE attribute are treated as dealing 2.0.
        double targetDamage = 2.0;
        if (target.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE)) {
            targetDamage = target.getAttributeValue(Attributes.ATTACK_DAMAGE);
        }

        double targetMainHandPower = evaluateHandPower(target.getMainHandItem(), false);
        double targetOffHandPower = evaluateHandPower(target.getOffhandItem(), false);
        double totalTargetAttack = targetDamage + targetMainHandPower + targetOffHandPower;

        // Target attack is weighted 4× while player combat power is weighted 3×.
        double targetPower = target.getMaxHealth() + (target.getArmorValue() * 1.5) + (totalTargetAttack * 4.0);
        // A zero or negative score becomes 1.0, so the division below always has a positive
        // divisor.
        if (targetPower <= 0) targetPower = 1.0;

        // Above 1.0 the player outscores the target, and below 1.0 the target outscores the
        // player.
        double ratio = playerPower / targetPower;

        // Per-entity cache of the built name tag component
        NameCache cache = NAME_CACHE.computeIfAbsent(target, k -> new NameCache());

        // Only re-parse strings/colors if a combat state metric actually changed
        if (cache.component == null ||
                Math.abs(cache.savedPlayerPower - playerPower) > 0.01 ||
                Math.abs(cache.savedTargetPower - targetPower) > 0.01 ||
                cache.savedHighGround != hasHighGround) {

            // The new inputs are stored before the rebuild so the next render compares against
            // them.
            cache.savedPlayerPower = playerPower;
            cache.savedTargetPower = targetPower;
            cache.savedHighGround = hasHighGround;

            int color = getGradientColor(ratio);
            // Bold marks ratios of 0.3 or less, which lie inside the solid red band.
            boolean isBold = ratio <= 0.3;

            String rawName = (target.getCustomName() != null ? target.getCustomName() : target.getType().getDescription()).getString();
            String heightMarker = hasHighGround ? " ⬆" : "";
            String ratioStr = String.format(Locale.ROOT, "%.2fx", ratio) + heightMarker;

            // Name first, ratio on a second line
            MutableComponent nameComponent = Component.literal(rawName).withStyle(Style.EMPTY.withColor(color).withBold(isBold));
            MutableComponent ratioComponent = Component.literal("\n" + ratioStr).withStyle(Style.EMPTY.withColor(color).withBold(isBold));
            cache.component = nameComponent.append(ratioComponent);
        }

        // The cached component is reapplied on every render, whether or not it was rebuilt.
        event.setContent(cache.component);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiLayerEvent.Pre event) {
        // Returns unless the layer name matches the vanilla boss overlay.
        if (!event.getName().toString().contains("boss_overlay") &&
                !VanillaGuiLayers.BOSS_OVERLAY.toString().contains(event.getName().toString()) &&
                !event.getName().toString().equals(VanillaGuiLayers.BOSS_OVERLAY.toString())) return;

        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        LivingEntity closestBoss = null;
        // Only bosses strictly closer than 32 blocks qualify, compared in squared distance to
        // avoid a square root.
        double closestDist = 32.0 * 32.0;

        for (Entity entity : mc.level.entitiesForRendering()) {
            // The player, dead entities and entities without the bosses tag are excluded, and the
            // nearest remaining one wins.
            if (entity instanceof LivingEntity living && living != player && living.isAlive() && living.getType().is(BOSSES_TAG)) {
                double dist = player.distanceToSqr(living);
                if (dist < closestDist) {
                    closestDist = dist;
                    closestBoss = living;
                }
            }
        }

        if (closestBoss == null) return;
        // Vanilla's boss overlay is cancelled only when a boss was found; otherwise it renders as
        // usual.
        event.setCanceled(true);

        GuiGraphics graphics = event.getGuiGraphics();
        int screenWidth = mc.getWindow().getGuiScaledWidth();
        int barWidth = 182;
        // The 182-pixel bar is horizontally centered, 18 pixels from the top.
        int x = (screenWidth - barWidth) / 2;
        int y = 18;

        // Health fraction is clamped to 0..1. Example: 150/200 gives 0.75, filling (int)(0.75 ×
        // 182) = 136 pixels.
        float hpPercent = Math.max(0.0F, Math.min(1.0F, closestBoss.getHealth() / closestBoss.getMaxHealth()));
        int filledWidth = (int)(hpPercent * barWidth);

        graphics.blit(BOSS_BAR_GUI, x, y, 0, 0, barWidth, 5, 256, 256);
        if (filledWidth > 0) graphics.blit(BOSS_BAR_GUI, x, y, 0, 5, filledWidth, 5, 256, 256);

        // The target score uses the same formula as name tags, but there is no high-ground bonus
        // here and the divisor is floored at 1.0.
        double playerPower = calculateCurrentPlayerPower(player);
        double targetDamage = 2.0;
        if (closestBoss.getAttributes().hasAttribute(Attributes.ATTACK_DAMAGE)) targetDamage = closestBoss.getAttributeValue(Attributes.ATTACK_DAMAGE);

        double targetMainHandPower = evaluateHandPower(closestBoss.getMainHandItem(), false);
        double targetOffHandPower = evaluateHandPower(closestBoss.getOffhandItem(), false);
        double totalTargetAttack = targetDamage + targetMainHandPower + targetOffHandPower;
        double targetPower = closestBoss.getMaxHealth() + (closestBoss.getArmorValue() * 1.5) + (totalTargetAttack * 4.0);

        double ratio = playerPower / Math.max(1.0, targetPower);
        int color = getGradientColor(ratio);

        String rawName = (closestBoss.getCustomName() != null ? closestBoss.getCustomName() : closestBoss.getType().getDescription()).getString();
        String bossTitle = String.format(Locale.ROOT, "%s  [%.2fx]", rawName, ratio);

        Component titleComponent = Component.literal(bossTitle).withStyle(Style.EMPTY.withColor(color).withBold(true));
        int textWidth = mc.font.width(titleComponent);
        int textX = (screenWidth - textWidth) / 2;
        // The title is drawn 10 pixels above the bar with a shadow.
        int textY = y - 10;

        graphics.drawString(mc.font, titleComponent, textX, textY, color, true);
    }

    /**
     * At 0.4 or below the color is pure red, and at 1.6 or above it is pure green. Between 0.4 and
     * 1.0, green rises while red stays full: 0.7 gives t = 0.5, green = 127, 0xFF7F00. From 1.0 to
     * 1.6, red falls while green stays full: 1.3 gives 0x7FFF00. Exactly 1.0 yields yellow,
     * 0xFFFF00.
     */
    private static int getGradientColor(double ratio) {
        if (ratio <= 0.4) return 0xFF0000;
        if (ratio >= 1.6) return 0x00FF00;

        if (ratio < 1.0) {
            float t = (float) ((ratio - 0.4) / 0.6);
            return (0xFF << 16) | ((int) (255 * t) << 8);
        } else {
            float t = (float) ((ratio - 1.0) / 0.6);
            return ((int) (255 * (1.0f - t)) << 16) | (0xFF << 8);
        }
    }
}
