/* Stand-in for the Bukkit API: chat colours; each prints as the section sign and its code. */
package org.bukkit;

public enum ChatColor {
	BLACK('0'), GREEN('a'), RED('c'), GOLD('6'), YELLOW('e'), GRAY('7');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00A7" + code;
	}
}
