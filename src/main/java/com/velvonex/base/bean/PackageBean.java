/*
 * Gson model of one package: its id and name, read as strings from package_id and package_name.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class PackageBean {

    @SerializedName("package_id")
    private String packageId;
    @SerializedName("package_name")
    private String packageName;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
