// Stand-in for Minecraft's Attributes: the attributes the mod sets.
package net.minecraft.world.entity.ai.attributes;

import java.util.Map;

public final class Attributes {
    private Attributes() {}

    public static final Attribute f_22276_ = new Attribute("generic.max_health", 20.0);
    public static final Attribute f_22277_ = new Attribute("generic.follow_range", 32.0);
    public static final Attribute f_22278_ = new Attribute("generic.knockback_resistance", 0.0);
    public static final Attribute f_22279_ = new Attribute("generic.movement_speed", 0.7);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0);
    public static final Attribute f_22282_ = new Attribute("generic.attack_knockback", 0.0);
    public static final Attribute f_22284_ = new Attribute("generic.armor", 0.0);

    /**
     * Lacks attack speed and luck, which Minecraft's player attributes also include.
     */
    public static Map<Attribute, AttributeInstance> playerDefaults() {
        return new AttributeSupplier.Builder().add(f_22276_).m_22268_(f_22281_, 1.0).m_22268_(f_22279_, 0.1)
                .add(f_22284_).add(f_22278_).m_22265_().instances();
    }
}
