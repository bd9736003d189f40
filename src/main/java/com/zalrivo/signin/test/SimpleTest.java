/*
 * Manual helpers that exercise app utilities and seed the local database with sample targets and
 * their sign-in records. addTestItem saves three targets and then records sign-ins for each
 * through saveASignInBean. That helper links each record to its target both by id and by adding it
 * to the target's list. The AES check encrypts a sample string, decrypts the result and logs
 * success only when the round trip returns the original text.
 */
package com.zalrivo.signin.test;

import com.blankj.utilcode.util.LogUtils;
import com.zalrivo.signin.bean.SignInBean;
import com.zalrivo.signin.bean.TargetBean;
import com.zalrivo.signin.utils.MyUtils;

import java.util.Calendar;

public class SimpleTest {


    public void test() {
        setSupplementary();
    }

    public void setSupplementary() {
    }

    public void test_MyUtils_encryptString_decryptString() {
        MyUtils.getPasswordOfAES();
        String content = "欢迎来到chacuo.net";
        //对字符串加密
        String resEncrypt = MyUtils.encryptString(content);
        //对字符串解密
        String resDecrypt = MyUtils.decryptString(resEncrypt);
        // The ciphertext is logged whether or not the round trip matches; the success line appears
        // only on an exact match.
        LogUtils.d("test", "AESEncrypUtil is  " + resEncrypt);
        if (content.equals(resDecrypt)) {
            LogUtils.d("test", "AES is Successful");
        }
    }

    public void addTestItem() {

        // Each target is saved before any of its sign-ins are recorded, because saveASignInBean
        // takes the target's id for every record.
        TargetBean targetBean = new TargetBean();
        targetBean.setTitle("吃水果");
        targetBean.setPrompt(true);
        targetBean.setColor(0xFFFEE6E4);
        targetBean.setDuration(5);
        targetBean.setStartDate("2020-02-03");
        targetBean.setEndDate("2020-02-26");
        targetBean.setIcon("icon_zaocan");
        // keepDays equals the number of sign-ins recorded below for each target: 20 here, 21 for
        // the second target and 2 for the third.
        targetBean.setKeepDays(20);
        targetBean.setStartTime("00:00");
        targetBean.setEndTime("23:59");
        targetBean.save();

        TargetBean targetBean2 = new TargetBean();
        targetBean2.setTitle("跑步");
        targetBean2.setPrompt(true);
        targetBean2.setColor(0xFFE28A88);
        targetBean2.setDuration(1);
        targetBean2.setStartDate("2020-03-01");
        targetBean2.setEndDate("2020-03-26");
        targetBean2.setIcon("icon_pao_bu");
        targetBean2.setKeepDays(21);
        targetBean2.setStartTime("00:00");
        targetBean2.setEndTime("23:59");
        targetBean2.save();

        TargetBean targetBean3 = new TargetBean();
        targetBean3.setTitle("反思自己");
        targetBean3.setPrompt(true);
        targetBean3.setColor(0xFFE6F2FF);
        targetBean3.setDuration(0);
        targetBean3.setStartDate("2020-03-26");
        targetBean3.setEndDate("2020-04-26");
        targetBean3.setIcon("icon_fansizij");
        targetBean3.setKeepDays(2);
        targetBean3.setStartTime("00:00");
        targetBean3.setEndTime("23:59");
        targetBean3.save();

        // Calendar months are zero-based, so month index 1 selects February.
        Calendar calendar = Calendar.getInstance();
        //月-1
        calendar.set(2020, 1, 3);
        // Twenty-one sign-ins for the second target; some days in its range are skipped, so the
        // records do not form one unbroken run.
        saveASignInBean(targetBean2, "2020-03-01");
        saveASignInBean(targetBean2, "2020-03-04");
        saveASignInBean(targetBean2, "2020-03-05");
        saveASignInBean(targetBean2, "2020-03-06");
        saveASignInBean(targetBean2, "2020-03-07");
        saveASignInBean(targetBean2, "2020-03-08");
        saveASignInBean(targetBean2, "2020-03-09");
        saveASignInBean(targetBean2, "2020-03-10");
        saveASignInBean(targetBean2, "2020-03-11");
        saveASignInBean(targetBean2, "2020-03-12");
        saveASignInBean(targetBean2, "2020-03-13");
        saveASignInBean(targetBean2, "2020-03-14");
        saveASignInBean(targetBean2, "2020-03-15");
        saveASignInBean(targetBean2, "2020-03-16");
        saveASignInBean(targetBean2, "2020-03-17");
        saveASignInBean(targetBean2, "2020-03-19");
        saveASignInBean(targetBean2, "2020-03-20");
        saveASignInBean(targetBean2, "2020-03-21");
        saveASignInBean(targetBean2, "2020-03-22");
        saveASignInBean(targetBean2, "2020-03-23");
        saveASignInBean(targetBean2, "2020-03-26");


        // Twenty sign-ins for the first target, again with a skipped day inside its range.
        saveASignInBean(targetBean, "2020-02-03");
        saveASignInBean(targetBean, "2020-02-04");
        saveASignInBean(targetBean, "2020-02-05");
        saveASignInBean(targetBean, "2020-02-06");
        saveASignInBean(targetBean, "2020-02-07");
        saveASignInBean(targetBean, "2020-02-08");
        saveASignInBean(targetBean, "2020-02-09");
        saveASignInBean(targetBean, "2020-02-10");
        saveASignInBean(targetBean, "2020-02-11");
        saveASignInBean(targetBean, "2020-02-12");
        saveASignInBean(targetBean, "2020-02-13");
        saveASignInBean(targetBean, "2020-02-14");
        saveASignInBean(targetBean, "2020-02-15");
        saveASignInBean(targetBean, "2020-02-16");
        saveASignInBean(targetBean, "2020-02-17");
        saveASignInBean(targetBean, "2020-02-19");
        saveASignInBean(targetBean, "2020-02-20");
        saveASignInBean(targetBean, "2020-02-21");
        saveASignInBean(targetBean, "2020-02-22");
        saveASignInBean(targetBean, "2020-02-23");

        // The third target gets two sign-ins, the first falling on its own start day.
        saveASignInBean(targetBean3, "2020-03-26");
        saveASignInBean(targetBean3, "2020-03-27");
    }

    /**
     * Saves one sign-in for the given day with the target's id, adds it to the target's list and
     * saves the target again so the link is stored; the target must already have been saved.
     */
    public void saveASignInBean(TargetBean targetBean, String dateStr) {
        SignInBean signInBean = new SignInBean();
        signInBean.setSignDate(dateStr);
        signInBean.setTargetBean_id(targetBean.getId());
        signInBean.save();
        targetBean.getSingInList().add(signInBean);
        targetBean.save();
    }


    /**
     * Console entry point that runs test_base64 and then prints a greeting line.
     */
    public static void main(String[] args) {
        test_base64();
        System.out.println("Hello World!");
    }

    public static void test_base64() {
    }

}
