// Stand-in for the lighting-bridge SDK's light state under its other package name (obfuscated p,
// not served): the same state as com.k.a.b.p, so the bridge's update takes either.
package com.light.model;

public class p extends com.k.a.b.p {
}
