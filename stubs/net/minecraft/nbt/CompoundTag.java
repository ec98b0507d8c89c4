/*
 * Read-only wrapper over an adventure-nbt compound; unlike the game's CompoundTag, it offers no
 * put or remove methods.
 */
package net.minecraft.nbt;

import java.util.Optional;
import java.util.Set;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.IntBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;
import net.kyori.adventure.nbt.ShortBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

/**
 * Remplaçant (stand-in) de la classe du jeu, autour d'un tag d'adventure-nbt. Les lectures typées
 * sont vides quand la clé manque ou porte un autre type.
 */
public class CompoundTag {

    private final CompoundBinaryTag tag;

    public CompoundTag() { this(CompoundBinaryTag.empty()); }

    public CompoundTag(CompoundBinaryTag tag) { this.tag = tag; }

    public Set<String> keySet() { return tag.keySet(); }

    public boolean contains(String key) { return tag.get(key) != null; }

    private <T extends BinaryTag> Optional<T> get(String key, Class<T> type) {
        BinaryTag value = tag.get(key);
        return type.isInstance(value) ? Optional.of(type.cast(value)) : Optional.empty();
    }

    public Optional<CompoundTag> getCompound(String key) { return get(key, CompoundBinaryTag.class).map(CompoundTag::new); }

    public Optional<ListTag> getList(String key) { return get(key, ListBinaryTag.class).map(ListTag::new); }

    public Optional<Integer> getInt(String key) { return get(key, IntBinaryTag.class).map(IntBinaryTag::value); }

    public Optional<Short> getShort(String key) { return get(key, ShortBinaryTag.class).map(ShortBinaryTag::value); }

    public Optional<String> getString(String key) { return get(key, StringBinaryTag.class).map(StringBinaryTag::value); }

    public Optional<byte[]> getByteArray(String key) { return get(key, ByteArrayBinaryTag.class).map(ByteArrayBinaryTag::value); }

    public Optional<int[]> getIntArray(String key) { return get(key, IntArrayBinaryTag.class).map(IntArrayBinaryTag::value); }

    public Optional<long[]> getLongArray(String key) { return get(key, LongArrayBinaryTag.class).map(LongArrayBinaryTag::value); }
}
