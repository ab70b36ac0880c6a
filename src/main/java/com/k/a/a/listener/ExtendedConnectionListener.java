/*
 * Adds no methods; it is ConnectionListener2 under another type name.
 */
package com.k.a.a.listener;

public interface ExtendedConnectionListener extends ConnectionListener2 {

}
