package com.brirelin.libcore.util;

/**
 * A class for url processing
 */
public class UrlUtils {

    /**
     * get base url "http://example.com/dir/file"====>"http://example.com/"
     *
     * @param srcUrl source url
     * @return base url
     */
    public static String extractBaseUrl(String srcUrl) {
        String protocol = "";
        String url = "";
        int proDelimiterIndex = srcUrl.indexOf("://");
        if (proDelimiterIndex != -1) {
            protocol = srcUrl.substring(0, proDelimiterIndex + 3);
            url = srcUrl.substring(proDelimiterIndex + 3);
        } else {
            url = srcUrl;
        }
        // Without a slash after the host the rest is returned as is, so "example.com" gets no
        // slash added.
        int urlDelimiterIndex = url.indexOf("/");
        if (urlDelimiterIndex != -1) {
            // The slash is kept, so the result ends with "/".
            url = url.substring(0, urlDelimiterIndex + 1);
        }
        return protocol + url;
    }

}
