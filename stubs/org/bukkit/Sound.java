// Stand-in for the Bukkit API.
package org.bukkit;

public enum Sound {
	PORTAL_TRAVEL
}
