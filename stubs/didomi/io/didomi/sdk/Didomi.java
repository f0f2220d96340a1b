// Stand-in for the Didomi consent SDK (io.didomi.sdk:android, not served here): the public API the
// app calls. It keeps the user's choices in memory and reports no consent until a choice is made.
package io.didomi.sdk;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.didomi.sdk.events.EventListener;
import io.didomi.sdk.events.HideNoticeEvent;
import io.didomi.sdk.events.NoticeClickAgreeEvent;
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent;
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent;
import io.didomi.sdk.exceptions.DidomiNotReadyException;
import io.didomi.sdk.functionalinterfaces.DidomiCallable;
import io.didomi.sdk.models.UserStatus;

public class Didomi {
    /** The purposes a user agrees to with "agree to all". */
    private static final List<String> PURPOSES = List.of("cookies", "create_ads_profile", "select_personalized_ads", "measure_content_performance");

    private static Didomi instance;

    private boolean ready;
    private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
    private final List<EventListener> listeners = new ArrayList<>();
    /** null until the user makes a choice. */
    private Set<String> enabledPurposes;
    private boolean noticeVisible;
    private boolean preferencesVisible;

    public static synchronized Didomi getInstance() {
        if (instance == null) instance = new Didomi();
        return instance;
    }

    public void initialize(Application application, String apiKey, String localConfigurationPath,
                           String remoteConfigurationUrl, String providerId, boolean disableDidomiRemoteConfig) {
        if (apiKey == null || apiKey.isEmpty()) throw new IllegalArgumentException("apiKey");
        ready = true;
        List<DidomiCallable> callbacks = new ArrayList<>(readyCallbacks);
        readyCallbacks.clear();
        for (DidomiCallable callback : callbacks) call(callback);
    }

    public boolean isReady() {
        return ready;
    }

    /** Runs the callable now when the SDK is ready, else once initialize has run. */
    public void onReady(DidomiCallable callable) {
        if (ready) call(callable);
        else readyCallbacks.add(callable);
    }

    public void addEventListener(EventListener listener) {
        listeners.add(listener);
    }

    public boolean isConsentRequired() {
        return true;
    }

    public boolean isNoticeVisible() {
        return noticeVisible;
    }

    /** Shows the consent notice while the user has made no choice. */
    public void setupUI(FragmentActivity activity) {
        if (ready && enabledPurposes == null) noticeVisible = true;
    }

    /** Shows the consent preferences: the user's next answer (setUserAgreeToAll, setUserDisagreeToAll) is given there. */
    public void showPreferences(FragmentActivity activity) {
        preferencesVisible = true;
    }

    public Set<Purpose> getEnabledPurposes() throws DidomiNotReadyException {
        checkReady();
        Set<Purpose> purposes = new HashSet<>();
        if (enabledPurposes != null) for (String id : enabledPurposes) purposes.add(new Purpose(id));
        return purposes;
    }

    public UserStatus getUserStatus() throws DidomiNotReadyException {
        checkReady();
        Set<String> purposes = enabledPurposes == null ? Collections.emptySet() : enabledPurposes;
        return new UserStatus(enabledPurposes == null ? "" : String.join(",", new java.util.TreeSet<>(purposes)));
    }

    /** null while the user has made no choice; else whether every purpose is enabled ("agree to all" enables every vendor). */
    public Boolean getUserConsentStatusForVendorAndRequiredPurposes(String vendorId) throws DidomiNotReadyException {
        checkReady();
        if (enabledPurposes == null) return null;
        return enabledPurposes.containsAll(PURPOSES);
    }

    /** The user's "agree to all" in the preferences while they show, else in the notice. */
    public boolean setUserAgreeToAll() throws DidomiNotReadyException {
        checkReady();
        enabledPurposes = new HashSet<>(PURPOSES);
        for (EventListener listener : new ArrayList<>(listeners)) {
            if (preferencesVisible) listener.preferencesClickAgreeToAll(new PreferencesClickAgreeToAllEvent());
            else listener.noticeClickAgree(new NoticeClickAgreeEvent());
        }
        hideNotice();
        return true;
    }

    /** The user's "disagree to all" in the preferences while they show (the app hears no disagree from the notice). */
    public boolean setUserDisagreeToAll() throws DidomiNotReadyException {
        checkReady();
        enabledPurposes = new HashSet<>();
        if (preferencesVisible) for (EventListener listener : new ArrayList<>(listeners)) listener.preferencesClickDisagreeToAll(new PreferencesClickDisagreeToAllEvent());
        hideNotice();
        return true;
    }

    /** An answer closes the preferences and the notice. */
    private void hideNotice() {
        preferencesVisible = false;
        if (!noticeVisible) return;
        noticeVisible = false;
        for (EventListener listener : new ArrayList<>(listeners)) listener.hideNotice(new HideNoticeEvent());
    }

    private void checkReady() throws DidomiNotReadyException {
        if (!ready) throw new DidomiNotReadyException();
    }

    private static void call(DidomiCallable callable) {
        try {
            callable.call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
