// Stand-in for a Minecraft server: enables the plug-in that plugin.yml names, runs the lines typed
// (see the README) and prints what reaches whom.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {
	public final JavaPlugin plugin;
	private final Set<?> commands;
	private final PrintStream out;
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final Sender console = new Sender("console");
	private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
	private long now;
	private int lastTaskId;

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("plugins"), System.out);
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			server.run(in.nextLine());
		}
	}

	public StandInServer(File pluginsFolder, PrintStream out) throws Exception {
		this.out = out;
		Bukkit.server = this;
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		commands = ((Map<?, ?>) description.get("commands")).keySet();
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public void run(String line) {
		String[] words = line.split(" ");
		if (words[0].equals("tick")) {
			for (long end = now + Long.parseLong(words[1]); now < end;) {
				now++;
				for (Runnable task : new ArrayList<>(tasks.keySet())) {
					if (tasks.get(task) <= now) {
						tasks.remove(task);
						task.run();
					}
				}
			}
		} else if (words[0].equals("perm")) {
			player(words[1]).permissions.add(words[2]);
		} else if (words.length > 1) {
			// As a server does: the first word is the command's label, the rest its arguments.
			CommandSender sender = words[0].equals("console") ? console : player(words[0]);
			String label = words[1].toLowerCase();
			if (commands.contains(label)) {
				plugin.onCommand(sender, new Command(label) {}, label, Arrays.copyOfRange(words, 2, words.length));
			} else {
				sender.sendMessage("Unknown command. Type \"/help\" for help.");
			}
		}
	}

	public StandInPlayer player(String name) {
		return players.computeIfAbsent(name, StandInPlayer::new);
	}

	public BukkitScheduler getScheduler() {
		return this;
	}

	public int broadcastMessage(String message) {
		for (Player player : players.values()) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
		return players.size();
	}

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		// Tasks are keyed by the Runnable, so scheduling the same one twice keeps only the later
		// delay. Bukkit keeps and runs both.
		tasks.put(task, now + delay);
		return ++lastTaskId;
	}

	private class Sender implements CommandSender {
		final String name;
		final Set<String> permissions = new HashSet<>();

		Sender(String name) {
			this.name = name;
		}

		public void sendMessage(String message) {
			out.println(name + " < " + message.replaceAll("\u00a7.", ""));
		}

		public boolean hasPermission(String node) {
			return permissions.contains(node);
		}

		public String getName() {
			return name;
		}
	}

	public class StandInPlayer extends Sender implements Player, PlayerInventory {
		public final List<ItemStack> items = new ArrayList<>();
		private final Location location = new Location();

		StandInPlayer(String name) {
			super(name);
		}

		public PlayerInventory getInventory() {
			return this;
		}

		public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
			for (ItemStack stack : stacks) {
				items.add(stack);
				out.println(name + " + " + stack);
			}
			// Always empty, so no stack is ever reported as not fitting. Bukkit returns the stacks
			// that did not fit.
			return new HashMap<>();
		}

		public void playSound(Location where, Sound sound, float volume, float pitch) {
			out.println(name + " hears " + sound + " at " + where);
		}

		public Location getLocation() {
			return location;
		}
	}
}
