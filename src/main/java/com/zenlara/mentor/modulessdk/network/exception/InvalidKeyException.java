/*
 * Thrown when the SDK key is empty or has no s or p prefix.
 */
package com.zenlara.mentor.modulessdk.network.exception;

public class InvalidKeyException extends MentorException {
    public InvalidKeyException () {
        super();
    }
}
