// Stand-in for Minecraft's block placement context: where a block item's block goes.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Unlike vanilla, this stub has no replacingClickedOnBlock, getNearestLookingDirection or other
 * placement helpers, only the clicked position and canPlace.
 */
public class BlockPlaceContext extends UseOnContext {
    private final BlockPos relativePos;
    protected boolean replaceClicked;

    public BlockPlaceContext(UseOnContext context) {
        super(context.getLevel(), context.getPlayer(), context.getHand(), context.getItemInHand(), context.getHitResult());
        BlockHitResult hit = context.getHitResult();
        this.relativePos = hit.getBlockPos().relative(hit.getDirection());
        // Clicking a replaceable block (grass, the infuser's helper block) places into it.
        this.replaceClicked = context.getLevel().getBlockState(hit.getBlockPos()).canBeReplaced(this);
    }

    public BlockPlaceContext(Player player, InteractionHand hand, ItemStack itemStack, BlockHitResult hitResult) {
        this(new UseOnContext(player.level(), player, hand, itemStack, hitResult));
    }

    @Override
    public BlockPos getClickedPos() {
        return replaceClicked ? super.getClickedPos() : relativePos;
    }

    public boolean canPlace() {
        return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced(this);
    }
}
