/*
 * Base of the SDK's checked exceptions; the coded form builds a message such as {code:404,
 * errorMessage:Error}.
 */
package com.zenlara.mentor.modulessdk.network.exception;

public class MentorException extends Exception {

    public MentorException() {
        super();
    }

    public MentorException(int code, String errorMessage) {
        super(String.format("{code:%s, errorMessage:%s}", code, errorMessage));
    }
}
