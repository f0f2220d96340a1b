/*
 * Holds four mutable sets of Vendor objects: enabled vendors, disabled vendors, enabled LegInt
 * vendors and disabled LegInt vendors. One shared instance is created when the class initializes
 * and is handed out through Companion.getInstance. The public constructor still allows separate
 * instances. Callers read the sets through the getters and can change them in place, swap them
 * through the setters, or empty all four with reset.
 */
package io.didomi.sdk.vendors;

import io.didomi.sdk.Vendor;

import java.util.HashSet;
import java.util.Set;

import x.z.c.f;
import x.z.c.j;

public final class VendorsInfoProvider {
    private Set<Vendor> disabledLegIntVendors;
    private Set<Vendor> disabledVendors;
    private Set<Vendor> enabledLegIntVendors;
    private Set<Vendor> enabledVendors;
    public static final Companion Companion = new Companion(null);
    /**
     * Eager singleton built at class initialization; getInstance returns this same object on every
     * call.
     */
    private static final VendorsInfoProvider instance = new VendorsInfoProvider();

    /**
     * Returns the stored set itself, not a copy, so changes made through it are seen by every
     * holder of this provider.
     */
    public final Set<Vendor> getDisabledLegIntVendors() {
        return this.disabledLegIntVendors;
    }

    public final Set<Vendor> getDisabledVendors() {
        return this.disabledVendors;
    }

    public final Set<Vendor> getEnabledLegIntVendors() {
        return this.enabledLegIntVendors;
    }

    public final Set<Vendor> getEnabledVendors() {
        return this.enabledVendors;
    }

    public VendorsInfoProvider() {
        HashSet<Vendor> enabledVendors = new HashSet<>();
        this.enabledVendors = enabledVendors;
        HashSet<Vendor> disabledVendors = new HashSet<>();
        this.disabledVendors = disabledVendors;
        HashSet<Vendor> enabledLegIntVendors = new HashSet<>();
        this.enabledLegIntVendors = enabledLegIntVendors;
        HashSet<Vendor> disabledLegIntVendors = new HashSet<>();
        this.disabledLegIntVendors = disabledLegIntVendors;
    }

    /**
     * Empties the current sets in place, so a set given earlier to a setter is cleared for its
     * caller as well.
     */
    public final void reset() {
        this.enabledVendors.clear();
        this.disabledVendors.clear();
        this.enabledLegIntVendors.clear();
        this.disabledLegIntVendors.clear();
    }

    public final void setDisabledLegIntVendors(Set<Vendor> set) {
        j.e(set, "<set-?>");
        // Keeps the caller's set object itself, so later edits by the caller show up here.
        this.disabledLegIntVendors = set;
    }

    public final void setDisabledVendors(Set<Vendor> set) {
        j.e(set, "<set-?>");
        this.disabledVendors = set;
    }

    public final void setEnabledLegIntVendors(Set<Vendor> set) {
        j.e(set, "<set-?>");
        this.enabledLegIntVendors = set;
    }

    public final void setEnabledVendors(Set<Vendor> set) {
        j.e(set, "<set-?>");
        this.enabledVendors = set;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Takes an f argument it never uses and only delegates to the private no-argument
         * constructor.
         */
        public Companion(f marker) {
            this();
        }

        public final VendorsInfoProvider getInstance() {
            return VendorsInfoProvider.instance;
        }
    }
}
