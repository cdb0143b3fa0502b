/*
 * Defines how a freezing recipe appears in JEI. The display is a blank 178 by 72 area with one
 * input slot on the left and output slots in a row on the right. A long arrow, shadows and a small
 * 3D scene of a spinning encased fan beside a blue ice block are painted between them. setRecipe
 * places the slots for each recipe, while draw repaints the widgets and the fan scene on every
 * call. The category icon layers a shrunken blue ice item over a propeller.
 */
package com.welvilia.createcobblemonintegrations.compat.jei;

import com.welvilia.createcobblemonintegrations.compat.create.fan.recipe.FreezingRecipe;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;
import com.simibubi.create.AllBlocks;
import com.simibubi.create.AllItems;
import com.simibubi.create.AllPartialModels;
import com.simibubi.create.compat.jei.category.animations.AnimatedKinetics;
import com.simibubi.create.foundation.gui.AllGuiTextures;

import mezz.jei.api.gui.builder.IRecipeLayoutBuilder;
import mezz.jei.api.gui.drawable.IDrawable;
import mezz.jei.api.gui.drawable.IDrawableStatic;
import mezz.jei.api.gui.ingredient.IRecipeSlotsView;
import mezz.jei.api.helpers.IGuiHelper;
import mezz.jei.api.recipe.IFocusGroup;
import mezz.jei.api.recipe.RecipeIngredientRole;
import mezz.jei.api.recipe.RecipeType;
import mezz.jei.api.recipe.category.IRecipeCategory;

import net.createmod.catnip.gui.element.GuiGameElement;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.jetbrains.annotations.NotNull;

public class FreezingFanCategory implements IRecipeCategory<FreezingRecipe> {

    private final IDrawableStatic background;
    private final IDrawable icon;

    public FreezingFanCategory(IGuiHelper guiHelper) {
        // The blank drawable paints nothing; it only fixes the 178 by 72 size, and all the visuals
        // come from draw.
        this.background = guiHelper.createBlankDrawable(178, 72);
        this.icon = new FanWithIceIcon();
    }

    @Override
    public @NotNull RecipeType<FreezingRecipe> getRecipeType() {
        return CCIJeiPlugin.FREEZING;
    }

    @Override
    public @NotNull Component getTitle() {
        return Component.literal("Freezing");
    }

    @Override
    public @NotNull IDrawable getBackground() {
        return background;
    }

    @Override
    public @NotNull IDrawable getIcon() {
        return icon;
    }

    @Override
    public void setRecipe(IRecipeLayoutBuilder builder, FreezingRecipe recipe, IFocusGroup focuses) {
        // The input slot sits on the left, before the arrow drawn in renderWidgets.
        builder.addSlot(RecipeIngredientRole.INPUT, 21, 48)
                .addIngredients(recipe.getIngredient());

        // Outputs start at x 141 and each one sits 19 pixels to the right of the last, so two
        // results are placed at x 141 and 160.
        int xOffset = 141;
        int yOffset = 48;
        for (ItemStack result : recipe.getResults()) {
            builder.addSlot(RecipeIngredientRole.OUTPUT, xOffset, yOffset).addItemStack(result);
            xOffset += 19;
        }
    }

    @Override
    public void draw(FreezingRecipe recipe, IRecipeSlotsView recipeSlotsView, GuiGraphics graphics, double mouseX, double mouseY) {
        // The widgets are painted before the fan scene, so the 3D blocks are drawn over the
        // shadows.
        renderWidgets(graphics);
        renderFanAndIce(graphics);
    }

    private void renderWidgets(GuiGraphics graphics) {
        AllGuiTextures.JEI_SHADOW.render(graphics, 46, 29);
        AllGuiTextures.JEI_SHADOW.render(graphics, 65, 39);
        AllGuiTextures.JEI_LONG_ARROW.render(graphics, 54, 51);
    }

    private void renderFanAndIce(GuiGraphics graphics) {
        PoseStack matrixStack = graphics.pose();
        // Pushing and popping the pose limits the translate and rotations to the three block
        // renders, so anything JEI draws afterwards is not shifted.
        matrixStack.pushPose();

        int fanX = 56;
        int fanY = 33;
        int scale = 24;
        matrixStack.translate(fanX, fanY, 0);
        // Tilting -12.5 degrees about X and 22.5 degrees about Y gives the angled view, and each
        // element below is then scaled by 24.
        matrixStack.mulPose(Axis.XP.rotationDegrees(-12.5f));
        matrixStack.mulPose(Axis.YP.rotationDegrees(22.5f));

        AnimatedKinetics.defaultBlockElement(com.simibubi.create.AllPartialModels.ENCASED_FAN_INNER)
                .rotateBlock(180, 0, AnimatedKinetics.getCurrentAngle() * 16)
                .scale(scale)
                .render(graphics);

        AnimatedKinetics.defaultBlockElement(AllBlocks.ENCASED_FAN.getDefaultState())
                .rotateBlock(0, 180, 0)
                .atLocal(0, 0, 0)
                .scale(scale)
                .render(graphics);

        // Render blue ice next to the fan
        GuiGameElement.of(Blocks.BLUE_ICE.defaultBlockState())
                .scale(scale)
                .atLocal(0, 0, 2)
                .lighting(AnimatedKinetics.DEFAULT_LIGHTING)
                .render(graphics);

        matrixStack.popPose();
    }

    private static class FanWithIceIcon implements IDrawable {
        /**
         * These stacks are built once for each icon instance, so draw reuses them on every call
         * instead of creating new ones.
         */
        private final ItemStack fanBlade = AllItems.PROPELLER.asStack();
        private final ItemStack ice = new ItemStack(Items.BLUE_ICE);

        @Override
        public int getWidth() {
            return 16;
        }

        @Override
        public int getHeight() {
            return 16;
        }

        @Override
        public void draw(GuiGraphics graphics, int xOffset, int yOffset) {
            graphics.renderItem(fanBlade, xOffset, yOffset);
            graphics.pose().pushPose();
            // The ice is moved to the icon's centre (8, 8), raised by 100 in z and scaled to 0.55.
            // Its roughly 9-pixel image then covers the propeller's lower-right quarter and is
            // drawn in front of it.
            graphics.pose().translate(xOffset + 8, yOffset + 8, 100);
            graphics.pose().scale(0.55f, 0.55f, 0.55f);
            graphics.renderItem(ice, 0, 0);
            graphics.pose().popPose();
        }
    }
}
