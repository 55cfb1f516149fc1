package com.pelvolio.sdk.core.modle;

import java.util.ArrayList;

public class CommonRadioAlbum extends CommonRadioBase {
	private int countNum;
	private int sortType;
	private int commentNum;
    private long lastCheckDate;
    private String produce;
    private String status;
    private String updateDay;
    private String copyrightLabel;
    private ArrayList<String> keyWords;

    public CommonRadioAlbum(){
        setType("0");
    }

	public int getCountNum() {
		return countNum;
	}

	public void setCountNum(int countNum) {
		this.countNum = countNum;
	}

	public int getSortType() {
		return sortType;
	}

	public void setSortType(int sortType) {
		// Only two values can be stored: -1 is kept as given and any other value becomes 1. For
		// example, 0 or 5 both store 1. Until this setter is called, the field holds 0.
		if (sortType == -1) {
			this.sortType = sortType;
		} else {
			this.sortType = 1;
		}
	}

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

    public long getLastCheckDate() {
        return lastCheckDate;
    }

    public void setLastCheckDate(long lastCheckDate) {
        this.lastCheckDate = lastCheckDate;
    }

    public String getProduce() {
        return produce;
    }

    public void setProduce(String produce) {
        this.produce = produce;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUpdateDay() {
        return updateDay;
    }

    public void setUpdateDay(String updateDay) {
        this.updateDay = updateDay;
    }

    public String getCopyrightLabel() {
        return copyrightLabel;
    }

    public void setCopyrightLabel(String copyrightLabel) {
        this.copyrightLabel = copyrightLabel;
    }

    public ArrayList<String> getKeyWords() {
        return keyWords;
    }

    public void setKeyWords(ArrayList<String> keyWords) {
        this.keyWords = keyWords;
    }


}
