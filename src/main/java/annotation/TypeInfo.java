/*
 * Pairs a KotlinType with an rb0 value as two final fields that are set once in the constructor.
 */
package annotation;

import com.google.android.gms.internal.ads.rb0;

import types.KotlinType;

public final class TypeInfo {

    public final KotlinType kotlinType;

    public final rb0 javaType;

    public TypeInfo(KotlinType kotlinType, rb0 javaType) {
        this.kotlinType = kotlinType;
        this.javaType = javaType;
    }
}
