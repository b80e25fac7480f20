/*
 * Immutable settings built through the nested Builder, whose setters each store one value and
 * return the builder so calls chain. build hands the builder to the private constructor, which
 * copies its fields into the final fields of a new CoreConfig.
 */
package com.brirelin.libcore;

import java.io.InputStream;

/**
 * The settings the core is initialised with: the REST base url, debug logging and the
 * certificates of an https server.
 */
public class CoreConfig {
    private final String baseUrl;
    private final boolean debug;
    private final InputStream[] certificates;

    /**
     * Fields are copied once here, so later calls on the same builder do not change a config that
     * is already built; a value never set stays null or false.
     */
    private CoreConfig(Builder builder) {
        baseUrl = builder.baseUrl;
        debug = builder.debug;
        certificates = builder.certificates;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public boolean isDebug() {
        return debug;
    }

    public InputStream[] getCertificates() {
        return certificates;
    }

    public static class Builder {
        private String baseUrl;
        private boolean debug;
        private InputStream[] certificates;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
