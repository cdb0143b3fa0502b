// Stand-in for Minecraft's game modes.
package net.minecraft.world.level;

import net.minecraft.world.entity.player.Abilities;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    /** Sets the abilities this mode grants. */
    public void updatePlayerAbilities(Abilities abilities) {
        abilities.instabuild = this == CREATIVE;
        abilities.mayfly = this == CREATIVE || this == SPECTATOR;
        abilities.invulnerable = this == CREATIVE || this == SPECTATOR;
        abilities.mayBuild = this != ADVENTURE && this != SPECTATOR;
        if (!abilities.mayfly) {
            abilities.flying = false;
        }
    }

    public boolean isCreative() {
        return this == CREATIVE;
    }
}
