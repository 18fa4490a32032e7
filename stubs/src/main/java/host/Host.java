/*
 * Drives the mod from text commands against a small in-memory server with one player, then prints
 * the chat, sounds, particles, drops and moves that each command caused.
 */
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileConfig;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.entity.decoration.ItemFrame;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Stand-in host for Minecraft 1.19.2 and Forge 43, not the game's code. It loads the mod as Forge
 * does, makes a world with one player, then reads one command a line and prints what the mod did.
 */
public class Host {
    private static final String USAGE = "commands: give <item> [off] | use [off] | sneak | stand | tp <x> <y> <z> [dimension] | rot <yaw> <pitch>"
            + " | xp <points> | creative | survival | ride | dismount | spawn <zombie|ender_dragon|wither> <x> <y> <z> | hit <type>"
            + " | frame <x> <y> <z> [facing] | tick [n] | die | respawn | tooltip [off] | inv | look";
    private static final Map<String, Class<? extends LivingEntity>> CREATURES = Map.of("zombie", Zombie.class, "ender_dragon", EnderDragon.class, "wither", WitherBoss.class);
    private static final ParticleEngine PARTICLE_ENGINE = new ParticleEngine();
    private static boolean loaded;

    public final MinecraftServer server = new MinecraftServer();
    public ServerPlayer player;
    private final Player clientPlayer;
    private final Map<Level, ClientLevel> clientLevels = new HashMap<>();
    private final PrintStream out;
    private final Map<List<?>, Integer> seen = new IdentityHashMap<>();
    private final Set<Entity> seenEntities = new HashSet<>();
    private String place;

    private Host(PrintStream out) {
        this.out = out;
        for (ServerLevel level : server.getAllLevels()) {
            clientLevels.put(level, new ClientLevel(level, PARTICLE_ENGINE));
        }
        player = spawnPlayer();
        clientPlayer = new Player(clientLevel());
        report();
    }

