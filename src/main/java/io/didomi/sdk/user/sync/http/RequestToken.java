/*
 * Holds the four consent status sets and the created and updated times of one consent token for a
 * sync request body, each field tagged by @b with a snake_case key. Both dates are turned into
 * strings once, by DateHelper.toISOString, in the constructor, so the getters return those stored
 * strings.
 */
package io.didomi.sdk.user.sync.http;

import e.h.e.d0.b;

import io.didomi.sdk.DateHelper;
import io.didomi.sdk.models.ConsentStatus;

import java.util.Date;

import x.z.c.j;

public final class RequestToken {
	@b(value="purposes")
	private final ConsentStatus consentPurposes;
	@b(value="purposes_li")
	private final ConsentStatus liPurposes;
	@b(value="vendors")
	private final ConsentStatus consentVendors;
	@b(value="vendors_li")
	private final ConsentStatus liVendors;
	@b(value="created")
	private final String created;
	@b(value="updated")
	private final String updated;

	/**
	 * The four status objects are kept by reference, so later changes to them show through the
	 * getters. Only the two dates are converted here.
	 */
	public RequestToken(Date date, Date updated, ConsentStatus consentPurposes, ConsentStatus liPurposes, ConsentStatus consentVendors, ConsentStatus liVendors) {
		j.e(date, "created");
		j.e(consentPurposes, "consentPurposes");
		j.e(liPurposes, "liPurposes");
		j.e(consentVendors, "consentVendors");
		j.e(liVendors, "liVendors");
		this.consentPurposes = consentPurposes;
		this.liPurposes = liPurposes;
		this.consentVendors = consentVendors;
		this.liVendors = liVendors;
		String iSOString = DateHelper.toISOString(date);
		j.d(iSOString, "DateHelper.toISOString(created)");
		this.created = iSOString;
		String iSOString2 = DateHelper.toISOString(updated);
		j.d(iSOString2, "DateHelper.toISOString(updated)");
		this.updated = iSOString2;
	}

	public final ConsentStatus getConsentPurposes() {
		return this.consentPurposes;
	}

	public final ConsentStatus getConsentVendors() {
		return this.consentVendors;
	}

	public final String getCreated() {
		return this.created;
	}

	public final ConsentStatus getLiPurposes() {
		return this.liPurposes;
	}

	public final ConsentStatus getLiVendors() {
		return this.liVendors;
	}

	public final String getUpdated() {
		return this.updated;
	}
}
