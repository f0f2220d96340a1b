/*
 * Builds a process-wide list of extractor classes once, then each call to a() creates fresh
 * instances of every listed class through their no-argument constructors. The list is static and
 * shared by all factories, while extractorHost belongs to one factory and is handed to each
 * FlvExtractor it creates, which passes it on to its metadata reader.
 */
package app.media.extractor;

import app.sbm.SbmTagListener;

import i8.h_2;
import i8.k_2;

import java.util.ArrayList;

import s8.d0_2;
import s8.x_2;

/**
 * Creates one instance of each known extractor class.
 */
public final class ExtractorFactory implements k_2 {
    public static ArrayList extractorClasses;

    public final TagListener extractorHost;

    public ExtractorFactory(SbmTagListener extractorHost) {
        this.extractorHost = extractorHost;
        // The null check sits inside the lock on i8.f_2.class, so concurrent first constructors
        // build the list only once; the static field is assigned only after the list is complete.
        synchronized (i8.f_2.class) {
            if (extractorClasses == null) {
                ArrayList<Class<? extends h_2>> extractorClasses = new ArrayList();

                extractorClasses.add(o8.d_2.class.asSubclass(h_2.class));
                extractorClasses.add(q8.e_2.class.asSubclass(h_2.class));
                extractorClasses.add(q8.h_2.class.asSubclass(h_2.class));
                extractorClasses.add(p8.d_2.class.asSubclass(h_2.class));
                extractorClasses.add(s8.f_2.class.asSubclass(h_2.class));
                extractorClasses.add(s8.a_2.class.asSubclass(h_2.class));
                extractorClasses.add(d0_2.class.asSubclass(h_2.class));
                extractorClasses.add(FlvExtractor.class.asSubclass(h_2.class));
                extractorClasses.add(r8.c_2.class.asSubclass(h_2.class));
                extractorClasses.add(x_2.class.asSubclass(h_2.class));
                extractorClasses.add(t8.a_2.class.asSubclass(h_2.class));

                // Optional extension, only added when it is bundled
                try {
                    extractorClasses.add(Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(h_2.class));
                } catch (ClassNotFoundException e) {
                    ;
                }

                ExtractorFactory.extractorClasses = extractorClasses;
            }
        }
    }

    @Override
    public final h_2[] a() {
        int length = extractorClasses.size();
        h_2[] extractors = new h_2[length];

        for (int i = 0; i < length; ++i) {
            try {
                h_2 extractor = (h_2) ((Class) extractorClasses.get(i)).getConstructor().newInstance();
                extractors[i] = extractor;
                // When extractorHost is null the FlvExtractor keeps its null tagListener.
                if (extractor instanceof FlvExtractor && this.extractorHost != null){
                    ((FlvExtractor) extractor).tagListener = this.extractorHost;
                }
            } catch (Exception e) {
                // One failing constructor aborts the whole call, so no partially filled array is
                // returned.
                throw new IllegalStateException("Unexpected error creating default extractor", e);
            }
        }

        return extractors;
    }
}
