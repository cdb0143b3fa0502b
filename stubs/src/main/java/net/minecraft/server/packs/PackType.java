// Stand-in for Minecraft's pack type: only server data ("data/") is read here.
package net.minecraft.server.packs;

public enum PackType {
    SERVER_DATA("data");

    private final String directory;

    PackType(String directory) {
        this.directory = directory;
    }

    public String getDirectory() {
        return directory;
    }
}
