/*
 * Declares an empty interface with no methods.
 */
package com.lordafen.complete.listener;

public interface Marker {
}
