// Stand-in for Create's sound list: registered sound events played at a block on the server.
package com.simibubi.create;

import net.minecraft.core.Registry;
import net.minecraft.core.Vec3i;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;

public class AllSoundEvents {
    public static final SoundEntry WRENCH_REMOVE = new SoundEntry("wrench_remove");

    static void register() {
        WRENCH_REMOVE.register();
    }

    public static class SoundEntry {
        private final String name;
        private SoundEvent event;

        SoundEntry(String name) {
            this.name = name;
        }

        void register() {
            event = SoundEvent.createVariableRangeEvent(Create.asResource(name));
            Registry.register(BuiltInRegistries.SOUND_EVENT, Create.asResource(name), event);
        }

        /** Plays at the block's centre for everyone nearby (no player is excluded). */
        public void playOnServer(Level level, Vec3i pos, float volume, float pitch) {
            level.playSound(null, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, event, SoundSource.BLOCKS, volume, pitch);
        }
    }
}
