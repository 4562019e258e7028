/*
 * Groups four NLS credential entries, each built up front with empty appKey and accessToken
 * strings.
 */
package com.talvevio.vting.model.platform;

public class NLSModel {

    public NLS general = new NLS();
    public NLS english = new NLS();
    public NLS cantonese = new NLS();
    public NLS dialect = new NLS();

    public static class NLS {

        public String appKey = "";
        public String accessToken = "";
        /**
         * Stays zero until assigned.
         */
        public long expireTime;

    }
}
