/*
 * Gson model of the getItems answer: content is a JSON array, and each element carries three
 * string lists under personal, customer_service and benefits. Any list is null when its key is
 * absent, and an empty array gives an empty list.
 */
package com.velvonex.plugin.jhlogin.commonbean;

import com.google.gson.annotations.SerializedName;
import com.velvonex.base.bean.BaseBean;
import java.util.List;

/**
 * Answer of getItems: the rows of the float menu's bottom bars.
 */
public class ItemBean extends BaseBean {

    /**
     * A list rather than one object, so the JSON value under "content" must be an array; callers
     * pick elements by index.
     */
    private List<ContentEntity> content;

    public List<ContentEntity> getContent() {
        return content;
    }

    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }

    public static class ContentEntity {

        private List<String> personal;
        /**
         * Maps the snake_case key; the other two lists keep their field names as keys.
         */
        @SerializedName("customer_service")
        private List<String> customerService;
        private List<String> benefits;

        public List<String> getPersonal() {
            return personal;
        }

        public void setPersonal(List<String> personal) {
            this.personal = personal;
        }

        public List<String> getCustomerService() {
            return customerService;
        }

        public void setCustomerService(List<String> customerService) {
            this.customerService = customerService;
        }

        public List<String> getBenefits() {
            return benefits;
        }

        public void setBenefits(List<String> benefits) {
            this.benefits = benefits;
        }
    }
}
