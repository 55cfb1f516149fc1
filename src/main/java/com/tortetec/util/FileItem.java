package com.tortetec.util;

/**
 * One file on the unit's card, as the file list gives it.
 */
public class FileItem {
    /** File name, e.g. "2024_0105_093015_001.MOV". */
    public String NAME;
    /** Path on the unit, e.g. "A:\CARDV\MOVIE\2024_0105_093015_001.MOV". */
    public String FPATH;
    /** Recording time, "yyyy/MM/dd HH:mm:ss". */
    public String TIME;
}
