// Stand-in for Minecraft's vanilla status effects the code names, registered by id.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    /**
     * This slowness has no category, colour or movement-speed modifier, so unlike vanilla's it
     * slows nothing.
     */
    public static final Holder<MobEffect> MOVEMENT_SLOWDOWN = register("slowness", new MobEffect());

    private static Holder<MobEffect> register(String name, MobEffect effect) {
        Registry.register(BuiltInRegistries.MOB_EFFECT, ResourceLocation.withDefaultNamespace(name), effect);
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(effect);
    }
}
