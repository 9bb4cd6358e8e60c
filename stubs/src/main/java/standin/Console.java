//Stand-in server console, not a Minecraft server: loads the plugin through plugin.yml, turns typed lines
//into player actions, events and commands, and prints what the players and the console are told
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockFace;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Console {
	private final PrintStream out;
	private final Server server = new Server();
	private final World world = new World();
	private final JavaPlugin plugin;
	private final CommandSender console;
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final List<String> defaultPermissions = new ArrayList<String>();

	//Reads plugin.yml, creates its main class with the data folder plugins/<name> and enables it
	@SuppressWarnings("unchecked")
	public Console(PrintStream out) throws ReflectiveOperationException {
		this.out = out;
		console = new CommandSender("CONSOLE", out);
		Map<String, Object> description = new Yaml().load(Console.class.getResourceAsStream("/plugin.yml"));
		String name = (String) description.get("name");
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			Command command = new Command(entry.getKey(), (String) entry.getValue().get("usage"));
			commands.put(entry.getKey(), command);
			for (String alias : (List<String>) entry.getValue().get("aliases")) {
				commands.put(alias, command);
			}
		}
		for (Map.Entry<String, Map<String, Object>> entry : ((Map<String, Map<String, Object>>) description.get("permissions")).entrySet()) {
			// Only a default of boolean true grants a permission to each player here; Bukkit also
			// accepts the defaults op and not op, which grant a permission by operator status, and
			// this console reads neither.
			if (Boolean.TRUE.equals(entry.getValue().get("default"))) {
				defaultPermissions.add(entry.getKey());
			}
		}
		Logger logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println("[" + name + "] " + record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		// The main class comes from the console's own classpath through Class.forName, where
		// Bukkit loads each plugin's classes through a class loader of its own for the plugin's
		// jar.
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File("plugins", name), server, logger);
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	//Carries out one typed line
	public void run(String line) {
		String[] words = line.trim().split(" +");
		try {
			switch (words[0]) {
			case "":
				break;
			case "block":
				block(words, 1).setType(Material.valueOf(words[4]), words.length > 5 ? BlockFace.valueOf(words[5]) : null);
				break;
			case "sign":
				sign(player(words[1]), block(words, 2), BlockFace.valueOf(words[5]), String.join(" ", Arrays.copyOfRange(words, 6, words.length)));
				break;
			case "click":
				PlayerInteractEvent interact = new PlayerInteractEvent(player(words[1]), Action.RIGHT_CLICK_BLOCK, block(words, 2));
				out.println("click by " + words[1] + ": " + (call(interact).isCancelled() ? "cancelled" : "not cancelled"));
				break;
			case "hold":
				player(words[1]).getInventory().setItemInHand(new ItemStack(Material.valueOf(words[2])));
				break;
			case "break":
				breakBlock(player(words[1]), block(words, 2));
				break;
			case "explode":
				explode(block(words, 1));
				break;
			case "perm":
				player(words[1]).permissions.add(words[2]);
				break;
			case "cmd":
				command(words[1].equals("console") ? console : player(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
				break;
			case "look":
				out.println(describe(block(words, 1)));
				break;
			default:
				out.println("Unknown line: " + line);
			}
		} catch (RuntimeException e) {
			out.println("Cannot read line: " + line + " (" + e + ")");
		}
	}

	private Player player(String name) {
		return players.computeIfAbsent(name, key -> {
			Player player = new Player(key, out);
			player.permissions.addAll(defaultPermissions);
			return player;
		});
	}

	private Block block(String[] words, int first) {
		return world.getBlockAt(Integer.parseInt(words[first]), Integer.parseInt(words[first + 1]), Integer.parseInt(words[first + 2]));
	}

	private <E extends Event> E call(E event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	//Hangs a wall sign on the block at its face side; the lines written end up on it unless the event is cancelled
	private void sign(Player player, Block block, BlockFace face, String text) {
		block.setType(Material.WALL_SIGN, face);
		String[] lines = {"", "", "", ""};
		String[] typed = text.split("\\|", -1);
		System.arraycopy(typed, 0, lines, 0, Math.min(4, typed.length));
		SignChangeEvent event = call(new SignChangeEvent(block, player, lines));
		if (event.isCancelled()) {
			out.println("sign by " + player.getName() + ": cancelled");
			return;
		}
		Sign sign = (Sign) block.getState();
		for (int i = 0; i < 4; i++) {
			sign.setLine(i, event.getLine(i));
		}
		sign.update();
		out.println("sign by " + player.getName() + ": " + describe(block));
	}

	private void breakBlock(Player player, Block block) {
		if (call(new BlockBreakEvent(block, player)).isCancelled()) {
			out.println("break by " + player.getName() + ": cancelled");
		} else {
			out.println("break by " + player.getName() + ": broke " + describe(block));
			block.setType(Material.AIR, null);
		}
	}

	//The explosion takes the non-air blocks of the 3x3x3 cube around the block that are still in the event's list
	private void explode(Block center) {
		List<Block> blocks = new ArrayList<Block>();
		for (int x = -1; x <= 1; x++) {
			for (int y = -1; y <= 1; y++) {
				for (int z = -1; z <= 1; z++) {
					Block block = world.getBlockAt(center.getX() + x, center.getY() + y, center.getZ() + z);
					if (block.getType() != Material.AIR) {
						blocks.add(block);
					}
				}
			}
		}
		for (Block block : call(new EntityExplodeEvent(blocks)).blockList()) {
			out.println("explosion destroyed " + describe(block));
			block.setType(Material.AIR, null);
		}
	}

	//Runs the command named by the label, or prints its usage when the plugin returns false
	private void command(CommandSender sender, String label, String[] args) {
		Command command = commands.get(label.toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command: " + label);
		} else if (!plugin.onCommand(sender, command, label, args)) {
			sender.sendMessage(command.getUsage().replace("<command>", label));
		}
	}

	private String describe(Block block) {
		String text = block.getX() + " " + block.getY() + " " + block.getZ() + " " + block.getType();
		if (block.getType() == Material.WALL_SIGN) {
			Sign sign = (Sign) block.getState();
			text += " " + sign.getLine(0) + "|" + sign.getLine(1) + "|" + sign.getLine(2) + "|" + sign.getLine(3);
		}
		return text;
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			console.run(line);
		}
		console.disable();
	}
}
