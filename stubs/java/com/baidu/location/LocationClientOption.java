/*
 * Plain stand-in for Baidu location (SDK, not on any registry): the options of a location client.
 * The stand-in has no GPS and gives its coordinates as they are set, so only the scan span and
 * whether an address is wanted change what it reports.
 */
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * 1000 ms or more: a fix every scanSpan ms until stop; less: one fix.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    /**
     * "all" asks for the address, as setIsNeedAddress(true) does.
     */
    public void setAddrType(String addrType) {
        if ("all".equals(addrType)) {
            needAddress = true;
        }
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }
}
