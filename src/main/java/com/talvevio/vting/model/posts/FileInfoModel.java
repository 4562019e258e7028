/*
 * Pairs a file name with its path; both fields are plain strings.
 */
package com.talvevio.vting.model.posts;

public class FileInfoModel {

    public String fileName;
    public String filePath;

}
