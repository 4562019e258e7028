/*
 * Plain record of an app version entry; versionCode is a boxed Integer, so it can be null.
 */
package com.talvevio.vting.model.platform;

public class VersionModel {

    public int id;
    public String platform;
    public String dist;
    public String appVersion;
    public Integer versionCode;
    public String changelog;
    public String downloadUrl;
    public String createdAt;
    public String updatedAt;

}
