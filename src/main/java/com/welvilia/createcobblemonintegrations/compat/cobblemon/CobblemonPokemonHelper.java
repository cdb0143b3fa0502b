/*
 * Links Minecraft entities and stored NBT tags to Cobblemon Pokémon objects. It reads species and
 * type data from a live entity, takes captured Pokémon out of the world and out of their owner's
 * party, and later rebuilds them from a tag so they can be spawned, returned to the party, or put
 * in the PC. Capture goes through removePokemonForBurnerCapture. Restore goes through
 * restoreOwnedPokemonToPartyOrPc, which tries the party first and then the PC. Storage is reached
 * by reflection: getCobblemonSingleton, then getStorageObject, then getPartyStore or
 * getPersistentPcStore, with members matched by name and parameter types. Most failures are caught
 * and returned as null, -1 or false, so callers must check results; no state is kept between
 * calls.
 */
package com.welvilia.createcobblemonintegrations.compat.cobblemon;

import com.cobblemon.mod.common.entity.pokemon.PokemonEntity;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.welvilia.createcobblemonintegrations.CreateCobblemonIntegrations;

import java.util.UUID;

import kotlin.Unit;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Holds only static helpers and no fields, so each call resolves Cobblemon storage again from
 * scratch.
 */
public class CobblemonPokemonHelper {

    public static boolean isPokemonEntity(Entity entity) {
        // Any PokemonEntity or subclass gives true; null gives false because instanceof is false
        // for null.
        return entity instanceof PokemonEntity;
    }

    @Nullable public static PokemonEntity getPokemonEntity(Entity entity) {
        // The pattern match returns null both for null input and for entities that are not
        // Pokémon.
        return entity instanceof PokemonEntity pokemonEntity ? pokemonEntity : null;
    }

    @Nullable public static String getSpeciesName(Entity entity) {
        if (entity instanceof PokemonEntity pokemonEntity) {
            // Both getPokemon and getSpecies are null-checked before the name is read, and either
            // null leads to the shared null return below.
            if (pokemonEntity.getPokemon() != null && pokemonEntity.getPokemon().getSpecies() != null) {
                return pokemonEntity.getPokemon().getSpecies().getName();
            }
        }
        return null;
    }

    @Nullable public static ResourceLocation getSpeciesId(Entity entity) {
        if (entity instanceof PokemonEntity pokemonEntity) {
            if (pokemonEntity.getPokemon() != null && pokemonEntity.getPokemon().getSpecies() != null) {
                // Species is held as Object so the reflective lookups below run against its
                // runtime class.
                Object species = pokemonEntity.getPokemon().getSpecies();
                // Use reflection to get the resource identifier from the species
                try {
                    // Try getResourceIdentifier first, then getIdentifier
                    java.lang.reflect.Method getResourceIdentifier = species.getClass().getMethod("getResourceIdentifier");
                    // getMethod finds only public methods; a missing method, a failed invoke, or a
                    // result that is not a ResourceLocation all lead to the second lookup.
                    Object result = getResourceIdentifier.invoke(species);
                    if (result instanceof ResourceLocation) {
                        return (ResourceLocation) result;
                    }
                } catch (Exception e) {
                }
                // This second lookup also runs when the first one succeeded but returned a value
                // that is not a ResourceLocation, not only after an exception.
                try {
                    java.lang.reflect.Method getIdentifier = species.getClass().getMethod("getIdentifier");
                    Object result = getIdentifier.invoke(species);
                    if (result instanceof ResourceLocation) {
                        return (ResourceLocation) result;
                    }
                } catch (Exception ignored) {
                    // If both fail, return null
                }
            }
        }
        return null;
    }

    @Nullable public static CompoundTag serializePokemon(PokemonEntity pokemonEntity) {
        // A null entity or a null Pokémon gives null rather than an empty tag.
        if (pokemonEntity == null || pokemonEntity.getPokemon() == null) return null;
        // The registry access of the entity's own level is passed to saveToNBT, which writes into
        // a fresh tag; its return value is what callers get.
        return pokemonEntity.getPokemon().saveToNBT(pokemonEntity.level().registryAccess(), new CompoundTag());
    }

    public static void removePokemonFromWorld(PokemonEntity pokemonEntity) {
        // Null input is a no-op; otherwise the entity is removed from the world directly.
        if (pokemonEntity != null) pokemonEntity.discard();
    }

