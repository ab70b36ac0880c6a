/*
 * Stand-in for the obfuscated name `f` of KProgressHUD (com.kaopiz.kprogresshud), which no
 * registry serves. Each short name calls the KProgressHUD member it stands for:
 * a(Context)=create, a(i)=setStyle, a(String)=setLabel, b(String)=setDetailsLabel,
 * a(boolean)=setCancellable, a(int)=setAnimationSpeed, a(float)=setDimAmount, a()=show, b()=dismiss.
 */
package com.kaopiz.kprogresshud;

import android.content.Context;

public class f extends KProgressHUD {

    protected f(Context context) {
        super(context);
    }

    public static f a(Context context) {
        return new f(context);
    }

    public f a(i style) {
        setStyle(KProgressHUD.Style.valueOf(style.name()));
        return this;
    }

    public f a(String label) {
        setLabel(label);
        return this;
    }

    public f b(String detailsLabel) {
        setDetailsLabel(detailsLabel);
        return this;
    }

    public f a(boolean cancellable) {
        setCancellable(cancellable);
        return this;
    }

    public f a(int animationSpeed) {
        setAnimationSpeed(animationSpeed);
        return this;
    }

    public f a(float dimAmount) {
        setDimAmount(dimAmount);
        return this;
    }

    public f a() {
        show();
        return this;
    }

    public void b() {
        dismiss();
    }
}
