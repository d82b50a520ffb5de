package com.brasarel.mohuanshow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The account bindings of a user (phone, WeChat, QQ).
 */
@SuppressWarnings("serial")
public class LoginDate implements Serializable {

    private List<LoginListBean> LoginList;

    public List<LoginListBean> getLoginList() {
        return LoginList;
    }

    public static class LoginListBean implements Serializable {
        private String  Icon;
        private String  Name;
        private boolean HasBind;
        /**
         * "Phone", "Wechat" or "QQ".
         */
        private String  Code;

        public String getIcon() {
            return Icon;
        }

        public String getName() {
            return Name;
        }

        public boolean isHasBind() {
            return HasBind;
        }

        public String getCode() {
            return Code;
        }
    }
}
