/*
 * Stand-in for Cling UPnP (org.fourthline.cling): written from this app's callers. One call of an
 * action, handed to its callback; the app reads nothing from it.
 */
package org.fourthline.cling.model.action;

public class ActionInvocation {
}
