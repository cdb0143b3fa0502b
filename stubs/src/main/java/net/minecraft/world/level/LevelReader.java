// Stand-in for Minecraft's read access to a level.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;

public interface LevelReader extends BlockGetter {
    boolean isClientSide();

    RegistryAccess registryAccess();
}
