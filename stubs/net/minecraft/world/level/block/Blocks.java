/*
 * Registers only a subset of the game's blocks, each with at most one property, so states here
 * lack properties the game's blocks carry.
 */
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/** Remplaçant (stand-in) de la classe du jeu : les blocs que le mod nomme, plus un entonnoir et un distributeur (six faces). */
public class Blocks {

    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final Block GRASS_BLOCK = register("grass_block", new Block());
    public static final Block DIRT = register("dirt", new Block());
    public static final Block COBBLESTONE = register("cobblestone", new Block());
    public static final Block OAK_PLANKS = register("oak_planks", new Block());
    public static final Block BEDROCK = register("bedrock", new Block());
    public static final Block WATER = register("water", new LiquidBlock());
    public static final Block SAND = register("sand", new Block());
    public static final Block GRAVEL = register("gravel", new Block());
    public static final Block GOLD_ORE = register("gold_ore", new Block());
    public static final Block IRON_ORE = register("iron_ore", new Block());
    public static final Block COAL_ORE = register("coal_ore", new Block());
    public static final Block OAK_LOG = register("oak_log", new Block(BlockStateProperties.AXIS));
    /**
     * Leaves here have no properties, while the game's leaves carry distance, persistent and
     * waterlogged.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock());
    public static final Block GLASS = register("glass", new Block());
    public static final Block SANDSTONE = register("sandstone", new Block());
    public static final Block WHITE_WOOL = register("white_wool", new Block());
    public static final Block GOLD_BLOCK = register("gold_block", new Block());
    public static final Block IRON_BLOCK = register("iron_block", new Block());
    public static final Block BRICKS = register("bricks", new Block());
    public static final Block TNT = register("tnt", new Block());
    public static final Block BOOKSHELF = register("bookshelf", new Block());
    public static final Block MOSSY_COBBLESTONE = register("mossy_cobblestone", new Block());
    public static final Block OBSIDIAN = register("obsidian", new Block());
    /**
     * The game's chest also has type and waterlogged properties, and its furnace a lit property;
     * none of these exist here.
     */
    public static final Block CHEST = register("chest", new Block(BlockStateProperties.HORIZONTAL_FACING));
    public static final Block DIAMOND_ORE = register("diamond_ore", new Block());
    public static final Block DIAMOND_BLOCK = register("diamond_block", new Block());
    public static final Block CRAFTING_TABLE = register("crafting_table", new Block());
    public static final Block FURNACE = register("furnace", new Block(BlockStateProperties.HORIZONTAL_FACING));
    public static final Block ICE = register("ice", new Block());
    public static final Block SNOW_BLOCK = register("snow_block", new Block());
    public static final Block CARVED_PUMPKIN = register("carved_pumpkin", new Block(BlockStateProperties.HORIZONTAL_FACING));
    public static final Block NETHERRACK = register("netherrack", new Block());
    public static final Block SOUL_SAND = register("soul_sand", new Block());
    public static final Block GLOWSTONE = register("glowstone", new Block());
    public static final Block STONE_BRICKS = register("stone_bricks", new Block());
    public static final Block NETHER_BRICKS = register("nether_bricks", new Block());
    public static final Block END_STONE = register("end_stone", new Block());
    public static final Block EMERALD_BLOCK = register("emerald_block", new Block());
    public static final Block REDSTONE_BLOCK = register("redstone_block", new Block());
    public static final Block QUARTZ_BLOCK = register("quartz_block", new Block());
    public static final Block PRISMARINE = register("prismarine", new Block());
    public static final Block SEA_LANTERN = register("sea_lantern", new Block());
    public static final Block COAL_BLOCK = register("coal_block", new Block());
    public static final Block MAGMA_BLOCK = register("magma_block", new Block());
    public static final Block LAVA = register("lava", new LiquidBlock());
    /**
     * The game's hopper also has an enabled property and its dispenser a triggered property; here
     * each has a single facing property.
     */
    public static final Block HOPPER = register("hopper", new Block(BlockStateProperties.FACING_HOPPER));
    public static final Block DISPENSER = register("dispenser", new Block(BlockStateProperties.FACING));

    private static Block register(String name, Block block) {
        return BuiltInRegistries.BLOCK.register(Identifier.parse(name), block);
    }

    /** Appelé par le registre pour que tous les blocs y soient inscrits. */
    public static void bootstrap() {
    }
}
