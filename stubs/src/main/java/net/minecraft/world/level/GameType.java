// Stand-in for Minecraft's game modes.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    SPECTATOR;

    /** Sets the abilities this mode grants. */
    public void updatePlayerAbilities(Abilities abilities) {
        abilities.instabuild = this == CREATIVE;
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }
}
