// Stand-in for Minecraft's entity type: a factory plus the entity's size.
package net.minecraft.world.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * This stub keeps only a factory and a size, whereas vanilla types also carry spawn category, fire
 * immunity, tracking range and eye height.
 */
public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> ITEM = register("item",
            EntityType.Builder.<ItemEntity>of(ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F));
    public static final EntityType<ItemFrame> ITEM_FRAME = register("item_frame",
            EntityType.Builder.<ItemFrame>of(ItemFrame::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<Player> PLAYER = register("player",
            EntityType.Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F));

    private final EntityType.EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityType.EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(name));
    }

    /** A new entity of this type in the level, or null when the type can't be made freely (players). */
    public T create(Level level) {
        return factory.create(this, level);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    @Override
    public String toString() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? super.toString() : id.toString();
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityType.EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityType.EntityFactory<T> factory) {
            this.factory = factory;
        }

        /** The spawn category is not used by the stand-in, so it is not kept. */
        public static <T extends Entity> EntityType.Builder<T> of(EntityType.EntityFactory<T> factory, MobCategory category) {
            return new EntityType.Builder<>(factory);
        }

        public static <T extends Entity> EntityType.Builder<T> createNothing(MobCategory category) {
            return new EntityType.Builder<>((type, level) -> null);
        }

        public EntityType.Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String id) {
            // This stub ignores the id, whereas vanilla uses it to look up the entity's data-fixer
            // type.
            return new EntityType<>(factory, width, height);
        }
    }
}
