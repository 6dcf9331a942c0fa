/*
 * Gives players fixed item kits from a "kit" command with a kit name argument. Each kit has its
 * own permission and shares one cooldown list. onEnable writes default config entries once.
 * onCommand then picks the kit by matching the joined command text, checks permission and
 * cooldown, hands out hard-coded items, and schedules the player's removal from the cooldown list.
 */
package prineto.simplekits;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.FocusManager;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class SimpleKits extends JavaPlugin {
	
	public static FocusManager configurationFile;
	
	/**
	 * Writes the default entries only when the marker file is absent, then creates that marker, so
	 * later starts leave edited values alone. The kit strings written here are not read by
	 * onCommand, which hands out its own item lists.
	 */
	private void setupConfig(FileConfiguration config) throws IOException {
		if (!new File(this.getDataFolder(), "Remove this file to reset the config!").exists()) {
			config.set("Info", "To make more than one kit just copy and paste it and edit the names and items!");
			
			config.set("skit.vip", "278-1,276-1,279-1,277-1,310-1,311-1,312-1,313-1,264-16,384-16");
			config.set("skit.supplies", "17-64,1-64,89-16,2-64,155-64,45-64,42-16,112-32,88-32,87-64");
			
			config.set("skit.starter", "270-1,268-1,271-1,269-1");
			config.set("skit.survive", "257-1,267-1,258-1,256-1,50-64,297-32");
			
			new File(this.getDataFolder(), "Remove this file to reset the config!").createNewFile();
		}
	}
	
	/**
	 * Singleton settings holder; onEnable must call setup before onCommand uses reloadConfig.
	 */
	SettingsManager settings = SettingsManager.getInstance();
	
	public void onEnable(){
		settings.setup(this);
		
		getLogger().info("Simple Kits v1.5 is enabled!");

		try {
			// The first save writes config.yml into the data folder before setupConfig creates its
			// marker file there. The second save stores the defaults setupConfig just set.
			this.saveConfig();
			this.setupConfig(this.getConfig());
			this.saveConfig();
		} catch (Exception e) {
			
			// Any failure is only printed, and the plugin stays enabled.
			e.printStackTrace();
		}
	}
	
	/**
	 * One list for all kits, so using any kit blocks every kit for that player until the scheduled
	 * removal runs.
	 */
	ArrayList<Player> cooldown = new ArrayList<Player>();

	private Location location;
	

	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		// The reload and its message happen on every call, for any sender, before the sender type
		// is checked.
		settings.reloadConfig();
		sender.sendMessage(ChatColor.GREEN + "Reloaded Simple Kit config!");
		
		if (!(sender instanceof Player)){
			sender.sendMessage(ChatColor.RED + "Only VIP can get those kits!");
			// Returning true stops the server from printing the command's usage text.
			return true;
		}
		getConfig();
		
		Player p = (Player) sender;
		PlayerInventory pi = p.getInventory();
		location = p.getLocation();
		// A server passes the command "kit" with the kit's name as its argument.
		String kit = cmd.getName() + " " + String.join(" ", args);
		if(kit.equalsIgnoreCase("kit vip")){
			if(!sender.hasPermission("skit.vip")){
				sender.sendMessage(ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			// Permission is checked before cooldown, so a player without permission never sees the
			// cooldown message.
			if(cooldown.contains(p)){
				p.sendMessage(ChatColor.RED + "You cannot get another VIP Kit yet!");
				return true;
			}
			p.playSound(location, Sound.PORTAL_TRAVEL, 10, 0);
            Bukkit.broadcastMessage(ChatColor.RED + "[Simple Kit] " + ChatColor.BLUE + sender.getName() + ChatColor.RED  + " used the VIP Kit!");
            // Items that do not fit are returned by addItem and ignored here.
            pi.addItem(new ItemStack(Material.DIAMOND_PICKAXE, 1));
            pi.addItem(new ItemStack(Material.DIAMOND_SWORD, 1));
            pi.addItem(new ItemStack(Material.DIAMOND_AXE, 1));
            pi.addItem(new ItemStack(Material.DIAMOND_SPADE, 1));
            pi.addItem(new ItemStack(Material.DIAMOND_HELMET, 1));
            pi.addItem(new ItemStack(Material.DIAMOND_CHESTPLATE, 1));
    		pi.addItem(new ItemStack(Material.DIAMOND_LEGGINGS, 1));
    		pi.addItem(new ItemStack(Material.DIAMOND_BOOTS, 1));
    		pi.addItem(new ItemStack(Material.DIAMOND, 16));
    		pi.addItem(new ItemStack(Material.EXP_BOTTLE, 16));
    		// The player is added only after the items are handed out, so denied requests never
    		// start a cooldown.
    		cooldown.add(p);
    		// The delay is in server ticks: 7200 ticks at the nominal 20 per second is 360
    		// seconds, or 6 minutes. The runnable runs on the main thread and removes the captured
    		// player.
    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
    	        public void run() {
    	        	cooldown.remove(p);
    	        }
    	    }, 7200);
		}
		if(kit.equalsIgnoreCase("kit supplies")){
			if(!sender.hasPermission("skit.supplies")){
				sender.sendMessage(ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			if(cooldown.contains(p)){
				p.sendMessage(ChatColor.RED + "You cannot get another Supples Kit yet!");
				return true;
			}
			p.playSound(location, Sound.PORTAL_TRAVEL, 10, 0);
            Bukkit.broadcastMessage(ChatColor.RED + "[Simple Kit] " + ChatColor.BLUE + sender.getName() + ChatColor.RED + " used the Supplies Kit!");
    		pi.addItem(new ItemStack(Material.STONE, 64));
    		pi.addItem(new ItemStack(Material.GRASS, 64));
    		pi.addItem(new ItemStack(Material.QUARTZ_BLOCK, 64));
    		pi.addItem(new ItemStack(Material.IRON_BLOCK, 16));
    		pi.addItem(new ItemStack(Material.NETHERRACK, 64));
    		pi.addItem(new ItemStack(Material.BRICK, 64));
    		pi.addItem(new ItemStack(Material.SOUL_SAND, 32));
    		pi.addItem(new ItemStack(Material.NETHER_BRICK, 32));
    		pi.addItem(new ItemStack(Material.GLOWSTONE, 16));
    		pi.addItem(new ItemStack(Material.LOG, 64));
    		cooldown.add(p);
    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
    	        public void run() {
    	        	cooldown.remove(p);
    	        }
    	    }, 7200);
		}
		if(kit.equalsIgnoreCase("kit starter")){
			if(!sender.hasPermission("skit.starter")){
				sender.sendMessage(ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			if(cooldown.contains(p)){
				p.sendMessage(ChatColor.RED + "You cannot get another Starter Kit yet!");
				return true;
			}
			p.playSound(location, Sound.PORTAL_TRAVEL, 10, 0);
            Bukkit.broadcastMessage(ChatColor.RED + "[Simple Kit] " + ChatColor.BLUE + sender.getName() + ChatColor.RED + " used the Starter Kit!");
    		pi.addItem(new ItemStack(Material.WOOD_PICKAXE, 1));
    		pi.addItem(new ItemStack(Material.WOOD_SWORD, 1));
    		pi.addItem(new ItemStack(Material.WOOD_AXE, 1));
    		pi.addItem(new ItemStack(Material.WOOD_SPADE, 1));
    		pi.addItem(new ItemStack(Material.WOOD_HOE, 1));
    		cooldown.add(p);
    		// The starter kit uses 3600 ticks (3 minutes at 20 per second). The shared list still
    		// blocks all kits for that time.
    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
    	        public void run() {
    	        	cooldown.remove(p);
    	        }
    	    }, 3600);
		}
		if(kit.equalsIgnoreCase("kit survive")){
			if(!sender.hasPermission("skit.survive")){
				sender.sendMessage(ChatColor.RED + "You are not permitted to do this!");
				return true;
			}
			if(cooldown.contains(p)){
				p.sendMessage(ChatColor.RED + "You cannot get another Survivor Kit yet!");
				return true;
			}
			p.playSound(location, Sound.PORTAL_TRAVEL, 10, 0);
            Bukkit.broadcastMessage(ChatColor.RED + "[Simple Kit] " + ChatColor.BLUE + sender.getName() + ChatColor.RED + " used the Survivor Kit!");
    		pi.addItem(new ItemStack(Material.IRON_PICKAXE, 1));
    		pi.addItem(new ItemStack(Material.IRON_SWORD, 1));
    		pi.addItem(new ItemStack(Material.IRON_AXE, 1));
    		pi.addItem(new ItemStack(Material.IRON_SPADE, 1));
    		pi.addItem(new ItemStack(Material.IRON_HOE, 1));
    		pi.addItem(new ItemStack(Material.TORCH, 64));
    		pi.addItem(new ItemStack(Material.BREAD, 32));
    		cooldown.add(p);
    		Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable() {
    	        public void run() {
    	        	cooldown.remove(p);
    	        }
    	    }, 7200);
		}
		// Always true, so an unmatched kit name ends with no message besides the reload notice.
		return true;
	}
}
