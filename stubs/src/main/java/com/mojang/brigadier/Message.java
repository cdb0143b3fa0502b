// Stand-in for Brigadier's message: text shown for a command error.
package com.mojang.brigadier;

public interface Message {
    String getString();
}
