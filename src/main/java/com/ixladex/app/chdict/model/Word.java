/*
 * Carries one dictionary entry between the database layer and the screens, one field per column
 * plus an id. It is Serializable so an Intent can carry it whole, as WordDetailAct.launch does.
 * Every field is mutable through a setter.
 */
package com.ixladex.app.chdict.model;

import java.io.Serializable;

/**
 * One dictionary entry. bihua is the stroke count; pinyintype is the pinyin without tone marks.
 */
public class Word implements Serializable {

    private int id;
    private String word;
    private String pinyintype;
    private String pinyin;
    private String radical;
    /**
     * bihua is an int, so an unset value reads as 0 rather than null, and the detail screen shows
     * 0 as blank.
     */
    private int bihua;
    private String base;
    private String detail;
    private String wubi;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPinyintype() {
        return pinyintype;
    }

    public void setPinyintype(String pinyintype) {
        this.pinyintype = pinyintype;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getRadical() {
        return radical;
    }

    public void setRadical(String radical) {
        this.radical = radical;
    }

    public int getBihua() {
        return bihua;
    }

    public void setBihua(int bihua) {
        this.bihua = bihua;
    }

    public String getBase() {
        return base;
    }

    public void setBase(String base) {
        this.base = base;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getWubi() {
        return wubi;
    }

    public void setWubi(String wubi) {
        this.wubi = wubi;
    }
}
