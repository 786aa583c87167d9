/*
 * Thrown by getModules when registration left no usable ids or the inputs are empty.
 */
package com.zenlara.mentor.modulessdk.network.exception;

public class InitializationException extends MentorException {

    public InitializationException () {
        super();
    }

    public InitializationException(int code,String errorMessage) {
        super(code, errorMessage);
    }

}
