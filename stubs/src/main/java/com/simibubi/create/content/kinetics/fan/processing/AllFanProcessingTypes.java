// Stand-in for Create's built-in fan processing types: none, blasting (lava, hot burners), haunting (soul fire), splashing (water).
package com.simibubi.create.content.kinetics.fan.processing;

import java.util.List;
import java.util.Optional;

import com.simibubi.create.AllRecipeTypes;
import com.simibubi.create.Create;
import com.simibubi.create.content.processing.burner.BlazeBurnerBlock;
import com.simibubi.create.content.processing.recipe.ProcessingRecipe;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeHolder;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.item.crafting.SmeltingRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class AllFanProcessingTypes {
    public static final FanProcessingType NONE = new NoneType();
    public static final FanProcessingType BLASTING = new BlastingType();
    public static final FanProcessingType HAUNTING = new RecipeBackedType("haunting", 300, AllRecipeTypes.HAUNTING,
            ParticleTypes.SOUL_FIRE_FLAME, 0x0, 0.5f) {
        @Override
        public boolean isValidAt(Level level, BlockPos pos) {
            // Create matches haunting catalysts by tags, which also take lit soul campfires; this
            // stub accepts only soul fire.
            return level.getBlockState(pos).is(Blocks.SOUL_FIRE);
        }
    };
    public static final FanProcessingType SPLASHING = new RecipeBackedType("splashing", 400, AllRecipeTypes.SPLASHING,
            ParticleTypes.SPLASH, 0x4499FF, 1f) {
        @Override
        public boolean isValidAt(Level level, BlockPos pos) {
            // Create tests the fluid state against a tag, so waterlogged blocks count there; this
            // stub checks for the water block.
            return level.getBlockState(pos).is(Blocks.WATER);
        }

        @Override
        public void affectEntity(Entity entity, Level level) {
            // Create also hurts endermen, snow golems and blazes here; this stub only puts out
            // fire.
            entity.clearFire();
        }
    };

    public static void register() {
        FanProcessingTypeRegistry.register(Create.asResource("none"), NONE);
        FanProcessingTypeRegistry.register(Create.asResource("blasting"), BLASTING);
        FanProcessingTypeRegistry.register(Create.asResource("haunting"), HAUNTING);
        FanProcessingTypeRegistry.register(Create.asResource("splashing"), SPLASHING);
    }

    private static class NoneType implements FanProcessingType {
        @Override
        public boolean isValidAt(Level level, BlockPos pos) {
            return true;
        }

        @Override
        public int getPriority() {
            return -1_000_000;
        }

        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            return false;
        }

        @Override
        public List<ItemStack> process(ItemStack stack, Level level) {
            return null;
        }

        @Override
        public void spawnProcessingParticles(Level level, Vec3 pos) {
        }

        @Override
        public void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {
        }

        @Override
        public void affectEntity(Entity entity, Level level) {
        }
    }

    /** Smelts with the level's smelting recipes; lit by lava or a kindled (or hotter) blaze burner. */
    private static class BlastingType implements FanProcessingType {
        @Override
        public boolean isValidAt(Level level, BlockPos pos) {
            BlockState state = level.getBlockState(pos);
            if (state.is(Blocks.LAVA)) {
                return true;
            }
            return state.getBlock() instanceof BlazeBurnerBlock
                    && BlazeBurnerBlock.getHeatLevelOf(state).isAtLeast(BlazeBurnerBlock.HeatLevel.KINDLED);
        }

        @Override
        public int getPriority() {
            return 100;
        }

        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            // Create also accepts blasting recipes; this stub looks up smelting recipes only.
            return findSmelting(stack, level).isPresent();
        }

        @Override
        public List<ItemStack> process(ItemStack stack, Level level) {
            Optional<RecipeHolder<SmeltingRecipe>> recipe = findSmelting(stack, level);
            if (recipe.isEmpty()) {
                return null;
            }
            ItemStack result = recipe.get().value().assemble(new SingleRecipeInput(stack), level.registryAccess());
            // The whole stack is smelted at once.
            return List.of(result.copyWithCount(result.getCount() * stack.getCount()));
        }

        private static Optional<RecipeHolder<SmeltingRecipe>> findSmelting(ItemStack stack, Level level) {
            return level.getRecipeManager().getRecipeFor(net.minecraft.world.item.crafting.RecipeType.SMELTING,
                    new SingleRecipeInput(stack), level);
        }

        @Override
        public void spawnProcessingParticles(Level level, Vec3 pos) {
            level.addParticle(ParticleTypes.LARGE_SMOKE, pos.x, pos.y + .25f, pos.z, 0, 1 / 16f, 0);
        }

        @Override
        public void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {
            particleAccess.setColor(0xFF4400);
            particleAccess.setAlpha(.5f);
            if (random.nextFloat() < 1 / 32f) {
                particleAccess.spawnExtraParticle(ParticleTypes.FLAME, .25f);
            }
        }

        @Override
        public void affectEntity(Entity entity, Level level) {
            if (!level.isClientSide()) {
                // Create also damages entities that are not fire immune; this stub only sets them
                // burning for at least 200 ticks.
                entity.setRemainingFireTicks(Math.max(entity.getRemainingFireTicks(), 200));
            }
        }
    }

    /** A type that processes items by one of Create's recipe types, one result set per item in the stack. */
    private abstract static class RecipeBackedType implements FanProcessingType {
        private final String name;
        private final int priority;
        private final AllRecipeTypes recipeType;
        private final ParticleOptions particle;
        private final int color;
        private final float alpha;

        RecipeBackedType(String name, int priority, AllRecipeTypes recipeType, ParticleOptions particle, int color, float alpha) {
            this.name = name;
            this.priority = priority;
            this.recipeType = recipeType;
            this.particle = particle;
            this.color = color;
            this.alpha = alpha;
        }

        @Override
        public int getPriority() {
            return priority;
        }

        @Override
        public boolean canProcess(ItemStack stack, Level level) {
            return recipeType.find(new SingleRecipeInput(stack), level).isPresent();
        }

        @Override
        public List<ItemStack> process(ItemStack stack, Level level) {
            Optional<RecipeHolder<ProcessingRecipe<SingleRecipeInput>>> recipe = recipeType.find(new SingleRecipeInput(stack), level);
            if (recipe.isEmpty()) {
                return null;
            }
            // Create rolls chanced outputs once per item in the stack; this stub rolls once and
            // scales by the count, so a chance hits the whole stack or none of it.
            List<ItemStack> results = recipe.get().value().rollResults();
            for (ItemStack result : results) {
                result.setCount(result.getCount() * stack.getCount());
            }
            return results;
        }

        @Override
        public void spawnProcessingParticles(Level level, Vec3 pos) {
            level.addParticle(particle, pos.x, pos.y + .25f, pos.z, 0, 1 / 16f, 0);
        }

        @Override
        public void morphAirFlow(AirFlowParticleAccess particleAccess, RandomSource random) {
            particleAccess.setColor(color);
            particleAccess.setAlpha(alpha);
        }

        @Override
        public void affectEntity(Entity entity, Level level) {
        }

        @Override
        public String toString() {
            return "create:" + name;
        }
    }
}
