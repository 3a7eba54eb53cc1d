// Stand-in for the game's start and NeoForge's loader: one frame of a scene.
package net.minecraft.client.main;

import java.nio.file.*;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.*;
import net.minecraft.world.item.enchantment.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.client.gui.VanillaGuiLayers;

public class Main {
    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        LocalPlayer player = new LocalPlayer();
        IEventBus bus = start(player);
        player.mainHand = enchanted(Items.DIAMOND_SWORD, Map.of("sharpness", 3));
        player.armor.add(enchanted(Items.DIAMOND_CHESTPLATE, Map.of("protection", 4)));
        spawn(new Monster(EntityType.ZOMBIE), 0, 4);
        spawn(new Monster(EntityType.ZOMBIE), -2, 6);
        spawn(new LivingEntity(EntityType.PIG), 0, 3);
        spawn(new Monster(EntityType.ZOMBIE), 0, 30);
        spawn(new Wolf(), 0, 5).target = player;
        spawn(new Monster(EntityType.WITHER), 8, 20).health = 10;

        for (Entity entity : Minecraft.getInstance().level.entitiesForRendering()) {
            RenderNameTagEvent tag = bus.post(new RenderNameTagEvent(entity, entity.getType().getDescription()));
            Style style = tag.getContent().getStyle();
            System.out.printf("\"%s\" colour %s bold %b canRender %s%n", tag.getContent().getString().replace("\n", "\\n"),
                    style.color() == null ? "none" : String.format("#%06X", style.color()), style.bold(), tag.canRender());
        }
        for (ResourceLocation layer : List.of(VanillaGuiLayers.BOSS_OVERLAY, ResourceLocation.withDefaultNamespace("hotbar"))) {
            RenderGuiLayerEvent.Pre event = bus.post(new RenderGuiLayerEvent.Pre(layer, new GuiGraphics()));
            System.out.println(layer + " cancelled " + event.isCanceled() + " drew " + event.getGuiGraphics().drawn);
        }
    }

    /** Loads the mod as NeoForge's loader does and opens a level holding the player. */
    public static IEventBus start(LocalPlayer player) throws Exception {
        IEventBus bus = BusBuilder.builder().build();
        // The scan needs classes in a directory, since Path.of fails on a jar URI unless that file
        // system is open.
        Path toml = Path.of(Main.class.getResource("/META-INF/neoforge.mods.toml").toURI()), root = toml.getParent().getParent();
        String mods = Files.readString(toml);
        for (Path file : Files.walk(root).filter(path -> path.toString().endsWith(".class")).toList()) {
            Class<?> type = Class.forName(root.relativize(file).toString().replace(".class", "").replace(root.getFileSystem().getSeparator(), "."));
            Mod mod = type.getAnnotation(Mod.class);
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            // A mod counts as listed when its modId text appears anywhere in the toml; NeoForge
            // parses the file.
            if (mod != null && mods.contains("modId=\"" + mod.value() + "\"")) type.getConstructor().newInstance();
            if (subscriber != null && mods.contains("modId=\"" + subscriber.modid() + "\"") && List.of(subscriber.value()).contains(Dist.CLIENT)) bus.register(type);
        }
        Minecraft.getInstance().level = new ClientLevel();
        Minecraft.getInstance().player = spawn(player, 0, 0);
        return bus;
    }

    public static <T extends Entity> T spawn(T entity, double y, double z) {
        entity.setPos(0, y, z);
        Minecraft.getInstance().level.addEntity(entity);
        return entity;
    }

    public static ItemStack enchanted(Item item, Map<String, Integer> levels) {
        Map<Holder<Enchantment>, Integer> enchantments = new HashMap<>();
        levels.forEach((name, level) -> enchantments.put(new Holder<>(new ResourceKey<>(ResourceLocation.withDefaultNamespace(name)), new Enchantment()), level));
        ItemStack stack = new ItemStack(item);
        stack.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(enchantments));
        return stack;
    }
}
