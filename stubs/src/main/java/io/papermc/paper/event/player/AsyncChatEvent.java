// Stand-in (own code) for the Paper API.
package io.papermc.paper.event.player;

import io.papermc.paper.chat.ChatRenderer;
import java.util.Set;
import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.player.PlayerEvent;

public class AsyncChatEvent extends PlayerEvent implements Cancellable {
	private final Set<Audience> viewers;
	private Component message;
	/**
	 * Joins the name, a space and the message; Paper's default renderer uses the chat.type.text
	 * translation instead.
	 */
	private ChatRenderer renderer = (s, name, msg, v) -> name.append(Component.text(" ")).append(msg);
	private boolean cancelled;
	public AsyncChatEvent(Player player, Set<Audience> viewers, Component message) { super(player); this.viewers = viewers; this.message = message; }
	public Component message() { return message; }
	public void message(Component message) { this.message = message; }
	public ChatRenderer renderer() { return renderer; }
	public void renderer(ChatRenderer renderer) { this.renderer = renderer; }
	public Set<Audience> viewers() { return viewers; }
	public boolean isCancelled() { return cancelled; }
	public void setCancelled(boolean cancel) { cancelled = cancel; }
}
