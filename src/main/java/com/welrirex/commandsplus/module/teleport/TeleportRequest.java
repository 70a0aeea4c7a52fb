package com.welrirex.commandsplus.module.teleport;

import java.util.UUID;

/** A pending teleport request. {@code reverse = true} for /tpahere (target comes to requester). */
public final class TeleportRequest {
    public final UUID requester;
    public final UUID target;
    public final long expiresAt;
    public final boolean reverse;

    public TeleportRequest(UUID requester, UUID target, long expiresAt, boolean reverse) {
        this.requester = requester;
        this.target = target;
        this.expiresAt = expiresAt;
        this.reverse = reverse;
    }

    /**
     * expiresAt is in epoch milliseconds; the request is still valid at exactly expiresAt and
     * expired one millisecond later.
     */
    public boolean isExpired() {
        return System.currentTimeMillis() > expiresAt;
    }
}
