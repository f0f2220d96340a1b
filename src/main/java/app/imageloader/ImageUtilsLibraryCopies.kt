// Third-party internals (library copies the app does not call), moved here from ImageUtils.kt.
package app.imageloader

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.text.TextUtils
import `as`.u_2
import com.google.android.gms.common.internal.o_2
import com.google.android.gms.internal.ads.jc0
import com.google.android.gms.internal.ads.nk0
import com.google.android.gms.internal.ads.qu_2
import com.google.android.gms.internal.ads.um0
import com.google.android.gms.internal.measurement.na_2
import com.google.android.gms.internal.measurement.oa_2
import java.util.Arrays
import org.json.JSONArray
import org.json.JSONObject
import qu.c1_2
import qu.q0_2
import qu.u0_2
import qu.v0_2
import qu.x0_2
import sb.l2_2
import sb.z0_2
import tr.q
import tr.x_2
import at.a0_2
import at.s0_2

/**
 * Instances hold no fields: the three overrides act only on the object passed in or on a static
 * instance, and shared state sits in the companion.
 */
class ImageUtilsLibraryCopies : um0, z0_2, tr.b_2 {

    companion object {
        /**
         * A plain mutable static field with no accessors; it stays null until assigned, so every
         * reader must handle null.
         */
        @JvmField
        var imageLoader: AppImageLoader? = null


        val AD_STATE = jc0(0)

        @JvmField
        val AD_CONFIG = qu_2(4)

        
        @JvmStatic
        fun ht.c_2.recordLookup(from: ht.d_2, scopeOwner: at.e_2, name: zt.e_2) {
            // Identity check: it returns at once only when the receiver is that very instance, not
            // an equal one.
            if (this === ht.c_2.a_2.a) return
            from.location
        }
        
        @JvmStatic
        fun ht.c_2.recordLookupWithOwner(from: ht.d_2, scopeOwner: a0_2, name: zt.e_2) {
            scopeOwner.d().b()
            name.b()
            if (this !== ht.c_2.a_2.a) {
                from.location
            }
        }
        
        
        /**
         * When packageName is null or empty, the package from l2_2.a(context) is searched instead.
         * Returns null when the resource id is 0 or the lookup throws NotFoundException.
         */
        @JvmStatic
        fun getGoogleAppId(context: Context, packageName: String?): String? {
            o_2.h(context)
            
            val resources = context.resources
            // getIdentifier looks the resource up by name at run time and returns 0 when the
            // package has no string named google_app_id.
            val resourceId = resources.getIdentifier(
                "google_app_id",
                "string",
                if (TextUtils.isEmpty(packageName)) l2_2.a(context) else packageName
            )
            if (resourceId != 0) {
                try {
                    // A non-zero id can still fail here; the exception is swallowed, so the caller
                    // sees the same null as for a missing id.
                    return resources.getString(resourceId)
                } catch (ignored: Resources.NotFoundException) {
                }
            }
            return null
        }

        /**
         * Strings, booleans and the four listed number types pass through unchanged; m7.i_2 goes
         * through converter, m7.g becomes a JSONObject from its map a, and a List becomes a
         * JSONArray.
         */
        fun toJsonValue(value: Any?, converter: l7.c_2.a): Any? {
            // This returns JSONObject.NULL rather than Kotlin null, so a null map entry keeps its
            // key in the parent object.
            if (value == null) {
                return JSONObject.NULL
            }
            // Only these six types pass through; a Short, Byte or Char matches no branch below, so
            // toJsonValue(3.toShort(), c) returns null.
            if (value !is String && value !is Boolean && value !is Double && value !is Float
                && value !is Int && value !is Long
            ) {
                // Nested values are converted recursively. An unsupported type or any exception
                // yields null for the whole value, and JSONObject.put removes a key whose value is
                // null.
                try {
                    if (value is m7.i_2) {
                        return converter.a(value)
                    }
                    if (value is m7.g) {
                        val node: m7.h_2 = value
                        val jsonObject = JSONObject()
                        for (key in node.a.keys) {
                            jsonObject.put(key, toJsonValue(node.a[key], converter))
                        }
                        return jsonObject
                    }
                    if (value is List<*>) {
                        val jsonArray = JSONArray()
                        // Each element is appended in input order, even one that converts to null,
                        // so its position in the array matches the source list.
                        for (item in value) {
                            jsonArray.put(toJsonValue(item, converter))
                        }
                        return jsonArray
                    }
                } catch (e: Exception) {
                }
                return null
            }
            return value
        }

        /**
         * Both arguments must be non-null: contentEquals(null, null) is false, as is any pair with
         * one null.
         */
        @JvmStatic
        fun contentEquals(first: n3.j_2?, second: n3.j_2?): Boolean {
            if (first != null && second != null) {
                // Scalar fields use ==, others go through o4.j_2.f, and q is compared by array
                // contents; any mismatch falls through to false.
                if (first.c == second.c && first.k == second.k && first.l == second.l && first.m == second.m
                    && first.n == second.n && first.o == second.o && first.p == second.p && first.s == second.s
                    && first.t == second.t && first.u == second.u && first.x == second.x && first.y == second.y
                    && o4.j_2.f(first.a, second.a) && first.A == second.A && o4.j_2.f(first.f, second.f)
                    && o4.j_2.f(first.g, second.g) && o4.j_2.f(first.d, second.d) && o4.j_2.f(first.j, second.j)
                    && o4.j_2.f(first.r, second.r) && Arrays.equals(first.q, second.q)
                ) {
                    // Entries are compared as byte arrays, so an entry of any other type throws
                    // ClassCastException. Lists of different sizes are never equal.
                    val initializationData = first.i
                    val otherInitializationData = second.i
                    if (initializationData.size == otherInitializationData.size) {
                        // Entries are compared pairwise by index, and the first unequal pair
                        // returns false at once.
                        for (index in 0 until initializationData.size) {
                            if (!Arrays.equals(
                                    initializationData[index] as ByteArray,
                                    otherInitializationData[index] as ByteArray
                                )
                            ) {
                                return false
                            }
                        }
                        return true
                    }
                }
            }
            return false
        }


    
    
        /**
         * It gives each fresh parameter, created under newParentForChildren, its substituted upper
         * bounds and returns the substitution x0_2.f builds from originalSubstitution and the
         * old-to-fresh map.
         */
        fun substituteWithTypes(
            parameters: List<s0_2>,
            originalSubstitution: v0_2,
            newParentForChildren: at.k_2,
            result: MutableList<Any?>,
            bool: BooleanArray?
        ): x0_2? {
            // All fresh parameters and their mappings are created before any bound is substituted.
            // This lets a bound refer to a parameter declared after its own.
            val substitutionMap: MutableMap<Any?, u0_2> = HashMap()
            // The second pass uses this map to find each parameter's fresh copy. A parameter
            // listed twice maps to its last copy, which then gets its bounds twice.
            val typeParameterSubstitutions: MutableMap<s0_2, dt.k_2> = HashMap()
            
            var i = 0
            for (typeParameter in parameters) {
                val fresh = dt.s0_2.K0(
                    newParentForChildren,
                    typeParameter.annotations,
                    typeParameter.E(),
                    typeParameter.n(),
                    typeParameter.name,
                    i++,
                    typeParameter.i0()
                    
                )
                // Fresh parameters get consecutive indices in declaration order and are appended
                // to result.
                substitutionMap[typeParameter.h()] = u0_2(fresh
                    .r())
                typeParameterSubstitutions[typeParameter] = fresh
                result.add(fresh)
            }
            
            
            val substitution = x0_2.f(
                originalSubstitution, q0_2(
                    substitutionMap,
                    false
                )
            )
            // Returns null as soon as one bound cannot be substituted; entries already added to
            // result stay there. bool[0] is only ever set to true, never cleared.
            for (typeParameter in parameters) {
                val fresh = typeParameterSubstitutions[typeParameter] as dt.s0_2
                for (unsubstitutedBound in typeParameter.upperBounds) {
                    val substitutedBound = substitution.k(unsubstitutedBound, c1_2.IN_VARIANCE) ?: return null
                    // The comparison is by identity, so a bound returned as a new but equal object
                    // still counts as changed and sets bool[0].
                    if (substitutedBound !== unsubstitutedBound && bool != null) {
                        bool[0] = true
                    }
                    fresh.J0()
                    // A bound for which ao.e_2.t returns true is not added to fresh.m, though
                    // bool[0] may already have been set for it.
                    if (ao.e_2.t(substitutedBound)) {
                        continue
                    }
                    fresh.m.add(substitutedBound)
                }
                fresh.J0()
                // This is set only after all of this parameter's bounds are handled; when the call
                // returns null, the failing and later parameters keep n unset.
                fresh.n = true
            }
            return substitution
        }
        
        /**
         * Throws AssertionError wherever substituteWithTypes would return null.
         */
        @JvmStatic
        fun substitute(
            typeParameters: List<s0_2>,
            originalSubstitution: v0_2,
            newParentForChildren: at.k_2,
            result: MutableList<Any?>
        ): x0_2 = substituteWithTypes(typeParameters, originalSubstitution, newParentForChildren, result, null)
            ?: throw AssertionError("Substitution failed")
        

    }
    
    /**
     * o is cast to q before a() is called, so any other type throws ClassCastException; the result
     * is always a new x_2.
     */
    override fun apply(o: Any?): Any {
        (o as q).a()
        return x_2()
    }
    
    /**
     * o is cast to nk0, so null or any other type throws before e2() runs.
     */
    override fun a_8(o: Any?) {
        (o as nk0).e2()
    }
    
    override fun zza_2(): Any? {
        // The result of na_2.c.a.zza() is cast to oa_2 before n() is called, so a result of
        // another type throws ClassCastException.
        return (na_2.c.a.zza() as oa_2).n()
    }
}
