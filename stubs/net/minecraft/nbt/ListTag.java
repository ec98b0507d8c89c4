/*
 * Read-only, unlike the game's ListTag, which is a mutable list.
 */
package net.minecraft.nbt;

import java.util.Optional;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;

/** Remplaçant (stand-in) de la classe du jeu, autour d'une liste d'adventure-nbt. */
public class ListTag {

    private final ListBinaryTag list;

    public ListTag() { this(ListBinaryTag.empty()); }

    public ListTag(ListBinaryTag list) { this.list = list; }

    public int size() { return list.size(); }

    public Optional<CompoundTag> getCompound(int index) {
        if (index < 0 || index >= list.size() || !(list.get(index) instanceof CompoundBinaryTag tag)) return Optional.empty();
        return Optional.of(new CompoundTag(tag));
    }
}
