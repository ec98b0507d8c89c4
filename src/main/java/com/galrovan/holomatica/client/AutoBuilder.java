package com.galrovan.holomatica.client;

import com.galrovan.holomatica.Holomatica;
import com.galrovan.holomatica.schematic.SchematicData;
import com.galrovan.holomatica.schematic.SchematicManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

/**
 * AutoBuilder — place les blocs du schematic couche par couche, de bas en haut.
 *
 * En créatif : commande /setblock avec l'état exact, appliqué aussi côté client.
 * En survie : pose le bloc depuis la hotbar contre un voisin non vide.
 */
public class AutoBuilder {

    public static final AutoBuilder INSTANCE = new AutoBuilder();

    private boolean active = false;

    private final TreeMap<Integer, List<BlockPos>> layers = new TreeMap<>();
    private int currentLayerY = Integer.MIN_VALUE;
    private List<BlockPos> currentLayerQueue = new ArrayList<>();

    private int totalBlocks  = 0;
    private int placedBlocks = 0;

    private int tickCooldown = 0;
    private int lastProgressShown = -1;

    private static final int PLACE_DELAY = 1;

    private AutoBuilder() {}

    // ── API publique ───────────────────────────────────────────────────────

    public boolean toggle() {
        active = !active;
        if (active) {
            buildLayers();
            Holomatica.LOGGER.info("[Holomatica] Auto-build activé, {} blocs à placer.", totalBlocks);
        } else {
            Holomatica.LOGGER.info("[Holomatica] Auto-build désactivé.");
        }
        return active;
    }

    public boolean isActive() { return active; }

    public void reset() {
        active = false;
        layers.clear();
        currentLayerQueue.clear();
        currentLayerY = Integer.MIN_VALUE;
        totalBlocks = 0;
        placedBlocks = 0;
        tickCooldown = 0;
        lastProgressShown = -1;
    }

    // ── Calcul des couches ─────────────────────────────────────────────────

    private void buildLayers() {
        layers.clear();
        currentLayerQueue.clear();
        currentLayerY = Integer.MIN_VALUE;
        placedBlocks = 0;
        lastProgressShown = -1;

        SchematicManager manager = SchematicManager.INSTANCE;
        SchematicData schematic = manager.getSchematic();
        Minecraft mc = Minecraft.getInstance();

        if (schematic == null || mc.level == null) return;
        BlockPos origin = manager.getOrigin();

        schematic.getAllBlocks().forEach((relPos, blockState) -> {
            if (isLiquidFlow(blockState)) return;
            BlockPos worldPos = origin.offset(relPos);
            BlockState worldState = mc.level.getBlockState(worldPos);
            if (!worldState.isAir() && worldState.getBlock().equals(blockState.getBlock())) return;
            layers.computeIfAbsent(relPos.getY(), k -> new ArrayList<>()).add(relPos);
        });

        double cx = schematic.getWidth() / 2.0;
        double cz = schematic.getLength() / 2.0;

        layers.forEach((y, positions) -> positions.sort((a, b) -> {
            BlockState stateA = schematic.getBlock(a);
            BlockState stateB = schematic.getBlock(b);
            int priorityA = getPlacementPriority(stateA);
            int priorityB = getPlacementPriority(stateB);

            if (priorityA != priorityB) {
                return Integer.compare(priorityA, priorityB);
            }

            double da = Math.sqrt(Math.pow(a.getX() - cx, 2) + Math.pow(a.getZ() - cz, 2));
            double db = Math.sqrt(Math.pow(b.getX() - cx, 2) + Math.pow(b.getZ() - cz, 2));
            return Double.compare(da, db);
        }));

        totalBlocks = layers.values().stream().mapToInt(List::size).sum();
        loadNextLayer();
    }

