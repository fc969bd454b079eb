// Stand-in for Easemob chat 2.x (not served by the registries here): the checked error of chat calls.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
    public EaseMobException(String message) {
        super(message);
    }
}
