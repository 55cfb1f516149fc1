package com.tortetec.util;

import java.util.ArrayList;
import java.util.List;

/**
 * What the kit read from a reply or notification of the unit: its status, the files of a file
 * list (FileItem) or the names of the recording sizes.
 */
public class ParseResult {
    private String status;
    /**
     * Stays null until the first addFileItem, so getFileItemList returns null, not an empty list,
     * when a reply held no files. Callers must check for that.
     */
    private List fileItemList;
    private List<String> recInfoList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List getFileItemList() {
        return fileItemList;
    }

    public void addFileItem(FileItem item) {
        if (fileItemList == null) {
            fileItemList = new ArrayList<FileItem>();
        }
        fileItemList.add(item);
    }

    public List<String> getRecInfoList() {
        return recInfoList;
    }

    /**
     * Like the file list, the list of sizes is created on first use, so getRecInfoList is null
     * when no size was read.
     */
    public void addRecInfo(String name) {
        if (recInfoList == null) {
            recInfoList = new ArrayList<String>();
        }
        recInfoList.add(name);
    }
}