    /**
     * Détermine la priorité de placement (plus le chiffre est bas, plus la priorité est haute).
     */
    private int getPlacementPriority(BlockState state) {
        if (state == null) return 0;

        if (isLiquid(state)) return 4; // Liquides à la toute fin de la couche

        // Classement d'après le nom de registre du bloc
        String regName = BuiltInRegistries.BLOCK.getKey(state.getBlock()).getPath();

        if (regName.contains("grass") && !regName.contains("grass_block") // Herbe haute
                || regName.contains("fern") || regName.contains("flower")
                || regName.contains("tulip") || regName.contains("orchid") || regName.contains("allium")
                || regName.contains("dandelion") || regName.contains("poppy") || regName.contains("sapling")
                || regName.contains("seagrass") || regName.contains("kelp") || regName.contains("vine")
                || regName.contains("lily") || regName.contains("bamboo") || regName.contains("sugar_cane")
                || regName.contains("dead_bush") || regName.contains("moss_carpet") || regName.contains("azalea")) {
            return 3; // Plantes juste avant les liquides
        }

        if (regName.contains("torch") || regName.contains("button") || regName.contains("lever")
                || regName.contains("rail") || regName.contains("sign") || regName.contains("banner")
                || regName.contains("lantern") || regName.contains("chain") || regName.contains("tripwire")
                || regName.contains("pressure_plate") || regName.contains("carpet") || regName.contains("snow")
                || regName.contains("repeater") || regName.contains("comparator") || regName.contains("redstone_wire")
                || regName.contains("redstone_torch") || regName.contains("door") || regName.contains("trapdoor")
                || regName.contains("fence_gate") || regName.contains("bell") || regName.contains("skull")
                || regName.contains("head")) {
            return 2; // Éléments attachés après les feuilles
        }

        if (state.getBlock() instanceof LeavesBlock) {
            return 1; // Feuilles après les blocs solides
        }

        return 0; // Blocs solides standard en priorité
    }

    private void loadNextLayer() {
        currentLayerQueue.clear();
        if (layers.isEmpty()) {
            currentLayerY = Integer.MIN_VALUE;
            return;
        }
        // firstEntry = plus petite valeur Y = couche la plus basse
        Map.Entry<Integer, List<BlockPos>> entry = layers.firstEntry();
        currentLayerY = entry.getKey();
        currentLayerQueue.addAll(entry.getValue());
        layers.remove(currentLayerY);
        Holomatica.LOGGER.info("[Holomatica] Couche Y={} — {} blocs", currentLayerY, currentLayerQueue.size());
    }

    // ── Tick ───────────────────────────────────────────────────────────────

    public void onTick() {
        if (!active) return;
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null) return;

        SchematicManager manager = SchematicManager.INSTANCE;
        if (!manager.isLoaded()) { active = false; return; }
        if (tickCooldown > 0) { tickCooldown--; return; }

        SchematicData schematic = manager.getSchematic();
        BlockPos origin = manager.getOrigin();

        // Couche terminée → charger la suivante
        if (currentLayerQueue.isEmpty()) {
            if (layers.isEmpty()) {
                active = false;
                player.connection.sendCommand("gamerule minecraft:send_command_feedback true");
                player.sendSystemMessage(Component.literal("[Holomatica] ✅ Construction terminée !"));
                manager.disableRendering();
                return;
            }
            loadNextLayer();
            return;
        }

        // Progression
        int progressStep = placedBlocks / 20;
        if (placedBlocks >= 20 && progressStep != lastProgressShown) {
            lastProgressShown = progressStep;
            player.sendSystemMessage(Component.literal(
                    "[Holomatica] Progression : " + placedBlocks + "/" + totalBlocks + " blocs"));
        }
        boolean creative = player.getAbilities().instabuild;

