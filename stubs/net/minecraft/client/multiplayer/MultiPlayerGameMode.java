package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.phys.BlockHitResult;

/** Remplaçant (stand-in) de la classe du jeu : un clic droit pose le bloc de l'emplacement choisi contre la face visée. */
public class MultiPlayerGameMode {

    public void useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        ClientLevel level = Minecraft.getInstance().level;
        BlockPos target = hit.getBlockPos().relative(hit.getDirection());
        if (player.getInventory().getSelectedItem().getItem() instanceof BlockItem item && level.getBlockState(target).isAir()) {
            level.setServerVerifiedBlockState(target, item.getBlock().defaultBlockState(), 11);
        }
    }
}
