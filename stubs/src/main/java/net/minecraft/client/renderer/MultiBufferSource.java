// Stand-in for Minecraft's vertex buffer source: nothing is rasterised, flushes are counted.
package net.minecraft.client.renderer;

public interface MultiBufferSource {

    /** The immediate buffer source; endBatch flushes everything buffered so far. */
    class BufferSource implements MultiBufferSource {
        private int batchesEnded;

        public void endBatch() {
            batchesEnded++;
        }
    }
}
