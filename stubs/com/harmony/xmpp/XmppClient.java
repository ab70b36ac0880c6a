// Stand-in for the hub client library's XMPP client (not served by any registry); callers only
// hold a reference to one.
package com.harmony.xmpp;

public class XmppClient {
}
