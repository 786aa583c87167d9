package com.zenlara.mentor.modulessdk.network.exception;

/**
 * Thrown when a successful registration response carries no body.
 */
public class ModuleInitializationException extends MentorException {

    public ModuleInitializationException(int code, String errorMessage) {
        super(code, errorMessage);
    }

}
