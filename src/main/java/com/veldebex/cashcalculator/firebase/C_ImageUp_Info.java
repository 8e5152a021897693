/*
 * Holds the three values with no checks: the implicit empty constructor leaves both strings null
 * and the position zero until a setter runs.
 */
package com.veldebex.cashcalculator.firebase;

/**
 * One app entry as the database holds it: the name shown, its store link and its place in the row.
 */
public class C_ImageUp_Info {

    private String imageName;
    private String appURL;
    private int appPosition;

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getAppURL() {
        return appURL;
    }

    public void setAppURL(String appURL) {
        this.appURL = appURL;
    }

    public int getAppPosition() {
        return appPosition;
    }

    public void setAppPosition(int appPosition) {
        this.appPosition = appPosition;
    }
}
