package prineto.simplekits;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance, shared by the plugin, that re-reads config.yml from the plugin's data folder.
 */
public class SettingsManager {
	
	private static SettingsManager instance = new SettingsManager();
	
	private JavaPlugin plugin;
	
	public static SettingsManager getInstance() {
		return instance;
	}
	
	public void setup(JavaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * Needs setup first, because plugin stays null until then and this call would throw
	 * NullPointerException.
	 */
	public void reloadConfig() {
		plugin.reloadConfig();
	}
}
