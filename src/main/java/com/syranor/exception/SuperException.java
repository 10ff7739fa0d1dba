/*
 * Unchecked base exception; its four constructors pass the message and cause straight to
 * RuntimeException, so callers need not declare it.
 */
package com.syranor.exception;

/**
 * 异常基础类
 */
public class SuperException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public SuperException() {
        super();
    }

    public SuperException(String msg) {
        super(msg);
    }

    public SuperException(Throwable ex) {
        super(ex);
    }

    public SuperException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
