// Stand-in for Minecraft's vertex buffer source: nothing is rasterised, so nothing is buffered.
package net.minecraft.client.renderer;

public interface MultiBufferSource {

    /** The immediate buffer source. */
    class BufferSource implements MultiBufferSource {
        /** Flushes what was buffered; nothing ever is here. */
        public void endBatch() {
        }
    }
}
