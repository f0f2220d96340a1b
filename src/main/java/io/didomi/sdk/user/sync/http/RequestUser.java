/*
 * Holds the user part of a sync request body: two identifiers, an agent string, the nested
 * RequestToken, optional tcfcs and tcfv values and a last sync time. Each field is tagged by @b
 * with a snake_case key.
 */
package io.didomi.sdk.user.sync.http;

import e.h.e.d0.b;

import io.didomi.sdk.DateHelper;

import java.util.Date;

import x.z.c.j;

public final class RequestUser {
	@b("id")
	private final String id;
	@b("organization_user_id")
	private final String organizationUserId;
	@b("agent")
	private final String agent;
	@b("token")
	private final RequestToken token;
	@b("tcfcs")
	private final String tcfcs;
	@b("tcfv")
	private final Integer tcfv;
	@b("last_sync")
	private final String lastSync;

	/**
	 * id, organizationUserId, agent and token are checked. tcfcs, tcfv and lastSync may be null,
	 * and a null lastSync stays null instead of being converted by DateHelper.toISOString.
	 */
	public RequestUser(String id, String organizationUserId, String agent, RequestToken token, String tcfcs, Integer tcfv, Date lastSync) {
		j.e(id, "id");
		j.e(organizationUserId, "organizationUserId");
		j.e(agent, "agent");
		j.e(token, "token");
		this.id = id;
		this.organizationUserId = organizationUserId;
		this.agent = agent;
		this.token = token;
		this.tcfcs = tcfcs;
		this.tcfv = tcfv;
		this.lastSync = lastSync != null ? DateHelper.toISOString(lastSync) : null;
	}

	public final String getAgent() {
		return this.agent;
	}

	public final String getId() {
		return this.id;
	}

	public final String getLastSync() {
		return this.lastSync;
	}

	public final String getOrganizationUserId() {
		return this.organizationUserId;
	}

	public final String getTcfcs() {
		return this.tcfcs;
	}

	public final Integer getTcfv() {
		return this.tcfv;
	}

	public final RequestToken getToken() {
		return this.token;
	}
}
