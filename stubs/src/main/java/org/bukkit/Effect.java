/* Stand-in for the Bukkit API: the effects a world plays. */
package org.bukkit;

public enum Effect {
	EXTINGUISH
}
