// Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache, not served by any registry).
// No local proxy runs: the proxy URL of a source is the source itself, so players read the original.
package com.danikula.videocache;

import android.content.Context;

import java.io.File;

public class HttpProxyCacheServer {

    private final File mCacheRoot;

    private HttpProxyCacheServer(File cacheRoot) {
        mCacheRoot = cacheRoot;
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public static final class Builder {

        private File mCacheRoot;

        public Builder(Context context) {
            mCacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            mCacheRoot = file;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(mCacheRoot);
        }
    }
}
