package com.belrozo.videobox;

/** Maps a class name met while deserialising to the class that now stands for it. */
public interface ObjectInputStreamResolveClassService {
    /** The class to load for className. */
    Class<?> replace(String className);

    /** True when this service maps className. */
    boolean watch(String className);
}
