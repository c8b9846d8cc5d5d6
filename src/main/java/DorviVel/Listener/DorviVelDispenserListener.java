/*
 * Declares a Bukkit event listener that has no handler methods, so it reacts to no events.
 */
package DorviVel.Listener;

import org.bukkit.event.Listener;

public class DorviVelDispenserListener implements Listener{
}
