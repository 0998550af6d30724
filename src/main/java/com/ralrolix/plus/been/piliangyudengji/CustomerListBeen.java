/*
 * The outer class holds no data and is not Serializable; all contact data sits in the nested
 * DatasBean, which is Serializable, so a single picked contact can be passed on by itself.
 */
package com.ralrolix.plus.been.piliangyudengji;

import java.io.Serializable;

/**
 * Phone contacts to pick a customer from.
 */
public class CustomerListBeen {

    /**
     * One contact: a name, a sex and up to five phone numbers, every field a String that stays
     * null until set.
     */
    public static class DatasBean implements Serializable {

        private String f_name;
        private String f_sex;
        private String f_phone;
        /**
         * f_phone1 to f_phone4 are extra numbers beside f_phone; each is optional and unrelated to
         * the others, so any of them may be null while a later one is set.
         */
        private String f_phone1;
        private String f_phone2;
        private String f_phone3;
        private String f_phone4;

        public String getF_name() {
            return f_name;
        }

        public void setF_name(String f_name) {
            this.f_name = f_name;
        }

        public String getF_sex() {
            return f_sex;
        }

        public void setF_sex(String f_sex) {
            this.f_sex = f_sex;
        }

        public String getF_phone() {
            return f_phone;
        }

        public void setF_phone(String f_phone) {
            this.f_phone = f_phone;
        }

        public String getF_phone1() {
            return f_phone1;
        }

        public void setF_phone1(String f_phone1) {
            this.f_phone1 = f_phone1;
        }

        public String getF_phone2() {
            return f_phone2;
        }

        public void setF_phone2(String f_phone2) {
            this.f_phone2 = f_phone2;
        }

        public String getF_phone3() {
            return f_phone3;
        }

        public void setF_phone3(String f_phone3) {
            this.f_phone3 = f_phone3;
        }

        public String getF_phone4() {
            return f_phone4;
        }

        public void setF_phone4(String f_phone4) {
            this.f_phone4 = f_phone4;
        }
    }
}
