/*
 * Reads a structure file in one of four NBT-based layouts and fills a SchematicData with block
 * states keyed by BlockPos. The public load method picks a private reader by file suffix. Each
 * reader decompresses the whole gzip NBT tree, builds or looks up block states, then walks the
 * block data and calls setBlock for each non-air entry. Palette names are resolved through the
 * block registry, with unknown names becoming air, and properties are applied by matching names on
 * the block's state definition. Every method is static and no state is kept between calls.
 */
package com.galrovan.holomatica.schematic;

import com.galrovan.holomatica.Holomatica;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public class SchematicLoader {

    /**
     * Charge un fichier .schem .nbt .schematic ou .litematic
     * et retourne un SchematicData ou null en cas d'erreur.
     */
    public static SchematicData load(File file) {
        // A missing file yields null rather than an exception. So do an unsupported suffix and any
        // exception from the readers, so callers must check for null before using the result.
        if (!file.exists()) {
            Holomatica.LOGGER.error("[Holomatica] Fichier introuvable : {}", file.getAbsolutePath());
            return null;
        }

        String name = file.getName();

        // Matching is by case-sensitive suffix, so "house.SCHEM" falls through to the unsupported
        // warning. A ".schematic" name does not end with ".schem", so those two checks cannot
        // capture each other's files.
        try {
            if (name.endsWith(".schematic")) return loadSchematic(file);
            if (name.endsWith(".nbt"))       return loadNbt(file);
            if (name.endsWith(".schem"))     return loadSchem(file);
            if (name.endsWith(".litematic")) return loadLitematic(file);

            Holomatica.LOGGER.warn("[Holomatica] Format non supporté : {}", name);
            return null;

        } catch (Exception e) {
            Holomatica.LOGGER.error("[Holomatica] Erreur chargement {} : {}", name, e.getMessage(), e);
            return null;
        }
    }

    // ─────────────────────────────────────────────────────────────────────
    //  .litematic
    // ─────────────────────────────────────────────────────────────────────

    private static SchematicData loadLitematic(File file) throws Exception {
        // unlimitedHeap puts no size cap on reading, so the whole decompressed tree is held in
        // memory before any block is decoded.
        CompoundTag root;
        try (FileInputStream fis = new FileInputStream(file)) {
            root = NbtIo.readCompressed(fis, NbtAccounter.unlimitedHeap());
        }

        // replace removes every occurrence of the suffix, not only the trailing one.
        String schematicName = file.getName().replace(".litematic", "");
        CompoundTag metadata = root.getCompound("Metadata").orElse(new CompoundTag());
        CompoundTag enclosingSize = metadata.getCompound("EnclosingSize").orElse(new CompoundTag());
        // The overall dimensions come from the metadata EnclosingSize as absolute values. Region
        // blocks are placed by their own Position and size and are not checked against these
        // bounds.
        int totalWidth  = Math.abs(enclosingSize.getInt("x").orElse(0));
        int totalHeight = Math.abs(enclosingSize.getInt("y").orElse(0));
        int totalLength = Math.abs(enclosingSize.getInt("z").orElse(0));
        SchematicData data = new SchematicData(schematicName, totalWidth, totalHeight, totalLength);

        CompoundTag regions = root.getCompound("Regions").orElse(new CompoundTag());

        // Each region is decoded on its own into the same data object, using its own palette, size
        // and origin.
        for (String regionName : regions.keySet()) {
            CompoundTag region = regions.getCompound(regionName).orElse(new CompoundTag());

            CompoundTag sizeTag = region.getCompound("Size").orElse(new CompoundTag());
            int sizeX = sizeTag.getInt("x").orElse(0);
            int sizeY = sizeTag.getInt("y").orElse(0);
            int sizeZ = sizeTag.getInt("z").orElse(0);
            // The signed sizes are kept for placement further down, while the absolute values
            // drive indexing and the block count.
            final int rw = Math.abs(sizeX);
            final int rh = Math.abs(sizeY);
            final int rl = Math.abs(sizeZ);

            CompoundTag posTag = region.getCompound("Position").orElse(new CompoundTag());
            int ox = posTag.getInt("x").orElse(0);
            int oy = posTag.getInt("y").orElse(0);
            int oz = posTag.getInt("z").orElse(0);

            // Entry i of this palette is the state that a packed value of i refers to. Names and
            // properties are resolved the same way as in parsePaletteEntry.
            ListTag paletteTag = region.getList("BlockStatePalette").orElse(new ListTag());
            BlockState[] palette = new BlockState[paletteTag.size()];
            for (int i = 0; i < paletteTag.size(); i++) {
                CompoundTag entry = paletteTag.getCompound(i).orElse(new CompoundTag());
                String blockName = entry.getString("Name").orElse("minecraft:air");
                BlockState state = BuiltInRegistries.BLOCK
                    .getOptional(Identifier.parse(blockName))
                    .map(block -> block.defaultBlockState())
                    .orElseGet(() -> {
                        Holomatica.LOGGER.warn("[Holomatica] Bloc inconnu : {}", blockName);
                        return Blocks.AIR.defaultBlockState();
                    });
                Optional<CompoundTag> propsOpt = entry.getCompound("Properties");
                if (propsOpt.isPresent()) {
                    state = applyProperties(state, propsOpt.get());
                }
                palette[i] = state;
            }

            long[] blockStates = region.getLongArray("BlockStates").orElse(new long[0]);

            // An empty palette or data array skips only this region; the other regions still load.
            if (palette.length == 0 || blockStates.length == 0) {
                Holomatica.LOGGER.warn("[Holomatica] Région '{}' vide !", regionName);
                continue;
            }

            // Each packed entry is wide enough for the largest palette index, and never narrower
            // than 2 bits. For example, a 5-entry palette gives requiredBits(5) = 3 and a mask of
            // 0b111, while 1 or 2 entries still use 2 bits.
            int bitsPerBlock = Math.max(2, requiredBits(palette.length));
            long mask = (1L << bitsPerBlock) - 1L;

            // A zero size on any axis gives zero blocks. This also keeps the loop below from
            // dividing or taking a modulo by a zero rw or rw*rl.
            long totalBlocks = (rw > 0 && rh > 0 && rl > 0) ? (long) rw * rh * rl : 0L;
            // The count is capped at what the array can hold. For example, 2 longs at 3 bits give
            // 128 / 3 = 42 entries, and positions beyond that start out counted as skipped.
            long availableBlocks = ((long) blockStates.length * 64L) / bitsPerBlock;
            long blockCount = Math.min(totalBlocks, availableBlocks);
            int loaded = 0;
            int skipped = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, totalBlocks - blockCount));

            for (long i = 0; i < blockCount; i++) {
                // Indices de palette empaquetés à la suite, un index pouvant chevaucher deux longs
                long bitIndex = i * bitsPerBlock;
                int longIndex = (int) (bitIndex / 64);
                int bitOffset = (int) (bitIndex % 64);

                if (longIndex >= blockStates.length) { skipped++; continue; }

                long paletteIndex;
                // In the spanning case with 3 bits, entry 21 starts at bit 63 of long 0, so
                // bitsInFirst is 1. The low bit comes from the top of long 0, and the next 2 bits
                // come from the bottom of long 1, shifted left by 1.
                if (bitOffset + bitsPerBlock <= 64) {
                    paletteIndex = (blockStates[longIndex] >>> bitOffset) & mask;
                } else {
                    int bitsInFirst = 64 - bitOffset;
                    long first  = blockStates[longIndex] >>> bitOffset;
                    // A missing following word supplies zeros for the upper bits.
                    long second = (longIndex + 1 < blockStates.length) ? blockStates[longIndex + 1] : 0L;
                    paletteIndex = first | ((second & ((1L << (bitsPerBlock - bitsInFirst)) - 1L)) << bitsInFirst);
                }

                // Widths are rounded up, so a 5-entry palette stored in 3 bits can still hold
                // values 5 to 7. Such values are counted as skipped instead of throwing.
                if (paletteIndex < 0 || paletteIndex >= palette.length) { skipped++; continue; }

                BlockState state = palette[(int) paletteIndex];
                // Air and null entries are neither placed nor counted as skipped.
                if (state == null || state.isAir()) continue;

                // Index order is x fastest, then z, then y. For example, with rw = 4 and rl = 3, i
                // = 17 gives lx = 1, lz = 4 % 3 = 1 and ly = 17 / 12 = 1.
                int lx = (int) (i % rw);
                int lz = (int) ((i / rw) % rl);
                int ly = (int) (i / ((long) rw * rl));

                // A negative size means the region extends in the negative direction from
                // Position. The packed data starts at the region's minimum corner, Position + size + 1,
                // and indexing uses the absolute size.
                int x = (sizeX < 0) ? ox + sizeX + 1 + lx : ox + lx;
                int y = (sizeY < 0) ? oy + sizeY + 1 + ly : oy + ly;
                int z = (sizeZ < 0) ? oz + sizeZ + 1 + lz : oz + lz;

                data.setBlock(new BlockPos(x, y, z), state);
                loaded++;
            }

            // loaded counts placed blocks. skipped counts positions with no data plus values
            // outside the palette.
            Holomatica.LOGGER.info("[Holomatica] Région '{}' chargée : {} blocs, {} ignorés", regionName, loaded, skipped);
        }

        Holomatica.LOGGER.info("[Holomatica] Litematic chargé : {}", data);
        return data;
    }

    private static int requiredBits(int count) {
        // Returns the number of bits for indices 0 to count-1, with a minimum of 1. Count 8 gives
        // 32 - numberOfLeadingZeros(7) = 32 - 29 = 3, and count 9 gives 4.
        if (count <= 1) return 1;
        return 32 - Integer.numberOfLeadingZeros(count - 1);
    }

    // ─────────────────────────────────────────────────────────────────────
    //  .schematic (MCEdit — format tag plat)
    // ─────────────────────────────────────────────────────────────────────

    private static SchematicData loadSchematic(File file) throws Exception {
        CompoundTag tag;
        try (FileInputStream fis = new FileInputStream(file)) {
            tag = NbtIo.readCompressed(fis, NbtAccounter.unlimitedHeap());
        }

        int width   = tag.getShort("Width").orElse((short) 0);
        int height  = tag.getShort("Height").orElse((short) 0);
        int length  = tag.getShort("Length").orElse((short) 0);
        // Holds one byte per position with no palette; each nonzero byte goes through
        // legacyIdToState.
        byte[] blockIds = tag.getByteArray("Blocks").orElse(new byte[0]);

        String schematicName = file.getName().replace(".schematic", "");
        SchematicData data = new SchematicData(schematicName, width, height, length);

        // The product is taken in long so large dimensions cannot overflow int, and any
        // non-positive dimension gives zero blocks. A shorter Blocks array caps the loop, leaving
        // the remaining positions empty.
        long totalBlocks = (width > 0 && height > 0 && length > 0) ? (long) width * height * length : 0L;
        int blockCount = (int) Math.min(totalBlocks, blockIds.length);

        for (int index = 0; index < blockCount; index++) {
            // Masking with 0xFF turns the signed byte into 0 to 255, so id 200 stored as -56 reads
            // back as 200. An id of 0 is skipped and placed nowhere.
            int blockId = blockIds[index] & 0xFF;
            if (blockId == 0) continue;
            // Uses the same x, then z, then y order as the other readers. With width 5 and length
            // 4, index 27 gives x = 2, z = 5 % 4 = 1 and y = 27 / 20 = 1.
            int x = index % width;
            int z = (index / width) % length;
            int y = (int) (index / ((long) width * length));
            data.setBlock(new BlockPos(x, y, z), legacyIdToState(blockId));
        }

        Holomatica.LOGGER.info("[Holomatica] Schematic chargé : {}", data);
        return data;
    }

    // ─────────────────────────────────────────────────────────────────────
    //  .nbt (Vanilla Structure format)
    // ─────────────────────────────────────────────────────────────────────

    private static SchematicData loadNbt(File file) throws Exception {
        CompoundTag tag;
        try (FileInputStream fis = new FileInputStream(file)) {
            tag = NbtIo.readCompressed(fis, NbtAccounter.unlimitedHeap());
        }

        // At least three ints (x, y, z) are required; otherwise this returns null. The other
        // readers never return null themselves.
        int[] size = tag.getIntArray("size").orElse(new int[0]);
        if (size.length < 3) {
            Holomatica.LOGGER.error("[Holomatica] Fichier .nbt invalide");
            return null;
        }
        int width  = size[0];
        int height = size[1];
        int length = size[2];

        ListTag paletteTag = tag.getList("palette").orElse(new ListTag());
        BlockState[] palette = new BlockState[paletteTag.size()];
        for (int i = 0; i < paletteTag.size(); i++) {
            CompoundTag entry = paletteTag.getCompound(i).orElse(new CompoundTag());
            palette[i] = parsePaletteEntry(entry);
        }

        // Blocks here are explicit entries, each with its own palette index and position. No index
        // arithmetic is needed, and positions are used as stored.
        ListTag blocksTag = tag.getList("blocks").orElse(new ListTag());
        String schematicName = file.getName().replace(".nbt", "");
        SchematicData data = new SchematicData(schematicName, width, height, length);

        for (int i = 0; i < blocksTag.size(); i++) {
            CompoundTag entry = blocksTag.getCompound(i).orElse(new CompoundTag());
            // A missing state defaults to index 0, the first palette entry.
            int stateIndex = entry.getInt("state").orElse(0);
            int[] pos = entry.getIntArray("pos").orElse(new int[0]);
            // Entries with a short pos or an index outside the palette are dropped without being
            // counted.
            if (pos.length < 3) continue;
            if (stateIndex < 0 || stateIndex >= palette.length) continue;
            BlockState state = palette[stateIndex];
            if (state == null || state.isAir()) continue;
            data.setBlock(new BlockPos(pos[0], pos[1], pos[2]), state);
        }

        Holomatica.LOGGER.info("[Holomatica] NBT chargé : {}", data);
        return data;
    }

    // ─────────────────────────────────────────────────────────────────────
    //  .schem (Sponge v2 / v3)
    // ─────────────────────────────────────────────────────────────────────

    private static SchematicData loadSchem(File file) throws Exception {
        CompoundTag tag;
        try (FileInputStream fis = new FileInputStream(file)) {
            tag = NbtIo.readCompressed(fis, NbtAccounter.unlimitedHeap());
        }

        // Version 3 files nest everything under a "Schematic" compound. If that key holds
        // something other than a compound, orElse keeps the outer tag.
        if (tag.contains("Schematic")) {
            tag = tag.getCompound("Schematic").orElse(tag);
        }

        // Masking with 0xFFFF reads the short as unsigned, so a width of 40000 stored as -25536
        // comes back as 40000. A zero result, from a missing or non-short tag, falls back to
        // reading an int.
        int width  = tag.getShort("Width").orElse((short) 0) & 0xFFFF;
        int height = tag.getShort("Height").orElse((short) 0) & 0xFFFF;
        int length = tag.getShort("Length").orElse((short) 0) & 0xFFFF;
        if (width  == 0) width  = tag.getInt("Width").orElse(0);
        if (height == 0) height = tag.getInt("Height").orElse(0);
        if (length == 0) length = tag.getInt("Length").orElse(0);

        String schematicName = file.getName().replace(".schem", "");
        SchematicData data = new SchematicData(schematicName, width, height, length);

        BlockState[] palette;
        int[] blockData;

        // A "Blocks" compound selects the nested layout. Without it, the palette and BlockData are
        // read from the top level.
        Optional<CompoundTag> blocksCompound = tag.getCompound("Blocks");
        if (blocksCompound.isPresent()) {
            CompoundTag blocks = blocksCompound.get();
            Optional<CompoundTag> paletteCompound = blocks.getCompound("Palette");
            Optional<ListTag> paletteListOpt = blocks.getList("Palette");

            // The compound palette maps state strings to indices. The list form holds
            // Name/Properties compounds, decoded like vanilla structure palettes.
            if (paletteCompound.isPresent()) {
                palette = readIndexedPalette(paletteCompound.get());
            } else if (paletteListOpt.isPresent()) {
                palette = readListPalette(paletteListOpt.get());
            } else {
                Holomatica.LOGGER.error("[Holomatica] Aucune palette trouvée dans Blocks !");
                // Returns the sized but empty data rather than null.
                return data;
            }

            byte[] rawData = blocks.getByteArray("Data").orElse(new byte[0]);
            // "Data" is tried first, and "BlockData" only when "Data" is missing or empty.
            if (rawData.length == 0) rawData = blocks.getByteArray("BlockData").orElse(new byte[0]);
            blockData = decodeVarintArray(rawData);

        } else {
            CompoundTag paletteTag = tag.getCompound("Palette").orElse(new CompoundTag());
            palette = readIndexedPalette(paletteTag);
            byte[] rawData = tag.getByteArray("BlockData").orElse(new byte[0]);
            blockData = decodeVarintArray(rawData);
        }

        long totalBlocks = (width > 0 && height > 0 && length > 0) ? (long) width * height * length : 0L;
        // Decoded values beyond width*height*length are ignored. Positions with no decoded value
        // start out counted as skipped.
        int blockCount = (int) Math.min(totalBlocks, blockData.length);
        int loaded = 0;
        int skipped = (int) Math.min(Integer.MAX_VALUE, Math.max(0L, totalBlocks - blockCount));

        for (int index = 0; index < blockCount; index++) {
            int paletteIndex = blockData[index];
            // Null slots left by gaps in an indexed palette pass this check and are dropped at the
            // null test below, without being counted.
            if (paletteIndex < 0 || paletteIndex >= palette.length) { skipped++; continue; }
            BlockState state = palette[paletteIndex];
            if (state == null || state.isAir()) continue;
            int x = index % width;
            int z = (index / width) % length;
            int y = (int) (index / ((long) width * length));
            data.setBlock(new BlockPos(x, y, z), state);
            loaded++;
        }

        Holomatica.LOGGER.info("[Holomatica] Schem chargé : {} blocs, {} ignorés, palette {}", loaded, skipped, palette.length);
        return data;
    }

    private static BlockState[] readIndexedPalette(CompoundTag paletteTag) {
        // A first pass finds the highest index so the array can be sized once. Values that are not
        // ints read as -1 and are ignored. For example, {"minecraft:stone":0, "minecraft:dirt":2}
        // gives length 3 with slot 1 left null.
        int maxIndex = -1;
        for (String key : paletteTag.keySet()) {
            int index = paletteTag.getInt(key).orElse(-1);
            if (index > maxIndex) maxIndex = index;
        }
        if (maxIndex < 0) return new BlockState[0];
        BlockState[] palette = new BlockState[maxIndex + 1];
        for (String key : paletteTag.keySet()) {
            int index = paletteTag.getInt(key).orElse(-1);
            if (index < 0 || index >= palette.length) continue;
            palette[index] = parseBlockState(key);
        }
        return palette;
    }

    private static BlockState[] readListPalette(ListTag paletteTag) {
        // Each entry's position in the list is its palette index.
        BlockState[] palette = new BlockState[paletteTag.size()];
        for (int i = 0; i < paletteTag.size(); i++) {
            CompoundTag entry = paletteTag.getCompound(i).orElse(new CompoundTag());
            palette[i] = parsePaletteEntry(entry);
        }
        return palette;
    }

    // ─────────────────────────────────────────────────────────────────────
    //  Helpers blocs
    // ─────────────────────────────────────────────────────────────────────

    private static BlockState parsePaletteEntry(CompoundTag entry) {
        // A missing Name reads as air. An unregistered name logs a warning and also becomes air,
        // so the array slot is still filled and later indices stay aligned.
        String blockName = entry.getString("Name").orElse("minecraft:air");
        BlockState state = BuiltInRegistries.BLOCK
            .getOptional(Identifier.parse(blockName))
            .map(block -> block.defaultBlockState())
            .orElseGet(() -> {
                Holomatica.LOGGER.warn("[Holomatica] Bloc inconnu : {}", blockName);
                return Blocks.AIR.defaultBlockState();
            });
        Optional<CompoundTag> propsOpt = entry.getCompound("Properties");
        if (propsOpt.isPresent()) {
            state = applyProperties(state, propsOpt.get());
        }
        return state;
    }

    private static BlockState applyProperties(BlockState state, CompoundTag props) {
        // Each stored key is matched by name against the block's properties. Unknown keys, and
        // values the property cannot parse, leave the state as it was, so a bad entry keeps the
        // default value instead of failing.
        for (String key : props.keySet()) {
            String value = props.getString(key).orElse("");
            for (Property<?> property : state.getBlock().getStateDefinition().getProperties()) {
                if (property.getName().equals(key)) {
                    Optional<?> opt = property.getValue(value);
                    if (opt.isPresent()) {
                        // The raw casts are needed because the wildcard property type cannot be
                        // tied to the parsed value's type in setValue.
                        state = state.setValue((Property) property, (Comparable) opt.get());
                    }
                    break;
                }
            }
        }
        return state;
    }

    private static BlockState parseBlockState(String blockStateStr) {
        try {
            // Splits "name[props]" at the first bracket, so "minecraft:oak_log[axis=y]" gives the
            // id "minecraft:oak_log" and the props "axis=y". The last character is dropped as the
            // closing bracket.
            int bracketIndex = blockStateStr.indexOf('[');
            String blockId;
            String propsStr = null;

            if (bracketIndex != -1) {
                blockId = blockStateStr.substring(0, bracketIndex);
                propsStr = blockStateStr.substring(bracketIndex + 1, blockStateStr.length() - 1);
            } else {
                blockId = blockStateStr;
            }

            Identifier id = Identifier.parse(blockId);
            Optional<Block> optBlock = BuiltInRegistries.BLOCK.getOptional(id);

            if (optBlock.isEmpty()) {
                Holomatica.LOGGER.warn("[Holomatica] Bloc inconnu : {}", blockId);
                return Blocks.AIR.defaultBlockState();
            }

            BlockState state = optBlock.get().defaultBlockState();

            if (propsStr != null && !propsStr.isEmpty()) {
                for (String prop : propsStr.split(",")) {
                    String[] kv = prop.split("=");
                    // Each pair must split into exactly two parts on '=', so "axis" or "a=b=c" is
                    // ignored.
                    if (kv.length != 2) continue;
                    String propName  = kv[0].trim();
                    String propValue = kv[1].trim();

                    for (Property<?> property : state.getBlock().getStateDefinition().getProperties()) {
                        if (property.getName().equals(propName)) {
                            Optional<?> opt = property.getValue(propValue);
                            if (opt.isPresent()) {
                                state = state.setValue((Property) property, (Comparable) opt.get());
                            }
                            break;
                        }
                    }
                }
            }

            return state;

        } catch (Exception e) {
            // Any exception while parsing yields air with a warning, so one bad key does not abort
            // the rest of the palette.
            Holomatica.LOGGER.warn("[Holomatica] Erreur parsing bloc '{}': {}", blockStateStr, e.getMessage());
            return Blocks.AIR.defaultBlockState();
        }
    }

    private static int[] decodeVarintArray(byte[] data) {
        // The output length is not known in advance, so values collect in a list and are unboxed
        // at the end.
        List<Integer> result = new ArrayList<>();
        int i = 0;
        // Each value uses 7 bits per byte, lowest group first, and a set high bit means another
        // byte follows. For example, bytes 0xAC 0x02 give 0x2C | (2 << 7) = 44 + 256 = 300.
        while (i < data.length) {
            int value = 0;
            int shift = 0;
            while (i < data.length) {
                byte b = data[i++];
                value |= (b & 0x7F) << shift;
                if ((b & 0x80) == 0) {
                    result.add(value);
                    break;
                }
                shift += 7;
                // When the sixth byte of a value still has the high bit set, the value is dropped
                // and decoding resumes at the next byte. A final value whose last byte has the
                // high bit set is also dropped, because the inner loop ends without adding it.
                if (shift > 35) {
                    Holomatica.LOGGER.warn("[Holomatica] VarInt trop grand dans BlockData");
                    break;
                }
            }
        }
        return result.stream().mapToInt(Integer::intValue).toArray();
    }

    private static BlockState legacyIdToState(int id) {
        // Only the numeric id is used, so each listed id maps to its block's default state. Both 8
        // and 9 become water, both 61 and 62 become a furnace, and any unlisted id becomes stone.
        return switch (id) {
            case 1  -> Blocks.STONE.defaultBlockState();
            case 2  -> Blocks.GRASS_BLOCK.defaultBlockState();
            case 3  -> Blocks.DIRT.defaultBlockState();
            case 4  -> Blocks.COBBLESTONE.defaultBlockState();
            case 5  -> Blocks.OAK_PLANKS.defaultBlockState();
            case 7  -> Blocks.BEDROCK.defaultBlockState();
            case 8, 9   -> Blocks.WATER.defaultBlockState();
            case 12 -> Blocks.SAND.defaultBlockState();
            case 13 -> Blocks.GRAVEL.defaultBlockState();
            case 14 -> Blocks.GOLD_ORE.defaultBlockState();
            case 15 -> Blocks.IRON_ORE.defaultBlockState();
            case 16 -> Blocks.COAL_ORE.defaultBlockState();
            case 17 -> Blocks.OAK_LOG.defaultBlockState();
            case 18 -> Blocks.OAK_LEAVES.defaultBlockState();
            case 20 -> Blocks.GLASS.defaultBlockState();
            case 24 -> Blocks.SANDSTONE.defaultBlockState();
            case 35 -> Blocks.WHITE_WOOL.defaultBlockState();
            case 41 -> Blocks.GOLD_BLOCK.defaultBlockState();
            case 42 -> Blocks.IRON_BLOCK.defaultBlockState();
            case 45 -> Blocks.BRICKS.defaultBlockState();
            case 46 -> Blocks.TNT.defaultBlockState();
            case 47 -> Blocks.BOOKSHELF.defaultBlockState();
            case 48 -> Blocks.MOSSY_COBBLESTONE.defaultBlockState();
            case 49 -> Blocks.OBSIDIAN.defaultBlockState();
            case 54 -> Blocks.CHEST.defaultBlockState();
            case 56 -> Blocks.DIAMOND_ORE.defaultBlockState();
            case 57 -> Blocks.DIAMOND_BLOCK.defaultBlockState();
            case 58 -> Blocks.CRAFTING_TABLE.defaultBlockState();
            case 61, 62 -> Blocks.FURNACE.defaultBlockState();
            case 79 -> Blocks.ICE.defaultBlockState();
            case 80 -> Blocks.SNOW_BLOCK.defaultBlockState();
            case 86 -> Blocks.CARVED_PUMPKIN.defaultBlockState();
            case 87 -> Blocks.NETHERRACK.defaultBlockState();
            case 88 -> Blocks.SOUL_SAND.defaultBlockState();
            case 89 -> Blocks.GLOWSTONE.defaultBlockState();
            case 98 -> Blocks.STONE_BRICKS.defaultBlockState();
            case 112 -> Blocks.NETHER_BRICKS.defaultBlockState();
            case 121 -> Blocks.END_STONE.defaultBlockState();
            case 133 -> Blocks.EMERALD_BLOCK.defaultBlockState();
            case 152 -> Blocks.REDSTONE_BLOCK.defaultBlockState();
            case 155 -> Blocks.QUARTZ_BLOCK.defaultBlockState();
            case 168 -> Blocks.PRISMARINE.defaultBlockState();
            case 169 -> Blocks.SEA_LANTERN.defaultBlockState();
            case 173 -> Blocks.COAL_BLOCK.defaultBlockState();
            case 214 -> Blocks.MAGMA_BLOCK.defaultBlockState();
            default  -> Blocks.STONE.defaultBlockState();
        };
    }
}
