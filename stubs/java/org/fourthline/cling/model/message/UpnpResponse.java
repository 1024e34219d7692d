/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. A device's
 * answer to a failed action; the app reads nothing from it.
 */
package org.fourthline.cling.model.message;

public class UpnpResponse {
}