        // On tente de trouver un bloc placable dans la couche actuelle
        // On analyse jusqu'à currentLayerQueue.size() blocs pour éviter une boucle infinie
        int attempts = 0;
        while (!currentLayerQueue.isEmpty() && attempts < currentLayerQueue.size()) {
            BlockPos relPos = currentLayerQueue.get(0);
            BlockPos worldPos = origin.offset(relPos);
            BlockState expected = schematic.getBlock(relPos);

            if (expected == null) {
                currentLayerQueue.remove(0);
                placedBlocks++;
                // On ne change pas 'attempts' car on a consommé un bloc sans coûter de tick
                continue;
            }

            BlockState worldState = mc.level.getBlockState(worldPos);

            // Bloc déjà placé → saute
            if (worldState.getBlock().equals(expected.getBlock())) {
                currentLayerQueue.remove(0);
                placedBlocks++;
                continue;
            }

            // ── Placement ───────────────────────────────────────────────
            if (creative) {
                // Mode créatif : forcer l'état exact sur client + serveur
                String blockStateStr = buildBlockStateString(expected);
                player.connection.sendCommand("gamerule minecraft:send_command_feedback false");
                player.connection.sendCommand(
                        "setblock " + worldPos.getX() + " " + worldPos.getY() + " " + worldPos.getZ() + " " + blockStateStr
                );
                mc.level.setServerVerifiedBlockState(worldPos, expected, 19);
                
                currentLayerQueue.remove(0);
                placedBlocks++;
                tickCooldown = PLACE_DELAY;
                return; // 1 seul bloc par passage en créatif
            } else {
                // Mode survie : Trouver un voisin adjacent non vide
                Direction faceToPlace = findValidFace(mc, worldPos);
                if (faceToPlace == null) {
                    // Pas de voisin, reporter à la fin de la file d'attente et essayer le suivant
                    currentLayerQueue.add(currentLayerQueue.remove(0));
                    attempts++;
                    continue;
                }

                BlockPos neighborPos = worldPos.relative(faceToPlace.getOpposite());

                Vec3 hitVec = Vec3.atCenterOf(neighborPos).add(
                        faceToPlace.getUnitVec3().scale(0.5));
                BlockHitResult hitResult = new BlockHitResult(hitVec, faceToPlace, neighborPos, false);

                // Place le bloc
                // Choisir le bon slot selon l'item nécessaire
                int slot = findBlockInInventory(player, expected);
                if (slot == -1) {
                    // Pas dans l'inventaire, reporter à la fin
                    currentLayerQueue.add(currentLayerQueue.remove(0));
                    attempts++;
                    continue;
                }
                player.getInventory().setSelectedSlot(slot);

                mc.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hitResult);

                // Pose refusée (le bloc n'apparaît pas) : reporter à la fin
                if (!mc.level.getBlockState(worldPos).getBlock().equals(expected.getBlock())) {
                    currentLayerQueue.add(currentLayerQueue.remove(0));
                    attempts++;
                    continue;
                }
                currentLayerQueue.remove(0);
                placedBlocks++;
                tickCooldown = PLACE_DELAY;
                return; // 1 bloc tous les N ticks en survie
            }
        }
        
        // Si on a fait une rotation complète sans pouvoir rien placer
        if (attempts >= currentLayerQueue.size() && !currentLayerQueue.isEmpty()) {
             Holomatica.LOGGER.warn("[Holomatica] Couche Y={} bloquée ({} blocs sans voisin), passage forcé", currentLayerY, currentLayerQueue.size());
             // On avance le compteur virtuel pour ne pas bloquer indéfiniment si rien n'est possible
             placedBlocks += currentLayerQueue.size();
             currentLayerQueue.clear();
        }
    }

    private boolean isLiquid(BlockState state) {
        if (state == null) return false;
        return state.getBlock() == Blocks.WATER
                || state.getBlock() == Blocks.LAVA
                || !state.getFluidState().isEmpty();
    }

    /** Renvoie true si l'état est de l'eau ou de la lave "coulante" (flowing) qu'il ne faut absolument pas copier. */
    private boolean isLiquidFlow(BlockState state) {
        if (state == null) return false;
        
        // Cas 1 : Fluide non-source (Lave ou Eau mais pas le bloc d'origine)
        if (!state.getFluidState().isEmpty() && !state.getFluidState().isSource()) return true;
        
        // Cas 2 : Bloc d'eau/lave sous forme de "blockstate" avec un niveau d'eau défini (les coulants ont le niveau > 0)
        if ((state.getBlock() == Blocks.WATER || state.getBlock() == Blocks.LAVA) && state.hasProperty(BlockStateProperties.LEVEL)) {
            int level = state.getValue(BlockStateProperties.LEVEL);
            return level > 0; // Level 0 est la source
        }
        return false;
    }

    private String buildBlockStateString(BlockState state) {
        StringBuilder sb = new StringBuilder();
        sb.append(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        
        Collection<Property<?>> props = state.getBlock().getStateDefinition().getProperties();
        if (!props.isEmpty()) {
            sb.append('[');
            boolean first = true;
            for (Property prop : props) {
                if (!first) sb.append(',');
                first = false;
                sb.append(prop.getName()).append('=').append(state.getValue(prop).toString().toLowerCase());
            }
            sb.append(']');
        }
        return sb.toString();
    }

    /** Renvoie la face à cliquer : pointe du voisin non vide vers la position à remplir. */
    private Direction findValidFace(Minecraft mc, BlockPos pos) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = pos.relative(dir);
            BlockState neighborState = mc.level.getBlockState(neighbor);
            if (!neighborState.isAir()) return dir.getOpposite();
        }
        return null;
    }

    private int findBlockInInventory(LocalPlayer player, BlockState expected) {
        for (int i = 0; i < 9; i++) { // Hotbar uniquement
            ItemStack stack = player.getInventory().getItem(i);
            if (!stack.isEmpty() && stack.getItem() instanceof BlockItem bi) {
                if (bi.getBlock().equals(expected.getBlock())) return i;
            }
        }
        return -1;
    }

    // ── Accesseurs ─────────────────────────────────────────────────────────

    public String getProgressString() { return placedBlocks + "/" + totalBlocks; }
    public int getRemaining() { return totalBlocks - placedBlocks; }
    public int getTotal()     { return totalBlocks; }
}
