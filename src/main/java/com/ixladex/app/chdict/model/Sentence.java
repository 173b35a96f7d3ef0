/*
 * Plain data holder for one example sentence, with the strings sen, trans and img, each read and
 * written through its own getter and setter.
 */
package com.ixladex.app.chdict.model;

public class Sentence {

    private String sen;
    private String trans;
    private String img;

    public String getSen() {
        return sen;
    }

    public void setSen(String sen) {
        this.sen = sen;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
