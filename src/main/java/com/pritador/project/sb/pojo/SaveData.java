/*
 * Target of Gson for the sign-up reply: a status code, a message and a nested Data object of user
 * fields. All fields are filled from JSON, have only getters, and stay null when their key is
 * absent.
 */
package com.pritador.project.sb.pojo;

import com.google.gson.annotations.SerializedName;

/** The sign-up reply; the user's fields arrive encrypted. */
public class SaveData {
    /**
     * The JSON key starts with a capital C, and Gson matches names by exact case, so without this
     * the field would stay null. A numeric Code such as 200 is read by Gson as the string "200".
     */
    @SerializedName("Code")
    private String code;
    private String message;
    /**
     * Null when the reply has no data object, for example on a failed sign-up, so callers must
     * check before reading from it.
     */
    private Data data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Declared static so Gson can create it without an outer SaveData instance.
     */
    public static class Data {
        private String name;
        /**
         * Maps the snake_case keys last_name, and dp_id below, to camelCase fields. The other
         * fields use the key names as they are.
         */
        @SerializedName("last_name")
        private String lastName;
        private String mobile;
        private String otp;
        @SerializedName("dp_id")
        private String dpId;
        private String email;
        private String state;
        private String city;
        private String address;
        private String pincode;

        public String getName() {
            return name;
        }

        public String getLastName() {
            return lastName;
        }

        public String getMobile() {
            return mobile;
        }

        public String getOtp() {
            return otp;
        }

        public String getDpId() {
            return dpId;
        }

        public String getEmail() {
            return email;
        }

        public String getState() {
            return state;
        }

        public String getCity() {
            return city;
        }

        public String getAddress() {
            return address;
        }

        public String getPincode() {
            return pincode;
        }
    }
}
