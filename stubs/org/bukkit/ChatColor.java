// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Bukkit defines many more colours than these three.
	 */
	BLUE('9'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	/** The colour code that Minecraft reads in a message: the section sign and a letter. */
	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
