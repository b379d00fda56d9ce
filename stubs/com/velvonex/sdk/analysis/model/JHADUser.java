/*
 * Stand-in for the analytics SDK's user model.
 */
package com.velvonex.sdk.analysis.model;

public class JHADUser {

    private String userId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        return "user:" + userId;
    }
}
