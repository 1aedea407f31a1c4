/*
 * Holds the four map key names as instance fields, so callers read them from a MessageKeys object
 * instead of repeating the literals.
 */
package com.garneno.app.util;

/**
 * Map keys of the conversation rows of HBMessageDetailApp.
 */
public final class MessageKeys {
    public String typeKey = "type";
    public String contentKey = "content";
    public String dateKey = "date";
    public String nameKey = "name";

    public MessageKeys() {
        super();
    }
}
