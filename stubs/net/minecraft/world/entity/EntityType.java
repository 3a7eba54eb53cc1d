// Minecraft stand-in: tags come from data packs on the classpath.
package net.minecraft.world.entity;

import java.io.InputStream;
import java.util.Scanner;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.TagKey;

public class EntityType<T extends Entity> {
    public static final EntityType<Entity> PLAYER = new EntityType<>("player", "Player");
    public static final EntityType<Entity> ZOMBIE = new EntityType<>("zombie", "Zombie");
    public static final EntityType<Entity> WITHER = new EntityType<>("wither", "Wither");
    public static final EntityType<Entity> PIG = new EntityType<>("pig", "Pig");
    public static final EntityType<Entity> WOLF = new EntityType<>("wolf", "Wolf");
    private final String id, name;

    private EntityType(String id, String name) { this.id = "\"minecraft:" + id + "\""; this.name = name; }
    public Component getDescription() { return Component.literal(name); }

    /**
     * Each call searches the tag file's text for the quoted id, so nested #tag entries are not
     * followed. Minecraft resolves tags when data loads.
     */
    public boolean is(TagKey<EntityType<?>> tag) {
        InputStream in = getClass().getResourceAsStream("/data/" + tag.location().namespace() + "/tags/" + tag.registry().location().getPath() + "/" + tag.location().getPath() + ".json");
        if (in == null) return false;
        try (Scanner file = new Scanner(in).useDelimiter("\\Z")) { return file.next().contains(id); }
    }
}
