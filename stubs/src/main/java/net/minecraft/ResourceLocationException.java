// Stand-in for Minecraft's error thrown when a resource location string has characters it does not allow.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) {
        super(message);
    }
}
