// Stand-in for Minecraft's entity render dispatcher: records each entity it is asked to draw, with its pose.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.Entity;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Nothing is rasterised: a draw is kept as a {@link RenderedEntity} until {@link #clearRendered()}. */
public class EntityRenderDispatcher {
    private final List<RenderedEntity> rendered = new ArrayList<>();

    public <E extends Entity> void render(E entity, double x, double y, double z, float rotationYaw, float partialTicks,
                                          PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        Matrix4f pose = new Matrix4f(poseStack.last().pose()).translate((float) x, (float) y, (float) z);
        rendered.add(new RenderedEntity(entity, pose, entity.getYRot()));
    }

    public List<RenderedEntity> getRendered() {
        return Collections.unmodifiableList(rendered);
    }

    public void clearRendered() {
        rendered.clear();
    }

    /**
     * One draw: the entity, the model matrix it was drawn with (camera-relative in world rendering),
     * and the entity's yaw at that moment.
     */
    public record RenderedEntity(Entity entity, Matrix4f pose, float entityYRot) {
        /** Where the entity's origin lands in the pose's space. */
        public Vector3f origin() {
            return pose.transformPosition(new Vector3f());
        }
    }
}
