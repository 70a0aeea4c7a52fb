// Stand-in (own code) LuckPerms service: a player's prefix and suffix only.
package standin;

import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.BiFunction;
import net.luckperms.api.LuckPerms;
import net.luckperms.api.cacheddata.CachedMetaData;
import net.luckperms.api.platform.PlayerAdapter;
import org.bukkit.entity.Player;

public final class LuckPermsService {
	/** Any call answers as getPlayerAdapter(..).getMetaData(player).getPrefix()/getSuffix(); meta: id -> {prefix, suffix}. */
	public static LuckPerms create(Map<UUID, String[]> meta) {
		PlayerAdapter<?> adapter = proxy(PlayerAdapter.class, (m, a) -> proxy(CachedMetaData.class,
				(n, b) -> meta.getOrDefault(((Player) a[0]).getUniqueId(), new String[2])[n.equals("getPrefix") ? 0 : 1]));
		return proxy(LuckPerms.class, (m, a) -> adapter);
	}

	private static <T> T proxy(Class<T> type, BiFunction<String, Object[], Object> answer) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, m, a) -> answer.apply(m.getName(), a)));
	}
}
