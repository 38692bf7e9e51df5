/*
 * A base host that ends in a slash, plus a relative lawyer-detail path.
 */
package com.brivazo.aidaniu.utils;

/**
 * PHP 律师服务的地址。
 */
public class UrlConfig {
    public static final String PHP_HOST = "http://api-php.example/";
    //律师详情
    public static final String GET_LAWYER = "lawyer/getLawyer";
}
