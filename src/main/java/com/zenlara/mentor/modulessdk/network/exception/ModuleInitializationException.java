package com.zenlara.mentor.modulessdk.network.exception;

/**
 * Thrown when the registration response fails or, though successful, carries no body.
 */
public class ModuleInitializationException extends MentorException {

    public ModuleInitializationException(int code, String errorMessage) {
        super(code, errorMessage);
    }

}
