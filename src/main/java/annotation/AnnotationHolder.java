/*
 * Wraps a single annotation so it can be passed where a Releasable is expected; its release does
 * nothing.
 */
package annotation;

import reflection.Releasable;

import java.lang.annotation.Annotation;

public final class AnnotationHolder implements Releasable {
    public final Annotation annotation;

    public AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void release() {

    }
}
