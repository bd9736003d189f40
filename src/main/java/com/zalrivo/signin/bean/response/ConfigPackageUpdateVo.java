package com.zalrivo.signin.bean.response;

/**
 * 检查更新的结果。No caller reads a member, so no field is mapped.
 */
public class ConfigPackageUpdateVo {
}
