/* Stand-in for the Bukkit API: a task that Bukkit.tick runs once after a delay, or every period ticks until cancelled. */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
	private JavaPlugin owner;
	private long nextTick, period;
	private boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
		owner = plugin;
		this.period = period;
		nextTick = Bukkit.getCurrentTick() + delay;
		Bukkit.getScheduledTasks().add(this);
	}

	public void runTaskLater(JavaPlugin plugin, long delay) {
		runTaskTimer(plugin, delay, 0);
	}

	public void cancel() {
		cancelled = true;
	}

	public JavaPlugin getOwner() {
		return owner;
	}

	/** Called by Bukkit.tick: runs the task when due; answers whether it stays scheduled. */
	public boolean tick(long currentTick) {
		if (!cancelled && currentTick >= nextTick) {
			run();
			if (period > 0) {
				nextTick = currentTick + period;
			} else {
				cancelled = true;
			}
		}
		return !cancelled;
	}
}
