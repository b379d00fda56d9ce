/*
 * Gson model of an update answer: BaseBean's ret and msg, plus a content object giving the update
 * package's URL and size.
 */
package com.velvonex.base.bean;

import com.google.gson.annotations.SerializedName;

public class IsForceUpdateBean extends BaseBean {

    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    public void setContent(ContentEntity content) {
        this.content = content;
    }

    /**
     * Both fields stay strings as sent, so the size is not parsed into a number; content is null
     * when the answer has no content object.
     */
    public static class ContentEntity {

        @SerializedName("update_package_url")
        private String updatePackageUrl;
        @SerializedName("update_package_size")
        private String updatePackageSize;

        public String getUpdatePackageUrl() {
            return updatePackageUrl;
        }

        public void setUpdatePackageUrl(String updatePackageUrl) {
            this.updatePackageUrl = updatePackageUrl;
        }

        public String getUpdatePackageSize() {
            return updatePackageSize;
        }

        public void setUpdatePackageSize(String updatePackageSize) {
            this.updatePackageSize = updatePackageSize;
        }
    }
}
