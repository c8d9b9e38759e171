// Stand-in for Minecraft's EntityType: a factory with size, save flag and default attributes.
package net.minecraft.world.entity;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER =
            new EntityType<>(null, "minecraft:player", 0.6F, 1.8F, false);
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM =
            new EntityType<>(net.minecraft.world.entity.item.ItemEntity::new, "minecraft:item", 0.25F, 0.25F, true);

    private final EntityFactory<T> factory;
    private final String id;
    private final float width;
    private final float height;
    private final boolean canSerialize;
    @Nullable private AttributeSupplier attributes;

    private EntityType(EntityFactory<T> factory, String id, float width, float height, boolean canSerialize) {
        this.factory = factory;
        this.id = id;
        this.width = width;
        this.height = height;
        this.canSerialize = canSerialize;
    }

    @Nullable
    public T m_20615_(Level level) {
        // For PLAYER the factory is null, so this throws here, where Minecraft's creates nothing
        // and returns null.
        return factory.create(this, level);
    }

    public float width() {
        return width;
    }

    public float height() {
        return height;
    }

    public boolean canSerialize() {
        return canSerialize;
    }

    @Nullable
    public AttributeSupplier attributes() {
        return attributes;
    }

    public void setAttributes(AttributeSupplier attributes) {
        this.attributes = attributes;
    }

    public Component description() {
        ResourceLocation key = new ResourceLocation(id);
        return Component.m_237115_("entity." + key.getNamespace() + "." + key.getPath());
    }

    @Override
    public String toString() {
        return id;
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;
        private boolean canSerialize = true;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        /**
         * The category is dropped here; Minecraft's EntityType keeps it.
         */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Range ignored here, as is the interval below; Minecraft's builder stores both for entity
         * tracking.
         */
        public Builder<T> m_20702_(int range) {
            return this;
        }

        public Builder<T> m_20717_(int interval) {
            return this;
        }

        public Builder<T> m_20719_() {
            return this;
        }

        public Builder<T> m_20716_() {
            this.canSerialize = false;
            return this;
        }

        public Builder<T> m_20698_() {
            return this;
        }

        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, id, width, height, canSerialize);
        }
    }
}
