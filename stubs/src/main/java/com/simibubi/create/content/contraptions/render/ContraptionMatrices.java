// Stand-in for Create's contraption matrices: the view-projection and the contraption's model transform.
package com.simibubi.create.content.contraptions.render;

import com.mojang.blaze3d.vertex.PoseStack;

public class ContraptionMatrices {
    private final PoseStack viewProjection = new PoseStack();
    private final PoseStack model = new PoseStack();

    public PoseStack getViewProjection() {
        return viewProjection;
    }

    public PoseStack getModel() {
        return model;
    }
}
