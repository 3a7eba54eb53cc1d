// Minecraft stand-in.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;

public class AttributeMap {
    private final Map<Holder<Attribute>, Double> baseValues = new HashMap<>();

    public boolean hasAttribute(Holder<Attribute> attribute) { return baseValues.containsKey(attribute); }
    /**
     * A missing attribute reads 0 here; Minecraft throws.
     */
    public double getValue(Holder<Attribute> attribute) { return baseValues.getOrDefault(attribute, 0.0); }
    public void setBaseValue(Holder<Attribute> attribute, double value) { baseValues.put(attribute, value); }
}
