/*
 * Plain data holder for one market row of the home list, filled through setters and read by
 * getters with no checks or conversions.
 */
package com.pritador.project.sb.pojo;

/** A market row of the home list. */
public class DataItem {
    /**
     * The strings, including the open and close times, are stored exactly as given and never
     * parsed. Each one stays null until its setter runs.
     */
    private String bazarName, openTime, closeTime, result, openDayStart, closeDayStart, image1, image2, text1, text2;
    /**
     * The int fields start at 0. A row whose icon or time status was never set therefore reads as
     * status 0, not as missing.
     */
    private int bazarId, iconStatus1, iconStatus2, timeStatus, icon;

    public String getBazarName() {
        return bazarName;
    }

    public void setBazarName(String bazarName) {
        this.bazarName = bazarName;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * The setter name uses an underscore and differs from the field name. Anything that calls
     * setBazar_id by this name must change together with it.
     */
    public void setBazar_id(int bazarId) {
        this.bazarId = bazarId;
    }

    public String getOpenDayStart() {
        return openDayStart;
    }

    public void setOpenDayStart(String openDayStart) {
        this.openDayStart = openDayStart;
    }

    public String getCloseDayStart() {
        return closeDayStart;
    }

    public void setCloseDayStart(String closeDayStart) {
        this.closeDayStart = closeDayStart;
    }

    public String getImage1() {
        return image1;
    }

    public void setImage1(String image1) {
        this.image1 = image1;
    }

    public String getImage2() {
        return image2;
    }

    public void setImage2(String image2) {
        this.image2 = image2;
    }

    public String getText1() {
        return text1;
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    /**
     * The getter and setter names are snake_case (getIcon_status1) while the fields are camelCase.
     * Renaming either side changes the public method names.
     */
    public int getIcon_status1() {
        return iconStatus1;
    }

    public void setIcon_status1(int iconStatus1) {
        this.iconStatus1 = iconStatus1;
    }

    public int getIcon_status2() {
        return iconStatus2;
    }

    public void setIcon_status2(int iconStatus2) {
        this.iconStatus2 = iconStatus2;
    }

    /**
     * timeStatus and bazarId can be set but have no getter here.
     */
    public void setTime_status(int timeStatus) {
        this.timeStatus = timeStatus;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
