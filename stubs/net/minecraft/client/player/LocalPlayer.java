/*
 * Keeps position, creative flag and a nine-slot hotbar in plain fields, and prints system messages
 * to standard output rather than the game's chat.
 */
package net.minecraft.client.player;

import java.util.Arrays;

import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Remplaçant (stand-in) de la classe du jeu : le joueur, sa position, son mode et sa barre d'objets. */
public class LocalPlayer {

    public final ClientPacketListener connection = new ClientPacketListener();
    private final Abilities abilities = new Abilities();
    private final Inventory inventory = new Inventory();
    private BlockPos position = BlockPos.ZERO;

    public void sendSystemMessage(Component message) {
        System.out.println("[Chat] " + message.getString());
    }

    public BlockPos blockPosition() { return position; }

    public void setPos(BlockPos position) { this.position = position; }

    public Abilities getAbilities() { return abilities; }

    public Inventory getInventory() { return inventory; }

    public static class Abilities {
        /** Vrai en créatif. */
        public boolean instabuild = true;
    }

    /** Les 9 emplacements de la barre d'objets. */
    public static class Inventory {
        /**
         * The game's inventory also has main, armour and offhand slots, but here any slot above 8
         * throws.
         */
        private final ItemStack[] hotbar = new ItemStack[9];
        private int selected = 0;

        Inventory() { Arrays.fill(hotbar, ItemStack.EMPTY); }

        public ItemStack getItem(int slot) { return hotbar[slot]; }

        public void setItem(int slot, ItemStack stack) { hotbar[slot] = stack; }

        public void setSelectedSlot(int slot) { selected = slot; }

        public ItemStack getSelectedItem() { return hotbar[selected]; }
    }
}
