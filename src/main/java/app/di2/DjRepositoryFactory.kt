package app.di2

import app.download2.DownloadManagerDataSource
import di.parameter.DiParameters
import di.scope.DiScope

object DjRepositoryFactory: Function2<DiScope, DiParameters, Any> {
    override fun invoke(p1: DiScope, p2: DiParameters): Any {
        // Needs nothing from the scope; each call builds a fresh instance.
        return DownloadManagerDataSource()
    }
}
