/*
 * Unlike the game's Main, which opens a window and runs a render loop, this one drives the client
 * only through typed commands, writing screens to PNG files and printing frames as text.
 */
package net.minecraft.client.main;

import com.mojang.blaze3d.vertex.PoseStack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

/**
 * Remplaçant (stand-in) de la classe de démarrage du jeu. Il fait la part de l'hôte et rien de plus :
 * charge le mod comme le chargeur, ouvre un monde vide (joueur en 0 0 0, en créatif), puis lit une
 * commande par ligne sur l'entrée standard.
 */
public class Main {

    /** Les raccourcis inscrits par les mods, par nom. */
    public static final Map<String, KeyMapping> KEY_MAPPINGS = new LinkedHashMap<>();
    private static boolean modLoaded = false;

    public static void main(String[] args) throws Exception {
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        List<String> arguments = Arrays.asList(args);
        int index = arguments.indexOf("--gameDir");
        // A missing --gameDir falls back to a run folder here, while the game's own Main defaults
        // to the current directory.
        start(new File(index >= 0 && index + 1 < args.length ? args[index + 1] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) run(line);
    }

    /** Un nouveau client sur ce dossier ; le mod n'est chargé qu'une fois. */
    public static void start(File gameDirectory) throws Exception {
        new Minecraft(gameDirectory);
        if (!modLoaded) {
            loadMod();
            modLoaded = true;
        }
    }

    /** Comme le chargeur : mods.toml, son modId, puis les classes à côté de lui. */
    private static void loadMod() throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL toml = loader.getResource("META-INF/neoforge.mods.toml");
        if (toml == null) throw new IllegalStateException("Aucun META-INF/neoforge.mods.toml sur le class path");
        // Only the first modId in the file is taken, whereas NeoForge's loader parses the whole
        // TOML and reads every [[mods]] entry.
        Matcher matcher = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!matcher.find()) throw new IllegalStateException("Aucun modId dans " + toml);
        String modId = matcher.group(1);

        URI uri = toml.toURI();
        if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
        Path root = Path.of(uri).getParent().getParent();
        List<String> classNames;
        try (Stream<Path> files = Files.walk(root)) {
            classNames = files.map(p -> root.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace('/', '.').replace('\\', '.')).sorted().toList();
        }

        IEventBus modBus = BusBuilder.builder().build();
        for (String name : classNames) {
            Class<?> cls = Class.forName(name, false, loader);
            Mod mod = cls.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) {
                // Only an (IEventBus, ModContainer) constructor is accepted, whereas NeoForge's
                // loader also takes constructors with other combinations of these parameters and
                // Dist.
                Constructor<?> constructor = cls.getConstructor(IEventBus.class, ModContainer.class);
                constructor.newInstance(modBus, new ModContainer(modId));
            }
            EventBusSubscriber subscriber = cls.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(modId) && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                NeoForge.EVENT_BUS.register(cls);
            }
        }
        modBus.post(new RegisterKeyMappingsEvent(KEY_MAPPINGS));
    }

    /** Une commande tapée. */
    public static void run(String line) {
        String[] a = line.trim().split("\\s+");
        Minecraft mc = Minecraft.getInstance();
        try {
            switch (a[0]) {
                case "" -> { }
                case "key" -> {
                    KeyMapping mapping = KEY_MAPPINGS.get("key.holomatica." + a[1]);
                    if (mapping == null) {
                        System.out.println("Touche inconnue : " + a[1]);
                        return;
                    }
                    mapping.press();
                    tick();
                }
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
                }
                case "click", "scroll", "screen" -> {
                    if (mc.screen == null) {
                        System.out.println("Aucun écran ouvert");
                        return;
                    }
                    screen(a);
                }
                case "frame" -> frame();
                case "set" -> mc.level.setServerVerifiedBlockState(pos(a), block(a[4]).defaultBlockState(), 3);
                case "get" -> System.out.println(mc.level.getBlockState(pos(a)));
                case "tp" -> mc.player.setPos(pos(a));
                case "gamemode" -> mc.player.getAbilities().instabuild = a[1].equals("creative");
                case "give" -> mc.player.getInventory().setItem(Integer.parseInt(a[1]), new ItemStack(new BlockItem(block(a[2]))));
                default -> System.out.println("Commande inconnue : " + a[0]);
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println("Commande impossible : " + line + " (" + e.getMessage() + ")");
        }
    }

    /** La souris et l'image de l'écran ouvert. */
    private static void screen(String[] a) {
        Minecraft mc = Minecraft.getInstance();
        switch (a[0]) {
            case "click" -> {
                int x = Integer.parseInt(a[1]), y = Integer.parseInt(a[2]);
                draw(x, y);
                mc.screen.mouseClicked(new MouseButtonEvent(x, y, 0), false);
            }
            case "scroll" -> mc.screen.mouseScrolled(Double.parseDouble(a[1]), Double.parseDouble(a[2]), 0, Double.parseDouble(a[3]));
            default -> {
                try {
                    ImageIO.write(draw(-1, -1).image, "png", new File(a[1]));
                } catch (IOException e) {
                    System.out.println("Image non écrite : " + e.getMessage());
                }
            }
        }
    }

    private static void tick() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.screen != null) mc.screen.tick();
        // Only the Post event is sent, whereas the game posts ClientTickEvent.Pre before its tick
        // and Post after it.
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** Dessine l'écran ouvert, la souris en x y. */
    public static GuiGraphicsExtractor draw(int mouseX, int mouseY) {
        Minecraft mc = Minecraft.getInstance();
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(Minecraft.WIDTH, Minecraft.HEIGHT);
        mc.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        return graphics;
    }

    /** Une image : les deux événements de rendu du monde, la caméra sur le joueur. */
    private static void frame() {
        BlockPos player = Minecraft.getInstance().player.blockPosition();
        // The camera sits at the corner of the player's block, whereas the game places it at the
        // player's eyes, about 1.62 blocks above the feet.
        Vec3 camera = new Vec3(player.getX(), player.getY(), player.getZ());
        LevelRenderer levelRenderer = new LevelRenderer();
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(levelRenderer));
        SubmitNodeCollector collector = new SubmitNodeCollector(camera);
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(new PoseStack(), new LevelRenderState(camera), collector));
        collector.submitted.forEach(System.out::println);
        levelRenderer.perFrameGizmos.forEach(System.out::println);
    }

    private static BlockPos pos(String[] a) {
        return new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]));
    }

    private static Block block(String id) {
        return BuiltInRegistries.BLOCK.getOptional(Identifier.parse(id))
                .orElseThrow(() -> new IllegalArgumentException("Bloc inconnu : " + id));
    }
}
