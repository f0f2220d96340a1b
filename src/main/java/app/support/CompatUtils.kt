/*
 * Gathers unrelated helpers: an object that satisfies six interfaces mostly with fixed results,
 * and static helpers for error-report batching, cipher lookup, bitmap sizing, media-browse page
 * options, Kotlin type descriptors and instant-app detection. The function-type helpers build on
 * getFunctionKind, and mapKotlinTypeToJvm chains them: isSuspendFunctionType,
 * getExtensionReceiverType, getValueParameterTypes and createFunctionType rewrite suspend types,
 * and getJvmInternalName names classes. isInstantApp is the only code that shares mutable state;
 * it reads and writes appContext and instantAppCache under the class lock.
 */
package app.support

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import `as`.s
import `as`.v_2
import at.a0_2
import at.f_2
import at.r0_2
import av.l_2
import b5.d0_2
import bt.h_2
import bt.i_2
import com.google.android.gms.internal.ads.a90
import com.google.android.gms.internal.ads.e60
import com.google.android.gms.internal.ads.f60
import com.google.android.gms.internal.ads.to_2
import com.google.android.gms.internal.firebase_auth_api.wd_2
import com.google.android.gms.internal.measurement.ba_2
import com.google.android.gms.internal.measurement.w7_2
import com.prisaradio.replicapp.loscuarenta.R
import f9.b0_2
import java.io.File
import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import jt.y_2
import ls.q
import org.json.JSONArray
import pu.k_2
import qu.c1_2
import qu.g0_2
import qu.p0_2
import qu.r_2
import qu.s0_2
import qu.x_2
import qu.z_2
import sb.z0_2
import st.m_2
import st.u_2
import xs.o_2
import y6.n_2
import zt.g

/**
 * The class has no instance fields, so its four shared companion instances behave alike and differ
 * only by identity.
 */
class CompatUtils : n_2.a_2, d0_2, wd_2, b0_2, k_2, z0_2 {
    override fun c(): Boolean {
        return true
    }
    override fun zza_2(): Any {
        return ba_2.c.zza().a2()
    }
    override fun g(enabled: Boolean) {
        if (enabled) {
            // Continues only when k6.s0_2.c() is true and y6.h0_2.y() is false.
            if (k6.s0_2.c() && !y6.h0_2.y()) {
                val reportDir: File? = a7.j_2.u()
                // File.listFiles returns null when the path is not a readable directory; the elvis
                // maps that, like a null directory, to an empty array, so the loop just sees no
                // files.
                val reportFiles: Array<File> = if (reportDir != null) {
                    reportDir.listFiles(e7.b_2.a) ?: emptyArray()
                } else {
                    emptyArray()
                }
                // Only reports that carry both parts are uploaded
                val reports = ArrayList<e7.a_2>()
                for (reportFile in reportFiles) {
                    val report = e7.a_2(reportFile)
                    if (report.b != null && report.c != null) {
                        reports.add(report)
                    }
                }
                `as`.n_2.F(reports, e7.c_2.a)
                val array = JSONArray()
                var index = 0
                // The loop stops at whichever is smaller, the list size or 1000: 1500 reports give
                // 1000 entries, 3 reports give 3.
                while (index < reports.size && index < 1000) {
                    array.put(reports[index])
                    index++
                }
                // Only the capped JSONArray is sent under "error_reports", but e7.d_2 receives the
                // full, uncapped list.
                a7.j_2.H("error_reports", array, e7.d_2(reports))
            }
        }
    }
    /**
     * Checked exceptions from Cipher.getInstance propagate unchanged to the caller.
     */
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun b(transformation: String, provider: Provider?): Any {
        // Choosing the overload by null check matters because Cipher.getInstance(String, Provider)
        // rejects a null provider; null here means the default provider lookup.
        return if (provider == null) {
            Cipher.getInstance(transformation)
        } else {
            Cipher.getInstance(transformation, provider)
        }
    }
    @Throws(c5.b_2::class)
    override fun d(reader: c5.c_2, scale: Float): Any {
        return b5.m_2.b(reader, scale)
    }
    /**
     * Ignores its argument and returns 0 for every value.
     */
    override fun e(value: Long): Int {
        return 0
    }
    override fun a() { }
    /**
     * lock and unlock do nothing, so this instance provides no mutual exclusion to callers that
     * rely on them.
     */
    override fun lock() { }
    override fun unlock() { }
    /**
     * Ignores holder and flags; every call writes 4 into buffer.a and returns -4.
     */
    override fun f(holder: d8.s0_2, buffer: g8.e_2, flags: Int): Int {
        buffer.a = 4
        return -4
    }
    /**
     * Throws NullPointerException on every call, whatever flag is.
     */
    fun requireNotCalled(flag: Boolean) {
        throw NullPointerException()
    }
    fun ignoreFlag(flag: Boolean) { }

