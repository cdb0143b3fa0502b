// Stand-in for Minecraft's registry-aware byte buffer: a FriendlyByteBuf that also carries the registries.
package net.minecraft.network;

import net.minecraft.core.RegistryAccess;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    private final RegistryAccess registryAccess;

    /** A view over the source's bytes. */
    public RegistryFriendlyByteBuf(FriendlyByteBuf source, RegistryAccess registryAccess) {
        super(source);
        this.registryAccess = registryAccess;
    }

    /** A new empty buffer. */
    public RegistryFriendlyByteBuf(RegistryAccess registryAccess) {
        super();
        this.registryAccess = registryAccess;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }
}
