/*
 * Defines a Create fan processing type that turns items into the results of the mod's FREEZING
 * recipe type, chills entities in the airflow, and tints the airflow light blue with snowflakes.
 * isValidAt returns false for every position. Item entities are converted through
 * applyFreezingProcessing. Each call to it counts down a timer kept in the entity's persistent
 * data and runs process when the timer reaches zero. It clears the timer when processing ends or
 * the item stops matching a recipe.
 */
package com.welvilia.createcobblemonintegrations.compat.create.fan;

import com.welvilia.createcobblemonintegrations.compat.create.fan.recipe.FreezingRecipe;
import com.welvilia.createcobblemonintegrations.registry.CCIRecipeTypes;
import com.simibubi.create.content.kinetics.fan.processing.FanProcessingType;
import com.simibubi.create.infrastructure.config.AllConfigs;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class FreezingFanProcessingType implements FanProcessingType
{
    private static final String CCI_ROOT_KEY = "CreateCobblemonIntegrations";
    private static final String FREEZING_PROCESS_KEY = "FreezingProcessing";
    private static final String ITEM_ID_KEY = "ItemId";
    private static final String TIME_KEY = "Time";

    @Override
    public boolean isValidAt(
            Level level,
            BlockPos pos
    )
    {
        return false;
    }

    @Override
    public int getPriority()
    {
        return 500;
    }

    @Override
    public boolean canProcess(
            ItemStack stack,
            Level level
    )
    {
        // True exactly when a freezing recipe matches the stack; an empty stack never matches.
        return findRecipe(stack, level).isPresent();
    }

    @Nullable
    @Override
    public List<ItemStack> process(
            ItemStack stack,
            Level level
    )
    {
        Optional<RecipeHolder<FreezingRecipe>> recipe =
                findRecipe(stack, level);

        if (recipe.isEmpty())
        {
            // Null means no recipe matched, which differs from an empty list, meaning a recipe
            // with no outputs.
            return null;
        }

        // The results are copied, so callers can change the returned stacks without changing the
        // recipe's stored results.
        return recipe.get()
                .value()
                .getResults()
                .stream()
                .map(ItemStack::copy)
                .toList();
    }

    private Optional<RecipeHolder<FreezingRecipe>> findRecipe(
            ItemStack stack,
            Level level
    )
    {
        if (stack.isEmpty())
        {
            return Optional.empty();
        }

        return level.getRecipeManager().getRecipeFor(
                CCIRecipeTypes.FREEZING.get(),
                new SingleRecipeInput(stack),
                level
        );
    }

    public boolean applyFreezingProcessing(ItemEntity entity)
    {
        if (entity == null || entity.level().isClientSide())
        {
            return false;
        }

        ItemStack stack = entity.getItem();
        Level level = entity.level();

        // Clearing here means an item that stops matching loses its progress, and a later matching
        // item starts a fresh countdown.
        if (!canProcess(stack, level))
        {
            clearFreezingProcessing(entity);
            return false;
        }

        int remainingTime = decrementFreezingProcessingTime(entity);

        if (remainingTime > 0)
        {
            return false;
        }

        List<ItemStack> results = process(stack, level);

        // The timer is cleared before the stack is replaced, so the result item does not inherit
        // the finished countdown.
        clearFreezingProcessing(entity);

        if (results == null)
        {
            return false;
        }

        if (results.isEmpty())
        {
            // A recipe with no outputs destroys the item entity outright.
            entity.discard();
            return false;
        }

        // The first result replaces the existing entity's stack, so it keeps that entity's
        // position and motion.
        entity.setItem(results.get(0).copy());

        // Any further results are dropped as separate item entities at the same spot
        for (int i = 1; i < results.size(); i++)
        {
            ItemStack additional = results.get(i).copy();

            ItemEntity additionalEntity =
                    new ItemEntity(
                            level,
                            entity.getX(),
                            entity.getY(),
                            entity.getZ(),
                            additional
                    );

            // Extra result entities copy the original's velocity, so they travel along with it in
            // the airflow.
            additionalEntity.setDeltaMovement(entity.getDeltaMovement());
            level.addFreshEntity(additionalEntity);
        }

        return true;
    }

    /**
     * Creates the root and processing compounds on demand, starts or continues the countdown, and
     * returns the time left after this call's decrement; the caller finishes processing when this
     * reaches zero or below.
     */
    private int decrementFreezingProcessingTime(ItemEntity entity)
    {
        CompoundTag entityData = entity.getPersistentData();

        CompoundTag rootTag;

        if (entityData.contains(CCI_ROOT_KEY))
        {
            rootTag = entityData.getCompound(CCI_ROOT_KEY);
        }
        else
        {
            rootTag = new CompoundTag();
            entityData.put(CCI_ROOT_KEY, rootTag);
        }

        CompoundTag processingTag;

        if (rootTag.contains(FREEZING_PROCESS_KEY))
        {
            processingTag = rootTag.getCompound(FREEZING_PROCESS_KEY);
        }
        else
        {
            processingTag = new CompoundTag();
            rootTag.put(FREEZING_PROCESS_KEY, processingTag);
        }

        ItemStack stack = entity.getItem();

        ResourceLocation itemId = BuiltInRegistries.ITEM.getKey(stack.getItem());

        String currentItemId = itemId == null ? "" : itemId.toString();

        // Restart the timer when the item changed or no timer was stored yet
        boolean needsReset =
                !processingTag.contains(ITEM_ID_KEY)
                        || !processingTag.getString(ITEM_ID_KEY).equals(currentItemId)
                        || !processingTag.contains(TIME_KEY);

        if (needsReset)
        {
            // Every started group of 16 items adds one multiple of the configured fan time: a
            // count of 1 or 16 gives 1, 17 gives 2, and 64 gives (63/16)+1 = 4. For 64 items and a
            // configured time T, T×4+1 is stored, the first call returns 4T, and the call that
            // reaches zero is call number 4T+1.
            int timeModifierForStackSize = ((stack.getCount() - 1) / 16) + 1;

            int processingTime =
                    AllConfigs.server()
                            .kinetics
                            .fanProcessingTime
                            .get()
                            * timeModifierForStackSize
                            + 1;

            processingTag.putString(ITEM_ID_KEY, currentItemId);
            processingTag.putInt(TIME_KEY, processingTime);
        }

        // The decrement is written back immediately, so progress survives across calls and with
        // the entity's saved data.
        int value = processingTag.getInt(TIME_KEY) - 1;

        processingTag.putInt(TIME_KEY, value);

        return value;
    }

    private void clearFreezingProcessing(ItemEntity entity)
    {
        CompoundTag entityData = entity.getPersistentData();

        // Nothing stored means nothing to clear, and no empty root compound is created.
        if (!entityData.contains(CCI_ROOT_KEY))
        {
            return;
        }

        CompoundTag rootTag =
                entityData.getCompound(CCI_ROOT_KEY);

        rootTag.remove(FREEZING_PROCESS_KEY);

        // The root compound is dropped once it is empty, so the entity does not keep an empty
        // entry.
        if (rootTag.isEmpty())
        {
            entityData.remove(CCI_ROOT_KEY);
        }
    }

    @Override
    public void spawnProcessingParticles(
            Level level,
            Vec3 pos
    )
    {
        RandomSource random = level.random;

        // Each snowflake spawns within ±0.2 blocks horizontally and up to 0.4 blocks above the
        // point, drifting slowly upward.
        level.addParticle(
                ParticleTypes.SNOWFLAKE,
                pos.x + (random.nextDouble() - 0.5D) * 0.4D,
                pos.y + random.nextDouble() * 0.4D,
                pos.z + (random.nextDouble() - 0.5D) * 0.4D,
                0.0D,
                0.01D,
                0.0D
        );
    }

    @Override
    public void morphAirFlow(
            FanProcessingType.AirFlowParticleAccess particleAccess,
            RandomSource random
    )
    {
        particleAccess.setColor(0x9FE8FF);
        particleAccess.setAlpha(0.85f);

        // About 15 percent of calls add an extra snowflake to the airflow.
        if (random.nextFloat() < 0.15f)
        {
            particleAccess.spawnExtraParticle(ParticleTypes.SNOWFLAKE, 0.25f);
        }
    }

    @Override
    public void affectEntity(
            Entity entity,
            Level level
    )
    {
        // Freezing and effects are applied only on the server.
        if (level.isClientSide())
        {
            return;
        }

        // Each call adds 5 frozen ticks but caps the total at the entity's full-freeze threshold,
        // so repeated exposure never pushes past fully frozen.
        entity.setTicksFrozen(
                Math.min(
                        entity.getTicksRequiredToFreeze(),
                        entity.getTicksFrozen() + 5
                )
        );

        if (entity instanceof LivingEntity livingEntity)
        {
            // Slowness at amplifier 0 lasts 40 ticks (two seconds) and is reapplied on every call
            // while the entity stays in the airflow.
            livingEntity.addEffect(
                    new MobEffectInstance(
                            MobEffects.MOVEMENT_SLOWDOWN,
                            40,
                            0
                    )
            );
        }
    }
}
