// Stand-in for Create's air current: the stream a fan blows along its facing, typed cell by cell by FanProcessingType.getAt.
package com.simibubi.create.content.kinetics.fan;

import com.simibubi.create.content.kinetics.fan.processing.AllFanProcessingTypes;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessing;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/** The source (a fan block entity in Create) is given here as its level, position, facing and reach. */
public class AirCurrent {
    private final Level level;
    private final BlockPos source;
    private final Direction direction;
    private final int maxDistance;

    public AirCurrent(Level level, BlockPos source, Direction direction, int maxDistance) {
        this.level = level;
        this.source = source;
        this.direction = direction;
        this.maxDistance = maxDistance;
    }

    /**
     * One tick: a cell whose getAt answer is not NONE sets the type carried downstream from there;
     * items in a cell are processed by its type, other entities affected by it (pushing left out).
     */
    public void tick() {
        FanProcessingType type = AllFanProcessingTypes.NONE;
        for (int distance = 1; distance <= maxDistance; distance++) {
            BlockPos pos = source.relative(direction, distance);
            FanProcessingType found = FanProcessingType.getAt(level, pos);
            if (found != AllFanProcessingTypes.NONE) {
                type = found;
            }
            for (Entity entity : level.getEntitiesOfClass(Entity.class, new AABB(pos), e -> e.blockPosition().equals(pos))) {
                if (!(entity instanceof ItemEntity item)) {
                    type.affectEntity(entity, level);
                } else if (!level.isClientSide() && FanProcessing.canProcess(item, type)) {
                    FanProcessing.applyProcessing(item, type);
                }
            }
        }
    }
}
