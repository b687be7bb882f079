/*
 * Serializable holder for one image entry parsed from the JSON array sent by JavaScript: a path
 * string, a boolean flag and a second string, each with a getter and setter.
 */
package com.ellelin.imguploading;

import java.io.Serializable;

public class BeanRnComeImgArr implements Serializable {
    private String Url;
    private boolean State;
    private String Souce;

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public boolean isState() {
        return State;
    }

    public void setState(boolean state) {
        State = state;
    }

    public String getSouce() {
        return Souce;
    }

    public void setSouce(String souce) {
        Souce = souce;
    }
}
