package com.brirator.framework.utils.http;

/**
 * What a request gave: code 0 and a null body when it failed before an answer came.
 */
public class HttpResponse {
    private int     m_code      = 0;
    private String  m_message   = null;
    private String  m_body      = null;
    private long    m_duration  = 0;

    public int getCode() {
        return m_code;
    }

    public void setCode(int code) {
        m_code = code;
    }

    public String getMessage() {
        return m_message;
    }

    public void setMessage(String message) {
        m_message = message;
    }

    public String getBody() {
        return m_body;
    }

    public void setBody(String body) {
        m_body = body;
    }

    /**
     * Milliseconds from request sent to response received.
     */
    public long getDuration() {
        return m_duration;
    }

    public void setDuration(long duration) {
        m_duration = duration;
    }
}
