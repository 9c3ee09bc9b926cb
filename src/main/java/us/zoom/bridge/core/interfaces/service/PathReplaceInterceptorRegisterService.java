package us.zoom.bridge.core.interfaces.service;

import java.util.Map;

import us.zoom.proguard.PathInterceptor;

/** A module's hook into the router: it adds the interceptors that send one page value to another route. */
public interface PathReplaceInterceptorRegisterService {
    void registerPathReplaceInterceptor(Map<String, PathInterceptor> pathReplaceInterceptorMap);
}
