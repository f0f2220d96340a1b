// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here):
// the public annotation that lets a class ignore properties the database holds and the class lacks.
package com.google.firebase.database;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface IgnoreExtraProperties {
}
