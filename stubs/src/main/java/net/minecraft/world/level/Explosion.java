// Stand-in for Minecraft's explosion: where it is, who caused it, and which blocks it will destroy.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Explosion {
    private final Level level;
    private final Entity source;
    private final double x;
    private final double y;
    private final double z;
    private final float radius;
    private final Explosion.BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, double x, double y, double z, float radius,
                     Explosion.BlockInteraction blockInteraction) {
        this.level = level;
        this.source = source;
        this.x = x;
        this.y = y;
        this.z = z;
        this.radius = radius;
        this.blockInteraction = blockInteraction;
    }

    /**
     * Collects the blocks within the radius whose blast resistance the remaining power beats
     * (power falls off with distance; vanilla traces rays, this uses straight distance).
     */
    public void explode() {
        if (blockInteraction == Explosion.BlockInteraction.KEEP) {
            return;
        }
        int reach = (int) Math.ceil(radius);
        BlockPos center = BlockPos.containing(x, y, z);
        for (int dx = -reach; dx <= reach; dx++) {
            for (int dy = -reach; dy <= reach; dy++) {
                for (int dz = -reach; dz <= reach; dz++) {
                    BlockPos pos = center.offset(dx, dy, dz);
                    double distance = Vec3.atCenterOf(pos).distanceTo(center());
                    if (distance > radius) {
                        continue;
                    }
                    BlockState state = level.getBlockState(pos);
                    if (state.isAir() || state.liquid()) {
                        continue;
                    }
                    float power = radius * 1.3F * (float) (1.0 - distance / radius);
                    float resistance = (state.getBlock().getExplosionResistance() + 0.3F) * 0.3F;
                    if (power - resistance > 0.0F) {
                        toBlow.add(pos);
                    }
                }
            }
        }
    }

    /** Destroys each block still listed: its drops, then the block's onBlockExploded. */
    public void finalizeExplosion() {
        for (BlockPos pos : List.copyOf(toBlow)) {
            BlockState state = level.getBlockState(pos);
            if (state.isAir()) {
                continue;
            }
            if (state.getBlock().dropFromExplosion(this)) {
                net.minecraft.world.level.block.Block.dropResources(state, level, pos, level.getBlockEntity(pos), source,
                        net.minecraft.world.item.ItemStack.EMPTY);
            }
            state.onBlockExploded(level, pos, this);
        }
    }

    public List<BlockPos> getToBlow() {
        return toBlow;
    }

    public Vec3 center() {
        return new Vec3(x, y, z);
    }

    /** Who is to blame: the entity itself when it is a living one. */
    public LivingEntity getIndirectSourceEntity() {
        return source instanceof LivingEntity living ? living : null;
    }

    public enum BlockInteraction {
        KEEP,
        DESTROY
    }
}
