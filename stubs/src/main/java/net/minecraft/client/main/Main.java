// Stand-in for the game's client main (the launcher): loads the mod as Forge does, runs the integrated server and the client.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartingEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Usage: [--username Dev] [--players a,b] [--gameDir run], then lines on standard input:
 * /command, key NAME, click X Y, screen, join NAME, leave NAME, quit.
 */
public class Main {
    public final MinecraftServer server = new MinecraftServer();
    public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    public final List<Object> mods = new ArrayList<>();
    public final Map<String, IGuiOverlay> overlays = new LinkedHashMap<>();
    private final EventBus modBus = new EventBus();
    private final Minecraft mc = Minecraft.m_91087_();
    private int mouseX;
    private int mouseY;
    private boolean stopped;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        new Main(args).run(System.in);
    }

    public Main(String... args) throws Exception {
        Map<String, String> options = new HashMap<>();
        for (int i = 0; i + 1 < args.length; i += 2) options.put(args[i].replaceFirst("^--", ""), args[i + 1]);
        // The game directory defaults to run here; the vanilla client defaults to the current
        // directory.
        FMLPaths.gameDir = Path.of(options.getOrDefault("gameDir", "run"));
        loadMod();
        modBus.post(new RegisterKeyMappingsEvent());
        modBus.post(new RegisterGuiOverlaysEvent(overlays));
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        MinecraftForge.EVENT_BUS.post(new ServerStartingEvent(server));
        // The name defaults to Dev here; the vanilla client defaults to Player followed by a
        // number.
        String username = options.getOrDefault("username", "Dev");
        mc.singleplayerServer = server;
        mc.f_91080_ = null;
        mc.f_91074_ = new LocalPlayer(username);
        join(username);
        for (String name : options.getOrDefault("players", "").split(",")) {
            if (!name.isBlank()) join(name.trim());
        }
    }

    /** The modId of META-INF/mods.toml; the classes beside it that carry it are the mod and its subscribers. */
    private void loadMod() throws Exception {
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        String text = new String(toml.openStream().readAllBytes(), StandardCharsets.UTF_8);
        Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(text.substring(text.indexOf("[[mods]]")));
        if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
        String modId = m.group(1);
        Path root = Path.of(toml.toURI()).getParent().getParent();
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                Class<?> c = Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader());
                Mod mod = c.getAnnotation(Mod.class);
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                if (mod != null && mod.value().equals(modId)) modClasses.add(c);
                if (sub != null && sub.modid().equals(modId) && Arrays.asList(sub.value()).contains(Dist.CLIENT)) {
                    subscribers.add(c);
                }
            }
        }
        for (Class<?> c : modClasses) mods.add(c.getConstructor().newInstance());
        for (Class<?> c : subscribers) {
            boolean modBusSide = c.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
            (modBusSide ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
    }

    /** 20 ticks a second; the lines read meanwhile are handled on this thread between ticks. */
    public void run(InputStream input) throws InterruptedException {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8)).lines().forEach(lines::add);
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        long next = System.nanoTime();
        while (!stopped) {
            for (String line = lines.poll(); line != null && !stopped; line = lines.poll()) line(line);
            if (stopped) break;
            tick(1);
            next += 50_000_000L;
            Thread.sleep(Math.max(0, (next - System.nanoTime()) / 1_000_000L));
        }
    }

    /**
     * Server and client tick in turn on one thread here; in the game the integrated server ticks
     * on its own thread.
     */
    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            // The server's tick runs before both of its events here, while in Forge START comes
            // before the server's work and END after it.
            server.tick();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
        }
    }

    public void line(String line) {
        String[] words = line.trim().split(" +");
        switch (words[0]) {
            case "" -> { }
            case "key" -> key(words[1].equals("escape") ? 256 : Character.toUpperCase(words[1].charAt(0)));
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                if (mc.f_91080_ != null) mc.f_91080_.m_6375_(mouseX, mouseY, 0);
            }
            case "screen" -> screen();
            case "join" -> join(words[1]);
            // No logged-out event is posted here, unlike Forge, which posts PlayerLoggedOutEvent
            // when a player disconnects.
            case "leave" -> server.m_6846_().m_11314_().remove(server.m_6846_().getPlayerByName(words[1]));
            case "quit" -> quit();
            default -> {
                if (line.startsWith("/")) command(line.trim().substring(1));
                else System.out.println("[launcher] unknown line: " + line);
            }
        }
    }

    /** The local player, an operator (permission level 4), types a command. */
    private void command(String command) {
        try {
            dispatcher.execute(command, new CommandSourceStack(server, 4));
        } catch (CommandSyntaxException e) {
            System.out.println("[error] " + e.getMessage());
        }
    }

    private void key(int code) {
        if (mc.f_91080_ != null) mc.f_91080_.m_7933_(code, 0, 0);
        else KeyMapping.click(code);
    }

    /** One frame: the HUD overlays, then the open screen with the mouse at the last click. */
    private void screen() {
        GuiGraphics g = new GuiGraphics();
        overlays.values().forEach(o -> o.render(new ForgeGui(), g, 0, 480, 270));
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(g, mouseX, mouseY, 0);
        System.out.println("[screen] " + g.drawn.size() + " drawn");
        g.drawn.forEach(System.out::println);
    }

    private void join(String name) {
        ServerPlayer player = new ServerPlayer(server, name);
        server.m_6846_().m_11314_().add(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    private void quit() {
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        // Only ServerStoppedEvent is posted; Forge posts ServerStoppingEvent before it.
        MinecraftForge.EVENT_BUS.post(new ServerStoppedEvent());
        stopped = true;
    }
}
