package com.brasarel.mohuanshow.permission.samsung;

/**
 * Device information of a Samsung phone.
 */
public class SamsungDeviceInfo {
    public String model;
    /**
     * Raw Build.VERSION.RELEASE; versionNum comes from the text before its first dot, or is 0 if
     * that fails.
     */
    public String version;
    public String brand;
    /**
     * Major number of the Android release version
     */
    public int versionNum;

    @Override
    public String toString() {
        return "Samsung{" +
                "model='" + model + '\'' +
                ", version='" + version + '\'' +
                ", brand='" + brand + '\'' +
                ", versionNum=" + versionNum +
                '}';
    }
}