    @Nullable
    public static Pokemon deserializePokemon(ServerLevel level, CompoundTag pokemonTag) {
        // Null or empty tags return null before any parsing, so only real load failures reach the
        // error log.
        if (pokemonTag == null || pokemonTag.isEmpty()) return null;
        try {
            // A blank Pokémon is built and then filled from the tag; any exception thrown while
            // loading is logged and becomes null.
            Pokemon pokemon = new Pokemon();
            pokemon.loadFromNBT(level.registryAccess(), pokemonTag);
            return pokemon;
        } catch (Exception e) {
            CreateCobblemonIntegrations.LOGGER.error("[CCI] Failed to deserialize pokemon from stored data", e);
            return null;
        }
    }

    public static boolean spawnPokemonFromData(ServerLevel level, BlockPos pos, CompoundTag pokemonTag) {
        // A null or empty tag, or a tag that fails to load, makes this report false without
        // spawning.
        Pokemon pokemon = deserializePokemon(level, pokemonTag);
        if (pokemon == null) {
            return false;
        }
        try {
            // Centres the spawn on the block and one block above it: pos (10, 64, -3) gives (10.5,
            // 65.0, -2.5).
            Vec3 spawnPos = new Vec3(pos.getX() + 0.5, pos.getY() + 1.0, pos.getZ() + 0.5);
            // sendOut gets a null third argument and a callback that does nothing; success is
            // judged only by whether an entity came back.
            PokemonEntity pokemonEntity = pokemon.sendOut(level, spawnPos, null, entity -> Unit.INSTANCE);
            return pokemonEntity != null;
        } catch (Exception e) {
            CreateCobblemonIntegrations.LOGGER.error("[CCI] Failed to spawn pokemon from stored data", e);
            return false;
        }
    }

    /**
     * Wild means no owner UUID, so a Pokémon whose owner is offline still counts as owned. Note
     * that a null entity, a null Pokemon, or an exception all report true.
     */
    public static boolean isWildPokemon(PokemonEntity pokemonEntity) {
        if (pokemonEntity == null || pokemonEntity.getPokemon() == null) {
            return true;
        }
        try {
            // Only the stored owner UUID is read here, without resolving an owner entity, which is
            // what lets an offline owner still count.
            return pokemonEntity.getPokemon().getOwnerUUID() == null;
        } catch (Exception ignored) {
            return true;
        }
    }

