// Minecraft stand-in.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public class Entity {
    private final EntityType<?> type;
    private double x, y, z;
    public Component customName;

    /**
     * Takes no level, unlike Minecraft's constructor.
     */
    public Entity(EntityType<?> type) { this.type = type; }
    public EntityType<?> getType() { return type; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double getY() { return y; }
    public Component getCustomName() { return customName; }

    public double distanceToSqr(Entity entity) {
        double dx = x - entity.x, dy = y - entity.y, dz = z - entity.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
