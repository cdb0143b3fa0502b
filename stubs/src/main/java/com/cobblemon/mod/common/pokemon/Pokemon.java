// Stand-in for Cobblemon's Pokémon: species, level, health, friendship, persistent data, store ownership, NBT and send-out.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.CobblemonEntities;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.cobblemon.mod.common.api.reactive.SettableObservable;
import com.cobblemon.mod.common.api.storage.StoreCoordinates;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.api.storage.pc.PCStore;
import com.cobblemon.mod.common.api.types.ElementalType;
import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.effects.IllusionEffect;

import java.util.UUID;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Ownership works as in Cobblemon: a Pokémon belongs to a player while it sits in that player's
 * party or PC (its store coordinates); one loaded from NBT is in no store, so it is wild until put
 * in one. Max HP follows the main-series formula with zero IVs and EVs.
 */
public class Pokemon {
    public static final int MAX_FRIENDSHIP = 255;

    private UUID uuid = UUID.randomUUID();
    private Species species;
    private int level = 1;
    private int currentHealth;
    private int friendship;
    private CompoundTag persistentData = new CompoundTag();
    private final SettableObservable<StoreCoordinates<?>> storeCoordinates = new SettableObservable<>(null);
    @Nullable
    private PokemonEntity entity;

    /** Starts as the first species of the registry (Cobblemon picks one at random), at full health. */
    public Pokemon() {
        this.species = PokemonSpecies.INSTANCE.getSpecies().iterator().next();
        this.currentHealth = getMaxHealth();
        this.friendship = species.getBaseFriendship();
    }

    public UUID getUuid() {
        return uuid;
    }

    public Species getSpecies() {
        return species;
    }

    /** Changing species heals to the new species' full HP and resets friendship to its base. */
    public void setSpecies(Species species) {
        this.species = species;
        this.currentHealth = getMaxHealth();
        this.friendship = species.getBaseFriendship();
    }

    public ElementalType getPrimaryType() {
        return species.getPrimaryType();
    }

    @Nullable
    public ElementalType getSecondaryType() {
        return species.getSecondaryType();
    }

    /** floor(2 * base HP * level / 100) + level + 10. */
    public int getMaxHealth() {
        return (2 * species.getBaseHp() * level) / 100 + level + 10;
    }

    public void setCurrentHealth(int currentHealth) {
        this.currentHealth = Math.max(0, Math.min(getMaxHealth(), currentHealth));
    }

    public boolean isFainted() {
        return currentHealth <= 0;
    }

    /** With coerceSafe the value is clamped into 0-255; otherwise an out-of-range value is refused. */
    public boolean setFriendship(int value, boolean coerceSafe) {
        int sanitized = coerceSafe ? Math.max(0, Math.min(MAX_FRIENDSHIP, value)) : value;
        if (sanitized < 0 || sanitized > MAX_FRIENDSHIP) {
            return false;
        }
        friendship = sanitized;
        return true;
    }

    public boolean decrementFriendship(int amount, boolean coerceSafe) {
        int sanitized = coerceSafe ? Math.max(0, Math.min(friendship, amount)) : amount;
        return setFriendship(friendship - sanitized, coerceSafe);
    }

    /** Free-form data other mods keep on the Pokémon; saved with it. */
    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public SettableObservable<StoreCoordinates<?>> getStoreCoordinates() {
        return storeCoordinates;
    }

    public boolean isPlayerOwned() {
        StoreCoordinates<?> coordinates = storeCoordinates.get();
        return coordinates != null && (coordinates.store() instanceof PlayerPartyStore || coordinates.store() instanceof PCStore);
    }

    /** The owning player's UUID while the Pokémon is in a player's party or PC. */
    @Nullable
    public UUID getOwnerUUID() {
        return isPlayerOwned() ? storeCoordinates.get().store().getUuid() : null;
    }

    /** The owner when online; the server is the one the Pokémon's entity is in. */
    @Nullable
    public ServerPlayer getOwnerPlayer() {
        UUID ownerUuid = getOwnerUUID();
        MinecraftServer server = entity != null && entity.level() instanceof ServerLevel serverLevel ? serverLevel.getServer() : null;
        if (ownerUuid == null || server == null) {
            return null;
        }
        return server.getPlayerList().getPlayer(ownerUuid);
    }

    @Nullable
    public LivingEntity getOwnerEntity() {
        return getOwnerPlayer();
    }

    /** The entity it was last sent out as, while that entity is still in the world. */
    @Nullable
    public PokemonEntity getEntity() {
        return entity != null && !entity.isRemoved() ? entity : null;
    }

    /**
     * Spawns this Pokémon's entity at the position; mutation runs on the entity before it joins the
     * level. Returns null when the level refuses the entity.
     */
    @Nullable
    public PokemonEntity sendOut(ServerLevel level, Vec3 position, @Nullable IllusionEffect illusion,
                                 Function1<? super PokemonEntity, Unit> mutation) {
        PokemonEntity spawned = new PokemonEntity(level, this, CobblemonEntities.POKEMON);
        spawned.setPos(position.x, position.y, position.z);
        mutation.invoke(spawned);
        if (!level.addFreshEntity(spawned)) {
            return null;
        }
        this.entity = spawned;
        return spawned;
    }

    /** Writes the Pokémon under Cobblemon's keys (UUID, Species, Level, Health, Friendship, PersistentData). */
    public CompoundTag saveToNBT(RegistryAccess registryAccess, CompoundTag nbt) {
        nbt.putUUID("UUID", uuid);
        nbt.putString("Species", species.getResourceIdentifier().toString());
        nbt.putInt("Level", level);
        nbt.putInt("Health", currentHealth);
        nbt.putInt("Friendship", friendship);
        nbt.put("PersistentData", persistentData.copy());
        return nbt;
    }

    /** Reads what saveToNBT wrote; throws when the species is missing or unknown. */
    public Pokemon loadFromNBT(RegistryAccess registryAccess, CompoundTag nbt) {
        ResourceLocation speciesId = ResourceLocation.tryParse(nbt.getString("Species"));
        Species loaded = speciesId == null ? null : PokemonSpecies.INSTANCE.getByIdentifier(speciesId);
        if (loaded == null) {
            throw new IllegalArgumentException("Unknown or missing species '" + nbt.getString("Species") + "'");
        }
        if (nbt.hasUUID("UUID")) {
            uuid = nbt.getUUID("UUID");
        }
        species = loaded;
        level = nbt.contains("Level") ? Math.max(1, Math.min(100, nbt.getInt("Level"))) : 1;
        currentHealth = nbt.contains("Health") ? Math.max(0, Math.min(getMaxHealth(), nbt.getInt("Health"))) : getMaxHealth();
        friendship = nbt.contains("Friendship") ? Math.max(0, Math.min(MAX_FRIENDSHIP, nbt.getInt("Friendship"))) : loaded.getBaseFriendship();
        persistentData = nbt.getCompound("PersistentData").copy();
        return this;
    }
}