    @Nullable
    public static UUID getPokemonOwnerUuid(PokemonEntity pokemonEntity) {
        if (pokemonEntity == null || pokemonEntity.getPokemon() == null) {
            return null;
        }
        try {
            // The UUID comes from the resolved owner entity, so this returns null whenever
            // getOwnerEntity gives no entity, even for a Pokémon that isWildPokemon reports as
            // owned.
            net.minecraft.world.entity.Entity owner = pokemonEntity.getPokemon().getOwnerEntity();
            return owner == null ? null : owner.getUUID();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Nullable
    public static UUID getPokemonUuid(PokemonEntity pokemonEntity) {
        if (pokemonEntity == null || pokemonEntity.getPokemon() == null) {
            return null;
        }
        try {
            // The direct getter is tried first; if it throws, the catch saves the whole Pokémon to
            // NBT and reads the "UUID" key from that tag.
            return pokemonEntity.getPokemon().getUuid();
        } catch (Exception ignored) {
            CompoundTag tag = serializePokemon(pokemonEntity);
            if (tag != null && tag.hasUUID("UUID")) {
                return tag.getUUID("UUID");
            }
        }
        // Reached only when the fallback tag is null or has no "UUID" entry.
        return null;
    }

    public static int getPartySlot(Player player, PokemonEntity pokemonEntity) {
        // Returns the index of the party entry whose UUID equals the entity's Pokémon UUID, or -1
        // when either argument is null, the UUID is unknown, storage can't be reached, or no entry
        // matches.
        if (player == null || pokemonEntity == null) {
            return -1;
        }

        UUID pokemonUuid = getPokemonUuid(pokemonEntity);
        if (pokemonUuid == null) {
            return -1;
        }

        try {
            // Walks singleton, then storage, then the player's party store; a null at any step
            // ends the search with -1.
            Object cobblemonSingleton = getCobblemonSingleton();
            if (cobblemonSingleton == null) {
                return -1;
            }

            Object storage = getStorageObject(cobblemonSingleton);
            if (storage == null) {
                return -1;
            }

            Object partyStore = getPartyStore(storage, player);
            if (partyStore == null) {
                return -1;
            }

            // size() and get(int) are looked up on the party store's runtime class; with size 6
            // and the match at index 2, the loop returns 2.
            java.lang.reflect.Method sizeMethod = partyStore.getClass().getMethod("size");
            java.lang.reflect.Method getMethod = partyStore.getClass().getMethod("get", int.class);
            int size = (Integer) sizeMethod.invoke(partyStore);
            for (int i = 0; i < size; i++) {
                Object partyPokemon = getMethod.invoke(partyStore, i);
                // Empty slots come back as null and are skipped rather than compared.
                if (partyPokemon == null) {
                    continue;
                }
                UUID partyPokemonUuid = extractPokemonUuid(partyPokemon);
                if (pokemonUuid.equals(partyPokemonUuid)) {
                    return i;
                }
            }
        } catch (Exception ignored) {
            // A reflection failure, such as a missing method or a size result that cannot be cast,
            // also returns -1, the same as finding no match.
            return -1;
        }

        return -1;
    }

    public static boolean removePokemonForBurnerCapture(Player player, PokemonEntity pokemonEntity) {
        // A null entity is the only case that fails before the wildness check.
        if (pokemonEntity == null) {
            return false;
        }

        // Because isWildPokemon also reports true for a null Pokémon or an exception, such
        // entities are discarded here with no party checks.
        if (isWildPokemon(pokemonEntity)) {
            pokemonEntity.discard();
            return true;
        }

        // Owned Pokémon are searched for in this player's party, so one owned by someone else
        // gives slot -1 below and is not removed.
        if (player == null) {
            return false;
        }

        UUID pokemonUuid = getPokemonUuid(pokemonEntity);
        // getPartySlot resolves the UUID and the storage chain again on its own.
        int partySlot = getPartySlot(player, pokemonEntity);
        if (pokemonUuid == null || partySlot < 0) {
            return false;
        }

        try {
            // The storage chain is resolved a second time here rather than reused from
            // getPartySlot.
            Object cobblemonSingleton = getCobblemonSingleton();
            if (cobblemonSingleton == null) {
                return false;
            }

            Object storage = getStorageObject(cobblemonSingleton);
            if (storage == null) {
                return false;
            }

            Object partyStore = getPartyStore(storage, player);
            if (partyStore == null) {
                return false;
            }

            java.lang.reflect.Method getMethod = partyStore.getClass().getMethod("get", int.class);
            // The slot is read again and its UUID checked again, so the entry removed is the one
            // that was matched, not whatever else sits there.
            Object partyPokemon = getMethod.invoke(partyStore, partySlot);
            if (partyPokemon == null) {
                return false;
            }

            UUID storedUuid = extractPokemonUuid(partyPokemon);
            if (!pokemonUuid.equals(storedUuid)) {
                return false;
            }

            boolean removed;

            // remove is looked up with the entry's exact runtime class as the parameter type; if
            // no public overload has that exact signature, NoSuchMethodException sends control to
            // the slot-clearing branch.
            java.lang.reflect.Method removeMethod = partyStore.getClass().getMethod("remove", partyPokemon.getClass());
            removed = (Boolean) removeMethod.invoke(partyStore, partyPokemon);

            // The entity is discarded only after the party removal reports true, so a refused
            // removal leaves it in the world.
            if (!removed) {
                return false;
            }

            pokemonEntity.discard();
            return true;
        } catch (NoSuchMethodException ignored) {
            // Also reached when the get(int) lookup above throws NoSuchMethodException. This
            // branch clears the slot by calling set(int, null) on a freshly resolved party store.
            try {
                Object cobblemonSingleton = getCobblemonSingleton();
                if (cobblemonSingleton == null) {
                    return false;
                }

                Object storage = getStorageObject(cobblemonSingleton);
                if (storage == null) {
                    return false;
                }

                Object partyStore = getPartyStore(storage, player);
                if (partyStore == null) {
                    return false;
                }

                java.lang.reflect.Method setMethod = findIntSetMethod(partyStore);
                if (setMethod == null) {
                    return false;
                }

                // The result of set is not checked; the entity is discarded whenever the call does
                // not throw.
                setMethod.invoke(partyStore, partySlot, null);
                pokemonEntity.discard();
                return true;
            } catch (Exception ignoredError) {
                return false;
            }
        } catch (Exception ignored) {
            // Any other exception, including a null or non-Boolean result from remove, returns
            // false and leaves the entity alone.
            return false;
        }
    }

    public static boolean restoreOwnedPokemonToParty(ServerLevel level, UUID ownerUuid, int preferredSlot,
                                                      @Nullable UUID expectedPokemonUuid, CompoundTag pokemonTag) {
        // Any null input or an empty tag fails at once, before any player lookup or logging.
        if (level == null || ownerUuid == null || pokemonTag == null || pokemonTag.isEmpty()) {
            return false;
        }

        // The owner is looked up only among players online on this level's server; if they are
        // offline, this logs and returns false so the wrapper can try the PC.
        ServerPlayer owner = level.getServer().getPlayerList().getPlayer(ownerUuid);
        if (owner == null) {
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Party restore skipped: owner {} is offline", ownerUuid);
            return false;
        }

        Pokemon pokemon = deserializePokemon(level, pokemonTag);
        if (pokemon == null) {
            return false;
        }

        try {
            // The UUID check runs only when both the expected and the stored UUID are non-null; a
            // mismatch aborts, but an exception from getUuid is ignored and the restore goes on.
            if (expectedPokemonUuid != null && pokemon.getUuid() != null
                    && !expectedPokemonUuid.equals(pokemon.getUuid())) {
                CreateCobblemonIntegrations.LOGGER.warn("[CCI] Party restore aborted: stored pokemon UUID {} did not match expected {}",
                        pokemon.getUuid(), expectedPokemonUuid);
                return false;
            }
        } catch (Exception ignored) {
        }

        try {
            Object cobblemonSingleton = getCobblemonSingleton();
            if (cobblemonSingleton == null) {
                return false;
            }

            Object storage = getStorageObject(cobblemonSingleton);
            if (storage == null) {
                return false;
            }

            Object partyStore = getPartyStore(storage, owner);
            if (partyStore == null) {
                CreateCobblemonIntegrations.LOGGER.warn("[CCI] Party restore failed: could not resolve party store for {}", ownerUuid);
                return false;
            }

            java.lang.reflect.Method getMethod = partyStore.getClass().getMethod("get", int.class);

            // The preferred slot is used only when it is at least 0, currently empty, and a
            // set(int, …) method exists; for example, an occupied slot 2 falls through to the
            // first available position.
            if (preferredSlot >= 0) {
                // An exception from get here goes to the outer catch and ends the whole restore
                // without trying other positions.
                Object existing = getMethod.invoke(partyStore, preferredSlot);
                if (existing == null) {
                    java.lang.reflect.Method setMethod = findIntSetMethod(partyStore);
                    if (setMethod != null) {
                        setMethod.invoke(partyStore, preferredSlot, pokemon);
                        CreateCobblemonIntegrations.LOGGER.info("[CCI] Restored owned pokemon {} to owner {} preferred party slot {}",
                                safePokemonUuid(pokemon), ownerUuid, preferredSlot);
                        return true;
                    }
                }
            }

            java.lang.reflect.Method firstAvailableMethod = partyStore.getClass().getMethod("getFirstAvailablePosition");
            Object position = firstAvailableMethod.invoke(partyStore);
            // A null position is taken to mean the party has no free position, and the restore
            // fails.
            if (position == null) {
                CreateCobblemonIntegrations.LOGGER.info("[CCI] Party restore failed: no available party position for {}", ownerUuid);
                return false;
            }

            // setPokemonAtPosition tries a set(position, Pokémon) overload and then the int-slot
            // route itself, so the code after it repeats the int route once more.
            if (setPokemonAtPosition(partyStore, position, pokemon)) {
                CreateCobblemonIntegrations.LOGGER.info("[CCI] Restored owned pokemon {} to owner {} at first available party position",
                        safePokemonUuid(pokemon), ownerUuid);
                return true;
            }

            // Reached only when setPokemonAtPosition returned false; a position without a readable
            // Integer slot fails here.
            Integer slot = extractPositionSlot(position);
            if (slot == null) {
                return false;
            }

            java.lang.reflect.Method setMethod = findIntSetMethod(partyStore);
            if (setMethod == null) {
                return false;
            }

            setMethod.invoke(partyStore, slot, pokemon);
            CreateCobblemonIntegrations.LOGGER.info("[CCI] Restored owned pokemon {} to owner {} fallback party slot {}",
                    safePokemonUuid(pokemon), ownerUuid, slot);
            return true;
        } catch (Exception e) {
            // Every reflective failure is logged with the owner and returns false, which lets
            // restoreOwnedPokemonToPartyOrPc move on to the PC.
            CreateCobblemonIntegrations.LOGGER.error("[CCI] Failed restoring owned pokemon to party for owner {}", ownerUuid, e);
            return false;
        }
    }

    public static boolean restoreOwnedPokemonToPartyOrPc(ServerLevel level, UUID ownerUuid, int preferredSlot,
                                                          @Nullable UUID expectedPokemonUuid, CompoundTag pokemonTag) {
        // Any false from the party path triggers the PC attempt with the same tag, whether the
        // cause was an offline owner, a full party, or a failure. A UUID mismatch also leads to
        // the PC attempt, which repeats the same check.
        if (restoreOwnedPokemonToParty(level, ownerUuid, preferredSlot, expectedPokemonUuid, pokemonTag)) {
            return true;
        }

        CreateCobblemonIntegrations.LOGGER.info("[CCI] Party restore failed for owner {}, attempting PC fallback", ownerUuid);
        // The PC path works from the owner UUID and registry access alone and never looks up the
        // player, so it can succeed while the owner is offline.
        return restoreOwnedPokemonToPc(level, ownerUuid, expectedPokemonUuid, pokemonTag);
    }

    public static boolean restoreOwnedPokemonToPartyOrPcFainted(ServerLevel level, UUID ownerUuid, int preferredSlot,
                                                                 @Nullable UUID expectedPokemonUuid, CompoundTag pokemonTag) {
        // The tag is rewritten with zero health before either store is tried; a null or empty
        // result fails without touching party or PC.
        CompoundTag faintedPokemonTag = createFaintedPokemonTag(level, pokemonTag);
        if (faintedPokemonTag == null || faintedPokemonTag.isEmpty()) {
            return false;
        }

        // The same preferred slot and expected UUID are passed through, so the fainted copy
        // follows the normal party-then-PC order.
        return restoreOwnedPokemonToPartyOrPc(level, ownerUuid, preferredSlot, expectedPokemonUuid, faintedPokemonTag);
    }

    @Nullable
    public static CompoundTag createFaintedPokemonTag(ServerLevel level, CompoundTag pokemonTag) {
        // Round trip of deserialize, zero the health, and save into a new tag; the caller's input
        // tag is read but not written to.
        Pokemon pokemon = deserializePokemon(level, pokemonTag);
        if (pokemon == null) {
            return null;
        }

        // The health change reports failure only through a warning log, so the tag is saved either
        // way and may keep its old health.
        setPokemonHealthToZero(pokemon);

        try {
            // The re-saved tag uses the level's registry access, the same as the load above.
            return pokemon.saveToNBT(level.registryAccess(), new CompoundTag());
        } catch (Exception e) {
            CreateCobblemonIntegrations.LOGGER.error("[CCI] Failed saving fainted pokemon data", e);
            return null;
        }
    }

    private static void setPokemonHealthToZero(Pokemon pokemon) {
        // Public setters are tried in name order and then in type order: four names times three
        // types gives up to twelve lookups, stopping at the first one that invokes without an
        // exception.
        if (pokemon == null) return;

        // Try several common setter names and primitive types (int, float, double).
        String[] methodNames = new String[] { "setCurrentHealth", "setHealth", "setHp", "setHP" };
        for (String mName : methodNames) {
            // Types are tried int, then float, then double, and each is passed a matching zero
            // literal.
            Class<?>[] candidateTypes = new Class<?>[] { int.class, float.class, double.class };
            for (Class<?> pType : candidateTypes) {
                try {
                    java.lang.reflect.Method m = pokemon.getClass().getMethod(mName, pType);
                    if (pType == int.class) {
                        m.invoke(pokemon, 0);
                    } else if (pType == float.class) {
                        m.invoke(pokemon, 0.0f);
                    } else { // double
                        m.invoke(pokemon, 0.0);
                    }
                    return;
                } catch (Exception e) {
                    // Try next candidate
                }
            }
        }

        // Fallback: try to set known declared fields (int or float or double)
        String[] fieldNames = new String[] { "currentHealth", "health", "hp", "HP" };
        for (String fname : fieldNames) {
            try {
                // getDeclaredField sees only fields declared on the runtime class itself, not
                // inherited ones; setAccessible lets non-public fields be written.
                java.lang.reflect.Field f = pokemon.getClass().getDeclaredField(fname);
                f.setAccessible(true);
                Class<?> ftype = f.getType();
                // A field of any other type is skipped without returning, and the next name is
                // tried.
                if (ftype == int.class || ftype == Integer.class) {
                    f.set(pokemon, 0);
                    return;
                } else if (ftype == float.class || ftype == Float.class) {
                    f.set(pokemon, 0.0f);
                    return;
                } else if (ftype == double.class || ftype == Double.class) {
                    f.set(pokemon, 0.0);
                    return;
                }
            } catch (Exception e) {
                // Ignore missing/invalid fields
            }
        }

        // Reached only when no setter and no field could be set; the Pokémon keeps its health.
        CreateCobblemonIntegrations.LOGGER.warn("[CCI] Could not find a compatible health setter/field to faint pokemon {}", safePokemonUuid(pokemon));
    }

    public static boolean restoreOwnedPokemonToPc(ServerLevel level, UUID ownerUuid, @Nullable UUID expectedPokemonUuid, CompoundTag pokemonTag) {
        // Same input guard as the party path; no player lookup follows, so an offline owner is
        // fine here.
        if (level == null || ownerUuid == null || pokemonTag == null || pokemonTag.isEmpty()) {
            return false;
        }

        Pokemon pokemon = deserializePokemon(level, pokemonTag);
        if (pokemon == null) {
            return false;
        }

        try {
            // Same UUID check as the party path: a mismatch aborts, and an exception from getUuid
            // is ignored.
            if (expectedPokemonUuid != null && pokemon.getUuid() != null
                    && !expectedPokemonUuid.equals(pokemon.getUuid())) {
                CreateCobblemonIntegrations.LOGGER.warn("[CCI] PC restore aborted: stored pokemon UUID {} did not match expected {}",
                        pokemon.getUuid(), expectedPokemonUuid);
                return false;
            }
        } catch (Exception ignored) {
        }

        try {
            Object cobblemonSingleton = getCobblemonSingleton();
            if (cobblemonSingleton == null) {
                return false;
            }

            Object storage = getStorageObject(cobblemonSingleton);
            if (storage == null) {
                return false;
            }

            // The persistent PC store is resolved from the owner UUID and the level's registry
            // access.
            Object pcStore = getPersistentPcStore(storage, ownerUuid, level.registryAccess());
            if (pcStore == null) {
                CreateCobblemonIntegrations.LOGGER.warn("[CCI] PC restore failed: could not resolve persistent PC store for {}", ownerUuid);
                return false;
            }

            // Scans public add methods that take one parameter able to accept the Pokémon's class;
            // the first one that invokes without an exception decides the result.
            for (java.lang.reflect.Method method : pcStore.getClass().getMethods()) {
                if (!method.getName().equals("add")) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 1) {
                    continue;
                }
                try {
                    if (params[0].isAssignableFrom(pokemon.getClass())) {
                        Object result = method.invoke(pcStore, pokemon);
                        // A Boolean result is returned as-is, with false meaning the store refused
                        // the Pokémon; any other result, including null from a void method, counts
                        // as success.
                        if (result instanceof Boolean b) {
                            if (b) {
                                CreateCobblemonIntegrations.LOGGER.info("[CCI] Restored owned pokemon {} to owner {} PC", safePokemonUuid(pokemon), ownerUuid);
                            }
                            // A false here returns at once, without trying other add overloads.
                            return b;
                        }
                        CreateCobblemonIntegrations.LOGGER.info("[CCI] Restored owned pokemon {} to owner {} PC via non-boolean add() result", safePokemonUuid(pokemon), ownerUuid);
                        return true;
                    }
                } catch (Exception ignored) {
                }
            }

            // Reached when no add candidate invoked without an exception.
            CreateCobblemonIntegrations.LOGGER.warn("[CCI] PC restore failed: no compatible add(Pokemon) method found on PC store class {}",
                    pcStore.getClass().getName());
            return false;
        } catch (Exception e) {
            CreateCobblemonIntegrations.LOGGER.error("[CCI] Failed restoring owned pokemon to PC for owner {}", ownerUuid, e);
            // Failures while resolving storage are logged and reported as false, the same as a
            // refused add.
            return false;
        }
    }

    @Nullable
    public static String getPrimaryTypeName(Entity entity) {
        // Non-Pokémon entities and entities without a Pokémon give null.
        PokemonEntity pokemonEntity = getPokemonEntity(entity);
        if (pokemonEntity == null || pokemonEntity.getPokemon() == null) {
            return null;
        }
        try {
            Object primaryType = pokemonEntity.getPokemon().getPrimaryType();
            // The type's toString form is lowercased with the default locale, so the result
            // depends on how that type renders itself.
            return primaryType == null ? null : primaryType.toString().toLowerCase();
        } catch (Exception ignored) {
            return null;
        }
    }

    @Nullable
    public static String getSecondaryTypeName(Entity entity) {
        PokemonEntity pokemonEntity = getPokemonEntity(entity);
        if (pokemonEntity == null || pokemonEntity.getPokemon() == null) {
            return null;
        }
        try {
            Object secondaryType = pokemonEntity.getPokemon().getSecondaryType();
            // A null secondary type gives null, which callers can't tell apart from a failed
            // lookup.
            return secondaryType == null ? null : secondaryType.toString().toLowerCase();
        } catch (Exception ignored) {
            return null;
        }
    }

    public static boolean removePokemonForInfuserCapture(Player player, PokemonEntity pokemonEntity) {
        // Infuser capture uses exactly the burner's removal rules, including discarding wild
        // Pokémon outright.
        return removePokemonForBurnerCapture(player, pokemonEntity);
    }

    @Nullable
    private static Object getCobblemonSingleton() {
        try {
            // The class is loaded by name on every call; ClassNotFoundException or any other
            // failure ends in the outer catch with null.
            Class<?> cobblemonClass = Class.forName("com.cobblemon.mod.common.Cobblemon");
            try {
                // The public static INSTANCE field is read first, then a non-public declared one
                // made accessible; other exceptions reach the outer catch.
                java.lang.reflect.Field instanceField = cobblemonClass.getField("INSTANCE");
                return instanceField.get(null);
            } catch (NoSuchFieldException ignored) {
                try {
                    java.lang.reflect.Field instanceField = cobblemonClass.getDeclaredField("INSTANCE");
                    instanceField.setAccessible(true);
                    return instanceField.get(null);
                } catch (NoSuchFieldException ignoredAgain) {
                    return null;
                }
            }
        } catch (Exception ignored) {
            return null;
        }
    }

    @Nullable
    private static Object getStorageObject(Object cobblemonSingleton) {
        try {
            // Tries the getStorage getter, then a public storage field, then a declared storage
            // field made accessible; null only if all three fail.
            java.lang.reflect.Method getter = cobblemonSingleton.getClass().getMethod("getStorage");
            return getter.invoke(cobblemonSingleton);
        } catch (Exception ignored) {
            try {
                java.lang.reflect.Field field = cobblemonSingleton.getClass().getField("storage");
                return field.get(cobblemonSingleton);
            } catch (Exception ignoredAgain) {
                try {
                    java.lang.reflect.Field field = cobblemonSingleton.getClass().getDeclaredField("storage");
                    field.setAccessible(true);
                    return field.get(cobblemonSingleton);
                } catch (Exception ignoredAgainAgain) {
                    return null;
                }
            }
        }
    }

    @Nullable
    private static Object getPartyStore(Object storage, Player player) {
        // Returns the result of the first getParty overload that accepts the player object or a
        // UUID; getMethods has no fixed order, so which one wins is not fixed when both exist.
        for (java.lang.reflect.Method method : storage.getClass().getMethods()) {
            if (!method.getName().equals("getParty")) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            try {
                if (params.length == 1 && params[0].isAssignableFrom(player.getClass())) {
                    // An overload whose invoke throws is skipped, and the scan continues with the
                    // next method.
                    return method.invoke(storage, player);
                }
                if (params.length == 1 && params[0] == UUID.class) {
                    return method.invoke(storage, player.getUUID());
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Nullable
    private static Object getPersistentPcStore(Object storage, UUID playerUuid, RegistryAccess registryAccess) {
        try {
            // The exact getPC(UUID, RegistryAccess) signature is tried first; only a missing
            // method leads to the scan, while an invoke failure returns null at once.
            java.lang.reflect.Method getPcMethod = storage.getClass().getMethod("getPC", UUID.class, RegistryAccess.class);
            return getPcMethod.invoke(storage, playerUuid, registryAccess);
        } catch (NoSuchMethodException ignored) {
            for (java.lang.reflect.Method method : storage.getClass().getMethods()) {
                if (!method.getName().equals("getPC")) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                if (params.length != 2) {
                    continue;
                }
                try {
                    // The scan accepts a second parameter of any type that the runtime registry
                    // access class can be assigned to.
                    if (params[0] == UUID.class && params[1].isAssignableFrom(registryAccess.getClass())) {
                        return method.invoke(storage, playerUuid, registryAccess);
                    }
                } catch (Exception ignoredAgain) {
                }
            }
            return null;
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean setPokemonAtPosition(Object store, Object position, Pokemon pokemon) {
        // A set overload taking (position, Pokémon) is preferred; if none invokes without an
        // exception, the slot number is pulled from the position and the int setter is used.
        for (java.lang.reflect.Method method : store.getClass().getMethods()) {
            if (!method.getName().equals("set")) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length != 2) {
                continue;
            }
            try {
                // Parameter types are checked against the runtime classes; an invoke that throws
                // moves on to the next overload.
                boolean firstMatches = params[0].isAssignableFrom(position.getClass());
                boolean secondMatches = params[1].isAssignableFrom(pokemon.getClass());
                if (firstMatches && secondMatches) {
                    method.invoke(store, position, pokemon);
                    return true;
                }
            } catch (Exception ignored) {
            }
        }

        // A position with no readable Integer slot makes this return false.
        Integer slot = extractPositionSlot(position);
        if (slot == null) {
            return false;
        }
        try {
            java.lang.reflect.Method setMethod = findIntSetMethod(store);
            if (setMethod == null) {
                return false;
            }
            setMethod.invoke(store, slot, pokemon);
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    @Nullable
    private static UUID extractPokemonUuid(Object pokemon) {
        try {
            // Tries a public getUuid() method, then a public uuid field; anything that is not a
            // UUID is ignored, and null comes back if neither works.
            java.lang.reflect.Method getUuid = pokemon.getClass().getMethod("getUuid");
            Object result = getUuid.invoke(pokemon);
            if (result instanceof UUID uuid) {
                return uuid;
            }
        } catch (Exception ignored) {
        }

        try {
            java.lang.reflect.Field uuidField = pokemon.getClass().getField("uuid");
            Object result = uuidField.get(pokemon);
            if (result instanceof UUID uuid) {
                return uuid;
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    @Nullable
    private static java.lang.reflect.Method findIntSetMethod(Object store) {
        // Returns the first public set method whose first parameter is int; the second parameter
        // type is not checked, so an incompatible value makes invoke throw, which the callers
        // catch.
        for (java.lang.reflect.Method method : store.getClass().getMethods()) {
            if (!method.getName().equals("set")) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length == 2 && params[0] == int.class) {
                return method;
            }
        }
        return null;
    }

    @Nullable
    private static Integer extractPositionSlot(Object position) {
        // Tries a public getSlot() method, a public slot field, then a declared slot field made
        // accessible; reflection boxes an int result, so Integer matches a primitive slot.
        try {
            java.lang.reflect.Method slotMethod = position.getClass().getMethod("getSlot");
            Object result = slotMethod.invoke(position);
            if (result instanceof Integer slot) {
                return slot;
            }
        } catch (Exception ignored) {
        }

        try {
            java.lang.reflect.Field slotField = position.getClass().getField("slot");
            Object result = slotField.get(position);
            if (result instanceof Integer slot) {
                return slot;
            }
        } catch (Exception ignored) {
        }

        try {
            java.lang.reflect.Field slotField = position.getClass().getDeclaredField("slot");
            slotField.setAccessible(true);
            Object result = slotField.get(position);
            if (result instanceof Integer slot) {
                return slot;
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    @Nullable
    private static UUID safePokemonUuid(Pokemon pokemon) {
        // Used only in log messages; a null Pokémon or a throwing getter gives null, so building a
        // log line never throws.
        try {
            return pokemon.getUuid();
        } catch (Exception ignored) {
            return null;
        }
    }
}
