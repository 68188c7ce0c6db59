// Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the app
// reaches it): the device info builder.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for a Google Mobile Ads SDK internal class (obfuscated name kept; nothing in the
 * app reaches it): the device info builder.
 */
public class C0_2 {
    public Object q;
    public Object r;
    public Object s;
    public Object t;
    public Object u;
    public Object v;
    public Object w;
    public Object x;
    public Object y;
    public Object z;
    public Object A;
    public String o;
    public String p;
    public boolean B;

    public C0_2() {
    }

    public C0_2(Context context) {
        b(context);
        c(context);
        e(context);
        o = Build.FINGERPRINT;
        p = Build.DEVICE;
        B = Ba.a(context);
    }

    public void b(Context context) {
    }

    public void c(Context context) {
    }

    public void e(Context context) {
    }

    public B0_2 d() {
        B0_2 info = new B0_2();
        info.b = q;
        info.c = r;
        info.e = s;
        info.f = t;
        info.g = u;
        info.j = v;
        info.k = w;
        info.l = A;
        info.s = x;
        info.t = y;
        info.u = z;
        info.o = o;
        info.p = p;
        info.B = B;
        return info;
    }
}
