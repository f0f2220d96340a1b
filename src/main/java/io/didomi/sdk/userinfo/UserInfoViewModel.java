/*
 * Prepares the texts for a user information screen once, at construction: a preferences title, a
 * translated heading, a body and a label confirming a copy. The body joins three translated
 * sections with blank lines: the consent token as Base64 of its JSON, the user id, and the SDK
 * version name. Every text is stored in a final field, so later changes to the token or the user
 * id do not appear until a new instance is built.
 */
package io.didomi.sdk.userinfo;

import android.util.Base64;

import g0.p.e0;

import io.didomi.sdk.ConsentRepository;
import io.didomi.sdk.ContextHelper;
import io.didomi.sdk.LanguagesHelper;
import io.didomi.sdk.config.ConfigurationRepository;
import io.didomi.sdk.user.UserRepository;
import io.didomi.sdk.utils.PreferencesTitleUtil;

import x.e0.a;
import x.z.c.j;

public final class UserInfoViewModel extends e0 {
	private final ConsentRepository consentRepository;
	private final ContextHelper contextHelper;
	private final LanguagesHelper languagesHelper;
	private final UserRepository userRepository;
	private final String appTitle;
	private final String contentTitle;
	private final String contentText;
	private final String copiedLabel;

	public UserInfoViewModel(ConfigurationRepository configurationRepository, ConsentRepository consentRepository, ContextHelper contextHelper, LanguagesHelper languagesHelper, UserRepository userRepository) {
		super();
		j.e(configurationRepository, "configurationRepository");
		j.e(consentRepository, "consentRepository");
		j.e(contextHelper, "contextHelper");
		j.e(languagesHelper, "languagesHelper");
		j.e(userRepository, "userRepository");
		this.consentRepository = consentRepository;
		this.contextHelper = contextHelper;
		this.languagesHelper = languagesHelper;
		this.userRepository = userRepository;
		this.appTitle = PreferencesTitleUtil.getPreferencesTitle(configurationRepository, languagesHelper);
		String translation = languagesHelper.getTranslation("user_information_title");
		j.d(translation, "languagesHelper.getTrans\u2026\"user_information_title\")");
		this.contentTitle = translation;
		// This runs only after all four dependency fields are assigned, because the three builders
		// read them; moved earlier, it would read null fields. The result reads: token label,
		// colon, newline, Base64 text; a blank line; user id label, colon, newline, id; a blank
		// line; version label, space, version name.
		this.contentText = this.buildTokenText() + "\n\n" + this.buildUserIdText() + "\n\n" + this.buildSdkVersionText();
		String translation2 = languagesHelper.getTranslation("user_information_copied");
		j.d(translation2, "languagesHelper.getTrans\u2026user_information_copied\")");
		this.copiedLabel = translation2;
	}

	/**
	 * Joins the label and the version name with a single space, while the token and user id texts
	 * put their value on a new line after a colon.
	 */
	private final String buildSdkVersionText() {
		return this.languagesHelper.getTranslation("user_information_sdk_version") + " " + this.contextHelper.getSDKVersionName();
	}

	/**
	 * Serializes the current consent token to JSON text, encodes it to bytes with charset a.a,
	 * then to Base64, so the token appears as one line under its label.
	 */
	private final String buildTokenText() {
		String string = this.consentRepository.getConsentToken().toJSON().toString();
		j.d(string, "consentRepository.consentToken.toJSON().toString()");
		byte[] bytes = string.getBytes(a.a);
		j.d(bytes, "(this as java.lang.String).getBytes(charset)");
		// Flag 2 is Base64.NO_WRAP
		String string2 = Base64.encodeToString(bytes, 2);
		String translation = this.languagesHelper.getTranslation("user_information_token");
		return translation + ":\n" + string2;
	}

	private final String buildUserIdText() {
		return this.languagesHelper.getTranslation("user_information_user_id") + ":\n" + this.userRepository.getUserId();
	}

	public final String getAppTitle() {
		return this.appTitle;
	}

	public final String getContentText() {
		return this.contentText;
	}

	public final String getContentTitle() {
		return this.contentTitle;
	}

	public final String getCopiedLabel() {
		return this.copiedLabel;
	}
}
