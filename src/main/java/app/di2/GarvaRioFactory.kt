package app.di2

import com.google.firebase.database.DatabaseReference

import app.imageloader.ImageUtils
import app.garvario.GarvaRioFlagRequest

object GarvaRioFactory : Function2<qw.b_2, nw.a_2, Any?> {
    override fun invoke(p1: qw.b_2, p2: nw.a_2): Any? {
        // The "garvario_ref" qualifier picks the reference for GarvaRioFlagRequest.
        val qualifier = ImageUtils.createName("garvario_ref")
        val reference: DatabaseReference = p1.a(null, DatabaseReference::class, qualifier)
        return GarvaRioFlagRequest(reference)
    }
}
