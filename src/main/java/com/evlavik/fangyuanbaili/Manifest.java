/*
 * Exposes a single permission string as Manifest.permission.fangyuanbaili.
 */
package com.evlavik.fangyuanbaili;

public final class Manifest {
    public static final class permission {
        public static final String fangyuanbaili="baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.evlavik.fangyuanbaili";
    }
}
