// Stand-in for NeoForge's data attachment type: extra data kept on an entity, block entity or level.
package net.neoforged.neoforge.attachment;

/** Only named as the element type of the mod's (still empty) attachment register. */
public final class AttachmentType<T> {
    private AttachmentType() {}
}
