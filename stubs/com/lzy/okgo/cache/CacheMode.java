// Stand-in for OkGo 2.x's cache modes; DEFAULT follows HTTP's own caching, and the stand-in keeps no cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /**
     * Only DEFAULT exists here; OkGo's enum also has NO_CACHE and cache-reading modes.
     */
    DEFAULT
}
