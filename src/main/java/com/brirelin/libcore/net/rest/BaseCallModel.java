/*
 * Envelope for a server reply: a status code, a message, and the payload in data or rows.
 */
package com.brirelin.libcore.net.rest;

/**
 * 封装响应内容和操作码
 */

public class BaseCallModel<T> {
    public String code;
    public String msg;
    public T rows;
    public T data;
}