    /**
     * Holds the shared instances, resource attribute arrays and static helpers; appContext and
     * instantAppCache are the only mutable fields here.
     */
    companion object {
        @JvmField
        val FIRST_INSTANCE: CompatUtils = CompatUtils()
        @JvmField
        val SECOND_INSTANCE = CompatUtils()
        /**
         * Sharing one zero-length array is harmless because it has no elements that a caller could
         * overwrite.
         */
        @JvmField
        val EMPTY_BYTES: ByteArray = ByteArray(size = 0)
        @JvmField
        val REMOVED_TASK_TOKEN = a90("REMOVED_TASK", 2)
        @JvmField
        val CLOSED_EMPTY_TOKEN = a90("CLOSED_EMPTY", 2)
        @JvmField
        val THIRD_INSTANCE = CompatUtils()
        /**
         * If passed to obtainStyledAttributes, each entry's position is its index in the returned
         * TypedArray, so the order here must not change without updating readers.
         */
        @JvmField
        val CARD_VIEW_ATTRS = intArrayOf(android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor, R.attr.cardCornerRadius, R.attr.cardElevation, R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap, R.attr.cardUseCompatPadding, R.attr.contentPadding, R.attr.contentPaddingBottom, R.attr.contentPaddingLeft, R.attr.contentPaddingRight, R.attr.contentPaddingTop)
        @JvmField
        val FOURTH_INSTANCE: CompatUtils = CompatUtils()
        /**
         * Same indexing rule as CARD_VIEW_ATTRS: label is index 0 and icon index 1.
         */
        @JvmField
        val LABEL_ICON_ATTRS = intArrayOf(android.R.attr.label, android.R.attr.icon)
        /**
         * Application context whose result sits in instantAppCache; only read and written inside
         * isInstantApp's synchronized block.
         */
        @JvmField
        var appContext: Context? = null
        /**
         * Null means no result is cached for the current appContext.
         */
        @JvmField
        var instantAppCache: Boolean? = null

        /**
         * Marks the definition by storing true under "isViewModel" in its properties.
         */
        @JvmStatic
        fun markViewModel(definition: iw.a_2) {
            val properties = definition.h
            properties.a.put("isViewModel", true)
        }
        @JvmStatic
        fun chooseFlagVariant(): e60 {
            val flags = ga.n_2.d
            var checked = flags.c.a(to_2.c4) as Boolean
            if (checked) return f60.c
            checked = flags.c.a(to_2.b4) as Boolean
            if (checked) return f60.a
            return f60.e
        }
        @JvmStatic
        fun checkElementsNotNull(count: Int, elements: Array<Any?>) {
            for (index in 0 until count) {
                if (elements[index] == null) {
                    throw NullPointerException("at index $index")
                }
            }
        }
        @JvmStatic
        fun getBitmapSize(bitmap: Bitmap): Int {
            if (bitmap.isRecycled) {
                val builder = StringBuilder();
                builder.append("Cannot obtain size for recycled bitmap: ");
                builder.append(bitmap);
                builder.append(" [");
                builder.append(bitmap.width);
                builder.append(" x ");
                builder.append(bitmap.height);
                builder.append("] + ");
                builder.append(bitmap.config);
                throw IllegalStateException(builder.toString())
            }
            try {
                return bitmap.allocationByteCount
            } catch (e: Exception) {
                // Fall back to an estimate from the dimensions and the pixel format
            }
            val bytesPerPixel: Int
            // Example estimate: a 100 x 50 RGB_565 bitmap gives 5000 pixels times 2 bytes, so
            // 10000.
            val size: Int = bitmap.width * bitmap.height;
            val bitmapConfig: Bitmap.Config? = bitmap.getConfig();
            // getConfig can return null; null is not ALPHA_8, not a 2-byte format and not
            // RGBA_F16, so it falls through to 4 bytes per pixel.
            if (bitmapConfig != Bitmap.Config.ALPHA_8) {
                if (bitmapConfig == Bitmap.Config.RGB_565 || bitmapConfig == Bitmap.Config.ARGB_4444) {
                    bytesPerPixel = 2
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
                        bitmapConfig == Bitmap.Config.RGBA_F16) {
                    bytesPerPixel = 8
                } else {
                    bytesPerPixel = 4
                }
            } else {
                bytesPerPixel = 1;
            };
            return size * bytesPerPixel
        }
        @JvmStatic
        fun createDefinitionParameters(vararg parameters: Any?): nw.a_2 {
            if (parameters.size > 5) throw jw.c_2("Can't build DefinitionParameters for more than 5 arguments");
            return nw.a_2(*parameters)
        }
        @JvmStatic
        fun isSuspendFunctionType(type: z_2): Boolean {
            val descriptor = type.H0().a()
            return (if (descriptor != null) getFunctionKind(descriptor) else null) == ys.c_2.SuspendFunction
        }
        @JvmStatic
        fun getFunctionKind(descriptor: at.h_2): ys.c_2? {
            if (descriptor !is at.e_2) return null
            if (!xs.j_2.J(descriptor)) return null
            val fqName = gu.a_2.i(descriptor)
            var kind: ys.c_2? = null
            if (fqName.e() && !fqName.d()) {
                val className: String = fqName.g().b()
                val packageFqName: zt.b_2 = fqName.h().e()
                val kindWithArity = ys.c_2.a_2.a(className, packageFqName)
                if (kindWithArity != null) kind = kindWithArity.a
            }
            return kind
        }
        @JvmStatic
        fun createFunctionType(builtIns: xs.j_2, annotations: h_2, receiverType: z_2?, parameterTypes: ArrayList<z_2>, returnType: z_2, isSuspend: Boolean): g0_2 {
            val list = ArrayList<s0_2>(parameterTypes.size + (if (receiverType != null) 1 else 0) + 1)
            kotlin.jvm.internal.a0_2.e(receiverType?.let { a4.a_2.h(it) }, list)
            val iterator = parameterTypes.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                list.add(a4.a_2.h(next))
            }
            val returnTypeProjection: s0_2 = a4.a_2.h(returnType)
            list.add(returnTypeProjection)
            val parameterCount: Int = parameterTypes.size + (if (receiverType != null) 1 else 0)
            // parameterCount includes the receiver, so a receiver plus two parameters looks up
            // "Function3", or builtIns.v(3) when isSuspend is true.
            val classDescriptor: at.e_2 = if (isSuspend) builtIns.v(parameterCount) else builtIns.k("Function$parameterCount")
            var typeAnnotations: h_2 = annotations
            if (receiverType != null) {
                // Mark the type as having an extension receiver
                val extensionFqName = xs.n_2.a_2.w
                // Checking first keeps the receiver annotation from being added twice when the
                // caller's annotations already carry it.
                if (!typeAnnotations.h0(extensionFqName)) {
                    val annotationList = s.f0(typeAnnotations, bt.j_2(builtIns, extensionFqName, v_2.a))
                    // An empty combined list collapses to the shared empty annotations value
                    // h_2.a_2.a instead of a new i_2 wrapper.
                    typeAnnotations = if (annotationList.isEmpty()) h_2.a_2.a else i_2(annotationList)
                }
            }
            return qu.a0_2.d(typeAnnotations, classDescriptor, list)
        }
        @JvmStatic
        fun isFunctionType(type: z_2): Boolean {
            // A missing descriptor or a null kind returns false through the elvis; only Function
            // and SuspendFunction kinds give true.
            when (type.H0().a()?.let { getFunctionKind(it) } ?: return false) {
                ys.c_2.Function, ys.c_2.SuspendFunction -> { return true }
                else -> { return false }
            }
        }
        @JvmStatic
        fun getExtensionReceiverType(type: z_2): z_2? {
            isFunctionType(type)
            if (type.getAnnotations().a(xs.n_2.a_2.w) != null) return s.T(type.G0()).getType() else return null
        }
        @JvmStatic
        fun getAnnotatedClassName(type: z_2): zt.e_2? {
            // Gives null when the annotation is absent, when its value is not an eu.y_2 holding a
            // String, or when that string fails zt.e_2.q.
            val annotation = type.getAnnotations().a(xs.n_2.a_2.x) ?: return null
            val value = s.k0(annotation.a().values)
            val stringValue = (value as? eu.y_2)?.a as String?
            val name = if (stringValue != null && zt.e_2.q(stringValue)) stringValue else null
            if (name == null) return null
            return zt.e_2.p(name)
        }
        @JvmStatic
        fun getValueParameterTypes(type: z_2): List<s0_2> {
            isFunctionType(type)
            val arguments: List<s0_2> = type.G0()
            val firstIndex: Int = if (isFunctionType(type) && type.getAnnotations().a(xs.n_2.a_2.w) != null) 1 else 0
            return arguments.subList(firstIndex, arguments.size - 1)
        }
        @JvmStatic
        @Throws(c5.b_2::class)
        fun createPointSpec(reader: c5.c_2, composition: r4.d_2): x4.d_2 {
            return x4.d_2(b5.o_2.a(1.0f, composition, a7.e_2.c, reader))
        }
        @JvmStatic
        @Throws(c5.b_2::class)
        fun createVectorSpec(reader: c5.c_2, composition: r4.d_2): x4.e_2 {
            // Always scales by d5.h_2.c(); parse failures surface as c5.b_2.
            return x4.e_2(b5.o_2.a(d5.h_2.c(), composition, b5.s.a, reader))
        }
        @JvmStatic
        fun hasSamePageOptions(options: Bundle?, otherOptions: Bundle?): Boolean {
            // Two nulls return here, which is why the later `otherOptions!!` cannot fail.
            if (options === otherOptions) return true
            // A null side counts as having no paging: null against a bundle with PAGE 0 gives
            // false, against an empty bundle true.
            if (options == null) {
                return otherOptions!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                        otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            if (otherOptions == null) {
                return options.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                        options.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
            }
            return options.getInt("android.media.browse.extra.PAGE", -1) ==
                    otherOptions.getInt("android.media.browse.extra.PAGE", -1) &&
                    options.getInt("android.media.browse.extra.PAGE_SIZE", -1) ==
                    otherOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1)
        }
        @JvmStatic
        fun areTypesEqual(first: p0_2?, second: p0_2?): Boolean {
            if (first == null) {
                throwIllegalArgumentForParam(3)
                throw NullPointerException()
            }
            if (second == null) {
                throwIllegalArgumentForParam(4)
                throw NullPointerException()
            }
            return first == second
        }
        @JvmStatic
        fun throwIllegalArgumentForParam(i: Int): Unit {
            val os = arrayOfNulls<Any>(3)

            when (i) {
                1, 4 -> { os[0] = "b" }
                2, 7 -> { os[0] = "typeCheckingProcedure" }
                5, 10 -> { os[0] = "subtype" }
                6, 11 -> { os[0] = "supertype" }
                8 -> { os[0] = "type" }
                9 -> { os[0] = "typeProjection" }
                else -> { os[0] = "a" }
            }
            os[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckerProcedureCallbacksImpl";
            when (i) {
                3, 4 -> { os[2] = "assertEqualTypeConstructors" }
                5, 6, 7 -> { os[2] = "assertSubtype" }
                8, 9 -> { os[2] = "capture" }
                10, 11 -> { os[2] = "noCorrespondingSupertype" }
                else -> { os[2] = "assertEqualTypes" }
            }
            val s = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *os);
            throw IllegalArgumentException(s);
        }
        @JvmStatic
        @Throws(c5.b_2::class)
        fun createBoundedFloatSpec(reader: c5.c_2, composition: r4.d_2, applyScale: Boolean): x4.b_2 {
            return x4.b_2(b5.o_2.a(if (applyScale) d5.h_2.c() else 1.0f, composition, kotlin.jvm.internal.i_2.c, reader))
        }
        @JvmStatic
        fun getJvmInternalName(klass: at.e_2, typeMappingConfiguration: u_2): String {
            typeMappingConfiguration.c(klass);
            val container: at.k_2 = klass.b_6();
            var name: zt.e_2? = klass.getName();
            if (name != null) {
                if (name.c)
                    name = g.c;
            } else {
                name = g.c;
            }
            if (name == null) {
                g.a(0);
                throw NullPointerException()
            }

            var simpleName: String = name.j()
            if (container is a0_2) {
                val fqName: zt.b_2 = container.d();
                if (!fqName.d()) {
                    val s: String = l_2.e0(fqName.b(), '.', '/');
                    simpleName = s + "/" + simpleName; // 合并 fqName.b() + "/" + simpleName
                }
                return simpleName;
            } else {
                val parentClass = container as? at.e_2;
                if (parentClass != null) {
                    typeMappingConfiguration.b(parentClass);
                    return getJvmInternalName(parentClass, typeMappingConfiguration) + "$" + simpleName;
                }
                // Containers other than a package or a class are rejected rather than guessed.
                throw IllegalArgumentException("Unexpected container: " + container + " for " + klass);
            }
        }
        @JvmStatic
        fun mapKotlinTypeToJvm(kotlinType: z_2, mode: st.v_2, writeGenericType: q): Any {
            val factory = m_2.a
            val typeMappingConfiguration = a4.a_2.j
            if (isSuspendFunctionType(kotlinType)) {
                // A suspend function type is mapped as a plain function type with a trailing continuation parameter
                isSuspendFunctionType(kotlinType)
                val builtIns = a4.a_2.m(kotlinType)
                val annotations = kotlinType.getAnnotations()
                val receiverType = getExtensionReceiverType(kotlinType)
                val parameterProjections: Iterable<s0_2> = getValueParameterTypes(kotlinType)
                val parameterTypes = ArrayList<z_2>(`as`.m_2.D(parameterProjections))
                for (projection in parameterProjections) {
                    parameterTypes.add(projection.getType())
                }
                val continuationConstructor: p0_2 = o_2.a.h()
                isFunctionType(kotlinType)
                val returnType: z_2 = s.c0(kotlinType.G0()).getType()
                // allParameterTypes joins the value parameter types with a continuation type whose
                // type argument is the original return type.
                val allParameterTypes = s.h0(qu.a0_2.e(h_2.a_2.a, continuationConstructor, x2.a_2.m(a4.a_2.h(returnType)), false, null), parameterTypes)
                val nullableAnyType: g0_2 = a4.a_2.m(kotlinType).o()
                // The rebuilt type is created with isSuspend false, so the recursive call cannot
                // enter this branch again.
                return mapKotlinTypeToJvm(createFunctionType(builtIns, annotations, receiverType, allParameterTypes, nullableAnyType, false).O0_2(kotlinType.I0()), mode, writeGenericType)
            }
            val context = com.google.gson.internal.b_2.f
            val typeConstructor = tu.l_2.a_2.d(context, kotlinType)
            // Null after the fast path means the type is resolved by the descriptor-based mapping
            // below.
            var jvmType: st.l_2?
            if (ru.c_2.a_2.r(context, typeConstructor)) {
                val primitiveType = ru.c_2.a_2.j(context, typeConstructor)
                if (primitiveType != null) {
                    val primitive = factory.c(primitiveType)
                    jvmType = primitive
                    // Example: a nullable Int maps to the wrapper named by getWrapperFqName with
                    // dots turned into slashes, such as java/lang/Integer.
                    val isNullable = ru.c_2.a_2.w(context, kotlinType) ||
                            ru.c_2.a_2.p(context, kotlinType, y_2.o)
                    // Nullable primitives are mapped to their wrapper classes
                    if (isNullable) {
                        val jvmPrimitive = primitive.i
                        if (jvmPrimitive != null) {
                            jvmType = st.l_2.b_2(jvmPrimitive.getWrapperFqName().b().replace('.', '/'))
                        }
                    }
                } else {
                    val arrayElementType = ru.c_2.a_2.i(context, typeConstructor)
                    if (arrayElementType != null) {
                        // The array descriptor is "[" followed by the element type's descriptor.
                        jvmType = m_2.a("[" + hu.b_2.get(arrayElementType).getDesc())
                    } else if (ru.c_2.a_2.z(context, typeConstructor)) {
                        val classFqName = ru.c_2.a_2.h(context, typeConstructor)
                        val classId = zs.c_2.g(classFqName)
                        if (classId != null) {
                            // Unless mode.g is set, a class id found in zs.c_2.l is left null here
                            // and handled by the descriptor path instead.
                            jvmType = if (!mode.g && (zs.c_2.l as Iterable<zs.c_2.a_2>).any { it.a == classId }) {
                                null
                            } else {
                                factory.b(hu.a_2.b(classId).d())
                            }
                        } else {
                            jvmType = null
                        }
                    } else {
                        jvmType = null
                    }
                }
            } else {
                jvmType = null
            }
            if (jvmType == null) {
                val constructor = kotlinType.H0()
                // Such a constructor is mapped by recursing on its alternative type; without one,
                // typeMappingConfiguration.i is called before the throw.
                if (constructor is x_2) {
                    val alternativeType = constructor.a
                    if (alternativeType == null) {
                        typeMappingConfiguration.i(constructor.b)
                        throw NullPointerException()
                    }
                    return mapKotlinTypeToJvm(a4.a_2.u(alternativeType), mode, writeGenericType)
                }
                val descriptor = constructor.a()
                        ?: throw UnsupportedOperationException("no descriptor for type constructor of $kotlinType")
                // Descriptors matching r_2.h map to the placeholder class
                // "error/NonExistentClass".
                if (r_2.h(descriptor)) {
                    val errorType = factory.b("error/NonExistentClass")
                    descriptor as at.e_2
                    return errorType
                }
                val isClass = descriptor is at.e_2
                val annotationParameterMode = mode.c
                // Arrays need exactly one type argument; an IN_VARIANCE argument erases to
                // java/lang/Object.
                if (isClass && xs.j_2.y(kotlinType)) {
                    if (kotlinType.G0().size != 1) {
                        throw UnsupportedOperationException("arrays must have one type argument")
                    }
                    val memberProjection: s0_2 = kotlinType.G0()[0]
                    val memberType: z_2 = memberProjection.getType()
                    val elementType: Any
                    if (memberProjection.b() == c1_2.IN_VARIANCE) {
                        elementType = factory.b("java/lang/Object")
                    } else {
                        val projectionKind: c1_2 = memberProjection.b()
                        // Outside annotation parameter mode, the argument mode follows the
                        // projection: an invariant argument uses mode.i, falling back to mode
                        // itself when that is null.
                        val argumentMode: st.v_2 = if (!annotationParameterMode) {
                            when (projectionKind) {
                                c1_2.IN_VARIANCE -> mode.h ?: mode
                                c1_2.INVARIANT -> mode.i ?: mode
                                else -> mode.f ?: mode
                            }
                        } else {
                            mode
                        }
                        elementType = mapKotlinTypeToJvm(memberType, argumentMode, writeGenericType)
                    }
                    return m_2.a("[" + factory.e(elementType))
                }
                if (isClass) {
                    // Inline classes are mapped to their underlying type
                    if (cu.h_2.b(descriptor) && !mode.b) {
                        val underlyingType = w7_2.c(kotlinType, HashSet()) as z_2?
                        if (underlyingType != null) {
                            return mapKotlinTypeToJvm(underlyingType, st.v_2(mode.a, true, mode.c, mode.d, mode.e, mode.f, mode.g, mode.h, mode.i), writeGenericType)
                        }
                    }
                    if (annotationParameterMode) {
                        val classDescriptor = descriptor as at.e_2
                        if (xs.j_2.c(classDescriptor, xs.n_2.a_2.W)) {
                            val classType = factory.d()
                            writeGenericType.h(kotlinType, classType, mode)
                            return classType
                        }
                    }
                    val classDescriptor = descriptor as at.e_2
                    classDescriptor.a()
                    // Enum entries are replaced by their containing class, so an entry maps to the
                    // enum's internal name.
                    val enumClassIfEnumEntry: at.e_2 = (if (classDescriptor.i() == f_2.ENUM_ENTRY) classDescriptor.b_6() as at.e_2 else classDescriptor).a()
                    val objectType = factory.b(getJvmInternalName(enumClassIfEnumEntry, typeMappingConfiguration))
                    writeGenericType.h(kotlinType, objectType, mode)
                    return objectType
                }
                if (descriptor is at.s0_2) {
                    // Passes xu.b_2.b_5 in place of the caller's writeGenericType for this
                    // recursion.
                    return mapKotlinTypeToJvm(a4.a_2.n(descriptor), mode, xu.b_2.b_5)
                }
                // The only remaining supported case is an r0_2 descriptor when mode.j is set;
                // everything else throws.
                if (descriptor !is r0_2 || !mode.j) {
                    throw UnsupportedOperationException("Unknown type $kotlinType")
                }
                return mapKotlinTypeToJvm(descriptor.X(), mode, writeGenericType)
            }
            // With mode.a set, even non-nullable primitives from the fast path are swapped for
            // their wrapper types.
            if (mode.a && jvmType is st.l_2.c_2) {
                val jvmPrimitive = jvmType.i
                if (jvmPrimitive != null) {
                    jvmType = st.l_2.b_2(jvmPrimitive.getWrapperFqName().b().replace('.', '/'))
                }
            }
            writeGenericType.h(kotlinType, jvmType, mode)
            return jvmType
        }
        @JvmStatic
        fun isInstantApp(context: Context): Boolean {
            synchronized(CompatUtils::class.java) {
                val applicationContext: Context = context.getApplicationContext()

                val cachedContext = appContext
                if (cachedContext != null) {
                    val cached = instantAppCache
                    if (cached != null && cachedContext === applicationContext) {
                        return cached
                    }
                }
                instantAppCache = null
                if (cb.h_2.a()) {
                    val isInstantApp = applicationContext.getPackageManager().isInstantApp()
                    instantAppCache = isInstantApp
                } else {
                    instantAppCache = try {
                        // Probes with the passed context's class loader, not the application
                        // context's; ClassNotFoundException counts as not an instant app.
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        true
                    } catch (e: ClassNotFoundException) {
                        false
                    }
                }
                appContext = applicationContext
                // Both branches above assign a non-null Boolean, so the `!!` cannot fail.
                return instantAppCache!!
            }
        }
    }
}
