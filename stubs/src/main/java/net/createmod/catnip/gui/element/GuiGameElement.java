// Stand-in for Catnip's GuiGameElement: block models drawn into a GUI with a transform (recorded, not rasterised).
package net.createmod.catnip.gui.element;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.engine_room.flywheel.lib.model.baked.PartialModel;

import net.createmod.catnip.gui.ILightingSettings;
import net.createmod.catnip.render.CachedBuffers;
import net.createmod.catnip.render.SuperByteBuffer;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Quaternionf;

public class GuiGameElement {

    public static GuiRenderBuilder of(BlockState state) {
        return new GuiRenderBuilder(() -> CachedBuffers.block(state));
    }

    public static GuiRenderBuilder of(PartialModel partial) {
        return new GuiRenderBuilder(() -> CachedBuffers.partial(partial, Blocks.AIR.defaultBlockState()));
    }

    /** Builder of one GUI model draw: position, local offset, rotation, scale and lighting. */
    public static class GuiRenderBuilder {
        private final java.util.function.Supplier<SuperByteBuffer> model;
        private double x, y, z;
        private double xLocal, yLocal, zLocal;
        private double xRot, yRot, zRot;
        private double scale = 1;

        protected GuiRenderBuilder(java.util.function.Supplier<SuperByteBuffer> model) {
            this.model = model;
        }

        public GuiRenderBuilder at(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        /** Offset in model units, applied after scale and rotation. */
        public GuiRenderBuilder atLocal(double x, double y, double z) {
            xLocal = x;
            yLocal = y;
            zLocal = z;
            return this;
        }

        public GuiRenderBuilder rotate(double xRot, double yRot, double zRot) {
            this.xRot = xRot;
            this.yRot = yRot;
            this.zRot = zRot;
            return this;
        }

        /** Blocks are rotated about their centre. */
        public GuiRenderBuilder rotateBlock(double xRot, double yRot, double zRot) {
            return rotate(xRot, yRot, zRot);
        }

        public GuiRenderBuilder scale(double scale) {
            this.scale = scale;
            return this;
        }

        public GuiRenderBuilder lighting(ILightingSettings lighting) {
            return this;
        }

        /** Records the model against the graphics object with the graphics pose times this element's transform. */
        public void render(GuiGraphics graphics) {
            PoseStack poseStack = graphics.pose();
            poseStack.pushPose();
            poseStack.translate(x, y, z);
            // GUI y points down, so the model is flipped like Catnip's block renderer does.
            poseStack.scale((float) scale, (float) -scale, (float) scale);
            poseStack.translate(xLocal, yLocal, zLocal);
            poseStack.translate(.5, .5, .5);
            poseStack.mulPose(new Quaternionf().rotationZYX(
                    (float) Math.toRadians(zRot), (float) Math.toRadians(yRot), (float) Math.toRadians(xRot)));
            poseStack.translate(-.5, -.5, -.5);
            model.get().renderInto(poseStack, graphics);
            poseStack.popPose();
        }
    }
}
