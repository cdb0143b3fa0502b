// Stand-in for Cobblemon's illusion effect (a Pokémon sent out disguised as another); only passed as null here.
package com.cobblemon.mod.common.pokemon.effects;

public class IllusionEffect {
}
