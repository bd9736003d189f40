/*
 * Carries an int operation or event code, an optional payload object and an optional list
 * position, so one message class can stand for many events. Receivers compare getType with the
 * constants below and then cast getObject to whatever the sender stored. Some constants share a
 * value: DELET and DELETE are both 1, STATIC_NUM and DYNAMIC_NUM are both 22, and SCHEDULE and
 * CHANGE_HOME_BACKGROUND are both 23. A receiver matching on the number therefore treats each pair
 * alike.
 */
package com.zalrivo.signin.message;

/**
 * 仅仅用做操作信息 正常使用 type + 任意内容
 */

public class DataOperatMessage {
    /*删除*/
    public static final int DELET = 1;
    public static final int DELETE = 1;
    /*添加*/
    public static final int ADD = 2;
    /*更新*/
    public static final int UPDATE = 3;

    public static final int INSERT = 4;
    /*搜索*/
    public static final int SEARCH = 5;

    /****************************handler消息**********************************/
    /*用户信息更新*/
    public static final int USER_STATE_UPDATE = 6;
    /*英语题数量*/
    public static final int STATIC_NUM = 22;
    /*包含个人信息 百科数量变化*/
    public static final int DYNAMIC_NUM = 22;
    /*定时 锁屏后的定时*/
    public static final int SCHEDULE = 23;
    /*定时颜色改变*/
    public static final int SCHEDULE_COLOR = 24;
    /*定时删除*/
    public static final int SCHEDULE_DELETE = 25;
    /**备忘录的信息**/
    public static final int MEMO = 26;
    /*上传设置删除*/
    public static final int SCHEDULE_ADD_DELETE = 27;
    public static final int SAVE_TIMING = 28;


    // 保存正在上课的课程，用于改变当前星期
    public static final int SAVE_COURSE = 29;
    /*点击保存按钮结束跳转*/
    public static final int SAVE_GROUP_COURSE = 30;


    /**
     * 修改群课程
     */
    public static final int UPDATE_GROUP_COURSE = 31;
    /**
     * 删除群课程
     */
    public static final int DELETE_GROUP_COURSE = 32;
    /**
     * 收到删除通知
     */
    public static final int DELETE_SUBJECT = 33;
    /*语音关闭*/
    public static final int DESTROY = 20;
    /*百科记录更新*/
    public static final int UPDATE_RECORD = 15;
    /*通知版更新*/
    public static final int UPDATE_RECORD_SETTING = 16;
    /*词典星座更新收藏*/
    public static final int UPDATE_CONSTELLATION = 17;
    /*词典更新已读未读*/
    public static final int UPDATE_READ = 18;

    /*支付成功关闭读取界面*/
    public static final int PAY_SUCCESS = 12;
    /**
     * 在设置了云同步 用户登陆过 并且有了维度数据之后弹窗
     */
    public static final int SAVE_FINLISH = 11;
    /**
     * 弹窗选择回到月日历
     */
    public static final int BACK_TO_MONTH_CALENDAR = 14;

    /**
     * 改变主题背景
     */
    public static final int CHANGE_HOME_BACKGROUND = 23;

    /**
     * Returns the payload as a plain Object, so the caller must cast it to the type the sender
     * used. It is null when the message was built with only a type.
     */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Starts at zero, and no constant here uses 0. A message built with the no-argument
     * constructor matches none of them until setType is called.
     */
    private int type = 0;
    /**
     * -1 means no list position. Only the three-argument constructor or setItemPosition changes
     * it.
     */
    private int itemPosition = -1;
    /**
     * Public, so senders may also assign it directly instead of calling setObject.
     */
    public Object object;

    public DataOperatMessage(int type) {
        this.type = type;
    }

    public DataOperatMessage(int type, Object message) {
        this.type = type;
        this.object = message;
    }

    /**
     * For events about one list row, e.g. (DELETE, 3, item) gives type 1, itemPosition 3 and the
     * item as payload.
     */
    public DataOperatMessage(int type, int itemPosition, Object message) {
        this.type = type;
        this.object = message;
        this.itemPosition = itemPosition;
    }

    /**
     * DELET and DELETE are both 1, so it is true for either.
     */
    public boolean isDelete() {
        return type == DELETE;
    }

    public DataOperatMessage() {

    }

    public int getItemPosition() {
        return itemPosition;
    }

    public void setItemPosition(int itemPosition) {
        this.itemPosition = itemPosition;
    }
}
