// Stand-in for Firebase (com.google.firebase:firebase-common, not served here): the entry object
// that the Kotlin extensions of each Firebase product hang from.
package com.google.firebase

object Firebase
