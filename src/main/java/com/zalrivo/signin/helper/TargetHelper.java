/*
 * Loads the targets whose end date is today or later, with their associated sign-in records loaded
 * eagerly.
 */
package com.zalrivo.signin.helper;

import com.zalrivo.signin.bean.TargetBean;

import java.util.List;

import org.litepal.LitePal;

public class TargetHelper {

    public static List<TargetBean> getTargetBeans() {
        String now = "\'now\'";
        return LitePal.where("DATE(endDate) >= date(" + now + ")").
                find(TargetBean.class, true);
    }
}
