// Stand-in (own code) for the Paper API.
package org.bukkit;

import java.util.Date;

public record BanEntry(String getTarget, String getReason, Date getExpiration, String getSource, Date getCreated) { }