    public static void main(String[] args) throws IOException {
        Host host = start(Path.of("."), System.out);
        host.out.println("coldsrunes loaded; player at " + host.place + ". " + USAGE);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            host.out.println("> " + line);
            host.run(line);
        }
    }

    /** Loads the mod once, then its configs from gameDir/config, and makes a new world. */
    public static synchronized Host start(Path gameDir, PrintStream out) {
        if (!loaded) {
            constructMods();
        }
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.getSpec().load(gameDir.resolve("config").resolve(config.getFileName()));
        }
        if (!loaded) {
            modBus().post(new RegisterParticleProvidersEvent(PARTICLE_ENGINE));
            loaded = true;
        }
        return new Host(out);
    }

    private static IEventBus modBus() {
        return FMLJavaModLoadingContext.get().getModEventBus();
    }

    /**
     * Finds the classes beside META-INF/mods.toml, constructs each @Mod class that mods.toml names,
     * registers the @Mod.EventBusSubscriber classes and fills the registries.
     */
    private static void constructMods() {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            Path modsToml = Path.of(Objects.requireNonNull(loader.getResource("META-INF/mods.toml"), "no mod on the classpath").toURI());
            List<String> modIds;
            try (FileConfig toml = FileConfig.of(modsToml)) {
                toml.load();
                modIds = toml.<List<Config>>get("mods").stream().map(mod -> mod.<String>get("modId")).toList();
            }
            Path root = modsToml.getParent().getParent();
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
            for (Class<?> type : classes) {
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null) {
                    if (!modIds.contains(mod.value())) {
                        throw new IllegalStateException("mods.toml does not name the mod " + mod.value());
                    }
                    Language.load(mod.value());
                    ModLoadingContext.get().setActiveModId(mod.value());
                    type.getConstructor().newInstance();
                }
            }
            for (Class<?> type : classes) {
                // Every annotated class is registered whatever its value() sides, whereas Forge
                // registers a subscriber only on the sides it names.
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null) {
                    (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus() : MinecraftForge.EVENT_BUS).register(type);
                }
            }
            // A RegisterEvent is posted for these three registries only, where Forge posts one for
            // every registry, so entries meant for any other registry are never registered here.
            for (IForgeRegistry<?> registry : List.of(ForgeRegistries.SOUND_EVENTS, ForgeRegistries.PARTICLE_TYPES, ForgeRegistries.ITEMS)) {
                modBus().post(new RegisterEvent(registry));
            }
        } catch (ReflectiveOperationException | URISyntaxException | IOException e) {
            throw new IllegalStateException("The mod could not be loaded", e);
        }
    }

    public ClientLevel clientLevel() {
        return clientLevels.get(player.f_19853_);
    }

    /** Runs one command; a wrong one prints the usage line. */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            command(words);
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            out.println(USAGE);
        }
        report();
    }

    private void command(String[] words) {
        switch (words[0]) {
            case "give" -> player.setItemSlot(hand(words) == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, new ItemStack(item(words[1])));
            case "use" -> use(hand(words));
            case "sneak", "stand" -> player.setShiftKeyDown(words[0].equals("sneak"));
            case "tp" -> player.m_8999_(words.length > 4 ? level(words[4]) : (ServerLevel) player.f_19853_, number(words[1]), number(words[2]), number(words[3]), player.m_146908_(), player.m_146909_());
            case "rot" -> player.setRot((float) number(words[1]), (float) number(words[2]));
            case "xp" -> player.m_6756_(Integer.parseInt(words[1]));
            // Only the f_35937_ flag changes, while a game mode switch in the game updates several
            // abilities.
            case "creative", "survival" -> player.m_150110_().f_35937_ = words[0].equals("creative");
            case "ride" -> player.startRiding(new Entity(player.f_19853_));
            case "dismount" -> player.stopRiding();
            case "spawn" -> spawn(words);
            case "hit" -> hit(words[1]);
            case "frame" -> frame(words);
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    tick();
                }
            }
            case "die" -> die();
            case "respawn" -> respawn();
            case "tooltip" -> tooltip(player.m_21120_(hand(words)));
            case "inv" -> inventory();
            case "look" -> look();
            default -> throw new IllegalArgumentException(words[0]);
        }
    }

    private static InteractionHand hand(String[] words) {
        return words[words.length - 1].equals("off") ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND;
    }

    private static double number(String word) {
        return Double.parseDouble(word);
    }

    private static Item item(String name) {
        return ForgeRegistries.ITEMS.getKeys().stream().filter(id -> id.getPath().equals(name) || id.toString().equals(name))
                .findFirst().map(ForgeRegistries.ITEMS::getValue).orElseThrow(() -> new IllegalArgumentException(name));
    }

    private ServerLevel level(String name) {
        ServerLevel level = server.m_129880_(ResourceKey.m_135785_(Registry.f_122819_, new ResourceLocation(name)));
        if (level == null) {
            throw new IllegalArgumentException(name);
        }
        return level;
    }

    private ServerPlayer spawnPlayer() {
        ServerPlayer spawned = new ServerPlayer(server.m_129880_(Level.OVERWORLD));
        spawned.setPos(0.5, 64, 0.5);
        spawned.f_19853_.m_7967_(spawned);
        return spawned;
    }

    /** As the game does, an item on cooldown is not used. */
    private void use(InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (stack.m_41619_()) {
            out.println("nothing in that hand");
        } else if (player.m_36335_().isOnCooldown(stack.m_41720_())) {
            out.println("on cooldown");
        } else {
            // Only the server-side call is made and its result is dropped; the game also runs
            // m_7203_ on the client and acts on the returned result.
            stack.m_41720_().m_7203_(player.f_19853_, player, hand);
        }
    }

    private void spawn(String[] words) {
        try {
            LivingEntity creature = creature(words[1]).getConstructor(Level.class).newInstance(player.f_19853_);
            creature.setPos(number(words[2]), number(words[3]), number(words[4]));
            player.f_19853_.m_7967_(creature);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Class<? extends LivingEntity> creature(String name) {
        if (!CREATURES.containsKey(name)) {
            throw new IllegalArgumentException(name);
        }
        return CREATURES.get(name);
    }

    /** The main-hand item hits the nearest creature of that type. */
    private void hit(String name) {
        Class<? extends LivingEntity> type = creature(name);
        LivingEntity target = player.f_19853_.entities.stream().filter(type::isInstance).map(type::cast)
                .min(Comparator.comparingDouble(creature -> Math.pow(creature.getX() - player.getX(), 2) + Math.pow(creature.getY() - player.getY(), 2) + Math.pow(creature.getZ() - player.getZ(), 2)))
                .orElse(null);
        ItemStack stack = player.m_21205_();
        if (target == null) {
            out.println("no " + name + " here");
        } else if (!stack.m_41619_()) {
            // There is no reach check, no damage and no client call: the nearest creature of the
            // type is passed at any distance, while the game calls m_7579_ only after a melee hit
            // within reach.
            stack.m_41720_().m_7579_(stack, target, player);
            out.println(name + " at " + position(target));
        }
    }

    /** A new frame holding the main-hand stack, facing up unless told. */
    private void frame(String[] words) {
        BlockPos pos = new BlockPos(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]));
        // The frame is placed without checking for a block to hang on, and it takes the whole
        // main-hand stack, while the game puts a single item into a frame.
        ItemFrame frame = new ItemFrame(player.f_19853_, pos, words.length > 4 ? Direction.valueOf(words[4].toUpperCase()) : Direction.UP);
        frame.setItem(player.m_21205_());
        player.setItemSlot(EquipmentSlot.MAINHAND, ItemStack.EMPTY);
        player.f_19853_.m_7967_(frame);
    }

    /** The server's player tick, then the client's, each followed by what ticks on that side. */
    private void tick() {
        // Only cooldowns, effects and client particles advance; no other entity ticks, so spawned
        // creatures and dropped items never move.
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(player));
        player.m_36335_().tick();
        player.tickEffects();
        clientPlayer.f_19853_ = clientLevel();
        clientPlayer.setPos(player.getX(), player.getY(), player.getZ());
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(clientPlayer));
        clientLevel().tickParticles();
    }

    private void die() {
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(player));
        Level level = player.f_19853_;
        List<ItemEntity> drops = new ArrayList<>();
        for (ItemStack stack : player.m_150109_().removeAll()) {
            drops.add(new ItemEntity(level, player.getX(), player.getY(), player.getZ(), stack));
        }
        MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(player, drops));
        drops.forEach(level::m_7967_);
        out.println("died");
    }

    private void respawn() {
        ServerPlayer original = player;
        original.f_19853_.entities.remove(original);
        // The new player always appears at the fixed start point in the overworld, not at a bed or
        // the world spawn as in the game.
        player = spawnPlayer();
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, original, true));
        out.println("respawned");
    }

    private void tooltip(ItemStack stack) {
        if (stack.m_41619_()) {
            out.println("nothing in that hand");
            return;
        }
        List<Component> lines = new ArrayList<>();
        stack.m_41720_().m_7373_(stack, clientLevel(), lines, TooltipFlag.NORMAL);
        out.println(stack.getHoverName().getString());
        for (Component line : lines) {
            out.println("  " + line.getString() + (line instanceof MutableComponent text && text.getStyle() != null ? " (" + text.getStyle().name().toLowerCase() + ")" : ""));
        }
        out.println("foil: " + stack.m_41720_().m_5812_(stack) + ", fire resistant: " + stack.m_41720_().m_41475_());
    }

    private void inventory() {
        Inventory inventory = player.m_150109_();
        for (int i = 0; i < inventory.items.size(); i++) {
            if (!inventory.items.get(i).m_41619_()) {
                out.println("slot " + i + (i == inventory.selected ? " (main hand)" : "") + ": " + inventory.items.get(i));
            }
        }
        if (!inventory.offhand.get(0).m_41619_()) {
            out.println("off hand: " + inventory.offhand.get(0));
        }
    }

    private void look() {
        out.println("at " + place + (player.m_6047_() ? ", crouching" : "") + (player.m_20159_() ? ", riding" : "") + (player.m_150110_().f_35937_ ? ", creative" : ""));
        out.println("experience points: " + player.f_36079_);
        player.m_36335_().getTicksLeft().forEach((item, ticks) -> out.println("cooldown on " + ForgeRegistries.ITEMS.getKey(item) + ": " + ticks + " ticks"));
        for (MobEffectInstance effect : player.getActiveEffects()) {
            out.println("effect " + effect.getEffect() + " " + (effect.getAmplifier() + 1) + ": " + effect.getDuration() + " ticks");
        }
        for (Entity entity : player.f_19853_.entities) {
            if (entity instanceof ItemFrame frame) {
                out.println("frame at " + frame.m_20183_() + " facing " + frame.m_6350_().name().toLowerCase() + " holds " + frame.m_31822_() + (frame.isInvisible() ? ", invisible" : ""));
            } else if (entity instanceof LivingEntity creature && !(entity instanceof Player)) {
                out.println(creature.getClass().getSimpleName() + " at " + position(creature));
            }
        }
        out.println("live particles: " + clientLevel().liveParticles.size());
    }

    /** Prints the chat lines, sounds, particles, dropped items and player moves since the last report. */
    private void report() {
        unseen(player.messages).forEach(message -> out.println("chat: " + message.getString()));
        List<Level> levels = new ArrayList<>(server.getAllLevels());
        levels.addAll(clientLevels.values());
        for (Level level : levels) {
            unseen(level.sounds).forEach(sound -> out.println("sound " + sound.sound().getLocation() + " at " + format(sound.x()) + " " + format(sound.y()) + " " + format(sound.z())));
            unseen(level.particles).stream().collect(Collectors.groupingBy(particle -> String.valueOf(ForgeRegistries.PARTICLE_TYPES.getKey(particle.particle().getType())), LinkedHashMap::new, Collectors.counting()))
                    .forEach((name, count) -> out.println("particle " + name + " x" + count + (level.f_46443_ ? " (client)" : "")));
        }
        for (ServerLevel level : server.getAllLevels()) {
            for (Entity entity : level.entities) {
                if (seenEntities.add(entity) && entity instanceof ItemEntity item) {
                    out.println("item " + item.m_32055_() + " lands at " + position(item));
                }
            }
        }
        String now = position(player) + " in " + player.f_19853_.m_46472_();
        if (place != null && !now.equals(place)) {
            out.println("moved to " + now);
        }
        place = now;
    }

    private <T> List<T> unseen(List<T> list) {
        int from = seen.getOrDefault(list, 0);
        seen.put(list, list.size());
        return List.copyOf(list.subList(from, list.size()));
    }

    private static String position(Entity entity) {
        return format(entity.getX()) + " " + format(entity.getY()) + " " + format(entity.getZ());
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
