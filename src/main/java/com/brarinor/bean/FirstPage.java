/*
 * Typed home-page reply: a code, a message, and a data block holding banner images and two grids
 * of title, link and icon entries. Only getters exist, so whatever fills it must set the private
 * fields directly; any list absent from the reply stays null.
 */
package com.brarinor.bean;

import java.util.List;

//首页接口 app/index/ui 的返回
public class FirstPage {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * group1 is the list HomeGridAdapter_middle takes; banner entries carry only an icon.
     */
    public static class DataBean {
        private List<BannerBean> banner;
        private List<Group1Bean> group1;
        private List<Group2Bean> group2;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public List<Group1Bean> getGroup1() {
            return group1;
        }

        public List<Group2Bean> getGroup2() {
            return group2;
        }

        public static class BannerBean {
            private String icon;

            public String getIcon() {
                return icon;
            }
        }

        //中间宫格，字段与Group2Bean相同
        public static class Group1Bean extends Group2Bean {
        }

        /**
         * Holds the fields shared by both grid kinds; a Group1Bean is also a Group2Bean.
         */
        public static class Group2Bean {
            private String title;
            private String link;
            private String icon;

            public String getTitle() {
                return title;
            }

            public String getLink() {
                return link;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
