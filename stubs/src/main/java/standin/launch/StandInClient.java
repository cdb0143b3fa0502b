// Stand-in for the game's client in single player: joins the integrated server's level, mirrors it, ticks and draws frames.
package standin.launch;

import com.mojang.authlib.GameProfile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.simibubi.create.api.behaviour.movement.MovementBehaviour;
import com.simibubi.create.content.contraptions.behaviour.MovementContext;
import com.simibubi.create.content.contraptions.render.ContraptionMatrices;
import com.simibubi.create.foundation.virtualWorld.VirtualRenderWorld;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher.RenderedEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.RenderHighlightEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

/**
 * The connection is not modelled: each client tick the client level takes the server level's block
 * updates, each block entity's saved data (loaded into the client's one when it changed) and the game time.
 */
public final class StandInClient {
    private final StandInGame game;
    private final ServerLevel server;
    private int blockUpdatesSeen;

    private StandInClient(StandInGame game, ServerLevel server) {
        this.game = game;
        this.server = server;
    }

    /** The local player joins the server level at pos: client level and player set, mirrored once, LoggingIn posted. */
    public static StandInClient join(StandInGame game, ServerLevel server, BlockPos pos) {
        Minecraft mc = Minecraft.getInstance();
        mc.level = new ClientLevel(server.dimension(), server.registryAccess(), server.getRecipeManager());
        mc.player = new LocalPlayer(mc.level, pos, new GameProfile(UUID.randomUUID(), "Player"));
        mc.level.addFreshEntity(mc.player);
        StandInClient client = new StandInClient(game, server);
        client.sync();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        return client;
    }

    /** LoggingOut, then the client holds no level or player. */
    public void leave() {
        Minecraft mc = Minecraft.getInstance();
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        mc.level = null;
        mc.player = null;
    }

    /** One tick of single player: the server ticks, the client level mirrors it, then the client tick events. */
    public void tick() {
        server.getServer().tickServer();
        sync();
        game.clientTick();
    }

    private void sync() {
        ClientLevel level = Minecraft.getInstance().level;
        List<Level.BlockUpdate> updates = server.getSentBlockUpdates();
        for (; blockUpdatesSeen < updates.size(); blockUpdatesSeen++) {
            Level.BlockUpdate update = updates.get(blockUpdatesSeen);
            level.setBlock(update.pos(), server.getBlockState(update.pos()), Block.UPDATE_ALL, 0);
        }
        for (Map.Entry<BlockPos, BlockEntity> entry : new ArrayList<>(server.getBlockEntities().entrySet())) {
            CompoundTag saved = entry.getValue().saveWithFullMetadata(server.registryAccess());
            BlockEntity mirrored = level.getBlockEntity(entry.getKey());
            if (mirrored == null || mirrored.getType() != entry.getValue().getType()) {
                BlockEntity loaded = BlockEntity.loadStatic(entry.getKey(), level.getBlockState(entry.getKey()), saved, level.registryAccess());
                if (loaded != null) {
                    level.setBlockEntity(loaded);
                }
            } else if (!saved.equals(mirrored.saveWithFullMetadata(level.registryAccess()))) {
                mirrored.loadWithComponents(saved, level.registryAccess());
            }
        }
        level.setGameTime(server.getGameTime());
    }

    /** One frame: the camera on the player, each level stage posted; returns the entities drawn in it. */
    public List<RenderedEntity> renderFrame() {
        Minecraft mc = Minecraft.getInstance();
        mc.gameRenderer.getMainCamera().setup(mc.level, mc.player, false, false, 1.0F);
        mc.getEntityRenderDispatcher().clearRendered();
        game.renderLevelStages(new PoseStack());
        return mc.getEntityRenderDispatcher().getRendered();
    }

    /** Whether the outline of the looked-at block is drawn (RenderHighlightEvent.Block not cancelled). */
    public boolean drawsOutline(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        return !NeoForge.EVENT_BUS.post(new RenderHighlightEvent.Block(Minecraft.getInstance().gameRenderer.getMainCamera(), hit)).isCanceled();
    }

    /** Draws a block carried by a contraption, as Create does: its movement behaviour gets a context with the saved block entity data. */
    public List<RenderedEntity> renderCarried(BlockPos localPos, BlockState state, CompoundTag blockEntityData) {
        Minecraft mc = Minecraft.getInstance();
        mc.getEntityRenderDispatcher().clearRendered();
        MovementBehaviour behaviour = MovementBehaviour.REGISTRY.get(state.getBlock());
        if (behaviour != null) {
            MovementContext context = new MovementContext(mc.level, new StructureBlockInfo(localPos, state, blockEntityData));
            behaviour.renderInContraption(context, new VirtualRenderWorld(), new ContraptionMatrices(), mc.renderBuffers().bufferSource());
        }
        return mc.getEntityRenderDispatcher().getRendered();
    }

    /** The lines shown when hovering the stack: its name, then what mods add through ItemTooltipEvent. */
    public static List<Component> tooltip(ItemStack stack) {
        List<Component> lines = new ArrayList<>(List.of(stack.getHoverName()));
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(stack, Minecraft.getInstance().player, lines));
        return lines;
    }
}
