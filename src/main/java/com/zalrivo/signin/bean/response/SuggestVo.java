package com.zalrivo.signin.bean.response;

/**
 * 意见反馈的结果。No caller reads a member, so no field is mapped.
 */
public class SuggestVo {
}
