/*
 * Wraps every API reply in a status code, a message and a typed payload. Gson fills these by field
 * name, so the field names must match the reply's keys.
 */
package com.zalrivo.signin.bean;

/**
 * 接口返回的统一结构 {status, data, message}，由Gson解析
 */
public class BaseEntity<T> {

    /**
     * 成功
     */
    public static final int SUCCESS_CODE = 200;
    /**
     * token失效
     */
    public static final int ERROR_CODE = 401;

    private int status;
    /**
     * 业务数据。Before MGsonConverterFactory decrypts the response it is the encrypted string.
     */
    private T data;
    private String message;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // The payload is printed through its own toString, and a null payload prints as null.
        return "BaseEntity [status = " + status + ", message = " + message + ", data = " + data + "]";
    }
}
