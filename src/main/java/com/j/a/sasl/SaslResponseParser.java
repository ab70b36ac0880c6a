/*
 * Parses a byte array into directives and keeps the value of the rspauth directive.
 */
package com.j.a.sasl;

import java.util.Iterator;

import org.apache.harmony.javax.security.sasl.SaslException;

/*
 * SaslResponseParser Parses a Sasl string
 */

class SaslResponseParser {

    private String responseAuth = null;

    SaslResponseParser(byte[] bs) {

        DirectiveList dlist = new DirectiveList(bs);

        // When parsing fails or no rspauth directive is present, the SaslException is caught here,
        // so getResponseAuth then returns null.
        try {
            dlist.parse();

            parseDirectives(dlist);

        } catch (SaslException e) {
        }

    }

    void parseDirectives(DirectiveList dlist) throws SaslException {

        Iterator<AuthDirective> it = dlist.iterator();
        AuthDirective d;
        while (it.hasNext()) {

            d = (AuthDirective) it.next();

            // If rspauth occurs more than once, the last value wins.
            if (d.getName().equals("rspauth"))
                responseAuth = d.getValue();

        }
        if (responseAuth == null) {
            throw new SaslException("Missing response-auth directive.");
        }
    }

    public String getResponseAuth() {
        return responseAuth;
    }

}
