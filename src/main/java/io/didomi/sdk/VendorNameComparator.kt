/*
 * Orders vendors alphabetically by name, ignoring case.
 */
package io.didomi.sdk

internal object VendorNameComparator : Comparator<Vendor> {
    override fun compare(o1: Vendor, o2: Vendor): Int {
        return o1.name.compareTo(o2.name, ignoreCase = true)
    }
}
