// Stand-in for Create's fan processing type: what an air current does to items and entities, chosen by the block it passes.
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public interface FanProcessingType {

    boolean isValidAt(Level level, BlockPos pos);

    /** Higher priority types are checked first by getAt. */
    int getPriority();

    boolean canProcess(ItemStack stack, Level level);

    /** The stacks the item turns into, or null when it cannot be processed. */
    @Nullable
    List<ItemStack> process(ItemStack stack, Level level);

    void spawnProcessingParticles(Level level, Vec3 pos);

    void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random);

    void affectEntity(Entity entity, Level level);

    /** The registered type with that id ("create:blasting"), or NONE for an unknown or malformed id. */
    static FanProcessingType parse(String str) {
        ResourceLocation id = ResourceLocation.tryParse(str);
        if (id == null) {
            return AllFanProcessingTypes.NONE;
        }
        FanProcessingType type = FanProcessingTypeRegistry.get(id);
        return type == null ? AllFanProcessingTypes.NONE : type;
    }

    /** The highest-priority registered type valid at pos, else NONE. */
    static FanProcessingType getAt(Level level, BlockPos pos) {
        for (FanProcessingType type : FanProcessingTypeRegistry.getSortedTypesView()) {
            if (type.isValidAt(level, pos)) {
                return type;
            }
        }
        return AllFanProcessingTypes.NONE;
    }

    /** What a processing type may change on the air flow particles. */
    interface AirFlowParticleAccess {
        void setColor(int color);

        void setAlpha(float alpha);

        void spawnExtraParticle(ParticleOptions options, float speedMultiplier);
    }
}
