/*
 * Holds one error message; the field is package-private, so same-package code can bypass the
 * setter.
 */
package com.rennetra.model;

public class ErrorModel {
    String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
