/*
 * Declares no fields or methods, so an instance holds no data.
 */
package com.rennetra.model;

public class UpdateNoficationResponse {
}
