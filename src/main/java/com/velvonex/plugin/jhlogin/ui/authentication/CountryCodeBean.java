/*
 * Maps a country-list JSON document onto Java objects through Gson, which matches the
 * SerializedName keys rather than the field names, so the expected shape is an object whose
 * "Country" array holds one entry per country. Gson fills the private fields directly, so the
 * setters and getters only serve code that builds or reads these beans by hand.
 */
package com.velvonex.plugin.jhlogin.ui.authentication;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CountryCodeBean {
    @SerializedName("Country")
    private List<CountryEntity> mCountry;

    public void setCountry(List<CountryEntity> country) {
        mCountry = country;
    }

    public List<CountryEntity> getCountry() {
        return mCountry;
    }

    public static class CountryEntity {
        /**
         * When a key is missing from an entry, its int fields stay 0 and its String fields stay
         * null.
         */
        @SerializedName("country_code")
        private int countryCode;
        @SerializedName("area_code")
        private String areaCode;
        @SerializedName("country_name_cn")
        private String countryNameCn;
        @SerializedName("country_id")
        private int countryId;
        @SerializedName("country_name_en")
        private String countryNameEn;

        public void setCountryCode(int countryCode) {
            this.countryCode = countryCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCountryNameCn(String countryNameCn) {
            this.countryNameCn = countryNameCn;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public void setCountryNameEn(String countryNameEn) {
            this.countryNameEn = countryNameEn;
        }

        public int getCountryCode() {
            return countryCode;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getCountryNameCn() {
            return countryNameCn;
        }

        public int getCountryId() {
            return countryId;
        }

        public String getCountryNameEn() {
            return countryNameEn;
        }
    }
}
