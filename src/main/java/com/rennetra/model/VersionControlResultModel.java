/*
 * Wraps a single VersionControlModel result, which is null unless filled from outside.
 */
package com.rennetra.model;

public class VersionControlResultModel {
    private VersionControlModel result;

    public VersionControlModel getResult() {
        return result;
    }
}
