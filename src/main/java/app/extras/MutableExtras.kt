package app.extras

/** A [CreationExtras] that starts with a copy of the given extras. */
public class MutableExtras(initialExtras: CreationExtras = CreationExtras.EmptyExtras) : CreationExtras() {
    init {
        // Entries are copied once, so later changes to initialExtras do not show here.
        extras.putAll(initialExtras.extras)
    }
}
