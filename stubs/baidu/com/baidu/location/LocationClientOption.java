// Stand-in for the Baidu location SDK (com.baidu.location), which the registry does not serve: the
// members the app calls. The device has no Baidu location service here, so a client reports no fix.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    public LocationMode mode;
    public boolean needAddress;
    public String coorType;
    public boolean openGnss;
    public boolean locationNotify;
    public int scanSpan;

    public void setLocationMode(LocationMode mode) { this.mode = mode; }
    public void setIsNeedAddress(boolean need) { this.needAddress = need; }
    public void setCoorType(String type) { this.coorType = type; }
    public void setOpenGnss(boolean open) { this.openGnss = open; }
    public void setLocationNotify(boolean notify) { this.locationNotify = notify; }
    public void setScanSpan(int span) { this.scanSpan = span; }
}
