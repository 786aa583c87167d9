/*
 * Carries the HTTP code and error text of a failed module-list request.
 */
package com.zenlara.mentor.modulessdk.network.exception;

public class ModuleListException extends MentorException {

    public ModuleListException(int code, String errorMessage) {
        super(code, errorMessage);
    }
}
