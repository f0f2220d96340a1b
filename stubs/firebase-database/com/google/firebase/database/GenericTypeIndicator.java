// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// subclassed to name a generic type for DataSnapshot.getValue.
package com.google.firebase.database;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class GenericTypeIndicator<T> {

    Type type() {
        Class<?> c = getClass();
        while (c.getSuperclass() != GenericTypeIndicator.class) {
            c = c.getSuperclass();
        }
        Type t = c.getGenericSuperclass();
        if (!(t instanceof ParameterizedType)) {
            throw new DatabaseException("Not a direct subclass of GenericTypeIndicator: " + getClass());
        }
        return ((ParameterizedType) t).getActualTypeArguments()[0];
    }
}
