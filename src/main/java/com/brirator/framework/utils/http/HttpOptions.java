/*
 * Connect, read and write timeouts for HttpClient, each ten unless a caller changes it.
 */
package com.brirator.framework.utils.http;

/**
 * HttpClient's timeouts, in seconds.
 */
public class HttpOptions {
    public long connectTimeout  = 10;
    public long readTimeout     = 10;
    public long writeTimeout    = 10;
}
