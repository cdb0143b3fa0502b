// Stand-in for Minecraft's named places inside a world folder.
package net.minecraft.world.level.storage;

public final class LevelResource {
    public static final LevelResource DATAPACK_DIR = new LevelResource("datapacks");

    private final String id;

    private LevelResource(String id) {
        this.id = id;
    }

    /** The folder or file name, relative to the world folder. */
    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "/" + id;
    }
}
