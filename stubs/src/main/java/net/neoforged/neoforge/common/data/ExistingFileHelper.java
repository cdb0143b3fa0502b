// Stand-in for NeoForge's data-generation helper that knows which resource files already exist.
package net.neoforged.neoforge.common.data;

/** Only passed through to providers: none of the providers run here checks for existing files. */
public class ExistingFileHelper {
}
